/*
 * A process-wide singleton that must be initialised before use. init stores the application
 * context, which getContext, getTelephonyManager, getService and the monitors rely on, and then
 * starts the monitors. startServices and shutdownServices share the started flag under the
 * instance lock, so repeated calls in either direction do nothing.
 */
package cn.raltenex.anchovy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.app.monitor.AppBehaveMonitor;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.app.monitor.LogCleaner;
import cn.raltenex.anchovy.call.CallLogObserver;
import cn.raltenex.anchovy.call.PhoneListenerService;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.device.StorageUtil;
import cn.raltenex.anchovy.util.PathHelper;

import java.io.File;

/**
 * The measurement engine's core: holds the application context and starts and stops the
 * monitors.
 */
public class AnchovyManager {

	/**
	 * The phone number that registration stores for the test MSISDN (see ApricotImpl.regUser).
	 */
	private static final long TEST_PHONE_NUMBER = 31415926535L;

	/**
	 * Battery percentage under which the battery counts as low (Android's own low-battery level).
	 */
	private static final int LOW_BATTERY_PERCENT = 15;

	/**
	 * Created lazily under the class lock; peekInstance and getContext read it without creating
	 * one.
	 */
	private static AnchovyManager instance = null;

	/**
	 * Null until init runs.
	 */
	private Context context = null;

	private boolean started = false;

	/**
	 * Kept so that shutdownServices unregisters the same observer that startServices registered.
	 */
	private CallLogObserver callLogObserver = null;

	public static synchronized AnchovyManager getInstance() {
		if (instance == null)
			instance = new AnchovyManager();
		return instance;
	}

	/**
	 * The instance, or null before the first getInstance.
	 */
	public static AnchovyManager peekInstance() {
		return instance;
	}

	public static Context getContext() {
		// Null both before getInstance and between getInstance and init.
		return instance == null ? null : instance.context;
	}

	public static TelephonyManager getTelephonyManager() {
		Context ctx = getContext();
		return ctx == null ? null : (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Keeps the application context, takes the log switch from the settings and starts the
	 * monitors.
	 */
	public void init(Context ctx) {
		// Only the application context is kept, so the caller's own context is not held.
		context = ctx.getApplicationContext();
		FeatureFlags.getInstance();
		FeatureFlags.logEnabled = Settings.isLogEnabled();
		// An existing base path is left as it is; otherwise getExternalRoot's value is joined with
		// no separator before "anchovy".
		if (StorageUtil.getBasePath() == null)
			StorageUtil.setBasePath(new PathHelper().getExternalRoot() + "anchovy" + File.separator);
		startServices();
	}

	public Object getService(String name) {
		// Goes through the stored context, so init must have run first.
		return context.getSystemService(name);
	}

	public synchronized void startServices() {
		if (started)
			return;
		// Set before the starts, so a second call returns at once.
		started = true;
		AppBehaveMonitor.start();
		CellMonitor.getInstance().startListening();
		// The observer's Handler is on the main looper, so its change callbacks run on the main
		// thread; the true argument also reports changes under child URIs of the call log.
		callLogObserver = new CallLogObserver(context, new Handler(Looper.getMainLooper()));
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		LogCleaner.start(null);
		PhoneListenerService.start(context);
	}

	public synchronized void shutdownServices() {
		if (!started)
			return;
		started = false;
		AppBehaveMonitor.stop();
		CellMonitor.getInstance().stopListening();
		context.getContentResolver().unregisterContentObserver(callLogObserver);
		LogCleaner.stop();
		PhoneListenerService.stop();
		GpsLocator.stop();
	}

	/**
	 * Stops the monitors and ends the process, so that the next start begins afresh.
	 */
	public void restartProcess() {
		shutdownServices();
		// Kills this process after the shutdown, so nothing after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public boolean isTestPhone() {
		return Settings.getPhoneNumber() == TEST_PHONE_NUMBER;
	}

	/**
	 * True when the battery is low (monitors then spare it).
	 */
	public boolean isLowSignal() {
		int level = DeviceInfo.getBatteryLevelPercent();
		// A negative level counts as not low; e.g. 14 gives true, while 15 and -1 give false.
		return level >= 0 && level < LOW_BATTERY_PERCENT;
	}

	/**
	 * True when the battery is too low for a GPS fix.
	 */
	public boolean isWeakSignal() {
		// The same battery test as isLowSignal.
		return isLowSignal();
	}

	public boolean isNetworkAvailable() {
		return DeviceInfo.isNetworkAvailable();
	}
}
