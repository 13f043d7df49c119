/*
 * Runs a one-shot update check and package download as a started Android service whose work all
 * happens on a background HandlerThread. startUpdateCheck takes a wake lock, stores the result
 * listener and starts the service. onStartCommand then posts a check message, and ServiceHandler
 * drives a message state machine: it POSTs a request to the configured URL, retries failed checks
 * every 15 seconds, reports the outcome to the listener, and can then download, unzip and
 * CRC-verify each listed file before stopping. The static handler, listener, wake lock and the
 * package fields parsed from the server reply are shared by the static entry points, the handler
 * and ResultListener. onCreate must run before any message is posted, and stopping the service
 * quits the looper and releases the wake lock.
 */
package cn.raltenex.anchovy.class_.updater;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Xml;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ConfigBase.ConfigListener;
import cn.raltenex.anchovy.core.FileEntry;
import cn.raltenex.anchovy.core.StatisticsHelper;
import cn.raltenex.anchovy.core.UpdateXmlHandler;
import cn.raltenex.anchovy.update.version.UpdateUtils;
import cn.raltenex.anchovy.util.PathHelper;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParser;

public class UpdateService extends Service {
    private Looper looper;
    /**
     * Static so the static entry points and ResultListener can post to the worker thread; it is
     * assigned in onCreate and stays null until the service has been created once.
     */
    private static UpdateService.ServiceHandler handler = null;
    
    private static final String WORKER_NAME = "Dolphin";
    private static final boolean DISABLED = false;
    private static final String PRODUCT_CODE_A = "2010";
    private static final String PRODUCT_CODE_B = "2020";
    private static final String PRODUCT_CODE_C = "2030";
    /**
     * Number of connection attempts openDownloadStream makes for the file list and for each file,
     * run back to back with no delay.
     */
    private final int retryCount = 5;
    /**
     * Counts failed checks that MSG_TICK retries; MSG_CHECK and the step messages reset it to 0,
     * and MSG_TICK compares it with maxSteps.
     */
    private int stepIndex = 0;
    private final int maxSteps = 3;
    private final int connectTimeout = 30000;
    private final int responseOkCode = 200;
    
    /**
     * Filled from the server reply in checkUpdate and read later on the same worker thread:
     * packageVersion by MSG_RESULT and the download path, packageUrl by downloadUpdates.
     */
    protected static String packageUrl;
    protected static String packageVersion;
    protected static String packageClass;
    protected static String serviceSn;
    protected static String statusCode;
    
    /**
     * Outcomes of checkUpdate, also passed to the listener: 1 means a newer matching package
     * exists, 2 a failed or rejected check, 3 a valid reply with nothing newer or a StatusCode of
     * 404.
     */
    public static final int RESULT_UPDATE = 1;
    public final static int RESULT_ERROR = 2;
    public final static int RESULT_RETRY = 3;

    /**
     * Handler message codes; MSG_STEP_ONE, MSG_STEP_THREE and MSG_STEP_TWO carry the UPDATE, RETRY
     * and ERROR outcomes into MSG_EVENT.
     */
    private static final int MSG_QUIT = 1000;
    private static final int MSG_EVENT = 1001;
    private static final int MSG_CHECK = 1002;
    private static final int MSG_STOP = 1009;
    private static final int MSG_STEP_ONE = 1003;
    private static final int MSG_STEP_TWO = 1004;
    private static final int MSG_STEP_THREE = 1006;
    private static final int MSG_TICK = 1005;
    private static final int MSG_RESULT = 1007;
    private static final int MSG_DOWNLOAD = 1008;
    
    private static PowerManager.WakeLock wakeLock;
    private UpdateService service;
    /**
     * Receives the check outcome on the worker thread; startUpdateCheck sets it, with
     * ResultListener as the default, which feeds the result back as MSG_RESULT.
     */
    private static ConfigListener<Integer> listener = null;
    
