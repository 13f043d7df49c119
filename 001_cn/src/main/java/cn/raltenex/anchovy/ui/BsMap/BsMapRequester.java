/*
 * Runs one server lookup for the device's current cell identifiers on a background HandlerThread,
 * retries once on failure, and hands the parsed coordinates to a listener. start() stores the
 * listener, creates a fresh response holder, reads the config URL and starts the thread.
 * RequestHandler then drives a message state machine in which scheduleRetry calls postRequest
 * synchronously and queues MSG_COMPLETE or MSG_RETRY. postRequest POSTs the XML from
 * buildRequestXml and fills responseHolder from the XML reply. All state is static, so start() is
 * refused while an earlier thread still lives.
 */
package cn.raltenex.anchovy.ui.BsMap;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Xml;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.interface_.model.CommonResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class BsMapRequester {
    /**
     * Invoked from RequestHandler on the background thread, not the main thread, with the same
     * CommonResponse object that postRequest filled.
     */
    public interface ResponseCallback {
        void onResponse(CommonResponse<BsResponse> response);
    }

    private static final boolean DEBUG = false;

    /**
     * postRequest only ever returns RESULT_OK or RESULT_FAILED, and scheduleRetry treats anything
     * other than RESULT_OK as a reason to retry.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_TIMEOUT = 3;
    public static final int RESULT_RETRY = 4;
    public static final int RESULT_UNKNOWN = 6;

    private final int initialState = RESULT_OK;
    private final int failedState = RESULT_FAILED;

    /**
     * MSG_START resets this to 0, and with maxRetries at 1 a run makes at most two attempts. If
     * attempt one fails, MSG_RETRY sees 0 < 1 and tries again with the count at 1. If that attempt
     * also fails, MSG_RETRY sees 1 >= 1 and sends MSG_FAILED.
     */
    private int retryCount = 0;
    private final int maxRetries = 1;
    /**
     * These are milliseconds, as HttpURLConnection takes them. One attempt can block the handler
     * thread for about 75 s, so a run that fails twice can take roughly 75 + 2 + 75 = 152 s before
     * the listener hears back.
     */
    private final int connectTimeout = 20000;
    private final int readTimeout = 55000;

    private static final int MSG_QUIT = 1000;
    private static final int MSG_STOP = 1001;
    private static final int MSG_START = 1002;
    private static final int MSG_COMPLETE = 1003;
    private static final int MSG_FAILED = 1004;
    private static final int MSG_RETRY = 1005;
    private final int okCode = 200;

    private static final String THREAD_NAME_PREFIX = "BsRequestThread--";

    /**
     * Shared between the static API and the handler thread. A non-null handler whose looper thread
     * is alive marks a run in progress, and MSG_QUIT sets it back to null.
     */
    private static RequestHandler handler = null;
    private static BsMapRequester instance;
    private static ResponseCallback callback = null;
    /**
     * Created fresh by each start() and passed as-is to the listener. Every attempt in a run
     * writes into the same object, so the listener sees what the last attempt stored.
     */
    private static CommonResponse<BsResponse> responseHolder;
    /**
     * Read once per start() from the app configuration; when it is null, postRequest returns
     * RESULT_FAILED at once.
     */
    private static String configUrl = "";

    public BsMapRequester() {
    }

    private static boolean isThreadAlive() {
        return (handler != null && handler.getLooper().getThread().isAlive());
    }

    /**
     * Returns false and leaves the running lookup alone while a previous thread is alive.
     * Otherwise it captures the listener and URL before the thread starts, because the handler
     * reads them later from its own thread.
     */
    public static boolean start(ResponseCallback listener) {
        if (isThreadAlive()) {
            return false;
        }
        responseHolder = new CommonResponse<BsResponse>();
        callback = listener;
        configUrl = TheApp1.getApricot().getConfigURL();

        instance = new BsMapRequester();

        HandlerThread thread = new HandlerThread("ShakeCompareRateThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new RequestHandler(thread.getLooper());
        // Because of this delay, the first request runs on the new thread about 100 ms after
        // start() returns.
        handler.sendEmptyMessageDelayed(MSG_START, 100);
        return true;
    }

    /**
     * Drops pending COMPLETE, FAILED and RETRY messages so that no further attempt or report
     * happens, then queues MSG_STOP, which in turn queues MSG_QUIT. The thread therefore ends
     * asynchronously, and isThreadAlive can stay true briefly after this returns true.
     */
    public static boolean stop() {
        if (!isThreadAlive()) {
            return false;
        }
        if (handler.getLooper().getThread().isAlive()) {
            handler.removeMessages(MSG_COMPLETE);
            handler.removeMessages(MSG_FAILED);
            handler.removeMessages(MSG_RETRY);
            handler.sendEmptyMessage(MSG_STOP);
        }
        return true;
    }

    private static final class RequestHandler extends Handler {
        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Quitting the looper discards whatever is still queued. Clearing handler makes
                // isThreadAlive report false, so a later start() is allowed.
                case MSG_QUIT: {
                    getLooper().quit();
                    handler = null;
                    break;
                }
                case MSG_STOP: {
                    sendEmptyMessage(MSG_QUIT);
                }
                break;
                // Each run starts with a zero retry count and makes its first attempt inline on
                // this thread.
                case MSG_START: {
                    instance.retryCount = 0;
                    instance.scheduleRetry();
                    break;
                }
                // MSG_STOP is queued before the listener is called, so the listener runs while
                // shutdown is already pending. The stop() call afterwards removes leftover
                // messages and queues a second MSG_STOP.
                case MSG_COMPLETE: {
                    handler.sendEmptyMessage(MSG_STOP);
                    if (callback != null) {
                        callback.onResponse(responseHolder);
                    }
                    BsMapRequester.stop();
                    break;
                }
                // Same sequence as MSG_COMPLETE. The listener can tell failure apart only through
                // responseHolder, whose success flag is still true when the XML parsed but
                // StatusCode was not 200.
                case MSG_FAILED: {
                    handler.sendEmptyMessage(MSG_STOP);
                    if (callback != null) {
                        callback.onResponse(responseHolder);
                    }
                    BsMapRequester.stop();
                    break;
                }
                // Once retryCount has reached maxRetries, the count is reset and the run ends with
                // MSG_FAILED; otherwise one more attempt runs immediately on this thread.
                case MSG_RETRY: {
                    if (instance.retryCount >= instance.maxRetries) {
                        instance.retryCount = 0;
                        handler.sendEmptyMessage(MSG_FAILED);
                    } else {
                        ++instance.retryCount;
                        instance.scheduleRetry();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs postRequest synchronously on the handler thread, then queues MSG_COMPLETE 500 ms after
     * a success or MSG_RETRY 2 s after any other result.
     */
    private void scheduleRetry() {
        int ret = postRequest(configUrl);
        if (ret == RESULT_OK) {
            handler.sendEmptyMessageDelayed(MSG_COMPLETE, 500);
        } else {
            handler.sendEmptyMessageDelayed(MSG_RETRY, 2 * 1000);
        }
    }

    /**
     * Returns RESULT_OK only when the reply parses and contains a StatusCode element equal to 200;
     * an HTTP 200 alone is not enough. Any exception outside the XML parse sets responseHolder's
     * success to false and returns RESULT_FAILED.
     */
    private int postRequest(String url) {
        int result = failedState;
        BsResponse response = new BsResponse();
        HttpURLConnection conn = null;
        if (null == url) {
            return result;
        }
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=" + "\"UTF-8\"");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // The request XML is followed by a trailing CRLF, and getBytes encodes it with the
            // platform default charset.
            dos.write(buildRequestXml().getBytes());
            dos.write("\r\n".getBytes());
            dos.flush();
            dos.close();

            // HttpURLConnection's getInputStream throws for statuses of 400 and above, so those
            // end in the outer catch. The non-200 check below therefore catches other codes such
            // as 204, storing the code in BsResponse with success false.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            int code = conn.getResponseCode();
            if (code != okCode) {
                responseHolder.setSuccess(false);
                response.setNcode(code);
                responseHolder.setData(response);
                reader.close();
                return result;
            }

            String line = "";
            String tmp = "";
            // readLine strips line terminators, so the body is joined into one string without
            // them; the XML parser does not need them.
            while ((line = reader.readLine()) != null) {
                tmp += line;
            }
            reader.close();

            ByteArrayInputStream is = new ByteArrayInputStream(tmp.getBytes());
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            // Element names are matched case-insensitively. nextText moves the
                            // parser to the element's end tag, and the loop's next() continues
                            // after it.
                            boolean isStatusCode = "StatusCode".equalsIgnoreCase(parser.getName());
                            if (isStatusCode) {
                                String txt = "";
                                int statusCode = 0;
                                try {
                                    txt = parser.nextText().trim();
                                    statusCode = Integer.valueOf(txt);
                                    // Only an XML StatusCode of 200 turns the result into
                                    // RESULT_OK. A non-numeric value is logged and leaves both
                                    // result and ncode unchanged.
                                    if (statusCode == okCode) {
                                        result = RESULT_OK;
                                    }
                                    response.setNcode(statusCode);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A non-numeric LON or LAT is logged and stored as 0.0, and an absent
                            // element leaves BsResponse's default, which is also 0.0.
                            if ("LON".equalsIgnoreCase(parser.getName())) {
                                double lon = 0.0;
                                String txt = "";
                                try {
                                    txt = parser.nextText().trim();
                                    lon = Double.valueOf(txt);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                response.setLon(lon);
                            }
                            if ("LAT".equalsIgnoreCase(parser.getName())) {
                                double lat = 0.0;
                                String txt = "";
                                try {
                                    txt = parser.nextText().trim();
                                    lat = Double.valueOf(txt);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                response.setLat(lat);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                // Success here means the reply parsed to the end, whatever StatusCode it carried;
                // the returned result is what decides between completion and retry.
                responseHolder.setSuccess(true);
                responseHolder.setData(response);
            } catch (Exception e) {
                // a parse failure keeps the status read so far
                e.printStackTrace();
            } finally {
                is.close();
            }
        } catch (Exception e) {
            responseHolder.setSuccess(false);
            result = failedState;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Builds the request body from the current device and network values held by TheApp1's apricot
     * object and DeviceUtils; which cell fields it includes depends on the network mode.
     */
    private String buildRequestXml() {
        String xml = "";
        int mnc = DeviceUtils.getMnc();
        int mcc = DeviceUtils.getMcc();
        int mode = TheApp1.getApricot().getCurRepResiCode();
        int type = TheApp1.getApricot().getCurMobileNetMode();
        // Mode 3 or 4 adds SID, NID and BID; mode 6 adds TAC and CELLID; mode 1 or 2 adds LAC and
        // CELLID. Any other mode leaves xml empty, so only NCODE, MNC and MCC are sent. For
        // example, mode 6 inserts a TAC line and a CELLID line right after the MCC element.
        if (type == 3 || type == 4) {
            int nid = TheApp1.getApricot().getCurNID();
            int bid = TheApp1.getApricot().getCurBID();
            xml = "<SID>" + TheApp1.getApricot().getCurSID() + "</SID>\r\n" +
                    "<NID>" + nid + "</NID>\r\n" +
                    "<BID>" + bid + "</BID>\r\n";
        } else if (type == 6) {
            xml = "<TAC>" + TheApp1.getApricot().getCurTac() + "</TAC>\r\n" +
                    "<CELLID>" + TheApp1.getApricot().getCurLteCi() + "</CELLID>\r\n";
        } else if (type == 1 ||
                type == 2) {
            xml = "<LAC>" + TheApp1.getApricot().getCurLAC() + "</LAC>\r\n" +
                    "<CELLID>" + TheApp1.getApricot().getCurCI() + "</CELLID>\r\n";
        }

        // Every element ends in CRLF, and Auth joins a fixed prefix to the device id.
        String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
                "<BusiMsg>\r\n" +
                "<Auth>0000=" + DeviceUtils.getDeviceId() + "</Auth>\r\n" +
                "<BsRequest>\r\n" +
                "<NCODE>" + mode + "</NCODE>\r\n" +
                "<MNC>" + mnc + "</MNC>\r\n" +
                "<MCC>" + mcc + "</MCC>\r\n" +
                xml +
                "</BsRequest>\r\n" +
                "</BusiMsg>\r\n";
        return str;
    }
}
