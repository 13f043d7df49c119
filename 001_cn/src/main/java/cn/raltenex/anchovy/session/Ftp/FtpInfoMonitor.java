/*
 * Samples the device-wide received or sent byte counters from TrafficStats once per second and
 * turns them into speed and progress rows for a SpeedListener. start records the baseline counter
 * and time. addTransferred accumulates the bytes reported by the transfer, and each timer sample
 * computes the speed since the previous sample, a running min and max, the average since start,
 * and the progress from transferredBytes against fileSize. finish sends a last sample and cancels
 * the timer. setFileSize has to be called before the first sample.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;
import android.net.TrafficStats;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import cn.raltenex.anchovy.session.Ftp.FtpTask.FtpInfoKey;

public class FtpInfoMonitor {

	private static final String TAG = "FtpInfoMonitor";
	private Timer timer;
	protected DecimalFormat decimalFormat = new DecimalFormat("##0.0"); // 保留一位小数点
	private volatile long startTotalBytes; //记录平均速率
	private volatile long lastTotalBytes = 0;
	/**
	 * A value of 0 means "not yet set", so a zero-speed sample leaves it unset and the next sample
	 * replaces it.
	 */
	private double minSpeed = 0;
	private double maxSpeed = 0;
	private long fileSize = 0;
	private volatile long transferredBytes = 0; // 已传输的字节数
	private volatile long lastTransferredBytes = 0;
	private Date startTime;
	private Date lastSampleTime;
	private SpeedListener listener;
	private boolean isDownload;

	public FtpInfoMonitor(SpeedListener listener, boolean isDownload) {
		this.listener = listener;
		this.isDownload = isDownload;
	}

	public void stop() {
		finish();
	}

	public void finish() {
		// The final sample reports currSpeed 0, and progress 100 once the whole file has passed,
		// before the timer is cancelled.
		reportSample(true);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * startTime is set only by start, so this skips finish when sampling never began, because
	 * reportSample reads startTime.
	 */
	public void stopIfRunning() {
		if (startTime != null)
			finish();
	}

	/**
	 * These counters cover the whole device, so traffic from other apps is included in every
	 * speed.
	 */
	private long readTotalBytes() {
		return (isDownload ? TrafficStats.getTotalRxBytes() : TrafficStats.getTotalTxBytes());
	}

	private void reportSample(boolean reportFinished) {
		Date currentTime = new Date();
		// For example, 128000 bytes over 1000 ms gives 128000 / 1000 * 8 * 1000 / 1024 = 1000
		// kbit/s.
		long currentTotalBytes = readTotalBytes();
		// Calculate download speed，ms-->s byte-->kbit
		double currentSpeed = 
				(double) (currentTotalBytes - lastTotalBytes)
				/ (currentTime.getTime() - lastSampleTime
						.getTime()) * 8.0 * 1000.0 / 1024.0;
		// 最小速度为0时设置为该次的速度
		if (minSpeed == 0) {
			minSpeed = currentSpeed;
		}
		// Zero-speed samples never lower the minimum.
		if (currentSpeed > 0 && currentSpeed < minSpeed) {
			minSpeed = currentSpeed;
		}
		if (maxSpeed == 0) {
			maxSpeed = currentSpeed;
		}
		if (currentSpeed > 0 && currentSpeed > maxSpeed) {
			maxSpeed = currentSpeed;
		}

		ContentValues cv = new ContentValues();
		cv.put(FtpInfoKey.TestStartTime.name(), startTime.getTime());
		cv.put(FtpInfoKey.transDate.name(), currentTime.getTime());
		cv.put(FtpInfoKey.totalDataSize.name(), fileSize);
		cv.put(FtpInfoKey.transDataSize.name(), transferredBytes);
		cv.put(FtpInfoKey.currSpeed.name(), reportFinished ? 0 : currentSpeed);
		cv.put(FtpInfoKey.minSpeed.name(), minSpeed);
		cv.put(FtpInfoKey.maxSpeed.name(), maxSpeed);
		// Uses bytes and milliseconds since start. For example, 2560000 bytes over 20000 ms gives
		// 1000 kbit/s.
		double avgSpeed = (currentTotalBytes - startTotalBytes)
				* 8.0 * 1000.0 / 1024.0
				/ (currentTime.getTime() - startTime.getTime());
		// Clamps a negative counter difference to 0.
		if (avgSpeed < 0) {
			avgSpeed = 0;
		}
		cv.put(FtpInfoKey.avgSpeed.name(), avgSpeed);
		
		if (reportFinished && transferredBytes >= fileSize) {
			cv.put(FtpInfoKey.transProgress.name(), 100);
		} else {
			// fileSize must be set and non-zero, or the long division throws. For example, 512 of
			// 1024 bytes gives 50. The value is capped at 99 until finish reports 100 for a whole file.
			int transProcess = (int) (transferredBytes * 100 / fileSize);
			// 未结束时进度不显示100
			if (transProcess == 100) {
				transProcess = 99;
			}
			cv.put(FtpInfoKey.transProgress.name(), transProcess);
		}
		// Moving the baseline forward makes the next sample measure only its own one-second
		// window.
		lastSampleTime = currentTime;
		lastTotalBytes = currentTotalBytes;
		lastTransferredBytes = transferredBytes;
		listener.onSpeedUpdate(cv);
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Both times start equal, and the first timer sample fires 1000 ms later, so the first window
	 * is non-empty.
	 */
	public void start() {
		lastSampleTime = new Date();
		startTime = lastSampleTime;
		lastTotalBytes = readTotalBytes();
		startTotalBytes = lastTotalBytes;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				reportSample(false);
			}
		}, 1000, 1000);
	}

	/**
	 * Called for each data chunk from the transfer thread, while the samples read the total on the
	 * timer thread.
	 */
	public void addTransferred(int n) {
		transferredBytes += n;
	}

	protected static interface SpeedListener {
		void onSpeedUpdate(ContentValues cv);
	}

}
