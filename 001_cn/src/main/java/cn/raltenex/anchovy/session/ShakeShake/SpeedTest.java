/*
 * Measures download speed by fetching a URL with HTTP GET while a one-second timer samples the
 * device-wide byte counters. begin reads the config, seeds resultValues, picks a worker and starts
 * the timer; execute then runs that worker on its own thread. The worker and timer share the
 * finished flag and resultValues. The worker reads and discards the body until end of stream,
 * finished, or the timeout. Each tick pushes speed figures to the listener, and once the count
 * passes TimeOuts, ends the session with status 2.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_2G_A;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_2G_B;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_2G_C;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_3G_A;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_3G_B;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_3G_C;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_4G_A;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_4G_B;
import static cn.raltenex.anchovy.session.ShakeShake.SpeedRankPopup.NET_4G_C;

import android.content.ContentValues;
import android.net.TrafficStats;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.Http.WebSpeedSession;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpSpeedTask.ShakeResultKey;
import cn.raltenex.anchovy.session.core.Session;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

/**
 * 测速实现
 */
public class SpeedTest extends Session {
    private SpeedTestListener speedListener = null;
    private long startTime = 0L;
    private String url = null;
    private boolean isSpeedTest = false;
    private int timeoutMillis;

    /**
     * Set by onInterrupted or the timeout tick; volatile because the worker thread reads it in its
     * read loop and before its own report, to stop early and to skip a second report.
     */
    private volatile boolean finished = false;
    /**
     * 运行的任务，下载或者空任务
     */
    private Runnable worker = null;
    /**
     * 总计the number of ticks
     */
    private volatile int elapsedTicks = 0;
    private Timer sampleTimer;

    // for speed test refresh
    private long lastBytes;
    /**
     * lastBytes and lastTime hold the previous sample; zero means no sample yet, and sample then
     * falls back to startBytes and startTime.
     */
    private long lastTime;
    private long startBytes;
    /**
     * Both are in bits per sample interval; minRate stays 0 until the first positive sample.
     */
    private double minRate;
    private double maxRate;
    /**
     * Device-wide received plus sent byte count taken in begin, the baseline for the data size;
     * startBytes holds the same sum for sampling.
     */
    private long startTraffic = 0;

    public SpeedTest(ContentValues values, SpeedTestListener listener) {
        super(values, listener);
        this.speedListener = listener;
    }

    /**
     * Stops sampling before the cancel callback, then sets finished so the read loop exits and the
     * worker skips its final report.
     */
    @Override
    public void onInterrupted() {
        stopTimer();
        if (speedListener != null) {
            speedListener.onCancel(this);
        }
        finished = true;
    }

    /**
     * worker is chosen in begin, so begin must run first; the new thread lets execute return while
     * the download runs.
     */
    @Override
    protected void execute() throws Exception {
        new Thread(worker).start();
    }

    @Override
    protected void begin() {
        // status starts at 1; a 200 reply whose body loop ends sets it to 0, and the timeout tick
        // sets it to 2.
        resultValues.put(ResultKey.status.name(), 1);
        startTime = System.currentTimeMillis();
        resultValues.put(ResultKey.startTime.name(), startTime);
        resultValues.put(ResultKey.avgRate.name(), 0);
        resultValues.put(ResultKey.dataSize.name(), 0);
        // Config must hold url, type and TimeOuts: a missing string makes toLowerCase throw and a
        // missing integer fails on unboxing.
        resultValues.put(ResultKey.url.name(), config.getAsString("url")
                .toLowerCase());
        resultValues.put(ResultKey.speedtestType.name(),
                config.getAsInteger(SpeedTestKey.speedtestType.name()));
        url = config.getAsString(SpeedTestKey.url.name()).toLowerCase();
        // TimeOuts is in seconds; 10 gives 10000 ms, used for both HTTP timeouts and the read-loop
        // limit.
        timeoutMillis = config.getAsInteger(SpeedTestKey.TimeOuts.name())
                * 1000;
        // The mere presence of the speedtest key turns on live sampling, the extra request header
        // and the non-200 handling below; the counter baselines are taken now.
        if (config.containsKey(SpeedTestKey.speedtest.name())) {
            isSpeedTest = true;
            startTraffic = TrafficStats.getTotalRxBytes()
                    + TrafficStats.getTotalTxBytes();
            startBytes = totalBytes();
        }
        // Only a type of get, in any letter case, downloads; any other type gets a worker that
        // does nothing, so the session then ends through the timeout tick or an interruption.
        if (config.getAsString(SpeedTestKey.type.name()).equalsIgnoreCase(
                "get"))
            worker = new DownloadWorker();
        else
            worker = new IdleWorker();

        elapsedTicks = 0;
        sampleTimer = new Timer();
        TimerTask sampleTask = new TimerTask() {
            public void run() {
                sample();
            }
        };
        // The first sample runs one second after the start, then once per second. Each run counts
        // one tick toward the timeout.
        sampleTimer.schedule(sampleTask, 1000, 1000);
        super.begin();
    }

