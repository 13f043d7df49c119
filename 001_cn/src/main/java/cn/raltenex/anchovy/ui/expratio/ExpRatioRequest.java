/*
 * Sends the current network experience score to the configured server as an XML POST and returns
 * the reply body as text. requestExpRatio delegates to postRequest, which gets its body from
 * buildRequestXml, filled from the cell values held by the shared Apricot object and from
 * DeviceUtils. postRequest then reads the response; null means the request failed or the server
 * did not answer 200.
 */
package cn.raltenex.anchovy.ui.expratio;

import android.util.Log;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 体验分请求
 */
public class ExpRatioRequest {
    private final static int CONNECT_TIMEOUT = 30 * 1000;
    private static final int READ_TIMEOUT_LONG = 100 * 1000;
    private static final String TAG = "NetExperienceRequest";
    private static final int NET_MODE_LTE = 6;
    private static final int NET_MODE_GSM = 1;
    private static final int NET_MODE_CDMA_EVDO = 4;

    private static final int NET_MODE_GPRS = 2;
    private static final int NET_MODE_CDMA_1X = 3;

    /**
     * Read once when the class loads, so a later change to the configured URL is not seen here.
     */
    private static final String url = DeviceUtils.getConfigUrl();

    public static String requestExpRatio(double score) {
        String response = postRequest(score);
        return response;
    }

    /**
     * post请求数据
     *
     * @return 返回空 请求失败 返回非空 请求成功
     */
    private static String postRequest(double score) {
        HttpURLConnection urlConnection = null;
        String returnContent = null;
        try {
            URL httpUrl = new URL(url);
            urlConnection = (HttpURLConnection) httpUrl.openConnection();
            urlConnection.setReadTimeout(5000);//5s超时
            urlConnection.setConnectTimeout(5000);
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            // These calls replace the 5 s values set just above, so the effective limits are 30 s
            // to connect and 100 s to read.
            urlConnection.setReadTimeout(READ_TIMEOUT_LONG);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");
            DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
            String reqXml = buildRequestXml(score);
            // getBytes() without an argument encodes with the platform default charset, which on
            // Android is UTF-8, the charset the headers declare.
            dos.write(reqXml.getBytes()); // 把XML文件内容写进去
            dos.flush();
            dos.close();
            // getResponseCode() sends the written body and waits for the status line; any status
            // but 200 leaves returnContent null.
            int resCode = urlConnection.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String lines;
                StringBuilder sb = new StringBuilder();
                while ((lines = reader.readLine()) != null) {
                    // Each line gets "\r\n" back, so the returned text ends with a line break even
                    // when the reply did not.
                    sb.append(lines).append("\r\n");
                }
                returnContent = sb.toString();
            }
            Log.i(TAG, "--- returnContent = " + returnContent);
        } catch (MalformedURLException e) {
            Log.i(TAG, "---- MalformedURLException exp: " + e.getMessage());
            e.printStackTrace();
        } catch (ProtocolException e) {
            Log.i(TAG, "---- ProtocolException exp: " + e.getMessage());
            e.printStackTrace();
        } catch (FileNotFoundException fnf) {
            Log.i(TAG, "---- FileNotFoundException exp: " + fnf.getMessage());
            fnf.printStackTrace();
        } catch (IOException ie) {
            Log.i(TAG, "---- IOException exp: " + ie.getMessage());
            ie.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Runs on success and on failure alike, releasing the connection before the method
                // returns.
                urlConnection.disconnect();
            }
        }
        return returnContent;
    }

    /**
     * 构建请求报文
     */
    private static String buildRequestXml(double score) {
        String areaXml = "";
        Apricot apricot = TheApp1.getApricot();
        int curNetMode = apricot.getCurMobileNetMode();
        int curRepResiCode = apricot.getCurRepResiCode();
        int mcc = DeviceUtils.getMcc();
        int mnc = DeviceUtils.getMnc();
        // The area element depends on the radio mode: CDMA 1x or EVDO (3, 4) send SID, LTE (6)
        // sends TAC, and GSM or GPRS (1, 2) send LAC. Any other mode sends no area element, so
        // areaXml stays empty. For example, mode 6 adds one TAC line.
        if (curNetMode == NET_MODE_CDMA_1X
                || curNetMode == NET_MODE_CDMA_EVDO) {
            areaXml = "<SID>" + apricot.getCurSID() + "</SID>" + "\r\n";
        } else if (curNetMode == NET_MODE_LTE) {
            areaXml = "<TAC>" + apricot.getCurTac() + "</TAC>" + "\r\n";
        } else if (curNetMode == NET_MODE_GSM
                || curNetMode == NET_MODE_GPRS) {

            areaXml = "<LAC>" + apricot.getCurLAC() + "</LAC>" + "\r\n";
        }
        // The score uses Java's double-to-string form, so a score of 85 is sent as 85.0 and 85.5
        // as 85.5. Each element sits on its own line ending in "\r\n".
        String reqXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n"
                + "<BusiMsg>" + "\r\n"
                + "<Auth>0000=" + DeviceUtils.getDeviceId() + "</Auth>" + "\r\n"
                + "<ExpRatioRequest>" + "\r\n" // 网络体验分计算请求
                + "<NCODE>" + curRepResiCode + "</NCODE>" + "\r\n"
                + "<ExpScore>" + score + "</ExpScore>" + "\r\n"
                + "<MCC>" + mcc + "</MCC>" + "\r\n"
                + "<MNC>" + mnc + "</MNC>" + "\r\n"
                + areaXml
                + "</ExpRatioRequest>" + "\r\n"
                + "</BusiMsg>" + "\r\n";
        return reqXml;
    }
}
