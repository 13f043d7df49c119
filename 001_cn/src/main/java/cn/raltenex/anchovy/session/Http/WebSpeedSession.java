/*
 * Measures how long a WebView takes to load one page and the average rate of the device traffic
 * during that load. begin presets an error status and records a start time and the device's
 * combined receive and transmit byte totals. execute goes through startLoading, which probes the
 * URL with a GET and only on 200 posts the page load to the WebView's thread. PageLoadClient
 * restarts the clock when the page starts, arms a timeout timer, and marks success on finish
 * unless an error arrived. finishMeasurement turns the status, byte delta and time into results,
 * then notifies and completes, and it can run on the session, UI or timer thread.
 */
package cn.raltenex.anchovy.session.Http;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.core.Session;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载 一个网页的速度测速
 */
public class WebSpeedSession extends Session {
	
	private static boolean logEnabled = true;
	private static String TAG7="HttpSession";
	
	/**
	 * TimeOuts is read as seconds and multiplied by 1000 for both the probe request and the page
	 * timer; url may omit its scheme.
	 */
	public enum ConfigKey {
		TimeOuts,url;
	}
	
	public enum ResultKey {
		dataSize,
		elapsedTime,
		startTime,
		status,
		url,
		avgRate;
	}

	/**
	 * These values match the literal case labels that finishMeasurement switches on for
	 * currentNetMode.
	 */
	final public int modeUnknown = 0x00;
	final public int modeType1 = 0x01;
	final public int modeType2 = 0x02;
	final public int modeType3 = 0x03;
	final public int modeType5 = 0x05;
	final public int modeType6 = 6;
	final public int modeType7 = 7;
	final public int modeType9 = 9;
	final public int modeType10 = 10;
	final public int modeType11 = 11;

	public interface SessionCallback extends Session.Listener {

	}

	private SessionCallback callback = null;
	private long startTimeMillis = 0;
	private long startTrafficBytes = 0;
	private WebView webView;
	/**
	 * Volatile because onPageStarted and onPageFinished set and cancel it on the WebView's thread,
	 * while the timer task clears it on the timer's own thread.
	 */
	private volatile Timer timeoutTimer = null;

	private URL pageUrl = null;

	/**
	 * Stored under ResultKey.status; begin presets STATUS_ERROR, so any path that ends before
	 * onPageFinished reports an error.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_ERROR = 1;
	public static final int STATUS_TIMEOUT = 2;

	/**
	 * Upper limits for the value speed * 8 / 1024 in finishMeasurement, picked by network mode; a
	 * higher value zeroes avgRate and elapsedTime.
	 */
	public static final double fastNetThresholds[] = { 384, 2867.2, 102400 };
	public static final double slowNetThresholds[] = { 153.6, 3174.4, 102400 };
	public static final double mediumNetThresholds[] = { 384, 20 * 1024,
			100 * 1024 };

	/**
	 * Construct test session.
	 */
	public WebSpeedSession(WebView webView, ContentValues config,
			SessionCallback callback) {
		super(config, callback);
		this.callback = callback;
		this.webView = webView;
	}

