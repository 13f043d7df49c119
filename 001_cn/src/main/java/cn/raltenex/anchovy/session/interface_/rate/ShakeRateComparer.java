/*
 * Runs one background rate lookup as a chain of handler messages. start creates a HandlerThread
 * and posts MSG_START, and the handler then calls scheduleCheck. scheduleCheck POSTs an XML
 * request built from app and device state and parses the XML reply into the shared static result.
 * A successful fetch leads to MSG_CHECK_PASS after 500 ms, and a failed one to MSG_RECHECK after 2
 * s, which retries once and then posts MSG_CHECK_FAIL. Both end messages hand result to the
 * callback and shut the thread down through MSG_STOP and then MSG_QUIT. All state is static, and
 * start refuses to begin while a previous thread is still alive.
 */
package cn.raltenex.anchovy.session.interface_.rate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Xml;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.interface_.model.CommonResponse;
import cn.raltenex.anchovy.session.interface_.model.ShakeLocalRate;
import cn.raltenex.anchovy.session.interface_.model.ShakeLocalRate.ShakeRateItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ShakeRateComparer {

    private static final boolean DEBUG = false;

    /**
     * Outcome codes, of which fetchRates only ever returns RESULT_OK or RESULT_FAILED.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_NO_DATA = 3;
    public static final int RESULT_TIMEOUT = 4;
    public static final int RESULT_PARTIAL = 6;

    private static final String THREAD_NAME = "ShakeCompareRateThread";

    /**
     * Handler message codes. stop removes the pending pass, fail and recheck messages so that none
     * of them fires after a stop request.
     */
    private static final int MSG_QUIT = 1000;
    private static final int MSG_STOP = 1001;
    private static final int MSG_START = 1002;
    private static final int MSG_CHECK_PASS = 1003;
    private static final int MSG_CHECK_FAIL = 1004;
    private static final int MSG_RECHECK = 1005;

    private final int firstRoundCount = 1;
    private final int secondRoundCount = 2;
    private final int defaultRate = 1;

    /**
     * Counts retries in the current run. MSG_START resets it to 0, and MSG_RECHECK allows one
     * retry before the run fails.
     */
    private int retryCount = 0;

    public interface ResultCallback {
        void onResult(CommonResponse<ShakeLocalRate> comp);
    }

    /**
     * Static state shared by the calling thread and the handler thread. start replaces every one
     * of these fields for each new run.
     */
    private static ShakeRateComparer instance;
    private static CompareHandler handler = null;
    private static ResultCallback callback = null;
    /**
     * Created fresh by start and updated by each fetch attempt, so a retry begins with whatever
     * the failed attempt left in it.
     */
    private static CommonResponse<ShakeLocalRate> result = null;//比较结果
    private static String configUrl = "";


    /**
     * True while a handler exists and its looper thread is alive. MSG_QUIT clears handler, which
     * lets a later start proceed.
     */
    private static boolean isRunning() {
        return (handler != null && handler.getLooper().getThread().isAlive());
    }

    /**
     * Returns false and changes nothing if a run is active. Otherwise it resets result, stores the
     * callback, reads the config URL once for the whole run, starts the thread and posts MSG_START
     * after 100 ms.
     */
    public static boolean start(ResultCallback cb) {

        if (isRunning()) return false;

        result = new CommonResponse<ShakeLocalRate>();

        callback = cb;
        configUrl = TheApp1.getApricot().getConfigURL();

        instance = new ShakeRateComparer();

        HandlerThread thread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new CompareHandler(thread.getLooper());
        handler.sendEmptyMessageDelayed(MSG_START, 100);

        return true;
    }

    /**
     * Returns false if nothing is running. Otherwise it drops queued check messages and posts
     * MSG_STOP, which in turn posts MSG_QUIT.
     */
    public static boolean stop() {

        if (!isRunning()) return false;

        if (handler.getLooper().getThread().isAlive()) {
            handler.removeMessages(MSG_CHECK_PASS);
            handler.removeMessages(MSG_CHECK_FAIL);
            handler.removeMessages(MSG_RECHECK);

            handler.sendEmptyMessage(MSG_STOP);
        }

        return true;
    }

    /**
     * Runs every step of a lookup on the background looper, including the blocking HTTP call made
     * from scheduleCheck and the callback itself.
     */
    private static final class CompareHandler extends Handler {

        public CompareHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message m) {

            switch (m.what) {
                case MSG_QUIT: {
                    // Looper.quit stops the loop without handling any messages still queued, and
                    // clearing handler makes isRunning report false.
                    getLooper().quit();
                    handler = null;
                    break;
                }

                case MSG_STOP: {
                    // Quitting waits one more message, so anything queued behind MSG_STOP is still
                    // handled before the looper quits.
                    sendEmptyMessage(MSG_QUIT);
                    break;
                }

                case MSG_START: {
                    instance.retryCount = 0;
                    instance.scheduleCheck();
                    break;
                }

                case MSG_RECHECK: {
                    // Trace: the first failure finds retryCount at 0, raises it to 1 and fetches
                    // again. A second failure finds 1, resets it to 0 and fails the run, so a run
                    // makes at most two fetches.
                    if (instance.retryCount >= 1) {
                        instance.retryCount = 0;
                        handler.sendEmptyMessage(MSG_CHECK_FAIL);
                        break;
                    } else {
                        instance.retryCount++;
                        instance.scheduleCheck();
                    }
                    break;
                }

                case MSG_CHECK_PASS:
                case MSG_CHECK_FAIL: {

                    // MSG_STOP is queued before the callback runs, so the looper winds down once
                    // this message is done. The callback executes on the background thread.
                    handler.sendEmptyMessage(MSG_STOP);

                    // 收口。调用回调接口，报告结果
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    stop();
                    break;
                }
            }
        }
    }

    /**
     * Makes the blocking fetch on the handler thread, then queues the next step from its outcome:
     * a pass after 500 ms for RESULT_OK, otherwise a recheck after 2 s.
     */
    private void scheduleCheck() {
        int resut = fetchRates(configUrl);
        if (resut == RESULT_OK) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_PASS, 500);
        } else {
            handler.sendEmptyMessageDelayed(MSG_RECHECK, 2000);
        }

    }

    /**
     * Timeouts in milliseconds: 30 s to connect and 55 s for each read.
     */
    private final int CONNECT_TIMEOUT = 30 * 1000;
    private final int READ_TIMEOUT = 55 * 1000;
    private final int HTTP_OK = 200;

    /**
     * POSTs the request XML to url, reads the whole reply body into one string and pulls the
     * StatusCode, List and Item elements out of it. It returns RESULT_OK only if a StatusCode
     * element with the text 200 was parsed, and RESULT_FAILED otherwise.
     */
    private int fetchRates(String url) {

        // A null URL fails at once and leaves result untouched.
        if (url == null) return RESULT_FAILED;
        // becomes RESULT_OK only when the response carries StatusCode 200
        int fetchResult = RESULT_FAILED;

        HttpURLConnection httpUrlConnection = null;

        try {
            final URL pUrl = new URL(url);
            httpUrlConnection = (HttpURLConnection) pUrl.openConnection();
            httpUrlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpUrlConnection.setReadTimeout(READ_TIMEOUT);

            httpUrlConnection.setDoInput(true);
            // Output is enabled so that the request XML can be sent as the POST body.
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "close");
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");

            final DataOutputStream dataStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            //write params
            byte[] request = buildRequestXml().getBytes();

            // The body is the request XML followed by one CRLF.
            dataStream.write(request);
            dataStream.write('\r');
            dataStream.write('\n');

            dataStream.flush();
            dataStream.close();

            // Opening the input stream sends the request and waits for the reply. An HTTP status
            // of 400 or above makes this throw, which lands in the outer catch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            if (httpUrlConnection.getResponseCode() != HTTP_OK) {
                result.setSuccess(false);
                reader.close();
                return RESULT_FAILED;
            }

            //fetch result
            String content = "";
            String

                    line = "";

            // The lines are joined with their line breaks dropped, so the parser sees the whole
            // body as a single line.
            while ((line = reader.readLine()) != null) {
                content += line;
            }

            reader.close();


            InputStream is = new ByteArrayInputStream(content.getBytes());
            ShakeLocalRate rate = null;

            try {
                rate = new ShakeLocalRate();
                ArrayList<ShakeRateItem> sils = new ArrayList<ShakeLocalRate.ShakeRateItem>();
                ShakeRateItem item = null;

                String prov = "";
                String city = "";
                // Placeholders for parsed values, which each List or Item tag overwrites as it is
                // parsed.
                int ncode = -1;
                int status = -1;
                String opname = "";
                double rateValue = 0;

                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(is, "utf-8"); //为Pull解释器设置要解析的XML数据

                int event = pullParser.getEventType();//得到事件类型

                // Walks every parse event. Only START_TAG does any work, and it matches tag names
                // without regard to case.
                while (event != XmlPullParser.END_DOCUMENT) {

                    switch (event) {

                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:

                            // Only the text 200, after trimming, counts as success. Any other
                            // StatusCode, such as 500, leaves fetchResult at RESULT_FAILED.
                            if ("StatusCode".equalsIgnoreCase(pullParser.getName())) {
                                if (pullParser.nextText().trim().equalsIgnoreCase("200")) {
                                    status = 200;
                                    rate.setNcode(status);
                                    fetchResult = RESULT_OK;
                                }
                            } else if ("List".equalsIgnoreCase(pullParser.getName())) {
                                // If the List tag lacks a prov or city attribute,
                                // getAttributeValue returns null and trim throws into the catch
                                // below, which abandons the rest of the parse.
                                prov = pullParser.getAttributeValue(null, "prov").trim();
                                city = pullParser.getAttributeValue(null, "city").trim();

                                rate.setProv(prov);
                                rate.setCity(city);
                            }

                            // Each Item tag becomes one rate entry. A non-numeric ncode or rate
                            // skips only that item, but a missing attribute throws out of this try
                            // and abandons the whole parse.
                            if ("Item".equalsIgnoreCase(pullParser.getName())) {

                                try {
                                    item = new ShakeRateItem();
                                    ncode = Integer.valueOf(pullParser.getAttributeValue(null, "ncode").trim());
                                    opname = pullParser.getAttributeValue(null, "opname").trim();
                                    rateValue = Double.valueOf(pullParser.getAttributeValue(null, "rate").trim());

                                    item.setNcode(ncode);
                                    item.setOpName(opname);
                                    // Example: rate=" 1.5 " trims to 1.5 and is stored as 12.0.
                                    item.setRate(rateValue*8);//从byte/s转换为b/s

                                    sils.add(item);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            break;
                    }

                    event = pullParser.next();
                }

                // Reached only when the whole document parsed; success and data are set here only
                // when StatusCode was 200.
                rate.setRateItems(sils);
                result.setSuccess(fetchResult == RESULT_OK);
                if (fetchResult == RESULT_OK) {
                    result.setData(rate);
                }

            } catch (Exception e) {
                // Parse errors are only logged. result is left as it was, and fetchResult keeps
                // any RESULT_OK that a StatusCode parsed before the error had already set.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    is.close();
                    is = null;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Network and I/O errors, including a malformed URL or a refused connection, count as
            // a failed fetch and mark result unsuccessful.
            fetchResult = RESULT_FAILED;

            result.setSuccess(false);
        } finally {
            // The connection is released on every path, including the early return for a status
            // other than 200.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }
        return fetchResult;
    }

    /**
     * Builds the request body from current app and device state. It holds the network code, MNC,
     * MCC and at most one location tag, each on its own CRLF-terminated line.
     */
    private String buildRequestXml() {
        int ncode = TheApp1.getApricot().getCurRepNetCode();
        int mnc = 0;
        int mcc = 0;
        mnc = DeviceUtils.getMnc();
        mcc = DeviceUtils.getMcc();
        String lTag = "";
        int mode = -1;

        mode = TheApp1.getApricot().getCurMobileNetMode();
        // the location tag sent depends on the app's mobile network mode
        if (mode == 3
                || mode == 4) {
            // Modes 3 and 4 send the SID, mode 6 sends the TAC and modes 1 and 2 send the LAC. For
            // example, mode 6 yields a single <TAC> line.
            lTag = String.format("<SID>%s</SID>\r\n", TheApp1.getApricot().getCurSID());
        } else if (mode == 6) {
            lTag = String.format("<TAC>%s</TAC>\r\n", TheApp1.getApricot().getCurTac());
        } else if (mode == 1
                || mode == 2) {
            lTag = String.format("<LAC>%s</LAC>\r\n", TheApp1.getApricot().getCurLAC());
        }

        // For any other mode lTag stays empty, and the request carries no location element at all.
        String sb = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
                + "<BusiMsg>\r\n<Auth>0000=" + DeviceUtils.getDeviceId() + "</Auth>\r\n"
                + "<LocalRateRequest>" +
                "\r\n<NCODE>" + ncode + "</NCODE>" +
                "\r\n<MNC>" + mnc + "</MNC>" +
                "\r\n<MCC>" + mcc + "</MCC>" +
                "\r\n" + lTag +
                "</LocalRateRequest>\r\n" + "</BusiMsg>" + "\r\n";

        return sb;
    }

}