    @Override
    public void onCreate() {
        // Kept so the UpdateUtils calls made from the handler get this service as their Context.
        service = this;
        // Background-priority worker, so the network and file work done in the handler never runs
        // on the main thread.
        HandlerThread thread = new HandlerThread(WORKER_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped; the startId is attached, but handleMessage does not read arg1.
        if (intent != null && handler != null) {
            Message msg = handler.obtainMessage(MSG_CHECK);
            msg.arg1 = startId;
            // Posting is skipped once the worker thread has ended, since a quit looper would drop
            // the message.
            if (handler.getLooper().getThread().isAlive()) {
                handler.sendMessage(msg);
            }
        }

        // With START_NOT_STICKY, a killed process does not get the service restarted, so a new
        // check needs another startUpdateCheck.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // MSG_QUIT is queued behind pending messages; when it runs, Looper.quit discards any
        // delayed messages still waiting, such as a pending MSG_TICK.
        handler.sendEmptyMessage(MSG_QUIT);
        // Pairs with the acquire in startUpdateCheck, so the CPU may sleep again once the service
        // is gone.
        releaseWakeLock();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    /**
     * Gain a wake lock to open the CPU to do the work.
     */
    private static void acquireWakeLock() {
        // Created once and reused until releaseWakeLock clears it; a partial wake lock keeps the
        // CPU running while the screen may be off.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager)AnchovyManager.peekInstance().getService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
                    WORKER_NAME);
            // Not reference counted, so the single release in releaseWakeLock frees it even if
            // acquire ran several times.
            wakeLock.setReferenceCounted(false);
        }
        // A failure to acquire is ignored, and the check proceeds without the lock.
        try {
            wakeLock.acquire();
        } catch (Exception e) {}
    }
    
