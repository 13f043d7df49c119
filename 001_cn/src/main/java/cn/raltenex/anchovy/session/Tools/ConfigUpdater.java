/*
 * Shows a non-cancelable progress dialog, then on a background thread posts a request XML to the
 * config endpoint, pulls a download path out of the reply, downloads that resource as a gzip
 * stream, unpacks it into a string and hands it to ScriptXmlParser with this object as listener.
 * Neither the worker thread nor the parser callbacks touch views; they post MSG_STATUS,
 * MSG_SUCCESS or MSG_FAILURE to UpdateHandler, which sets the dialog text, dismisses it and calls
 * UpdateCallback. The volatile cancelled flag is set from the back-key confirmation and checked
 * between network steps so the worker stops early. All work starts in the constructor, which must
 * run on a thread with a Looper, since the handler binds to the creating thread.
 */
package cn.raltenex.anchovy.session.Tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.raltenex.anchovy.session.task.ScriptXmlParser;
import cn.raltenex.anchovy.session.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * 1. 获取配置信息下载地址; 2. 下载最新配置并返回数据流; 3. 解析配置;
 */

public class ConfigUpdater implements
	cn.raltenex.anchovy.session.task.ScriptXmlParser.ParseListener {

    /**
     * Methods are called from UpdateHandler, so they run on the thread that constructed the
     * ConfigUpdater.
     */
    public interface UpdateCallback {
	void onParseStarted();

	void onParseSucceeded();

	void onParseFailed();
    }

    /**
     * 
     * 是否将取消更新
     */
    private volatile boolean cancelled;

    /**
     * Shown in the constructor; dismissed either by the back-key confirmation or by the handler on
     * success or failure.
     */
    private ProgressDialog progressDialog;
    private Handler handler;

    /**
     * MSG_STATUS carries a String in obj for the dialog text; success and failure are sent with a
     * 1000 ms delay so the last status text stays readable before the dialog closes.
     */
    private final int MSG_STATUS = 10;
    private final int MSG_LOADED = 11;
    private final int MSG_SUCCESS = 12;
    private final int MSG_FAILURE = 13;

    private Context context;

    private UpdateCallback callback;
    
    
    /**
     * Used only for the URL request in fetchConfigUrl: 30 s to connect, 100 s per read;
     * downloadStream sets its own 60 s read timeout.
     */
    private final int CONNECT_TIMEOUT_MS=30000;//连接超时时间
    private final int READ_TIMEOUT_MS=100000;//超时时间
    
    /**
     * 请求节点的内容
     */
    private String buildRequestXml()
    {
    	    StringBuilder sbBuilder = new StringBuilder();
	    sbBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
	    sbBuilder.append("<BusiMsg>\r\n");
	    sbBuilder.append("<Auth>");
	    // The Auth element holds a fixed literal prefix, an equals sign and the device id.
	    sbBuilder.append("0000").append("=").append(DeviceUtils.getDeviceId()).append("</Auth>\r\n");
	    sbBuilder.append("<BobScriptRequest/>\r\n");
	    sbBuilder.append("</BusiMsg>\r\n");
	    return sbBuilder.toString();
    }

    /**
     * Non-static inner class, so it reads callback, cancelled and progressDialog of the enclosing
     * instance; it uses the Looper of the thread that created it.
     */
    public class UpdateHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case MSG_STATUS:
		progressDialog.setMessage((String) msg.obj);
		break;
	    case MSG_LOADED:
		if (callback != null) {
		    callback.onParseSucceeded();
		}
		break;
	    case MSG_SUCCESS:
		if (callback != null) {
		    callback.onParseSucceeded();
		}
		// After a cancel the confirmation button has already dismissed the dialog, so it is not
		// dismissed again.
		if (!cancelled) {
		    progressDialog.dismiss();
		}
		break;
	    case MSG_FAILURE:
		if (callback != null) {
		    callback.onParseFailed();
		}
		if (!cancelled) {
		    progressDialog.dismiss();
		}
		break;
	    default:
		break;
	    }

	    super.handleMessage(msg);
	}
    }

    public ConfigUpdater(Context ctx, UpdateCallback callback) {

	cancelled = false;
	this.context = ctx;
	this.callback = callback;

	// The handler must exist before the worker starts, because fetchConfigUrl posts a status
	// message at once.
	handler = new UpdateHandler();

	progressDialog = ProgressDialog.show(ctx, "更新配置中", "正在更新，请稍候...");

	// Back no longer closes the dialog by itself; the key listener asks for confirmation instead.
	progressDialog.setCancelable(false);

	progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

	    @Override
	    public boolean onKey(DialogInterface dialog, int keyCode,
		    KeyEvent event) {
		Log.e("", "onKeyDown" + keyCode);
		// Only ACTION_DOWN is handled, so one press opens one confirmation rather than one for
		// down and one for up; returning false leaves the key unconsumed, which with
		// setCancelable(false) keeps the dialog open.
		if (keyCode == KeyEvent.KEYCODE_BACK
			&& event.getAction() == KeyEvent.ACTION_DOWN) {
		    new AlertDialog.Builder(context)
			    .setTitle("确认")
			    .setMessage("确定放弃更新配置吗")
			    .setPositiveButton("确定",
				    new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
						DialogInterface dialog,
						int which) {
					    // The worker sees the flag only at its next check; a request in progress
					    // still runs to completion or timeout, and parsing already under way still
					    // reports through the handler.
					    progressDialog.dismiss();
					    cancelled = true;
					}
				    })
			    .setNegativeButton("取消", null).show();
		}
		return false;
	    }
	});

	// Worker order: get the URL, download, then parse; each failure branch posts a status text and
	// MSG_FAILURE, and a cancel returns without posting anything.
	new Thread(new Runnable() {

	    @Override
	    public void run() {
		 String dataUrl = fetchConfigUrl();
		 if (cancelled) {
		     return;
		 }
		 
		 if(dataUrl!=null)
		 {
		     // tries of 1 means a single download attempt.
		     InputStream inStream= downloadStream(dataUrl, 1);
		     if(inStream != null)
		     {
			 // Cancelled while downloading: the open stream is closed here because parseConfig,
			 // which would close it, is skipped.
			 if (cancelled) {
			     try {
				 inStream.close();
			     } catch (IOException e) {
				 e.printStackTrace();
			     }
			     return;
			 }
			  //将对象送到消息中
			 handler.sendMessage(handler.obtainMessage(MSG_STATUS, "获取配置文件成功"));
			 //解析配置文件
			 parseConfig(inStream);
		     }
		     else
		     {
			 //获取配置文件失败
			handler.sendMessage(handler.obtainMessage(MSG_STATUS, "获取配置文件失败"));
			handler.sendEmptyMessageDelayed(MSG_FAILURE, 1000);
		     }
		 }
		 else
		 {
		     //获取配置文件的URL失败
		    handler.sendMessage(handler.obtainMessage(MSG_STATUS, "获取配置URL失败"));
		    handler.sendEmptyMessageDelayed(MSG_FAILURE, 1000);
		 }

	    }
	}).start();
    }
    
    
    /**
     * Expects gzip data; lines are joined with the line breaks dropped. On an IOException whatever
     * was read so far, possibly nothing, is still handed to the parser, whose result comes back
     * through onStart, onFinish and onError. Both the reader and getBytes use the platform default
     * charset.
     */
    private void parseConfig(InputStream inStream)
    {
	final BufferedReader bReader;
	StringBuilder dataBuilder = new StringBuilder();
	
	try {
	    bReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inStream)));
	    String line;
	    while((line=bReader.readLine())!= null)
	    {
		dataBuilder.append(line);
	    }
	    inStream.close();
	    bReader.close();
	} catch (IOException e) {
	   e.printStackTrace();
	}
	
	//解析配置
	ScriptXmlParser xmlParser = new ScriptXmlParser();
	
	xmlParser.parse(new ByteArrayInputStream(dataBuilder.toString().getBytes()),this);
	
    }

    /**
     * 发送获取HTTP请求，返回配置信息的下载地址
     */
    private String fetchConfigUrl() {
	// Returns null on any exception, on cancellation, or when the reply lacks the success markers;
	// otherwise the text between the BobScriptPath tags.
	HttpURLConnection client = null;
	String dataUrl = null;

	handler.sendMessage(handler.obtainMessage(MSG_STATUS, "正在连接服务器获取配置URL"));

	try {
	    URL url = new URL(DeviceUtils.getConfigUrl());
	   
	    client = (HttpURLConnection) url.openConnection();
	    // Checked before any bytes are sent, so a cancel at this point skips the request entirely.
	    if (cancelled) {
		return null;
	    }

	    client.setConnectTimeout(CONNECT_TIMEOUT_MS);
	    client.setReadTimeout(READ_TIMEOUT_MS);
	    client.setDoInput(true);
	    //可以写入数据
	    client.setDoOutput(true);

	    client.setUseCaches(false);
	    client.setRequestMethod("POST");
	    //关闭Http
	    client.setRequestProperty("Connection", "close");
	    //设置包头
	    client.setRequestProperty("Charset", "UTF-8");
	    
	    client.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");
	    
	    DataOutputStream dos = new DataOutputStream(client.getOutputStream());
	    dos.write(buildRequestXml().getBytes());
	    dos.flush();
	    dos.close();
	    
	    if (cancelled) {
		return null;
	    }
	    
	    BufferedReader bReader = new BufferedReader
		    (new InputStreamReader(client.getInputStream()));
	    String line;
	    StringBuilder dataBuilder = new StringBuilder();

	    while ((line = bReader.readLine()) != null) {
		dataBuilder.append(line).append("\r\n");
	    }
	    
	    // All spaces are removed before matching, so "<StatusCode> 200 </StatusCode>" still
	    // matches, and any spaces inside the path are also removed from the returned URL.
	    String string = dataBuilder.toString().replaceAll(" ", "");
	    int beginIndex,lastindex;
	    if (string.contains("BobScriptResponse")
		    && string.contains("StatusCode>200</StatusCode")) {
		beginIndex = string.indexOf("<BobScriptPath>");
		lastindex = string.indexOf("</BobScriptPath>");
		// If the status matches but the path tags are missing, indexOf gives -1 and substring
		// throws; the catch below turns that into a null result.
		dataUrl = string.substring(beginIndex
			+ "<BobScriptPath>".length(), lastindex);
		Log.e("","mDataUrl :"+dataUrl);
	    }

	} catch (Exception e) {
	    Log.e("",e.toString());
	    e.printStackTrace();
	}finally{
	    // Runs on every path, including the early null returns from cancellation.
	    if(client != null)
	    {
		//关闭HTTP连接
		client.disconnect();
	    }
	}
	return dataUrl;
    }

    /**
     * Returns the open stream from the first attempt whose getInputStream succeeds, with no pause
     * between attempts, or null once all tries fail; the caller owns the stream and must close it.
     */
    private InputStream downloadStream(String url, int tries) {
	Log.d("", "Enter downStream() :" + url);
	for (int i = 0; i < tries; i++) {
	    Log.d("", "Download  File ,i=:"+i);
	    try {
		URL dataUrl = new URL(url);
		URLConnection dataConnection = dataUrl.openConnection();
		dataConnection.setReadTimeout(60 * 1000);
		InputStream inputStream = dataConnection.getInputStream();
		return inputStream;
	    } catch (MalformedURLException e) {
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	Log.d("", "Leave downStream()...001");

	return null;
    }

    /**
     * The parser callbacks only post messages, so they need no UI thread of their own.
     */
    @Override
    public void onStart() {
	handler.sendMessage(handler.obtainMessage(MSG_STATUS, "正在解析配置文件"));

    }

    @Override
    public void onFinish() {
	handler.sendMessage(handler.obtainMessage(MSG_STATUS, "解析配置成功"));
	// MSG_SUCCESS follows one second later so "parse succeeded" is visible before the dialog
	// closes.
	handler.sendEmptyMessageDelayed(MSG_SUCCESS, 1000);

    }

    @Override
    public void onError() {
	handler.sendMessage(handler.obtainMessage(MSG_STATUS, "解析配置失败"));
	// Same one-second delay as the download failures before the dialog is dismissed.
	handler.sendEmptyMessageDelayed(MSG_FAILURE, 1000);
    }
}
