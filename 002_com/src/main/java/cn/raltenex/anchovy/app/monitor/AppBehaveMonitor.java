package cn.raltenex.anchovy.app.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;

public class AppBehaveMonitor {
	private static final int MSG_QUIT = 1000;

	private static final int MSG_RESET = 1001;
	private static final int MSG_CLEAR_SESSIONS = 1002;

	private static final int MSG_APP_START = 1003;
	private static final int MSG_APP_STOP = 1004;
	private static final int MSG_EVENT = 1005;
	private static final int MSG_EVENT_FOREGROUND = 1006;
	private static final int MSG_CHECK_TIMEOUT = 1007;
	
	

	private static final int MSG_EXIT = 1000;
	/**
	 * MSG_QUIT, MSG_EXIT and MSG_STOP all equal 1000, so each reaches the MSG_STOP case;
	 * MSG_LOOP_QUIT and MSG_SERVICE_QUIT share 5000.
	 */
	private static final int MSG_STOP = 1000;
	private static final boolean DEBUG = false;
	
	private static final int MSG_LOOP_QUIT = 5000;
	private static final int MSG_SERVICE_QUIT = 5000;
	private static cn.raltenex.anchovy.metrics.TrafficMonitor reporter;

	private static AppBehaveMonitor instance;
	private static MonitorHandler handler = null;
	/**
	 * Read and changed only inside handleMessage, so all access happens on the monitor thread.
	 */
	private static ArrayList<PkgSession> sessions = new ArrayList<PkgSession>();
	
	class PkgSession {
		cn.raltenex.anchovy.complain.AppSummary monitor = null;
		String pkgName = null;
		long startTime = 0;
		long lastSampleTime = 0;
		long pendingTime = 0;
		long sessionId = 0;
		int uid = 0;
		PkgSession(String name, int uid) {
			pkgName = new String(name);
			monitor = new cn.raltenex.anchovy.complain.AppSummary(pkgName);
			monitor.setTime(System.currentTimeMillis());
			sessionId = monitor.getTime();
			this.uid = uid;
			// startTime and lastSampleTime use elapsedRealtime, so the 5-second intervals ignore
			// wall-clock changes.
			startTime = SystemClock.elapsedRealtime();
			lastSampleTime = SystemClock.elapsedRealtime();
		}
	}
	
	
	public static MonitorHandler getHandler() {
		return handler;
	}

	private final static class MonitorHandler extends Handler {
		public MonitorHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_STOP:
				getLooper().quit();
				instance = null;
				// Clearing handler makes isRunning false, so start can create a new thread.
				handler = null;
				break;

			case MSG_RESET:
				// Queues the stop instead of quitting at once, so messages already ahead of it are
				// still handled.
				sendEmptyMessage(MSG_STOP);
				break;
			case MSG_CLEAR_SESSIONS:
				if (sessions != null) {
					sessions.clear();
				}
				break;
				
			case MSG_APP_START: {
				String PkgName = msg.getData().getString("APP");
				int uid = msg.getData().getInt("UID");

				if (PkgName != null) {
					cn.raltenex.anchovy.metrics.AppInfo AppInfo = cn.raltenex.anchovy.metrics.AppInfo
							.findInstalledApp(PkgName);
					if (AppInfo != null) {
						// PkgSession is an inner class and needs instance; a package that
						// findInstalledApp does not return gets no session.
						PkgSession Cur = instance.new PkgSession(PkgName, uid);
						Cur.monitor.setInfo(AppInfo);

						cn.raltenex.anchovy.metrics.CellInfo2 emInfo = new cn.raltenex.anchovy.metrics.CellInfo2();
						cn.raltenex.anchovy.cell2.CellManager.getInstance().fillInfo(emInfo, 1);

						Cur.monitor.setNetInfo(emInfo);
						Cur.monitor
								.setBeginBat(cn.raltenex.anchovy.device.DeviceInfo
										.getBatteryLevelPercent());
						Cur.monitor.getMetrics().sampleCpu();
						Cur.monitor.getMetrics().sampleMemory();

						cn.raltenex.anchovy.complain.AppDetailRecord Info = new cn.raltenex.anchovy.complain.AppDetailRecord(emInfo);
						sessions.add(Cur);
						reporter.addRecord(Info, Cur.sessionId, Cur.pkgName, Cur.uid);
						// Only the first session starts the tick; later sessions join the running
						// loop, so there is never a second MSG_CHECK_TIMEOUT chain.
						if (sessions.size() == 1) {
							handler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT,
									1000); // 1 second
						}
					}
				}
			}
				break;
			case MSG_APP_STOP: {
				String PkgName = msg.getData().getString("APP");
				long BgTime = msg.getData().getLong("BgTime");
				int ErrCode = msg.getData().getInt("ErrCode");
				PkgSession Obj = null;

				if (PkgName != null) {
					// Only the first session with this name is ended; if a package was started
					// twice, the other session stays.
					for (PkgSession cur : sessions) {
						if (cur.pkgName.equals(PkgName)) {
							Obj = cur;
							break;
						}
					}
				}

				if (Obj != null) {
					Obj.monitor.getMetrics().sampleCpu();
					Obj.monitor.getMetrics().sampleMemory();
					Obj.monitor.getMetrics().computeCpuAverage();
					Obj.monitor.getMetrics().computeMemAverage();
					Obj.monitor
							.setEndBat(cn.raltenex.anchovy.device.DeviceInfo
									.getBatteryLevelPercent());

					Obj.monitor.setDurationBase(BgTime);
					Obj.monitor.setErrCode(ErrCode);
					
					
					reporter.removeRecord(Obj.pkgName, Obj.uid);
					Obj.monitor.loadStatistics();
					Obj.monitor.refresh();
					sessions.remove(Obj);	

				}	
				
				// With the last session gone, cancel the pending tick; the next app start begins
				// it again.
				if (sessions.isEmpty()) {
					handler.removeMessages(MSG_CHECK_TIMEOUT);
				}				
			}
				break;

