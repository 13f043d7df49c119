package cn.raltenex.anchovy.ui.background;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.apricot.TheApp1;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BindInfoSender {
    private static final String TAG = "SendBindInfo";
    private static final boolean DEBUG = false;
    
    private static final int MSG_QUIT = 1000;
    private static final int MSG_START = 1001;
    private static final int MSG_CHECK = 1002;
    private static final int MSG_STOP = 1003;
    private static final int MSG_RETRY = 1004;
    private static SendHandler handler = null;
    private static final int MAX_ATTEMPTS = 2;
    private static final int BIND_SUCCESS = 1;
    
    private static BindInfoSender instance = null;
    
    public static void start(Context context, String terminalId, String info) {
        if (!isRunning()) {
            BindInfoSender.terminalId = terminalId;
            BindInfoSender.extraInfo = info;
            instance = new BindInfoSender();
            HandlerThread t = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
            t.start();
            handler = new SendHandler(t.getLooper());
            handler.sendEmptyMessageDelayed(MSG_START, 100);
        }
    }
    
    private static boolean isRunning() {
		return handler != null && handler.getLooper().getThread()
				.isAlive();
	}
    
    private static String terminalId = null;
    
    private static String extraInfo = null;
    
    private static final class SendHandler extends Handler {

        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUIT:
                    getLooper().quit();
                    terminalId = null;
                    extraInfo = null;
                    break;
                case MSG_START:
                    instance.retryCount = 0;
                    instance.scheduleRetry();
                    break;
                case MSG_STOP:
                case MSG_CHECK:
                    if (msg.what == MSG_CHECK || msg.what != MSG_STOP) {
                    }
                    handler.sendEmptyMessage(MSG_QUIT);
                    break;
                case MSG_RETRY:
                    if (instance.retryCount >= instance.retryLimit) {
                        instance.retryCount = 0;
                        handler.sendEmptyMessage(MSG_STOP);
                    } else {
                        instance.retryCount++;
                        instance.scheduleRetry();
                    }
                    break;
                default:
                    break;
            }
        }
        
    }

    private void scheduleRetry() {
        if (postBindInfo() == BIND_SUCCESS) {
            handler.sendEmptyMessageDelayed(MSG_CHECK, 500);
        } else {
            handler.sendEmptyMessageDelayed(MSG_RETRY, 2000);
        }
    }
    
    private int postBindInfo() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(TheApp1.getApricot()
                    .getConfigURL()).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Charset", "UTF-8");
            String header = "application/X-aims-BusiMsg; charset=\"UTF-8\"";
            connection.setRequestProperty("Content-Type", header);
            
            DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
            dop.write(buildBindXml().getBytes());
            dop.flush();
            dop.close();
        
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\r\n");
                }
                line = builder.toString().replaceAll(" ", "");
                // 响应中须含有 PmResponse 且状态码为 200
                if (line.contains("PmResponse") && line.contains("StatusCode>200</StatusCode")) {
                        return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return 2;
    }
    
    private String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) TheApp1.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    private String buildBindXml() {
        String temp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
                + "<BusiMsg>\r\n"
                + "<Auth>0000="
                + getDeviceId()
                + "</Auth>\r\n"
                + "<PmRequest>\r\n"
                + "<PmData>" + terminalId + "," + extraInfo + "</PmData>"
                + "\r\n</PmRequest>\r\n" + "</BusiMsg>\r\n";
        
        return temp;
    }
    
    private int retryCount = 0;
    private final int connectTimeout = 1000 * 30;
    private final int readTimeout = 1000 * 100;
    private final int retryLimit = MAX_ATTEMPTS - 1;
}