    private static void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {}
            // Nulling forces the next acquireWakeLock to build a fresh lock.
            wakeLock = null;
        }
    }
    
    public static boolean startUpdateCheck(ConfigListener<Integer> callback) {
        // Returns false without touching the listener or the wake lock when a run is already
        // active, so a second caller's callback is not installed.
        if (DeviceInfo.isServiceRunning(UpdateService.class.getName())) {
            return false;
        }
        
        /* Try to open CPU to do the job */
        acquireWakeLock();
        
        // A null callback installs ResultListener, the only listener in this class that posts
        // MSG_RESULT and so leads on to the download and stop steps.
        if (callback == null) {
            listener = new ResultListener();
        } else {
            listener = callback;
        }
        Context context = AnchovyManager.getContext();
        Intent intent = new Intent(context, UpdateService.class);
        // Asynchronous: onCreate and onStartCommand run later on the main thread, so true means
        // the service was started, not that the check finished.
        context.startService(intent); 
        
        return true;
    }
    
    public static boolean sendStatusEvent() {
        // Only posts while a run is active; callers get false otherwise.
        if (!DeviceInfo.isServiceRunning(UpdateService.class.getName())) {
            return false;
        }
        
        if (handler.getLooper().getThread().isAlive()) {
            handler.sendEmptyMessage(MSG_EVENT);
        }
        
        return true;
    }
    
    private void scheduleNextCheck() {
        // Maps the check outcome to the next step: a newer package goes to MSG_STEP_ONE and
        // nothing-new goes to MSG_STEP_THREE after 500 ms, while an error waits 15 s on MSG_TICK,
        // which counts retries.
        int ret = checkUpdate();
        if (ret == RESULT_UPDATE) {
            handler.sendEmptyMessageDelayed(MSG_STEP_ONE, 500);
        } else if (ret == RESULT_ERROR) {
            handler.sendEmptyMessageDelayed(MSG_TICK, 15*1000);  // 15s
        } else if (ret == RESULT_RETRY) {
            handler.sendEmptyMessageDelayed(MSG_STEP_THREE, 500);  // 500ms
        }
    }
    
    /**
     * Posts the device request and scans the reply for StatusCode, ServiceSN, URL, PkgClass and
     * PkgVersion. It returns RESULT_UPDATE only when StatusCode is 200, all four package fields
     * are set, PkgClass equals getProductCode ignoring case and the server version is newer.
     * Example: StatusCode 200, PkgClass 3030 and a PkgVersion above the local one gives
     * RESULT_UPDATE; the same reply with an equal version gives RESULT_RETRY, and a different
     * PkgClass gives RESULT_ERROR.
     */
    private int checkUpdate() {
        HttpURLConnection Connect = null;

        // Every exception path leaves this at RESULT_ERROR, which schedules the 15 s retry.
        int ret = RESULT_ERROR;
        // Set once any reply line has a StatusCode of 200 after trimming; later lines cannot clear
        // it.
        boolean State = false;
        String urlStr = Settings.getConfigUrl();
        String SendData = null;

        try {
            URL url = new URL(urlStr);
            Connect = (HttpURLConnection) url.openConnection();
            Connect.setConnectTimeout(30000);
            Connect.setReadTimeout(30000);
            Connect.setDoInput(true);
            // Output is enabled so the XML body can be written; writing to getOutputStream sends
            // it as the POST body.
            Connect.setDoOutput(true);
            Connect.setUseCaches(false);

            Connect.setRequestMethod("POST");
            Connect.setRequestProperty("Connection", "Keep-Alive");
            Connect.setRequestProperty("Charset", "UTF-8");
            Connect.setRequestProperty("Content-Type",
                    "application/X-aims-BusiMsg; charset=\"UTF-8\"");

            // 获取连接对象的输出流
            DataOutputStream outStream = new DataOutputStream(Connect
                    .getOutputStream());

            SendData = buildRequestBody();

            outStream.write(SendData.getBytes());
            // A trailing CRLF follows the XML body.
            outStream.write("\r\n".getBytes());
            outStream.flush();
            outStream.close();

            // Only HTTP 200 leads to parsing the reply; this RESULT_UPDATE is provisional and is
            // recomputed from the parsed fields below.
            if (Connect.getResponseCode() == responseOkCode) {// 正确返回
                ret = RESULT_UPDATE;
            } else {
                ret = RESULT_ERROR;
            }

            if (ret == RESULT_UPDATE) {
                // 已返回
                ByteArrayInputStream is = null;

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(Connect.getInputStream())
                        );

                String data = "";

                // Each response line is parsed as its own XML document
                while (true) {
                    // readLine strips the line ending, so every element the code needs must sit
                    // whole on one line; a line that fails to parse only prints a stack trace, and
                    // the loop goes on.
                    data = reader.readLine();
                    if (data == null) {
                        break;
                    } else {
                        is = new ByteArrayInputStream(data.getBytes());
                        try {
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(is, "utf-8");

                            for (int eventType = parser.getEventType();
                                    eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                                    .next()) {
                                switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    if ("StatusCode".equalsIgnoreCase(parser
                                            .getName())) {
                                        // nextText reads the element's text and moves past its end
                                        // tag; the raw value is stored, while the 200 test trims
                                        // it.
                                        statusCode = parser.nextText();
                                        
                                        if (statusCode.trim()
                                        	.equalsIgnoreCase("200")) {
                                        	State = true;
                                        }
                                    } else if ("ServiceSN"
                                            .equalsIgnoreCase(parser.getName())) {
                                    	serviceSn = parser.nextText();
                                    } else if ("URL".equalsIgnoreCase(parser.getName())) {
                                        packageUrl = parser.nextText();
                                    } else if ("PkgClass".equalsIgnoreCase(parser.getName())) {
                                        packageClass = parser.nextText();
                                    } else if ("PkgVersion".equalsIgnoreCase(parser.getName())) {
                                        packageVersion = parser.nextText();
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            is.close();
                        }
                    }
                }

                reader.close();

                // Reset to error so the final outcome depends only on the parsed fields, not on
                // the HTTP status.
                ret = RESULT_ERROR;
                if (State) {
                    if (serviceSn != null && packageUrl != null
                            && packageClass != null && packageVersion != null) {
                        String pc = getProductCode();
                        if (packageClass.equalsIgnoreCase(pc)) {
                            // A matching package that is not newer counts as RESULT_RETRY, meaning
                            // there is nothing to download.
                            ret = RESULT_RETRY;
                            if (isNewerVersion(packageVersion)) {
                                ret = RESULT_UPDATE;
                            }
                        }
                    }
                }
                
                // An exact, untrimmed StatusCode of 404 overrides the result above and is reported
                // as RESULT_RETRY rather than as an error.
                if ("404".equals(statusCode)) {
                	ret = RESULT_RETRY;
                }
            }
        } catch (ConnectTimeoutException e) {
        	ret = RESULT_ERROR;
        } catch (SocketTimeoutException e) {
            ret = RESULT_ERROR;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ret = RESULT_ERROR;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            ret = RESULT_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            ret = RESULT_ERROR;
        } finally {
            // Runs on every path, including exceptions thrown before the response is read.
            if (Connect != null) {
                Connect.disconnect();
            }
        }

        return ret;
    }

    /**
     * Builds the request XML from the product code, the TelephonyManager device id placed after
     * the fixed Auth prefix, and Build.VERSION.RELEASE; PkgVersion is always sent as *.
     */
    private String buildRequestBody() {
        String SendData;
        String PkgClas = getProductCode();
        String sIMEI = AnchovyManager.getTelephonyManager().getDeviceId();

        SendData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
                + "<BusiMsg>\r\n"
                + "<Auth>0000="
                + sIMEI
                + "</Auth>\r\n"
                + "<PkgDownloadRequest>\r\n"
                + "<PkgClass>"
                + PkgClas
                + "</PkgClass>\r\n"
                + "<PkgVersion>*</PkgVersion>\r\n"
                + "<OSVersion>Android_"
                + Build.VERSION.RELEASE
                + "</OSVersion>\r\n"
                + "</PkgDownloadRequest>\r\n" + "</BusiMsg>\r\n";

        return SendData;
    }
    
    /**
     * Used both as PkgClass in the request and as the value that the reply's PkgClass must equal.
     */
    public static String getProductCode() {
    	return "3030";
    }

    /**
     * Compares the longs that UpdateUtils.parseVersion returns; the server version must be
     * strictly greater, so an equal version is not newer.
     */
    private boolean isNewerVersion(String serverVersion) {
        long lVersion = UpdateUtils.parseVersion(UpdateUtils.getLocalVersion(service));
        long lServerVersion = UpdateUtils.parseVersion(serverVersion);

        return lServerVersion > lVersion;
    }

    /**
     * Attempts follow each other immediately, and the first stream that opens is returned. It
     * returns null after tryCount failures, or at once when tryCount is 0 or less. Only a 60 s
     * read timeout is set here.
     */
    private InputStream openDownloadStream(String downPath, int tryCount) {
        for (int i = 0; i < tryCount; i++) {
            try {
                URL Url = new URL(downPath);
                URLConnection conn = Url.openConnection();
                conn.setReadTimeout(60000);
                return conn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Broadcasts the download outcome in the result extra; downloadUpdates sends 0 on success and
     * one of the RESULT_ constants on failure.
     */
    private void sendResultBroadcast(int resultFlag) {
        Intent intent = new Intent();
        intent.setAction("cn.raltenex.anchovy.AutoUpdater.DownFinished");
        intent.putExtra("result", resultFlag);
        AnchovyManager.getContext().sendBroadcast(intent);
    }
    
    /**
     * Returns the FileEntry list that UpdateXmlHandler builds, or null when the parser cannot be
     * made or parsing throws; the exception itself is discarded. The local handler hides the
     * static field of the same name.
     */
    public ArrayList<FileEntry> parseUpdateList(InputStream is) {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        ArrayList<FileEntry> fileList = null;
        try {
            parser = factory.newSAXParser();
            UpdateXmlHandler handler = new UpdateXmlHandler(getBaseContext());
            parser.parse(is, handler);
            fileList = handler.getFileList();
        } catch (Exception e) {
        }
        
        return fileList;
    }

    /**
     * Creates the directory if needed, replaces any existing file and writes the gunzipped stream
     * into it in 4 KB chunks. On failure it broadcasts RESULT_ERROR but still returns the file
     * object, which may be partial, so callers must verify the content, as downloadUpdates does
     * with the CRC.
     */
    public File saveGzipFile(String path, String fileName,
            InputStream inputStream) {
        File file = null;
        OutputStream output = null;
        try {
            File f = new File(path);
            if (!f.exists())
                f.mkdirs();

            file = new File(path + File.separator + fileName);
            if (file.exists())
                file.delete();
            file.createNewFile();
            
            GZIPInputStream gzipInStream = new GZIPInputStream(inputStream);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = gzipInStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            sendResultBroadcast(RESULT_ERROR);
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return file;
    }
    
    /**
     * Handles every step on the worker looper one message at a time, so the steps of a run never
     * overlap.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            switch(what) {
            case MSG_QUIT:
                getLooper().quit();
                break;
                
            case MSG_CHECK:
                // A fresh start resets the error retry count before the first check.
                stepIndex = 0;
                scheduleNextCheck();
                break;
                
            case MSG_STEP_ONE:
            case MSG_STEP_TWO:
            case MSG_STEP_THREE:
                stepIndex = 0;
                // Each step message is turned into a MSG_EVENT whose Event extra is the original
                // code, so a single case maps outcomes to listener calls.
                Bundle bundle = new Bundle();
                bundle.putInt("Event", msg.what);
                Message message = new Message();
                message.what = MSG_EVENT;
                message.setData(bundle);
                sendMessage(message);
                break;
                
            case MSG_TICK:
                // With maxSteps 3, the first check plus three retried checks run 15 s apart; when
                // the fourth check fails, stepIndex is already 3 and MSG_STEP_TWO reports
                // RESULT_ERROR.
                if (stepIndex == maxSteps) {
                    stepIndex = 0;
                    handler.sendEmptyMessage(MSG_STEP_TWO);
                } else {
                    stepIndex++;
                    scheduleNextCheck();
                }
                break;
                
            case MSG_EVENT:
                // A message without an Event extra reads 0 and calls nothing; the listener runs on
                // this worker thread.
                if (listener != null) {
                    int event = msg.getData().getInt("Event");
                    if (event == MSG_STEP_ONE) {
                        listener.onResult(RESULT_UPDATE);
                    } else if (event == MSG_STEP_THREE) {
                        listener.onResult(RESULT_RETRY);
                    } else if (event == MSG_STEP_TWO) {
                        listener.onResult(RESULT_ERROR);
                    }
                }
                break;
            
            case MSG_RESULT:
                // Posted by ResultListener, with the outcome in the ret extra.
                int ret = msg.getData().getInt("ret");
                if (ret == RESULT_UPDATE) {
                    // The server version is saved and the upgrade flag cleared before the download
                    // starts, so the flag stays 0 if the download fails.
                    UpdateUtils.saveVersion(service,
                            UpdateUtils.parseVersion(packageVersion));
                    UpdateUtils.setUpgradeFlag(service, 0);
                    sendEmptyMessageDelayed(MSG_DOWNLOAD, 4*1000);  // 4s
                } else if (ret == RESULT_RETRY) {
                	handler.sendEmptyMessageDelayed(MSG_STOP, 4*1000);
                } else {
                	handler.sendEmptyMessageDelayed(MSG_STOP, 4*1000);
                	
                	// Only the error outcome records this statistics event; both outcomes other
                	// than an update stop the service after 4 s.
                	StatisticsHelper.recordEvent("00:00:31", false);
                }
                break;
            
            case MSG_DOWNLOAD:
                // downloadUpdates has already broadcast its result; a nonzero code stops the
                // service at once, while 0 sets the upgrade flag to 1 and stops 5 s later.
                int retd = downloadUpdates();
                if (retd != 0) {
                    stopSelf();
                } else {
                    UpdateUtils.setUpgradeFlag(service, 1);
                    handler.sendEmptyMessageDelayed(MSG_STOP, 5*1000);
                }
                break;
                
                case MSG_STOP:
                    // stopSelf leads to onDestroy, which quits the looper and releases the wake
                    // lock.
                    stopSelf();
                    break;
            }
        }
    }
    
    /**
     * Returns whatever UpdateUtils.getMacAddress gives for the application context.
     */
    public static String getLocalAddress() {
        String sAddress = UpdateUtils
                .getMacAddress(AnchovyManager.getContext());

        return sAddress;
    }
    
    /**
     * Computes the CRC32 checksum of the given file.
     */
    private long computeCrc32(String fileName) {
        long btyeRet = 0;
        try {
            int fileLen = 0;
            CheckedInputStream cis = null;
            try {
                cis = new CheckedInputStream(new FileInputStream(fileName),
                    new CRC32());

                File fff = new File(fileName);
                fileLen = (int) fff.length();
            } catch (FileNotFoundException e) {
                // A file that cannot be opened yields checksum 0, so it matches a listed CRC only
                // if that CRC is the text 0.
                return btyeRet;
            }

            // The loop body is empty because CheckedInputStream updates the CRC as bytes are read;
            // reading to the end of the stream covers the whole file.
            byte[] buf = new byte[128];
            while (cis.read(buf) >= 0) {
            }
            // getValue is the unsigned 32-bit CRC held in a long, so callers compare its decimal
            // text, such as 3000000000, with FileEntry.getCrc.
            btyeRet = cis.getChecksum().getValue();

        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return btyeRet;
    }
    
    /**
     * Fetches the file list from packageUrl and makes sure each listed file is present under the
     * external root in Anchovy/Turtle/<parsed version>/ with a matching CRC, downloading the .gz
     * form of its URL when it is not. It stops at the first failure and returns 0 after all files
     * pass. It returns -1 when the list cannot be opened, -4 when it cannot be parsed or holds a
     * null entry, -2 when a file cannot be opened and -3 on a CRC mismatch.
     */
    private int downloadUpdates() {
        InputStream xmlStream = openDownloadStream(packageUrl, retryCount);
        if (xmlStream != null) {
            ArrayList<FileEntry> ufiList = parseUpdateList(xmlStream);
            if (ufiList == null) {
                sendResultBroadcast(RESULT_UPDATE);
                return -4;
            }
            for (FileEntry upFileInfo : ufiList) {
                if (upFileInfo == null) {
                    sendResultBroadcast(RESULT_UPDATE);
                    return -4;
                }

                PathHelper fu = new PathHelper();
                // The file name is the text after the last slash, so a URL ending in /pkg/app.bin
                // gives app.bin; with no slash, the whole URL is used.
                String sSDFileName = upFileInfo.getUrl().substring(
                        upFileInfo.getUrl().lastIndexOf("/") + 1);
                String sSDPath = fu.getExternalRoot() + "Anchovy" + File.separator
                        + "Turtle" + File.separator
                        + UpdateUtils.parseVersion(packageVersion)
                        + File.separator;
                String targetFile = sSDPath + sSDFileName;
                File upFile = new File(targetFile);

                // A file already on disk with the right CRC is recorded without a new download, so
                // a run that was cut short picks up at the files still missing.
                if (upFile.exists()
                        && upFileInfo.getCrc().equals(String.valueOf(computeCrc32(targetFile)))) {
                    // File already downloaded
                    UpdateUtils.recordPackageFile(service, targetFile);
                } else {        
                    // The compressed copy is fetched from the entry's URL with .gz appended and
                    // unzipped under the plain name.
                    String upFilePath = upFileInfo.getUrl() + ".gz";
                    InputStream upFileStream = openDownloadStream(upFilePath,
                            retryCount);
                    if (upFileStream == null) {
                        sendResultBroadcast(RESULT_ERROR);
                        return -2;
                    }

                    saveGzipFile(sSDPath, sSDFileName, upFileStream);
                    // The CRC is checked on the unzipped result, which also catches a partial file
                    // left by a failed saveGzipFile.
                    if (!upFileInfo.getCrc().equals(String.
                            valueOf(computeCrc32(sSDPath + sSDFileName)))) {
                        sendResultBroadcast(RESULT_RETRY);
                        return -3;
                    }
                    
                    // Only files whose CRC matched reach UpdateUtils.recordPackageFile.
                    UpdateUtils.recordPackageFile(service, sSDPath + sSDFileName);
                }
            }
        } else {
            sendResultBroadcast(RESULT_UPDATE);
            return -1;
        }

        // 0 is the success code that receivers see; it matches none of the RESULT_ constants.
        sendResultBroadcast(0);
        
        return 0;
    }
    
    /**
     * Default listener: onResult forwards the outcome as MSG_RESULT on the static handler, which
     * then drives the download or the stop, while progress calls do nothing.
     */
    private static class ResultListener implements ConfigListener<Integer> {
        @Override
        public void onResult(Integer result) {
            postResult(result);
        }
        
        public void onStep(Integer current) {
        }
        
        public void postResult(Integer ret) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("ret", ret);
            msg.setData(bundle);
            msg.what = MSG_RESULT;
            handler.sendMessage(msg);
        }

        @Override
        public void onProgress(Integer s) {
            onStep(s);
        }
    }
}