			case MSG_EVENT:
			case MSG_EVENT_FOREGROUND: {

				cn.raltenex.anchovy.metrics.CellInfo2 emInfo = 
						(cn.raltenex.anchovy.metrics.CellInfo2) msg.getData().getSerializable("EM");
				// With no sessions, the event is dropped.
				for (PkgSession cur : sessions) {
					cn.raltenex.anchovy.complain.AppDetailRecord Info = new cn.raltenex.anchovy.complain.AppDetailRecord(emInfo);
					reporter.restartRecord(Info, cur.sessionId, cur.pkgName, cur.uid);
				}
			}
				break;
			
			case MSG_CHECK_TIMEOUT: {

				// Periodically re-measure each session and refresh/sample its record
				for (PkgSession cur : sessions) {

					// Each session restarts its measurement and refreshes its record every 5 s. It
					// is sampled once more than 1 s after the refresh: a refresh at 5.2 s is
					// sampled on the first tick after 6.2 s.
					if (SystemClock.elapsedRealtime() - cur.startTime > 5000) {
						cur.monitor.getMetrics().sampleCpu();
						cur.monitor.getMetrics().sampleMemory();
						cur.startTime = SystemClock.elapsedRealtime();
					}
					
					if (SystemClock.elapsedRealtime() - cur.lastSampleTime > 5000) {
						reporter.refreshRecord(cur.pkgName);
						cur.lastSampleTime = SystemClock.elapsedRealtime();
						cur.pendingTime = cur.lastSampleTime;
					} 
					
					// A pendingTime of 0 means no sample is waiting.
					if (cur.pendingTime != 0 && SystemClock.elapsedRealtime() - cur.pendingTime > 1000) {
						reporter.sampleRecord(cur.pkgName);
						cur.pendingTime = 0;
					}
					
				}

				if (sessions.isEmpty()) {
					handler.removeMessages(MSG_CHECK_TIMEOUT);
				} else {
					handler.sendEmptyMessageDelayed(
							MSG_CHECK_TIMEOUT, 1000);
				} 



			}
				break;

			default:
				break;
			}
		}
	}

	public static boolean start() {
		boolean ret = true;

		if (isRunning()) {
			ret = false;
		} else {
			instance = new AppBehaveMonitor();
			reporter = new cn.raltenex.anchovy.metrics.TrafficMonitor();
			HandlerThread Thread = new HandlerThread("AppBehaveThread",
					Process.THREAD_PRIORITY_BACKGROUND);
			Thread.start();

			MonitorHandler newHandler = new MonitorHandler(Thread.getLooper());

			// Empties sessions left over from an earlier run, before any other message is queued.
			newHandler.sendEmptyMessage(MSG_CLEAR_SESSIONS);
			handler = newHandler;
		}

		return ret;
	}

	private static boolean isRunning() {
		// handler is null before the first start and after MSG_STOP has run.
		if (handler != null && handler.getLooper().getThread().isAlive()) {
			return true;
		}

		return false;
	}

	public static boolean stop() {
		boolean ret = true;

		if (!isRunning()) {
			ret = false;
		} else {
			if (handler != null && handler.getLooper().getThread().isAlive()) {
				handler.sendEmptyMessage(MSG_RESET);
			}

		}

		return ret;
	}

	public static void sendAppStart(String pkgName, int uid) {
		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = MSG_APP_START;
		bundle.putString("APP", pkgName);
		bundle.putInt("UID", uid);
		msg.setData(bundle);

		// Requires start first; handler is null before that and after a stop has finished.
		handler.sendMessage(msg);
	}

	public static void sendAppStop(String pkgName, long BgTime, int errCode) {
		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = MSG_APP_STOP;
		bundle.putString("APP", pkgName);
		bundle.putLong("BgTime", BgTime);
		bundle.putInt("ErrCode", errCode);
		msg.setData(bundle);

		handler.sendMessage(msg);
	}

	public static void sendEventStart(cn.raltenex.anchovy.metrics.CellInfo2 em) {
		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = MSG_EVENT;
		bundle.putSerializable("EM", em);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	
	public static void sendEventForeground(cn.raltenex.anchovy.metrics.CellInfo2 em) {
		Message msg = new Message();
		Bundle bundle = new Bundle();

		msg.what = MSG_EVENT_FOREGROUND;
		bundle.putSerializable("EM", em);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	

}