	/**
	 * utf-8 encode
	 */
	public String urlEncode(String s) {
		// Letters, digits and ".-*_" are copied as they are; every other char becomes one %XX per
		// byte of its default-charset encoding, e.g. a space gives "%20".
		StringBuilder builder = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
					|| (ch >= '0' && ch <= '9') || (".-*_".indexOf(ch) > -1)) {
				builder.append(ch);
			} else {
				byte[] arr = new String(new char[] { ch }).getBytes();
				for (int j = 0; j < arr.length; j++) {
					builder.append('%');
					// Masking before the shift keeps negative bytes from sign-extending: byte 0xE4
					// gives (0xE4 & 0xF0) >> 4 = 14, so 'E'.
					builder.append("0123456789ABCDEF".charAt((arr[j] & 0xf0) >> 4));
					builder.append("0123456789ABCDEF".charAt(arr[j] & 0xf));
				}
			}
		}

		return builder.toString();
	}

	private URL buildUrl(String schemeAndUrl) throws MalformedURLException {
		if (!schemeAndUrl.startsWith("http://") && !schemeAndUrl.startsWith("https://"))
			return new URL("http://" + schemeAndUrl);
		else
			return new URL(schemeAndUrl);
	}

	@SuppressWarnings("deprecation")
	private void finishMeasurement() {
		double speed = 0.0;
		long time = 0;
		int errCode = resultValues.getAsInteger(ResultKey.status.name());
		switch (errCode) {
		case STATUS_OK:
			long endTimeMillis = System.currentTimeMillis();
			// The byte delta covers all device traffic since begin, not only this page's.
			long endBytes = TrafficStats.getTotalRxBytes()
					+ TrafficStats.getTotalTxBytes();
			long dataSize = endBytes - startTrafficBytes;
			// startTimeMillis was reset in onPageStarted, so this spans page start to page finish.
			time = endTimeMillis - startTimeMillis;
			resultValues.put(ResultKey.dataSize.name(), dataSize);
			speed = DeviceUtils.computeRate(dataSize, time);
			// Example: speed 100 gives 100 * 8 / 1024 = 0.78125, rounded to 0.8.
			double tmp = roundToOneDecimal(speed * 8 / 1024);

			// discard results that exceed the plausible rate of the current network mode
			switch (currentNetMode()) {
			// Mode 1 uses the 384 limit; a rejected rate zeroes avgRate and elapsedTime but keeps
			// the dataSize already stored.
			case 1:
				if (tmp > fastNetThresholds[0]) {
					resultValues.put(ResultKey.avgRate.name(), 0);
					resultValues.put(ResultKey.elapsedTime.name(), 0);
				} else {
					resultValues.put(ResultKey.avgRate.name(), speed);
					resultValues.put(ResultKey.elapsedTime.name(), time);
				}
				break;
			case 2:
				if (tmp > fastNetThresholds[1]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;

			case 3:
				if (tmp > fastNetThresholds[2]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			case 5:
				if (tmp > slowNetThresholds[0]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			// Modes 6 and 7 reuse the same fastNetThresholds limits as modes 2 and 3.
			case 6:
				if (tmp > fastNetThresholds[1]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			case 7:
				if (tmp > fastNetThresholds[2]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			// Modes 9, 10 and 11 use the three mediumNetThresholds entries in order.
			case 9:
				if (tmp > mediumNetThresholds[0]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			case 10:
				if (tmp > mediumNetThresholds[1]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			case 11:
				if (tmp > mediumNetThresholds[2]) {
					resultValues.put(ResultKey.elapsedTime.name(), 0);
					resultValues.put(ResultKey.avgRate.name(), 0);
				} else {
					resultValues.put(ResultKey.elapsedTime.name(), time);
					resultValues.put(ResultKey.avgRate.name(), speed);
				}
				break;
			// Modes with no case, including 0, keep the unfiltered time and rate.
			default:
				resultValues.put(ResultKey.elapsedTime.name(), time);
				resultValues.put(ResultKey.avgRate.name(), speed);
				break;
			}
			
			// A negative delta means the end total read lower than the start total, so the results
			// are zeroed.
			if (dataSize < 0) {
				resultValues.put(ResultKey.elapsedTime.name(), 0);
				resultValues.put(ResultKey.avgRate.name(), 0);
			}

			// Status OK is set only in onPageFinished, so this branch runs on the WebView's
			// thread, where the WebView calls below may be made directly.
			notifyResult();
			complete();

			webView.stopLoading();
			// Detaching the client keeps later page events from reaching PageLoadClient and
			// calling finishMeasurement again.
			webView.setWebViewClient(null);
			
			break;

		case STATUS_ERROR:
		case STATUS_TIMEOUT:
			break;
		}

		// avgRate stays at the 0 that begin stored, so only elapsedTime and dataSize need zeroing
		// here.
		switch (errCode) {
		case STATUS_OK:
			break;

		case STATUS_TIMEOUT:
		case STATUS_ERROR:
			resultValues.put(ResultKey.elapsedTime.name(), 0);
			resultValues.put(ResultKey.dataSize.name(), 0);
			notifyResult();
			complete();
			break;
		}
	}
	
    public double roundToOneDecimal(double speed){
    	// BigDecimal's double constructor throws on NaN, which a zero time can produce, so NaN
    	// becomes 0 first.
    	if (Double.isNaN(speed))
    		speed=0;
    	BigDecimal bd = new BigDecimal(speed);
        double ret=bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//speed保留1位小数点

        return ret;
    }

	/**
	 * Returns the app's detailed network mode, which finishMeasurement compares against its
	 * literal case labels.
	 */
	private int currentNetMode() {
		int phoneType = TheApp1.getApricot().getCurNetModeDetail();
		return phoneType;
	}

	/**
	 * Sends a GET only to read the status code; the body is never read, and the connection is
	 * dropped right after.
	 */
	private int requestResponseCode() throws IOException {
		HttpURLConnection urlcon = (HttpURLConnection) pageUrl.openConnection();
		urlcon.setDoInput(true);
		// A TimeOuts of 0 gives both timeouts 0, which HttpURLConnection treats as no limit.
		int nTimeout = config.getAsInteger("TimeOuts") * 1000;
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			// This system property applies to the whole process, not just this connection.
			System.setProperty("http.keepAlive", "false");
		}
		urlcon.setUseCaches(false);
		urlcon.setConnectTimeout(nTimeout);
		urlcon.setReadTimeout(nTimeout);
		urlcon.setRequestMethod("GET");
		int code = urlcon.getResponseCode();
		urlcon.disconnect();
		return code;
	}

	@Override
	protected void begin() {
		resultValues.put(ResultKey.status.name(), STATUS_ERROR);
		startTimeMillis = System.currentTimeMillis();
		resultValues.put(ResultKey.startTime.name(), startTimeMillis);
		resultValues.put(ResultKey.avgRate.name(), 0);
		resultValues.put(ResultKey.dataSize.name(), 0);

		startTrafficBytes = TrafficStats.getTotalRxBytes()
				+ TrafficStats.getTotalTxBytes();
		// The whole string is lowercased, path and query included, the same way startLoading
		// lowercases it before loading.
		resultValues.put(ResultKey.url.name(), config.getAsString("url").toLowerCase());
		super.begin();
	}

	private void startLoading() {
		// Ends the measurement through finishMeasurement, with the preset ERROR status, on a
		// malformed URL, a failed probe or any code other than 200.
		String urlStr = config.getAsString(ConfigKey.url.name()).toLowerCase();
		try {
			pageUrl = buildUrl(urlStr);
		} catch (MalformedURLException e1) {
			notifyInfo("网址错误: " + urlStr);
			e1.printStackTrace();
			finishMeasurement();
			return;
		}
		int code = 0;
		try {
			code = requestResponseCode();
		} catch (Exception e) {

			finishMeasurement();
			e.printStackTrace();
			return;
		}
		if (code != 200) {

			finishMeasurement();
		} else {
			// WebView methods must run on the UI thread, not on this session's thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					// Caches are cleared and disabled so the page comes over the network and shows
					// up in the traffic counters.
					webView.setWebViewClient(new PageLoadClient());
					WebSettings webSettings = webView.getSettings();
					webSettings.setJavaScriptEnabled(true);// JS支持
					webView.clearCache(true);
					webView.clearView();
					webView.getSettings().setAppCacheEnabled(false);
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					webView.setInitialScale(37);
					webView.getSettings().setSupportZoom(true);
					webView.getSettings().setLoadsImagesAutomatically(true);
					webView.loadUrl(pageUrl.toString());
				}
			});
		}
	}

	@Override
	protected void execute() throws Exception {
		startLoading();
	}

	class PageLoadClient extends WebViewClient {

		/**
		 * A fresh client is created for each load, so this flag covers only the current page.
		 */
		private boolean loadFailed = false;
	
		@Override
		public void onLoadResource(WebView view, String url) {
			Log.v(TAG7, "onLoadResource url =" + url);
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Marks success before finishMeasurement, which reads this status to pick the OK path,
			// unless onReceivedError already reported a failure for this load.
			if (!loadFailed)
				resultValues.put(ResultKey.status.name(), STATUS_OK);
			Log.v(TAG7, "onPageFinished url =" + url);
 	
			Log.v(TAG7, "getProgress url =" + webView.getProgress());
			
			finishMeasurement();

			// Cancelling the pending timeout stops it from reporting a second, timeout result for
			// this page.
			if (timeoutTimer != null){
                timeoutTimer.cancel();
                timeoutTimer.purge();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.v(TAG7, "onPageStarted");
			notifyInfo("正在加载网页...");
		
			if (timeoutTimer != null){
                timeoutTimer.cancel();
                timeoutTimer.purge();
			}
			startTimeMillis = System.currentTimeMillis();
			resultValues.put(ResultKey.startTime.name(), startTimeMillis);

			// Scheduled with a 1 ms period after the TimeOuts delay; the task cancels its timer on
			// the first run, which ends the repeats.
			timeoutTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Log.d(TAG7, "timeout");
					// Set before finishMeasurement so it takes the timeout branch; WebView calls
					// are posted because this runs on the timer thread.
					resultValues.put(ResultKey.status.name(), STATUS_TIMEOUT);
					webView.post(new Runnable() {
						@Override
						public void run() {
							webView.stopLoading();
							webView.setWebViewClient(null);
						}
					});
					if (timeoutTimer != null) {
						timeoutTimer.cancel();
						timeoutTimer.purge();
						timeoutTimer=null;
					}
	    
					finishMeasurement();
				}
			};
			timeoutTimer.schedule(timerTask,
							config.getAsInteger(
									ConfigKey.TimeOuts.name()
								) * 1000,1);
 
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.v(TAG7, "onReceivedError");
			notifyInfo("加载网页错误：" + description);
			// If onPageFinished follows the error, this flag stops it from overwriting the status
			// with OK.
			loadFailed = true;
			resultValues.put(ResultKey.status.name(), STATUS_ERROR);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from following links or redirects, so only the
			// requested page is loaded and timed.
			return true;
		}
    
	}

	@Override
	public void onInterrupted() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer.purge();
			timeoutTimer = null;
		}
		webView.stopLoading();
		webView.setWebViewClient(null);

		callback.onCancel(this);
	}
}