    /**
     * 测速的工作线程, 使用Get下载
     */
    public class DownloadWorker implements Runnable {
        /**
         * Runs on the thread started by execute with a new HTTP client per run; its elapsed time
         * is measured from just before the request, apart from startTime.
         */
        @Override
        public void run() {
            HttpClient client = new DefaultHttpClient();
            ContentValues values = new ContentValues();
            try {
                HttpGet get = new HttpGet(url);
                long startMillis = System.currentTimeMillis();
                client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutMillis);
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMillis);
                if (isSpeedTest) {
                    get.addHeader("Content-Type", "application/X-aims-ts-ud");
                }
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();
                // The 1 KB buffer is refilled and discarded; the loop stops at end of stream, once
                // finished is set, or once more than timeoutMillis has passed since the request
                // began, so 10000 ms stops it on the first check after 10 s.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream reader = entity.getContent();
                    byte[] buf = new byte[1024];
                    while (reader.read(buf) != -1 && !finished
                            && (System.currentTimeMillis() - startMillis) <= timeoutMillis) {
                    }
                    // status 0 is set whichever condition ended the loop, so a read cut off by the
                    // time limit or by finished still counts as a finished download here.
                    resultValues.put(ResultKey.status.name(), 0);
                    long elapsedTime = System.currentTimeMillis() - startMillis;
                    resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                } else {
                    // For a speed test with a non-empty url, a non-200 reply is reported only as a
                    // zeroed speed update with isTestException set. The method returns here
                    // without notifyResult or complete, and the timer is already stopped.
                    if (!isSpeedTest || url.equals("")) {
                    } else {
                        client.getConnectionManager().shutdown();
                        stopTimer();
                        values.put(ShakeResultKey.currSpeed.name(), 0);
                        values.put(ShakeResultKey.avgSpeed.name(), 0);
                        values.put(ShakeResultKey.maxSpeed.name(), 0);
                        values.put(ShakeResultKey.minSpeed.name(), 0);
                        values.put(ShakeResultKey.isTestException.name(), true);
                        values.put(ShakeResultKey.curTestUrl.name(), url);
                        speedListener.onSpeedUpdate(values);
                        return;
                    }
                    // Reached for non-200 replies outside the speed-test case; status stays 1 and
                    // control falls through to the final report.
                    client.getConnectionManager().shutdown();

                }
            } catch (Exception e) {
                // Any failure, including a connect or read timeout, lands here; status keeps
                // whatever was last stored and the final report still runs.
                e.printStackTrace();
                client.getConnectionManager().shutdown();
            }
            // notify
            synchronized (this) {
                // The timer is stopped first so no new tick is scheduled; if finished is already
                // set, the timeout or an interruption has reported and nothing more is sent.
                stopTimer();

                if (!finished) {
                    notifyResult();
                    complete();
                }
            }
        }

    }

    /**
     * 非GET类型直接不处理
     */
    public class IdleWorker implements Runnable {
        /**
         * Returns at once, leaving the timer to end the session.
         */
        @Override
        public void run() {
        }
    }

    /**
     * Adds per-tick speed updates keyed by ShakeResultKey; it also receives the zeroed update with
     * isTestException set on a non-200 speed-test reply.
     */
    public interface SpeedTestListener extends Listener {
        public void onSpeedUpdate(ContentValues values);
    }

    /**
     * Keys this class writes into resultValues.
     */
    public enum ResultKey {
        dataSize, elapsedTime, startTime, status, url, avgRate, speedtestType
    }

    /**
     * Keys read from config in begin; TimeOuts counts seconds, and speedtest matters only by its
     * presence.
     */
    public enum SpeedTestKey {
        TimeOuts, url, type, speedtest, speedtestType
    }

    /**
     * For status 0, derives data size and average rate from the traffic counters and zeroes the
     * rate when it exceeds the network class's cut-off; for 1 and 2, zeroes all figures; both
     * paths then report and complete.
     */
    private void handleStatus() {
        switch (resultValues.getAsInteger(ResultKey.status.name())) {
            case 0: // 下载完成
                long totalTraffic = TrafficStats.getTotalRxBytes()
                        + TrafficStats.getTotalTxBytes();
                // The size is the change in the device-wide counters since begin, so it counts
                // every byte the device moved in that time, not only this download's.
                long dataSize = totalTraffic - startTraffic;
                resultValues.put(ResultKey.dataSize.name(), dataSize);
                //结果考虑了网速不在合理范围内的情况,这部分数据没有测速精度参考意义
                long elapsedTime = resultValues.getAsLong(ResultKey.elapsedTime
                        .name());
                double avgRate = DeviceUtils.computeRate(dataSize, elapsedTime);
                // The rate is multiplied by 8, divided by 1024 and rounded to one decimal before
                // comparing; an avgRate of 12800 gives 100.0.
                double tempRate = avgRate * 8 / 1024;
                double roundedRate = SpeedTestUtil.roundToOneDecimal(tempRate);
                // Each class has a cut-off from WebSpeedSession, indexed 0, 1, 2 by generation; a
                // rounded rate strictly above it zeroes the stored rate and elapsed time, and
                // unlisted classes keep the measured figures.
                switch (getNetModeDetail()) {
                    case NET_2G_A:
                        if (roundedRate > WebSpeedSession.fastNetThresholds[0]) {
                            resultValues.put(ResultKey.avgRate.name(), 0);
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                        } else {
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                        }
                        break;
                    case NET_3G_A:
                        if (roundedRate > WebSpeedSession.fastNetThresholds[1]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);
                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_4G_A:
                        if (roundedRate > WebSpeedSession.fastNetThresholds[2]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);
                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_2G_B:
                        if (roundedRate > WebSpeedSession.slowNetThresholds[0]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_3G_B:
                        if (roundedRate > WebSpeedSession.fastNetThresholds[1]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_4G_B:
                        if (roundedRate > WebSpeedSession.fastNetThresholds[2]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_2G_C:
                        if (roundedRate > WebSpeedSession.mediumNetThresholds[0]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_3G_C:
                        if (roundedRate > WebSpeedSession.mediumNetThresholds[1]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    case NET_4G_C:
                        if (roundedRate > WebSpeedSession.mediumNetThresholds[2]) {
                            resultValues.put(ResultKey.elapsedTime.name(), 0);
                            resultValues.put(ResultKey.avgRate.name(), 0);

                        } else {
                            resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                            resultValues.put(ResultKey.avgRate.name(), avgRate);
                        }
                        break;
                    default:
                        resultValues.put(ResultKey.elapsedTime.name(), elapsedTime);
                        resultValues.put(ResultKey.avgRate.name(), avgRate);
                        break;
                }
                if (dataSize < 0) {// 流量统计异常时结果置零
                    resultValues.put(ResultKey.elapsedTime.name(), 0);
                    resultValues.put(ResultKey.avgRate.name(), 0);
                }

                notifyResult();
                complete();
                break;
            // Statuses 1 and 2 carry no usable download, so all three figures are zeroed before
            // the report; any other status reports nothing.
            case 1:
            case 2:
                resultValues.put(ResultKey.elapsedTime.name(), 0);
                resultValues.put(ResultKey.dataSize.name(), 0);
                resultValues.put(ResultKey.avgRate.name(), 0);
                notifyResult();
                complete();
                break;
            default:
                break;
        }
    }

    private int getNetModeDetail() {
        return TheApp1.getApricot().getCurNetModeDetail();
    }

    private long totalBytes() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    /**
     * Runs on the timer thread once per second; when sampling is on it reports current, average,
     * minimum and maximum speed, and every run counts a tick toward the timeout.
     */
    private void sample() { // callback for the timer
        if (isSpeedTest) {
            long time = System.currentTimeMillis();
            long curBytes = totalBytes();

            // On the first run the previous sample is taken as the values stored by begin.
            if (lastTime == 0)
                lastTime = startTime;
            if (lastBytes == 0)
                lastBytes = startBytes;

            // Bits moved since the previous run; with runs a second apart this is roughly bits per
            // second, so 12500 bytes gives 100000.
            double currSpeed = (curBytes - lastBytes) * Byte.SIZE;
            if (minRate == 0 && currSpeed > 0)
                minRate = currSpeed;
            // Samples of zero or less never set the minimum, so minRate is the smallest positive
            // sample seen.
            if (currSpeed < minRate & currSpeed > 0)
                minRate = currSpeed;
            if (currSpeed > maxRate)
                maxRate = currSpeed;
            // Bits since begin times 1000 over milliseconds since begin, in long arithmetic, so
            // the fraction is dropped: 250000 bytes after 2000 ms gives 1000000; the first run
            // comes about a second after begin, so the divisor is not zero.
            double avgSpeed = (curBytes - startBytes) * Byte.SIZE * 1000
                    / (time - startTime);

            // The average is clamped between the largest and smallest samples; with both still 0
            // it becomes 0.
            if (avgSpeed > maxRate) {
                avgSpeed = maxRate;
            }
            if (avgSpeed < minRate) {
                avgSpeed = minRate;
            }
            lastBytes = curBytes;
            lastTime = time;

            ContentValues speedValues = new ContentValues();
            // A negative value, possible only when the counters went down, is sent as zero.
            speedValues.put(ShakeResultKey.currSpeed.name(), (currSpeed < 0 ? 0
                    : currSpeed));
            speedValues.put(ShakeResultKey.avgSpeed.name(), (avgSpeed < 0 ? 0
                    : avgSpeed));
            speedValues.put(ShakeResultKey.maxSpeed.name(), maxRate);
            speedValues.put(ShakeResultKey.minSpeed.name(), minRate);
            // The clamped average also goes into resultValues, so a later report carries the last
            // sampled average.
            resultValues.put(ResultKey.avgRate.name(), avgSpeed < 0 ? 0: avgSpeed);
            speedValues.put(ShakeResultKey.isTestException.name(), false);
            speedListener.onSpeedUpdate(speedValues);
        }
        // The count is checked just after this increment, so with TimeOuts 10 the session ends on
        // the eleventh run, about 11 seconds after begin.
        elapsedTicks++;
        // if this is the last iteration
        if (elapsedTicks > config.getAsInteger(SpeedTestKey.TimeOuts.name())) {
            resultValues.put(ResultKey.status.name(), 2);
            stopTimer();
            // Set before the report so the worker's read loop stops and its own report is skipped.
            finished = true;
            notifyResult();
            complete();

        }
    }

    /**
     * Called by the worker, the timeout and onInterrupted; nulling the timer makes later calls
     * only reset the tick count.
     */
    private void stopTimer() {
        elapsedTicks = 0;
        if (sampleTimer != null) {
            sampleTimer.cancel();
            sampleTimer.purge();
            sampleTimer = null; // gc
        }
    }
}
