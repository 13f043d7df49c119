/*
 * Runs one cleanup pass on its own background HandlerThread and then shuts the thread down. start
 * posts MSG_CHECK after 100 ms. That pass always deletes expired records; when shouldRunCheck
 * allows, it also trims oversized stores and deletes dated files under the base path. The pass
 * ends with MSG_STOP even if it throws. MSG_STOP reports 0 to the listener, clears sInstance and
 * queues MSG_QUIT, which ends the looper and clears handler.
 */
package cn.raltenex.anchovy.app.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import cn.raltenex.anchovy.ConfigBase.ConfigListener;
import cn.raltenex.anchovy.complain.AppDetailRecord;
import cn.raltenex.anchovy.complain.AppListStore;
import cn.raltenex.anchovy.complain.AppSummary;
import cn.raltenex.anchovy.complain.Complaint;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.complain.KpiEvent;
import cn.raltenex.anchovy.complain.ScoreManager;
import cn.raltenex.anchovy.complain.ScoreStore;
import cn.raltenex.anchovy.complain.WebPageStore;
import cn.raltenex.anchovy.device.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogCleaner {
	private static final int MSG_QUIT = 1000;
	private static final int MSG_STOP = 1001;
	private static final int MSG_CHECK = 1002;
	private static final int MSG_SCHEDULE = 1003;
	private static final int MSG_RESTART = 1004;
	
	public static final int CLEAN_INTERVAL_MS = 4*60*60*1000;		// 定时检查4小时一次。
	
	private static final boolean ENABLED = false;
	private static LogCleaner sInstance;
	private static CleanHandler handler = null;
	private static ConfigListener<Integer> listener = null;
	/**
	 * Static, so it carries over between passes in the same process; 0 means no pass has recorded
	 * a time yet.
	 */
	private static long lastCheckTime = 0;
	private static boolean cleaning = false;
	
	public LogCleaner() {
	
	}

	private final static class CleanHandler extends Handler {
		
		public CleanHandler(Looper looper) {
			super(looper);
		}

		@Override 
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			case MSG_QUIT:
				getLooper().quit();
				handler = null;
				break;
			// Runs on the clean thread. The listener hears 0 before MSG_QUIT is queued, so the
			// callback comes before the looper ends.
			case MSG_STOP:
				if (listener != null) {
					listener.onResult(0);
				}
				sendEmptyMessage(MSG_QUIT);
				sInstance = null;
				break;
			case MSG_RESTART:
				handler.sendEmptyMessage(MSG_STOP);
				break;
			case MSG_CHECK:
				// If a step throws, MSG_STOP is still sent, so the thread ends and the listener is
				// called.
				try {
					// 每次都先删除过期的数据
					sInstance.cleanCache();
					
					if (sInstance.shouldRunCheck()) {									// 控制删除时间点，以求减少磁盘操作
						sInstance.cleanTempFiles();
						sInstance.deleteExpiredLogs();
					}
					// 干完一次停止此服务
					handler.sendEmptyMessage(MSG_STOP);
				} catch (Exception ex) {
					ex.printStackTrace();
					sendEmptyMessage(MSG_STOP);
				}
				break;
			}
		}
	};
	
	/**
	 * While a pass is running this returns false and keeps the old listener. Otherwise the new
	 * listener receives this pass's result.
	 */
	public static boolean start(ConfigListener<Integer> cleanListener) {
		
		if (isThreadAlive()) {
			return false;
		}
		
		listener = cleanListener;
		sInstance = new LogCleaner();
		HandlerThread cleanThread = new HandlerThread("CleanServiceClove", Process.THREAD_PRIORITY_BACKGROUND);
		cleanThread.start();		// remember to start the thread!!!
		handler = new CleanHandler(cleanThread.getLooper());
		handler.sendEmptyMessageDelayed(MSG_CHECK, 100);
		return true;
	}
	
	/**
	 * Returns true whenever a thread was alive at the first check, even if the pass ended before
	 * MSG_STOP could be sent.
	 */
	public static boolean stop() {
		
		if (!isThreadAlive()) {
			return false;
		} else {
			// The pass may end and clear handler meanwhile, so one reference is used throughout.
			CleanHandler h = handler;
			if (h != null && h.getLooper().getThread().isAlive()) {
				setCleaning(true);
				h.sendEmptyMessage(MSG_STOP);
				h.removeMessages(MSG_SCHEDULE);
			}
		}
		return true;
	}
	
	private static boolean isThreadAlive() {
		
		if (handler == null) {
			return false;
		}

		return handler.getLooper().getThread().isAlive();
	}
		
		
	private static synchronized void setCleaning(boolean b) {
		
		cleaning = b;
	}
	
	// 删除各类过期记录
	private void cleanCache() {
		
		KpiEvent.deleteExpired();
		ExperienceEvent.deleteExpired();
		AppSummary.deleteExpired();
		AppDetailRecord.deleteExpired();
		EmRecorder.deleteExpiredRecords();
		Complaint.deleteExpired();
	}
	
	// 裁剪各类过大的记录
	private void cleanTempFiles() {
		
		ExperienceEvent.trimIfTooMany();
	
		AppListStore.trimIfLarge();
		AppSummary.pruneExcess();
		AppDetailRecord.pruneExcess();
		KpiEvent.trimIfTooMany();
		WebPageStore.trimIfLarge();
		EmRecorder.trimIfOverLimit();
        ScoreManager.purgeIfOversized();
        Complaint.trimOverflow(); 
        ScoreStore.trimIfLarge();
	}
	
	// 删除基础目录下2天前的文件
	private void deleteExpiredLogs() {
		
		// Only the stem before the first dot is parsed, so a name without a dot is kept. A file is
		// deleted when either date form in its stem is more than two days old.
		File baseFile = new File(StorageUtil.getBasePath());
		
		if (baseFile.isDirectory()) {
			File[] files = baseFile.listFiles();
			for (File file : files) {
				String fileNamePrefix = file.getName();
				int index = fileNamePrefix.indexOf(".");
				if (index == -1) {
					continue;
				}
				
				// 去掉文件后缀名
				String fileName = fileNamePrefix.substring(0 , index);
				if (isExpiredDate(fileName, 2) || isExpiredSuffixed(fileName, 2)) {
					file.delete();
				}
			}
		}
	}
	
	/** 判断带时间后缀是否过期 */
	private boolean isExpiredSuffixed(String createDateStr, int maxInterval) {
		
		// Parses the text after the first underscore with yyyyMMddHHmmssSSS, so a stem without an
		// underscore is never expired. The cutoff is now minus maxInterval calendar days: with 2,
		// a stamp three days old is expired and one a day old is not.
		boolean expired = false;
		if (createDateStr != null) {
			int splict = createDateStr.indexOf("_");
			if (splict != -1) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, 0 - maxInterval);
				Date invalidateTime = cal.getTime();
				try {
					Date d = formatter.parse(createDateStr.substring(splict + 1)); // 跳过下划线，只解析后缀
					if (d.before(invalidateTime)) {
						expired =  true;
					} else {
						expired = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					expired = false;	// 这里绝对不能返回expired为正的情况，否则有可能把非法时间的日志目录删除了。
				}
			}
		}
		return expired;
	}
	
	/** 判断是否过期，true为过期,false是没过期 */
	private boolean isExpiredDate(String createDateStr, int maxInterval) {
		
		// Applies the same cutoff to the whole stem read as yyyy-MM-dd HHmmss. A stem that does
		// not begin in that form fails to parse and is kept.
		boolean expired = false;
		if (createDateStr != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HHmmss");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 0 - maxInterval);
			Date invalidateTime = cal.getTime();
			try {
				Date d = formatter.parse(createDateStr);
				if (d.before(invalidateTime)) {
					expired = true;
				} else {
					expired = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				expired = false;	// 这里绝对不能返回expired为正的情况，否则有可能把非法时间的日志目录删除了。
			}
		}
		return expired;
	}
	
	// 首次调用只记录时间，之后距上次超过检查间隔才返回true
	private boolean shouldRunCheck() {
		
		// If the first pass records T, a pass at T + 3 h returns false. One at T + 4 h + 1 ms
		// returns true and moves the mark to its own time.
		boolean shouldRun = false;
		
		if (lastCheckTime == 0) {
			lastCheckTime = SystemClock.elapsedRealtime();
		} else {
			if (SystemClock.elapsedRealtime() - lastCheckTime > CLEAN_INTERVAL_MS) {
				lastCheckTime = SystemClock.elapsedRealtime();
				shouldRun = true;
			}
		}
		return shouldRun;
	}
}
