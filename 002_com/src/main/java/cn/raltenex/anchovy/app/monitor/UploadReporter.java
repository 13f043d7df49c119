/*
 * Uploads an error report to one or two configured HTTP endpoints on a dedicated background
 * HandlerThread while holding a partial wake lock. startUpload stores the report and listener in
 * static fields, starts the thread with its ReportHandler and posts a start message. The handler
 * has the report generate its files, then uploadReport posts the summary file and, only if that
 * succeeds and an internal URL is valid, the content file. Each outcome comes back as a message: a
 * failure schedules a retry, and a terminal message updates settings, deletes the files, notifies
 * the listener, releases the wake lock and quits the looper. The static state is shared between
 * the caller's thread and the worker thread.
 */
package cn.raltenex.anchovy.app.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.Xml;

import cn.raltenex.anchovy.ConfigBase.ConfigListener;
import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.complain.EobReport;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DebugLog;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.device.FeatureFlags;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class UploadReporter {
	private static final String TAG = "UploadReportServiceClove";
	private static final boolean VERBOSE = false;
	/**
	 * Message codes for ReportHandler; MSG_UPLOAD_OK, MSG_NO_EXTERNAL and MSG_REPORT_DONE each end
	 * a run, and only MSG_REPORT_DONE reports 1 to the listener.
	 */
	private static final int MSG_QUIT = 1000;
	private static final int MSG_FINISH = 1001;
	private static final int MSG_START = 1002;
	private static final int MSG_REPORT_DONE = 1003;
	private static final int MSG_UPLOAD_OK = 1004;
	private static final int MSG_RETRY = 1005;
	private static final int MSG_NO_EXTERNAL = 1006;

	public static final int REPORT_TYPE = 3;
	/**
	 * Values returned by uploadFile.
	 */
	private final int RESULT_SUCCESS = 1;
	private final int RESULT_FAILURE = 2;

	/**
	 * Retries already made in the current run; reset to 0 by MSG_START and when the retry limit is
	 * reached.
	 */
	private int retryCount = 0;
	
    /**
     * Multipart separator used in the Content-Type header; each part opens with "--" plus this
     * value and the body ends with "--" plus this value plus "--".
     */
    private final String boundary = "BbC079xyZ";
    private final int initialDelay = 0 * 60 * 1000;
    /**
     * Timeouts in milliseconds: 30 s to connect, 100 s per read.
     */
    private final int connectTimeout = 30 * 1000;
    private final int readTimeout = 100 * 1000;
    /**
     * Pause in milliseconds after each file actually deleted.
     */
    private final int sleepMillis = 200;
    private final int maxRetries = 3;

    /**
     * Recreated on every successful startUpload; the handler calls its instance methods.
     */
    private static UploadReporter instance = null;
    
    private static ConfigListener<Integer> listener = null;
    private static EobReport reporter = null;

    private static PowerManager.WakeLock wakeLock;
	/**
	 * Non-null from startUpload until MSG_QUIT clears it.
	 */
	private static ReportHandler handler = null;

	/**
	 * Set by cancelUpload; uploadReport reads it to decide whether to schedule a retry.
	 */
	private static boolean cancelled = false;
	
	/**
	 * A run counts as active while the handler exists and its looper thread has not ended.
	 */
	private static boolean isThreadRunning() {
		return (handler != null) && handler.getLooper().getThread().isAlive();
	}

	/**
	 * Returns false with no side effects if a run is already active or the report is null. The
	 * static fields are set before the thread starts, and MSG_START is posted with a 100 ms delay.
	 */
	public static boolean startUpload(ConfigListener<Integer> linstener, EobReport report) {
		boolean started = false;
		if (isThreadRunning()) {
			if (FeatureFlags.logEnabled) {
				DebugLog.writeLog("--------上传线程已在运行，仅仅返回！！！");
			}
		}
		else if (report == null) {
			if (FeatureFlags.logEnabled) {
				DebugLog.writeLog("--------上传报告为空错误！！！");
			}
		}
		else {
			if (FeatureFlags.logEnabled) {
				DebugLog.writeLog("-------------------------开始上传报告-----------------------");
			}
			// Taken first so the device stays awake for the whole run; it is released only when
			// MSG_FINISH is handled.
			acquireWakeLock();
			reporter = report;
			listener = linstener;
			cancelled = false;
			instance = new UploadReporter();
			HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			handler = new ReportHandler(thread.getLooper());
			handler.sendEmptyMessageDelayed(MSG_START, 100);
			started = true;
		}
		return started;
	}
	
	/**
	 * Returns false when no run is active. Otherwise it drops pending outcome and retry messages
	 * and queues MSG_FINISH, so the run ends without file cleanup or a listener callback. An
	 * upload already running on the worker thread is not interrupted; the flag only stops it from
	 * scheduling a retry.
	 */
	public static boolean cancelUpload() {
		boolean cancelled = true;
		if (!isThreadRunning()) {
			cancelled = false;
		}
		else if (handler.getLooper().getThread().isAlive()) {
			UploadReporter.cancelled = true;
			handler.removeMessages(MSG_REPORT_DONE);
			handler.removeMessages(MSG_UPLOAD_OK);
			handler.removeMessages(MSG_RETRY);
			handler.removeMessages(MSG_NO_EXTERNAL);
			handler.sendEmptyMessage(MSG_FINISH);
		}
		return cancelled;
	}

	/**
	 * The summary file goes to the configured URL and decides success; the content file goes to
	 * the internal URL only afterwards, and its result is ignored. A missing or empty summary file
	 * ends the run through MSG_NO_EXTERNAL, with no retry.
	 */
	protected void uploadReport() {
		String innerfileName = reporter.getContent();
		String extfileName = reporter.getSummary();

		if(!fileExists(extfileName)) {
			if (FeatureFlags.logEnabled) {
				DebugLog.writeLog("--------上传报告外部文件未产生错误！！！");
			}
			handler.sendEmptyMessageDelayed(MSG_NO_EXTERNAL, 500);
			return;
		}

		if (FeatureFlags.logEnabled) {
			DebugLog.writeLog("--------开始上传报告到外部url="+Settings.getConfigUrl());
		}
		int result = uploadFile(extfileName,Settings.getConfigUrl());

		if(result == RESULT_SUCCESS) {

			if(Settings.isInternalUrlValid()) {
				if(fileExists(innerfileName)) {
					if (FeatureFlags.logEnabled) {
						DebugLog.writeLog("--------开始上传报告到内部url="+Settings.getInternalUrl());
					}
					uploadFile(innerfileName,Settings.getInternalUrl());
				} else {
					if (FeatureFlags.logEnabled) {
						DebugLog.writeLog("--------上传报告内部文件未产生错误！！！");
					}
				}
			} 
			// Posted whether the internal upload succeeded, failed or was skipped.
			handler.sendEmptyMessageDelayed(MSG_REPORT_DONE, 500);
			
		} else if (!cancelled) {
	    	handler.sendEmptyMessageDelayed(MSG_RETRY, 2000);
		}
		return;
	}

	/**
	 * A file counts only if it exists and is non-empty; a null name gives false.
	 */
	private boolean fileExists(String fileName) {
		File BsrFile = null;
		if (fileName != null ) {
			BsrFile = new File(fileName);
			return (BsrFile.exists() && BsrFile.length() != 0) ;
		}
		return false;
	}

    /**
     * Sends a multipart/mixed POST with an XML request part, then the file streamed in 1024-byte
     * chunks, then the closing boundary. It succeeds only if the HTTP status is 200 and some
     * response line parses as XML with a StatusCode element whose trimmed text equals 200. A null
     * URL fails without a connection; any exception gives RESULT_FAILURE, and finally always
     * disconnects.
     */
    private int uploadFile(String filename, String urlStr) {   

		int ret = RESULT_FAILURE;

        if(urlStr == null) {
            return RESULT_FAILURE;
        }

		HttpURLConnection Connect = null;
		try
		{
			URL url = new URL(urlStr);
			Connect = (HttpURLConnection) url.openConnection();
			Connect.setConnectTimeout(connectTimeout);
			Connect.setReadTimeout(readTimeout);
			Connect.setDoInput(true);
			Connect.setDoOutput(true);
			Connect.setUseCaches(false);
			Connect.setRequestMethod("POST");
			Connect.setRequestProperty("Connection", "close"); 

			if(FeatureFlags.reportGzipEnabled) {
				Connect.setRequestProperty("Encoding", "gzip");
			}
			Connect.setRequestProperty("Charset", "UTF-8"); 
			Connect.setRequestProperty("Content-Type", "multipart/mixed; boundary=" + boundary); 
			DataOutputStream OutStream = new DataOutputStream(Connect.getOutputStream());

			// The first part's headers, then its XML body; fileHeader starts the second part, and
			// the XML ends with CRLF so the next "--" delimiter begins on a new line.
			OutStream.write(boundaryHeader().getBytes());
			OutStream.write(requestXml().getBytes());
			OutStream.write(fileHeader(filename).getBytes());
 
			FileInputStream InStream = new FileInputStream(new File(filename));			
			if (InStream != null) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = InStream.read(buffer, 0, buffer.length)) != -1) {
					OutStream.write(buffer, 0, len);
				}
				InStream.close();
			}

			// CRLF ends the file data before the closing delimiter.
			OutStream.write("\r\n".getBytes());			//CRLF
			OutStream.write(("--" + boundary + "--\r\n").getBytes());			// closing boundary
			OutStream.flush();
			OutStream.close();

			// check response
			BufferedReader reader = new BufferedReader(new InputStreamReader(Connect.getInputStream()));
			int RespCode = Connect.getResponseCode();
			if (RespCode == HttpURLConnection.HTTP_OK) {
				String line;
				// Each line is parsed as its own XML document, so a StatusCode counts only when
				// its tag and text share one line; a line that fails to parse is caught and the
				// next line is still tried.
				while ((line = reader.readLine()) != null)  {
					 Log.d(TAG, " -------Respond Line =" + line);

					 // parse xml response
					 ByteArrayInputStream is = null;
					 try { 
						 is = new ByteArrayInputStream(line.getBytes());
						 XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
						 parser.setInput(is, "utf-8"); //设置输入流 并指明编码方式

						 int event = parser.getEventType(); //产生第一个事件

						 while(event != XmlPullParser.END_DOCUMENT){
							 switch(event){
							 case XmlPullParser.START_DOCUMENT:
								 break;
							 case XmlPullParser.START_TAG:
								 if("StatusCode".equalsIgnoreCase(parser.getName())) {
									 // For example "<StatusCode> 200 </StatusCode>" trims to 200
									 // and sets success; any other code leaves ret as it was, and
									 // once set, success is kept.
									 String code = parser.nextText();
									 if(code.trim().equalsIgnoreCase("200"))  {
										Log.d(TAG, " ---------StatusCode=200");
											if (FeatureFlags.logEnabled) {
												DebugLog.writeLog("--------上传报告成功！");
											}
											ret = RESULT_SUCCESS;
									 }
								 }
								 break;
							 case XmlPullParser.END_TAG:
								 break;
							 }
							 event = parser.next(); //将当前解析器光标往前移一步　并返回新的事件码
						 }
					} catch (Exception e) {
						 e.printStackTrace();
					} finally {
						if(is != null) {
							is.close();
						}
				    }
				 } 	 
				 reader.close();
			} else {
					if (FeatureFlags.logEnabled) {
						DebugLog.writeLog("--------上传报告服务器响应码错误！！！ "+ RespCode);
					}
				reader.close();
			}
        } catch (Exception e) {
				e.printStackTrace();
			if (FeatureFlags.logEnabled) {
				DebugLog.writeLog("--------上传报告网络异常！！！");
			}
			ret = RESULT_FAILURE;
        }finally {
        	if(Connect != null) {
        		Connect.disconnect();
        	}
		}  

      return ret;
    }

    /**
     * The blank line ends the part headers.
     */
    private String boundaryHeader() {
		return "--" + boundary + "\r\n" 
				+ "Content-Type: application/X-aims-BusiMsg; charset=\"UTF-8\"\r\n"
				+ "\r\n" ;
	}

	/**
	 * Auth carries the device id; LogClass is fixed to "eob" and LogSn to 1.
	 */
	private String requestXml() {
		String FileClass = "eob";

		String xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<BusiMsg>\r\n"
				+ "<Auth>0000=" + DeviceInfo.getDeviceId() + "</Auth>\r\n"
				+ "<LogUploadRequest>\r\n"
				+ "<PlanName>SPS_LOG</PlanName>\r\n"
				+ "<LogClass>" + FileClass + "</LogClass>\r\n"
				+ "<LogSn>1</LogSn>\r\n"
				+ "</LogUploadRequest>\r\n"
				+ "</BusiMsg>\r\n");

		return xml;
	}

	/**
	 * The filename is the path string passed in, unchanged.
	 */
	private String fileHeader(String FileName) {
		return "--" + boundary + "\r\n" 
				+ "Content-Type: application/X-aims-OctetFile\r\n"
				+ "Content-disposition: attachment; filename=\"" + FileName + "\"\r\n"
				+ "\r\n" ;

	}

	/**
	 * When both getters return the same path, it is deleted only once.
	 */
	private void cleanupFiles() {
		String innerfileName = reporter.getContent();
		String extfileName = reporter.getSummary();
		deleteFile(extfileName);
		if(extfileName == null || !extfileName.equals(innerfileName)) {
			deleteFile(innerfileName);   //delete all upload files
		}
	}

	/**
	 * The exists check skips the pause for missing files; exceptions are printed and swallowed.
	 */
	private void deleteFile(String fileName) {
		try
		{
				File UploadFile = new File(fileName);
				if(UploadFile.exists()) {
					UploadFile.delete();
					SystemClock.sleep(sleepMillis);
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the worker thread and works through the outer class's static fields.
	 */
	private static final class ReportHandler extends Handler {

		public ReportHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int operation;
			switch (msg.what) {
				// generateContent must write the report files before the first upload attempt
				// reads them.
				case MSG_START:
					instance.retryCount = 0;
					reporter.generateContent();
					instance.uploadReport();
					return;

				case MSG_UPLOAD_OK:
				case MSG_NO_EXTERNAL:
				case MSG_REPORT_DONE:
					// reported to the listener: 1 on success, 0 otherwise
					operation = 0;

					// Only MSG_REPORT_DONE records the upload time for level 1 and calls
					// onReportWritten; MSG_UPLOAD_OK, sent when retries run out, raises today's
					// upload count for level 1 instead. All three then clean up and notify.
					if (msg.what == MSG_REPORT_DONE) {
						operation = 1;
						if(reporter.getLevel() == 1) {
							Settings.setUploadTime(System.currentTimeMillis());
						}
						reporter.onReportWritten();
					} else if (msg.what == MSG_UPLOAD_OK) {
						if(reporter.getLevel() == 1) {
							Settings.setTodayUploadCount(Settings.getTodayUploadCount() + 1);
						}
					}
					instance.cleanupFiles();
					if (listener != null) {
						listener.onResult(operation);
					}
					handler.sendEmptyMessage(MSG_FINISH);
					return;

				case MSG_RETRY:
					if (FeatureFlags.logEnabled) {
						DebugLog.writeLog("--------上传报告失败重试！！！ " + instance.retryCount);
					}
					// With maxRetries 3 the upload is tried at most four times: the first attempt,
					// then retries at counts 1, 2 and 3; the next MSG_RETRY sees 3 and ends the
					// run with MSG_UPLOAD_OK.
					if(instance.retryCount >= instance.maxRetries) {
						instance.retryCount = 0;
						handler.sendEmptyMessage(MSG_UPLOAD_OK);
					} else {
						instance.retryCount++;
						instance.uploadReport();
					}
					return;

				case MSG_FINISH:
					// Releasing also nulls the lock, so the next run creates a new one.
					releaseWakeLock();
					if (FeatureFlags.logEnabled) {
						DebugLog.writeLog("--------上传报告完毕");
					}
					// Posted rather than quitting here, so it runs after messages already queued.
					sendEmptyMessage(MSG_QUIT);
					return;

				case MSG_QUIT:
					// Quitting lets the HandlerThread end; clearing handler and reporter lets a
					// new startUpload build fresh ones, while listener is kept until replaced.
					getLooper().quit();
					handler = null;
					reporter = null;
					return;

			}
		}
	}

	/**
	 * The lock is not reference-counted, so one release frees it however many times acquire was
	 * called; acquire failures are swallowed.
	 */
	private static void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager)AnchovyManager.peekInstance().getService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
			wakeLock.setReferenceCounted(false);
		}
		try {
			wakeLock.acquire();
		}catch(Exception e) {
		}
	}

	/**
	 * Release failures are swallowed, and the lock is dropped either way.
	 */
	private static void releaseWakeLock() {
		if (wakeLock != null) {
			try {
				wakeLock.release();
			} catch (Exception e) {
			}
			wakeLock = null;
		}
	}

}
