/*
 * Shared base for FTP upload and download tasks. It reads the FTP settings for the task's config
 * id and acts as listener for both the session and its speed monitor. Session events and speed
 * updates are written into the session's result values, speed updates are also forwarded to the
 * TaskCallback, and session outcomes map onto the Task lifecycle. When the session completes, the
 * subclass's insertReport receives those result values before complete is called. A CellRecord
 * built and filled in the constructor is kept for subclasses' reports.
 */
package cn.raltenex.anchovy.session.Ftp;

import android.content.ContentValues;
import android.database.Cursor;

import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.report.CellRecord;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.text.DecimalFormat;
import java.util.Date;

public abstract class FtpTask extends Task implements FtpInfoMonitor.SpeedListener, FtpSession.FtpSessionListener
{
	/**
	 * Key names shared by the session results, the speed monitor's values and the UI; each is used
	 * through name().
	 */
	public enum FtpInfoKey
	{
		avgSpeed, currSpeed, maxSpeed, minSpeed, Status, TestStartTime, TimeDataAck, TimeRequest, TimeSyncAck, totalDataSize, transDataSize, transDate, transProgress;
	}

	/**
	 * Status codes written into the results: Status gets 4 when a connection is requested and 2
	 * when it fails.
	 */
	protected final int codeTwo = 2;
	protected final int codeZero = 0;
	protected final int codeOne = 1;
	protected final int codeFour = 4;

	protected final int codeThree = 3;
	protected String ftpAddress = "";

	protected DecimalFormat decimalFormat = new DecimalFormat("##0.00");
	protected CellRecord progressTracker;
	protected boolean startTimeSynced = false;
	protected TaskCallback parentListener;
	/**
	 * Set by the subclass's doWork; the listener callbacks below dereference it, so they assume
	 * doWork has already run.
	 */
	protected FtpSession session;

	public interface TaskCallback extends TaskListener
	{
		void onTransferInfo(ContentValues parameters);
	}

	public FtpTask(TaskType type, ContentValues parameters, TaskCallback cb)
	{
		super(type, parameters, cb);
		// Kept apart from the Task's own listener so speed updates can reach the onTransferInfo
		// method of the extended interface.
		parentListener = cb;
		progressTracker = new CellRecord(getPlanId(), getTaskId(),
				getGpsId());
		progressTracker.fillRecord();
	}

	public String getFtpAddress() {
		return ftpAddress;
	}

	/**
	 * 读取FTP配置: "ftp_address", "port", "download_file_path", "upload_file_size",
	 * "upload_file_path", "user_name", "password", "ftp_mode".
	 */
	protected ContentValues loadFtpConfig() {
		ContentValues result = new ContentValues();
		String whereClause = FtpConfigColumns._id.name() + " = ?";
		Cursor cursor = DbHelper2.query(TableName.Ftp_Config
				.name(), null, whereClause, new String[] { getConfigId() + "" },
				null);
		// Only the last matching row is used, and with no row the method returns empty values.
		// Both file path keys read the same fileFullPath column, and ftp_mode is fixed to the
		// passive string.
		if (cursor.moveToLast()) {
			long uploadFileSize = cursor.getLong(cursor
					.getColumnIndex(FtpConfigColumns.uploadFileSize.name()));
			ftpAddress = cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.ip.name()));

