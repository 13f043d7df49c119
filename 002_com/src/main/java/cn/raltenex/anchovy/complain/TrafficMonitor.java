/*
 * Samples per-app network throughput on a background HandlerThread and reports the averages as a
 * KPI event when tracking ends. startTracking adds a SpeedSampler and queues a delayed update
 * message whose what is the app uid. Each update reads the TrafficStats byte counters, stores a
 * speed sample and requeues itself, so one timer chain runs per tracked uid. stopTracking cancels
 * that chain, averages the samples and reports them with the app's label. The handler and the
 * latest instance are static, and the handler reaches the sampler list through that instance.
 */
package cn.raltenex.anchovy.complain;

import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.callback.SpeedCallback;
import cn.raltenex.anchovy.metrics.SpeedSampler;

public class TrafficMonitor extends FunctionBehavior implements SpeedCallback {

    
    /**
     * Message kinds travel in arg1, because what carries the uid the message is about.
     */
    public static final int MSG_UPDATE = 0;
    public static final int MSG_REMOVE = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_STOP = 3;

    private static TrafficMonitor instance;

    /**
     * Created by the first constructor only; later instances start their own thread but keep
     * posting to this handler's looper.
     */
    private static TrafficHandler handler = null;

    /**
     * Holds the most recently scheduled update message, shared by the caller thread and the
     * handler.
     */
    private static Message pendingMessage = null;

    private ArrayList<SpeedSampler> records = null;
    private ArrayList<Long> uidHistory = new ArrayList<Long>();
    private SpeedSampler currentRecord = null;
    private HandlerThread monitorThread = null;

