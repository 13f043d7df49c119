/*
 * Looks up the province and city for the device by POSTing an XML request, built from MCC/MNC, a
 * cell identifier and the device ID, to the app's configured URL, then reports the parsed names
 * and city code through a ResultCallback. start() creates a background HandlerThread whose
 * WorkHandler runs a small message loop. MSG_START runs the blocking query; success posts
 * MSG_REQUEST_OK, failure posts MSG_RETRY, and one retry is allowed before MSG_REQUEST_FAIL. The
 * result handler invokes the callback, then MSG_IDLE and MSG_QUIT shut the looper down and clear
 * worker. Results and the callback live in static fields shared between the static entry points
 * and the worker thread.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Xml;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class NumberBelong
{
	/**
	 * Return codes of queryNumberInfo, distinct from the HTTP status held in okResponseCode.
	 */
	private final int successCode     = 1;
	private final int failureCode     = 2;
	/**
	 * Counts retries after the first attempt; with maxRetries at 1 a run makes at most two
	 * queries.
	 */
	private int       retryCount      = 0;
	private final int maxRetries      = 1;    // 失败重试次数
	/**
	 * Timeouts in milliseconds: 30 s to connect, 55 s to read.
	 */
	private final int connectTimeout  = 30000;
	private final int readTimeout     = 55000;
	private final int okResponseCode  = 200;
	
	private static final String channel = "nb";
	
	private static final int MSG_QUIT       = 1000;
	private static final int MSG_IDLE       = 1001;
	private static final int MSG_START      = 1002;
	private static final int MSG_REQUEST_OK = 1003;
	private static final int MSG_REQUEST_FAIL = 1004;
	private static final int MSG_RETRY      = 1005;
	
	/**
	 * Both are replaced on each start(); worker is set back to null only when MSG_QUIT runs on the
	 * worker thread.
	 */
	private static NumberBelong instance = null;
	private static WorkHandler worker = null;
	
	private static ResultCallback resultCallback = null;
	
	/**
	 * Written by queryNumberInfo on the worker thread and read by the result handler; they persist
	 * across runs because MSG_START clears only cityCode.
	 */
	private static String provinceName = "";
	private static int    cityCode     = 0;
	private static int    provinceCode = 0;
	private static String cityName     = "";
	private static String configUrl = "";
	
	private static final boolean debugMode = false;
	
	/**
	 * Returns false without changing anything while a worker thread is still running, so only one
	 * lookup runs at a time. The config URL is read once here and used for every attempt in the
	 * run.
	 */
	public static boolean start(ResultCallback callback)
	{
		if (isWorkerAlive())
		{
			return false;
		}
		
		resultCallback = callback;
		configUrl = TheApp1.getApricot().getConfigURL();
		
		instance = new NumberBelong();
		
		HandlerThread thread = new HandlerThread("NumberBelong", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		
		worker = new WorkHandler(thread.getLooper());
		worker.sendEmptyMessageDelayed(MSG_START, 100);
		
		return true;
	}
	
	/**
	 * Returns false when no worker is running. Otherwise pending result and retry messages are
	 * dropped and MSG_IDLE leads to MSG_QUIT, which discards anything still queued, so a run
	 * stopped before its result message is handled ends without a callback.
	 */
	public static boolean stop()
	{
		if (!isWorkerAlive())
		{
			return false;
		}
		
		// 取消所有异步消息
		if (worker.getLooper().getThread().isAlive())
		{
			worker.removeMessages(MSG_REQUEST_OK);
			worker.removeMessages(MSG_REQUEST_FAIL);
			worker.removeMessages(MSG_RETRY);
			
			worker.sendEmptyMessage(MSG_IDLE);
		}
		
		return true;
	}
	
	private static boolean isWorkerAlive()
	{
		// The thread check is needed because worker stays non-null until MSG_QUIT has been
		// handled.
		return (worker != null && worker.getLooper().getThread().isAlive());
	}
	
	/**
	 * Invoked on the worker thread; success is true only when a response line carried a StatusCode
	 * of 200.
	 */
	public static interface ResultCallback
	{
		public void onResult(boolean success, String provName, String cityName, int city);
	}
	
	/**
	 * The query blocks the worker thread; success delivers the result 500 ms later, and failure
	 * goes to MSG_RETRY after 2 s.
	 */
	private void scheduleQuery()
	{
		int ret = queryNumberInfo(configUrl);
		
		if (ret == successCode) // 正常
		{
			worker.sendEmptyMessageDelayed(MSG_REQUEST_OK, 500);
		}
		else // 失败
		{
			worker.sendEmptyMessageDelayed(MSG_RETRY, 2000);
		}
	}
	
	/**
	 * Returns failureCode for a null URL, a non-200 HTTP status, any exception outside the
	 * per-line parsing, or a response with no StatusCode element whose text is 200.
	 */
	private int queryNumberInfo(String url)
	{
		int retCode = failureCode;
		
		if (url != null)
		{
			HttpURLConnection connection = null;
			
			try
			{
				URL u = new URL(url);
				
				connection = (HttpURLConnection) u.openConnection();
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				
				connection.setDoInput(true);
				connection.setDoOutput(true);
				
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");
				
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				
				String xml = buildRequestXml();
				
				dos.write(xml.getBytes());
				dos.write("\r\n".getBytes());
				
				dos.flush();
				dos.close();
				
				BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				
				if (connection.getResponseCode() == okResponseCode)
				{
					retCode = failureCode;
					
					String line = null;
					
					// Each response line is parsed as its own XML document, so a value is read
					// only when its start tag and text sit on the same line; a line that is not
					// well-formed throws, is caught below, and parsing moves on to the next line.
					while ((line = bin.readLine()) != null)
					{
						ByteArrayInputStream baini = new ByteArrayInputStream(line.getBytes());
						
						try
						{
							XmlPullParser pullParser = Xml.newPullParser();
							pullParser.setInput(baini, "utf-8");
							int eventType = pullParser.getEventType();
							
							while (eventType != XmlPullParser.END_DOCUMENT)
							{
								switch (eventType)
								{ // 判断当前事件是否是标签元素开始事件
									case XmlPullParser.START_DOCUMENT:
										break;
									case XmlPullParser.START_TAG:
									{
										boolean provCode = false;
										
										if ("StatusCode".equalsIgnoreCase(pullParser.getName()))
										{
											String code = pullParser.nextText().trim();
											
											// For example, <StatusCode>200</StatusCode> sets
											// successCode; any other text leaves retCode
											// unchanged, and a later line can still set it.
											if (code.equalsIgnoreCase("200"))
											{
												retCode = successCode;
											}
										}
										else if ("PROV".equalsIgnoreCase(pullParser.getName()))
										{
											provCode = true;
										}
										
										if (provCode)
										{
											try
											{
												String node = pullParser.nextText().trim();
												
												// A non-numeric value is logged and leaves the
												// previous code in place.
												provinceCode = Integer.valueOf(node);
											}
											catch (NumberFormatException e)
											{
												e.printStackTrace();
											}
										}
										
										if ("CITY".equalsIgnoreCase(pullParser.getName()))
										{
											try
											{
												String node = pullParser.nextText().trim();
												
												cityCode = Integer.valueOf(node);
											}
											catch (NumberFormatException e)
											{
												e.printStackTrace();
											}
										}
										
										if ("PROVNAME".equalsIgnoreCase(pullParser.getName()))
										{
											try
											{
												String node = pullParser.nextText().trim();
												
												provinceName = node;
											}
											catch (NumberFormatException e)
											{
												e.printStackTrace();
											}
										}
										
										if ("CITYNAME".equalsIgnoreCase(pullParser.getName()))
										{
											try
											{
												String node = pullParser.nextText().trim();
												
												cityName = node;
											}
											catch (NumberFormatException e)
											{
												e.printStackTrace();
											}
										}
										break;
									}
									case XmlPullParser.END_TAG:
										break;
								}
								eventType = pullParser.next();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finally
						{
							if (baini != null)
							{
								baini.close();
							}
						}
					}
					
					bin.close();
				}
				else
				{
					bin.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// 网络异常
				retCode = failureCode;
			}
			finally
			{
				if (connection != null)
				{
					connection.disconnect();
				}
			}
		}
		
		return retCode;
	}
	
	private String buildRequestXml()
	{
		// NCODE stays 0, with neither LAC nor SID sent, when the phone type is neither CDMA nor
		// GSM.
		int ncode = 0;
		int mnc = DeviceUtils.getMnc();
		int mcc = DeviceUtils.getMcc();
		
		TelephonyManager tm = (TelephonyManager) TheApp1.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		
		int lac = TheApp1.getApricot().getCurLAC();
		TheApp1.getApricot().getCurCI();
		int sid = TheApp1.getApricot().getCurSID();
		TheApp1.getApricot().getCurNID();
		TheApp1.getApricot().getCurBID();
		
		String bsn = "";
		String ctemp = "";
		
		// CDMA requests carry SID with NCODE 4; GSM requests carry LAC with NCODE 1.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
		{
			ncode = 4;
			bsn = "<SID>" + sid + "</SID>\r\n";
		} // 移动联通
		else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
		{
			ctemp = "<LAC>" + lac + "</LAC>\r\n";
			ncode = 1;
		}
		
		
		String s =  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
					"<BusiMsg>\r\n" +
					"<Auth>" + "0000=" + DeviceUtils.getDeviceId() + "</Auth>\r\n" +
					"<BsCityRequest>\r\n" +
					"<NCODE>" + ncode + "</NCODE>\r\n" +
					"<MNC>" + mnc + "</MNC>\r\n" +
					"<MCC>"+ mcc +"</MCC>\r\n" +
					ctemp + bsn +
					"</BsCityRequest>\r\n" +
					"</BusiMsg>\r\n";
		
		return s;
	}
	
	private static final class WorkHandler extends Handler
	{
		public WorkHandler(Looper looper)
		{
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Quitting the looper ends the thread, so isWorkerAlive() turns false and start()
				// can run again.
				case MSG_QUIT:
				{
					getLooper().quit();
					
					worker = null;
					
					break;
				}
				// Quitting goes through a further message, so anything already queued ahead of it
				// is handled first.
				case MSG_IDLE:
				{
					sendEmptyMessage(MSG_QUIT);
					
					break;
				}
				case MSG_START:
				{
					// Resets per-run state, since the static fields may still hold values from an
					// earlier run.
					cityCode = 0;
					instance.retryCount = 0;
					instance.scheduleQuery();
					
					break;
				}
				case MSG_REQUEST_OK:
				case MSG_REQUEST_FAIL:
				{
					// IDLE is queued before the callback runs, so the looper shuts down only after
					// the callback returns and stop() has cleared pending messages.
					worker.sendEmptyMessage(MSG_IDLE);
					
					if (resultCallback != null)
					{
						resultCallback.onResult((msg.what == MSG_REQUEST_OK), provinceName, cityName, cityCode);
					}
					
					NumberBelong.stop();
					break;
				}
				case MSG_RETRY:
				{
					// Trace: on the first failure retryCount is 0, below 1, so it becomes 1 and
					// the query runs again; on a second failure 1 >= 1, so it resets and failure
					// is reported.
					if (instance.retryCount >= instance.maxRetries)
					{
						instance.retryCount = 0;
						worker.sendEmptyMessage(MSG_REQUEST_FAIL);
					}
					else
					{
						instance.retryCount++;
						instance.scheduleQuery();
					}
					
					break;
				}
			}
		}
	}
}