			result.put("ftp_address", ftpAddress);
			result.put("port", cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.port.name())));
			result.put("download_file_path", cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.fileFullPath.name())));
			result.put("upload_file_size", uploadFileSize);
			result.put("upload_file_path", cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.fileFullPath.name())));
			result.put("user_name", cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.login.name())));
			result.put("password", cursor.getString(cursor
					.getColumnIndex(FtpConfigColumns.password.name())));
			result.put("ftp_mode", "被动模式");
			cursor.close();
		}
		return result;
	}

	@Override
	public void onSpeedUpdate(ContentValues values) {
		// Speeds and progress are copied as strings into the session results, so insertReport,
		// which runs on completion, sees the latest figures.
		session.getResultValues().put(FtpInfoKey.TestStartTime.name(),
				values.getAsString(FtpInfoKey.TestStartTime.name()));
		session.getResultValues().put(FtpInfoKey.totalDataSize.name(),
				values.getAsString(FtpInfoKey.totalDataSize.name()));
		session.getResultValues().put(FtpInfoKey.maxSpeed.name(),
				values.getAsString(FtpInfoKey.maxSpeed.name()));
		session.getResultValues().put(FtpInfoKey.minSpeed.name(),
				values.getAsString(FtpInfoKey.minSpeed.name()));
		session.getResultValues().put(FtpInfoKey.avgSpeed.name(),
				values.getAsString(FtpInfoKey.avgSpeed.name()));
		session.getResultValues().put(FtpInfoKey.transProgress.name(),
				values.getAsString(FtpInfoKey.transProgress.name()));

		// The UI callback is optional; without one, updates only reach the session results.
		if(parentListener != null)
			parentListener.onTransferInfo(values);
	}

	@Override
	public void onEvent(FtpSession.FtpSessionEvent event) {
		switch (event) {
		case CONNECT_SERVER_REQUEST:
			session.getResultValues().put(FtpInfoKey.Status.name(), codeFour);
			session.getResultValues().put(FtpInfoKey.TimeRequest.name(),
					new Date().getTime());
			break;
		case CONNECT_SERVER_SUCCESS:
			reportProgress("服务器连接成功");
			// With startTimeSynced false, its initial value, the connect time goes into
			// TimeDataAck and TimeSyncAck is left blank; when it is true the two swap.
			if (!startTimeSynced) {
				session.getResultValues().put(FtpInfoKey.TimeSyncAck.name(), "");
				session.getResultValues().put(FtpInfoKey.TimeDataAck.name(),
						new Date().getTime());
			} else {
				session.getResultValues().put(FtpInfoKey.TimeSyncAck.name(),
						new Date().getTime());
				session.getResultValues().put(FtpInfoKey.TimeDataAck.name(), "");
			}
			break;
		case CONNECT_SERVER_FAILED:
			reportProgress("服务器连接失败");
			session.getResultValues().put(FtpInfoKey.Status.name(), codeTwo);
			break;
		case CHANGE_DIRECTORY_SUCCESS:
			reportProgress("进入下载目录成功");
			break;
		case CHANGE_DIRECTORY_FAILED:
			reportProgress("进入下载目录失败");
			break;
		case TRANSFER_START:
			reportProgress("传输数据开始");
			break;
		case TRANSFER_FAILED:
			reportProgress("传输数据失败");
			break;
		case TRANSFER_COMPLETED:
			reportProgress("传输数据完成");
			break;
		case TRANSFER_ABORTED:
			reportProgress("传输数据中断");
			break;
		case TRANSFER_TIMEOUT:
			reportProgress("传输数据超时");
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Session source, Exception error) {
		fail(error);
	}

	@Override
	public void onComplete(Session source) {
		// The report is written before complete, so the row exists by the time completion is
		// announced.
		insertReport(session.getResultValues());
		complete();
	}

	@Override
	public void onInfo(Session source, String info) {
		reportProgress(info);
	}

	@Override
	public void onCancel(Session source) {
		cancel();
	}

	@Override
	public void onResult(Session source, ContentValues values) {
		notifyUpdated(values);
	}

	@Override
	public void onStart(Session source) {

	}

	@Override
	public void onAbort(Session source, Throwable error) {
		abort(error);
	}

	@Override
	public void handleInterrupt() {
		// Interruption is passed straight to the session, which owns the worker thread.
		session.onInterrupted();
	}

	/**
	 * Receives the session's result values; implementations turn them into a stored report row.
	 */
	protected abstract void insertReport(ContentValues parameters);
}
