package cn.raltenex.anchovy.call;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.raltenex.anchovy.app.monitor.AppBehaveMonitor;
import cn.raltenex.anchovy.cellinfo.CellRegionTracker;
import cn.raltenex.anchovy.metrics.UploadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhoneListenerService extends Service {
	private static final String TAG = "Anchovy_" + PhoneListenerService.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy; stop passes it as the Context for the running
	 * check, so null means no live instance.
	 */
	private static PhoneListenerService instance = null;
	private static final boolean ENABLED = true;


	private static final int MSG_QUIT = 5000;
	private static final int MSG_STOP_SELF = 5001;
	private static final int MSG_CHECK = 5002;
	private static final int MSG_TIMEOUT = 5003;
	/**
	 * The engine's periodic check (MSG_TIMEOUT) runs every 15 s while the service runs, from one
	 * interval after its start.
	 */
	private static final int CHECK_INTERVAL_MS = 15 * 1000;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"; 
	private Looper looper;
	/**
	 * Static so the static stop can post to it; it is assigned only in onCreate, and stop
	 * returns early while instance is null.
	 */
	private static ServiceHandler handler;
	private TelephonyManager telephonyManager;
	/**
	 * The package in the foreground at the last check, or null; used on the service thread only.
	 */
	private String foregroundPkg = null;
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		private MediaRecorder recorder;
		private String statusText;
		private boolean isRecording;
		private String lastIncomingNumber;
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.v(TAG, "Enter onCallStateChanged(), state = "
					+ state + ", incomingNumber = " + incomingNumber);
			try {
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.i(TAG, "recording");

					break;
				case TelephonyManager.CALL_STATE_RINGING:
						// Only the ringing state stores the caller number; the idle and off-hook
						// states leave it unchanged.
						lastIncomingNumber = incomingNumber;
					break;
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString());
			}
			// Runs even when a branch threw, because the exception is caught and only logged.
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	private final class ServiceHandler extends Handler {
		
		public ServiceHandler(Looper looper) {
			super(looper);
			Log.v(TAG, "Enter ServiceHandler(), looper = " + looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "Enter handleMessage(), msg = " + msg);

			switch (msg.what) {
			case MSG_STOP_SELF:
				stopSelf();
				break;

			case MSG_QUIT:
				// Quitting ends the HandlerThread; messages posted after this are not handled.
				getLooper().quit();
				break;
			case MSG_CHECK:			
				// Every start sends this; the check chain already pending is replaced, not doubled.
				removeMessages(MSG_TIMEOUT);
				sendEmptyMessageDelayed(MSG_TIMEOUT, CHECK_INTERVAL_MS);
				break;
			case MSG_TIMEOUT:			
				// The statistics upload when due, the cell regions whose time ran out (also while
				// out of service, when no signal update checks them) and the foreground app's use.
				Log.d(TAG, "EVENT_TIME_OUT");
				UploadManager.getInstance().checkAndUpload();
				CellRegionTracker.getInstance().checkAllRegions(0L);
				checkForegroundApp();
				sendEmptyMessageDelayed(MSG_TIMEOUT, CHECK_INTERVAL_MS);
				break;
			default:
				Log.w(TAG, "msg.what=" + msg.what);
			}
		}
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "Enter onCreate()");	

		HandlerThread thread = new HandlerThread("ServiceTemplate", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		looper = thread.getLooper();

		handler = new ServiceHandler(looper);	
		instance = this;
		telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		
		Log.d(TAG, "Leave onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand(), flags = " + flags + ", startId="
				+ startId + ", intent=" + intent);
		
		Message msg;
		msg = handler.obtainMessage(MSG_CHECK);
		msg.arg1 = startId;

		// After onDestroy posts MSG_QUIT the thread may already be dead, and then the message is
		// skipped.
		if (handler.getLooper().getThread().isAlive()) {
			handler.sendMessage(msg);
		}
		// If the process is killed, the system does not restart the service until start is called
		// again.
		return Service.START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		Log.v(TAG, "Enter onDestroy()");
		instance = null;
		// Stop call-state callbacks before the looper quits, so none reach a destroyed service.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		handler.sendEmptyMessage(MSG_QUIT);		
	}

	/**
	 * When another app (or none) is in the foreground than at the last check, the app that left
	 * ends its use and the new one starts its own. A use ends when its app leaves the foreground,
	 * so it holds no background time (BgTime 0), and leaving is no error (errCode 0).
	 */
	private void checkForegroundApp() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		RunningAppProcessInfo top = null;
		for (RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				top = info;
				break;
			}
		}
		String pkgName = top == null ? null : top.pkgList[0];
		if (foregroundPkg != null && !foregroundPkg.equals(pkgName)) {
			AppBehaveMonitor.sendAppStop(foregroundPkg, 0, 0);
		}
		if (pkgName != null && !pkgName.equals(foregroundPkg)) {
			AppBehaveMonitor.sendAppStart(pkgName, top.uid);
		}
		foregroundPkg = pkgName;
	}

	String getTimeStamp() {
		// Builds a new formatter on each call, since SimpleDateFormat is not thread-safe; the
		// result is 19 characters in 24-hour time.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));

		Log.i(TAG, "timeStamp = " + timeStamp);
		return timeStamp;
	}
	public static void start(Context context) {
		Log.v(TAG, "Enter start(), context = " + context);

		Intent intent = new Intent(context, PhoneListenerService.class);
		context.startService(intent);		
		
		Log.v(TAG, "Leave start()");
	}	

	public static void stop() {
		Log.v(TAG, "Enter stop()");

		if (!isServiceRunning(PhoneListenerService.class.getName(), instance)) {
			Log.d(TAG, "PhoneListenerService Service is not running, just return");
			return;
		}
		handler.sendEmptyMessage(MSG_STOP_SELF);
		Log.v(TAG, "Leave stop()");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private static boolean isServiceRunning(String name, Context context) {
		// No live instance means the service is not running
		if (context == null) {
			return false;
		}
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<RunningServiceInfo> runningService = (ArrayList<RunningServiceInfo>) manager
				.getRunningServices(100);
				
		for (RunningServiceInfo s : runningService) {
			if (s.service.getClassName().toString().equals(name)) {
				return true;
			}
		}
		return false;
	}
}
