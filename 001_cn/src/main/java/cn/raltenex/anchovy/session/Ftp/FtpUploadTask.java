/*
 * Upload flavour of FtpTask. doWork starts an FtpUploadSession built from the stored FTP
 * configuration, with this task as listener. insertReport stores the finished session's results as
 * one Ftp_Report row.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

/**
 * 上传任务核心类.
 */
public class FtpUploadTask extends FtpTask implements FtpSession.FtpSessionListener
{
	private static final String TAG5 = "FtpUploadTaskClass";

	public FtpUploadTask(ContentValues parameters, TaskCallback cb)
	{
		super(TaskType.TASK_FTP_UPLOAD, parameters, cb);
	}

	/**
	 * Mirrors the download report with the directions swapped. The upload flag is 1, and the
	 * download columns are 0. The three upload speeds are the session's max, min and average
	 * multiplied by 1024 and divided by 8, so 80.0 becomes 10240.0. fillSecondaryRecord runs
	 * before the row is stored, and insertWirelessList supplies the wirelessId.
	 */
	@Override
	protected void insertReport(ContentValues parameters)
	{
		ContentValues nvp = new ContentValues();
		progressTracker.fillSecondaryRecord();
		nvp.put(FtpReportColumns.wsno.name(), "" + getWsno());
		nvp.put(FtpReportColumns.planId.name(), "" + getPlanId());
		nvp.put(FtpReportColumns.taskId.name(), "" + getTaskId());
		nvp.put(FtpReportColumns.recTime.name(),
				parameters.getAsLong(FtpInfoKey.TestStartTime.name()) + "");
		nvp.put(FtpReportColumns.fileSize.name(), parameters
				.getAsLong(FtpInfoKey.totalDataSize.name()) + "");
		nvp.put(FtpReportColumns.imei.name(), DeviceUtils
				.getDeviceId());
		nvp.put(FtpReportColumns.imsi.name(),
				DeviceUtils.getSubscriberId());
		nvp.put(FtpReportColumns.upload.name(), "1");

		double maxSpeed = parameters.getAsDouble(FtpInfoKey.maxSpeed.name());
		double minSpeed = parameters.getAsDouble(FtpInfoKey.minSpeed.name());
		double avgSpeed = parameters.getAsDouble(FtpInfoKey.avgSpeed.name());
		nvp.put(FtpReportColumns.maxUp.name(), maxSpeed * 1024 / 8 + "");
		nvp.put(FtpReportColumns.minUp.name(), minSpeed * 1024 / 8 + "");
		nvp.put(FtpReportColumns.avgUp.name(), avgSpeed * 1024 / 8 + "");

		nvp.put(FtpReportColumns.maxDn.name(), "" + 0);
		nvp.put(FtpReportColumns.minDn.name(), "" + 0);
		nvp.put(FtpReportColumns.avgDn.name(), "" + 0);
		nvp.put(FtpReportColumns.wirelessId.name(), progressTracker
				.insertWirelessList()
				+ "");
		DbHelper2.insert(nvp, TableName.Ftp_Report.name());
	}

	@Override
	protected void doWork() throws Exception {
		// loadFtpConfig fills upload_file_size and upload_file_path, which the upload session
		// reads from these parameters.
		session = new FtpUploadSession(loadFtpConfig(), this);
		session.startThread();
	}
}