    public TrafficMonitor() {
        super();
        // Makes this the instance whose records the static handler reads.
        instance = this;
        records = new ArrayList<SpeedSampler>();
        monitorThread = new HandlerThread("AppDataSpeed", Process.THREAD_PRIORITY_BACKGROUND);
        monitorThread.start();
        if (handler == null) {

            handler = new TrafficHandler(monitorThread.getLooper());
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public SpeedSampler startTracking(String s, int uid) {
        SpeedSampler adsi = new SpeedSampler(s, uid);
        records.add(adsi);
        pendingMessage = new Message();
        pendingMessage.what = uid;
        pendingMessage.arg1 = MSG_UPDATE;
        // The first update fires one interval later and only records baseline totals.
        handler.sendMessageDelayed(pendingMessage, SpeedSampler.SAMPLE_INTERVAL_MS);
        return adsi;
    }

    @Override
    public SpeedSampler stopTracking(String s) {
        SpeedSampler adsi = null;
        Message msg;
        // Scans from the end, so the most recently added sampler for the package wins; names match
        // ignoring case.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getPackageName().equalsIgnoreCase(s)) {
                msg = new Message();
                msg.what = records.get(i).getAppUid();
                msg.arg1 = MSG_REMOVE;
                // Cancels the uid's pending update chain on the handler thread; the sampler stays
                // in records.
                handler.sendMessage(msg);
                adsi = records.get(i);
                break;
            }
        }
        if (adsi == null) {
            return null;
        }
        long[] upList = adsi.getUpSamples();
        long[] downList = adsi.getDownSamples();
        long upAverage = 0, downAverage = 0;

        for (long updata : upList) {
            upAverage += updata;
        }
        for (long downdata : downList) {
            downAverage += downdata;
        }
        // Sums are divided by a fixed 5, e.g. up samples 10, 20, 30, 40 and 50 give 150 / 5 = 30.
        upAverage /= 5;
        downAverage /= 5;

        String packageName = s;
        PackageInfo pak;
        String appName = null;
        try {
            // Resolves the visible app label from the installed packages; if the lookup fails or
            // no package matches, appName stays null and is reported that way.
            List<PackageInfo> packages = AnchovyManager.getContext().getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                if (packageName.equalsIgnoreCase(packages.get(i).packageName)) {
                    pak = packages.get(i);
                    appName = pak.applicationInfo
                            .loadLabel(AnchovyManager.getContext().getPackageManager()).toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportKpi(upAverage, downAverage, appName);
        return adsi;
    }
    
    /**
     * Builds a KpiEvent with the upload average as rate, the download average as addition and the
     * app name as addition2, timestamped now, and saves it through its refresh.
     */
    private void reportKpi(long up, long down, String appName) {
        KpiEvent KPIInfo = new KpiEvent();
        KPIInfo.setFlags(2);
        KPIInfo.setEventId(6010);
        KPIInfo.setRate(up);
        KPIInfo.setAddition(down);
        KPIInfo.setTime(System.currentTimeMillis());
        KPIInfo.setResult(true);
        KPIInfo.setAddition2(appName);
        KPIInfo.refresh();
    }

    private static final class TrafficHandler extends Handler {

        private long uploadSpeed = 0;
        private long downloadSpeed = 0;
        private SpeedSampler currentSampler = null;
        public TrafficHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message m) {


            switch (m.arg1) {
                case MSG_UPDATE:

                    // With no samplers the chain for this uid ends here, since nothing is
                    // requeued.
                    if(instance.records.size() == 0){
                        break;
                    }
                    for (int i = instance.records.size() - 1; i >= 0; i--) {
                        if (instance.records.get(i).getAppUid() == m.what) {
                            currentSampler = instance.records.get(i);
                            Log.v("AppDataSpeed","find current!");
                            break;
                        }
                    }

                    if(currentSampler == null){
                        Log.v("AppDataSpeed","Attention null!");
                        break;
                    }
                    // Speed is the byte delta since the last stored total divided by 5, e.g.
                    // transmitted bytes going from 10000 to 15000 give 1000.
                    uploadSpeed = (TrafficStats.getUidTxBytes(m.what) - currentSampler.getUpTotal())
                            / 5;
                    downloadSpeed = (TrafficStats.getUidRxBytes(m.what) - currentSampler
                            .getDownTotal())
                            / 5;
                    /* do not cal the msg first time */
                    if (currentSampler.getUpTotal() != 0 && currentSampler.getDownTotal() != 0) {
                        // Totals start at 0, so the first pass only stores a baseline; both totals
                        // must be nonzero before a sample is added.
                        currentSampler.addSample(uploadSpeed, downloadSpeed);
                    }
                    /* Refresh up and down bytes */
                    currentSampler.setTotals(TrafficStats.getUidTxBytes(m.what),
                            TrafficStats.getUidRxBytes(m.what));

                    pendingMessage = new Message();
                    pendingMessage.what = m.what;
                    pendingMessage.arg1 = MSG_UPDATE;
                    sendMessageDelayed(pendingMessage, SpeedSampler.SAMPLE_INTERVAL_MS);
                    break;
                case MSG_REMOVE:
                    // Removes queued messages whose what equals this uid, stopping that uid's
                    // update chain.
                    removeMessages(m.what);
                    break;
                case MSG_QUIT:
                    getLooper().quit();
                    break;
                case MSG_STOP:
                    // Cancels every tracked uid's pending update before queuing the quit, so no
                    // update runs after the quit message.
                    if (instance.records != null) {
                        for (SpeedSampler adsi : instance.records) {
                            removeMessages(adsi.getAppUid());
                        }
                    }
                    Message message = new Message();
                    message.arg1 = MSG_QUIT;
                    sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tells if this TrafficMonitor is running.
     * 
     * @return the running state
     */
    public static boolean isRunning() {
        // Reports false only while no handler has been created.
        if (handler == null) {
            return false;
        } else if (handler.getLooper().getThread().isAlive()) {
            return true;
        }
        return true;
    }

    /**
     * Asks timer thread to stop.
     * 
     * @return true if the stop request was sent.
     */
    public static boolean requestStop() {
        if (isRunning() == false) {
            return false;
        }

        // The stop is handled on the monitor thread, which cancels updates and then quits its
        // looper.
        Message msg = new Message();
        msg.arg1 = MSG_STOP;
        handler.sendMessage(msg);
        return true;
    }

    public ArrayList<SpeedSampler> getRecords() {
        return records;
    }
}
