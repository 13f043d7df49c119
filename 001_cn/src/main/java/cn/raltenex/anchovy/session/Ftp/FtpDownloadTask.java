/*
 * Download flavour of FtpTask. doWork starts an FtpDownloadSession built from the stored FTP
 * configuration, with this task as its listener. insertReport writes the finished session's
 * results as one Ftp_Report row.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

/**
 * 下载任务核心类.
 */
public class FtpDownloadTask extends FtpTask implements FtpSession.FtpSessionListener
{
	private static final String TAG4 = "FtpDownloadTaskClass";

	public FtpDownloadTask(ContentValues parameters, TaskCallback cb)
	{
		super(TaskType.TASK_FTP_DOWNLOAD, parameters, cb);
	}

	/**
	 * Upload columns are 0 and the upload flag is 0. The three download speeds come from the
	 * session results multiplied by 1024 and divided by 8, so 80.0 is stored as 10240.0; the
	 * activity labels these speeds Kbps. Every column is stored as a string. getAsDouble and
	 * getAsLong parse the string values that onSpeedUpdate put there. fillSecondaryRecord runs
	 * first, and insertWirelessList supplies the wirelessId.
	 */
	@Override
	protected void insertReport(ContentValues parameters)
	{
		progressTracker.fillSecondaryRecord();
		ContentValues cv = new ContentValues();
		cv.put(FtpReportColumns.wsno.name(), "" + getWsno());
		cv.put(FtpReportColumns.planId.name(), "" + getPlanId());
		cv.put(FtpReportColumns.taskId.name(), "" + getTaskId());
		cv.put(FtpReportColumns.recTime.name(), ""
				+ parameters.getAsLong(FtpInfoKey.TestStartTime.name()));
		cv.put(FtpReportColumns.fileSize.name(), ""
				+ parameters.getAsLong(FtpInfoKey.totalDataSize.name()));
		cv.put(FtpReportColumns.imei.name(), DeviceUtils
				.getDeviceId());
		cv.put(FtpReportColumns.imsi.name(),
				DeviceUtils.getSubscriberId());
		cv.put(FtpReportColumns.upload.name(), "" + 0);
		cv.put(FtpReportColumns.maxUp.name(), "" + 0);
		cv.put(FtpReportColumns.minUp.name(), "" + 0);
		cv.put(FtpReportColumns.avgUp.name(), "" + 0);
		double maxSpeed = parameters.getAsDouble(FtpInfoKey.maxSpeed.name());
		double minSpeed = parameters.getAsDouble(FtpInfoKey.minSpeed.name());
		double avgSpeed = parameters.getAsDouble(FtpInfoKey.avgSpeed.name());
		cv.put(FtpReportColumns.maxDn.name(), "" + maxSpeed * 1024 / 8);
		cv.put(FtpReportColumns.minDn.name(), "" + minSpeed * 1024 / 8);
		cv.put(FtpReportColumns.avgDn.name(), "" + avgSpeed * 1024 / 8);
		cv.put(FtpReportColumns.wirelessId.name(), ""
				+ progressTracker.insertWirelessList());
		DbHelper2.insert(cv, TableName.Ftp_Report.name());
	}

	@Override
	protected void doWork() throws Exception {
		// The session runs on its own thread; its callbacks arrive through the FtpTask listener
		// methods.
		session = new FtpDownloadSession(loadFtpConfig(), this);
		session.startThread();
	}
}
