/*
 * Base for a runnable measurement task whose identity and settings live in the ContentValues map
 * kept by TaskData. Construction fills that map from the matching Task_List row and then copies
 * the config description into that row, so the database is touched before any work runs. start
 * marks the task running and calls runWork, which runs the subclass's doWork and turns any
 * exception into fail. Each lifecycle step sets the status first and then calls the matching
 * listener method, and because a cancelled status is never overwritten, a later complete leaves it
 * cancelled.
 */
package cn.raltenex.anchovy.session.task2;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.db.DbHelper2;

/**
 * Loads its Task_List row by the taskId value and reports every status change to listener. It
 * also serves as a thread's uncaught-exception handler.
 */
public abstract class Task extends TaskData implements
		java.lang.Thread.UncaughtExceptionHandler {

	protected TaskListener listener;

	public static final String TAG = "TaskClass";

	public interface TaskListener {
		void onData(Task task, ContentValues contentValues);

		void onUpdate(Task task, ContentValues contentValues);

		void onProgress(Task task, String actionName);

		void onError(Task task, Exception e);

		void onComplete(Task task);

		void onCancel(Task task);

		void onStart(Task task);

		void onAbort(Task task, Throwable ex);
	}

	public Task(TaskData.TaskType taskType, ContentValues values,
			TaskListener listener) {
		super(values);
		this.listener = listener;
		// getTaskId reads taskId from the map passed to super and gives -1 when the key is absent;
		// the Task_List row with that _id supplies the other fields.
		Cursor cursor = DbHelper2.query(
				DbHelper2.TableName.Task_List.name(),
				null,
				DbHelper2.TaskListColumns._id.name() + " =?",
				new String[] { this.getTaskId() + "", },
				null);
		if (cursor.moveToFirst()) {
			// These puts go into the same ContentValues object the superclass keeps, so
			// getTaskType, getPlanId, getConfigId and getWsno now return the row's values; if no
			// row matches, values given by the caller stay as they were.
			values.put(TaskField.taskType.name(), cursor.getString(cursor
					.getColumnIndex(DbHelper2.TaskListColumns.taskType
							.name())));
			values.put(TaskField.planId.name(), cursor.getString(cursor
					.getColumnIndex(DbHelper2.TaskListColumns.planId
							.name())));
			values.put(TaskField.configId.name(), cursor.getString(cursor
					.getColumnIndex(DbHelper2.TaskListColumns.configId
							.name())));
			values.put(TaskField.wsno.name(), cursor.getString(cursor
					.getColumnIndex(DbHelper2.TaskListColumns.wsno
							.name())));
		}
		cursor.close();

		// Must run after the row is copied, because begin switches on getTaskType and looks up
		// getConfigId.
		begin();
	}

	private void begin() {
		Cursor cursor = null;
		String description = null;
		// A taskType string that does not name a TaskType constant makes valueOf throw
		// IllegalArgumentException; a missing key gives TASK_UNKNOW, which takes the default
		// branch.
		switch (this.getTaskType()) {
		case TASK_HTTP:
		case TASK_HTTP_STREAM:
		case TASK_HTTP_GAME:
			// 查询http_config里的这个id配置
			cursor = DbHelper2.query(
					DbHelper2.TableName.Http_Config.name(),
					null,
					DbHelper2.HttpConfigColumns._id.name() + "=?",
					new String[] { this.getConfigId() + "", },
					null);
			if (cursor.moveToFirst()) {
				// The column is read by the enum constant's ordinal with all columns selected, so
				// the enum order must match the table's column order.
				description = cursor.getString(DbHelper2.HttpConfigColumns.description
						.ordinal());
			}
			cursor.close();
			break;
		case TASK_PING:
			cursor = DbHelper2.query(DbHelper2.TableName.Ping_Config.name(),
					null, DbHelper2.PingConfigColumns._id.name() + "=?",
					new String[] { this.getConfigId() + "" }, null);
			if (cursor.moveToFirst()) {
				description = cursor.getString(DbHelper2.PingConfigColumns.description
						.ordinal());
			}
			cursor.close();
			break;
		case TASK_DNS:
			cursor = DbHelper2.query(DbHelper2.TableName.Dns_Config.name(),
					null, DbHelper2.DnsConfigColumns._id.name() + "=?",
					new String[] { this.getConfigId() + "" }, null);
			if (cursor.moveToFirst()) {
				description = cursor.getString(DbHelper2.DnsConfigColumns.description
						.ordinal());
			}
			cursor.close();
			break;
		case TASK_FTP_DOWNLOAD:
		case TASK_FTP_UPLOAD:
			cursor = DbHelper2.query(DbHelper2.TableName.Ftp_Config.name(),
					null, DbHelper2.FtpConfigColumns._id.name() + "=?",
					new String[] { this.getConfigId() + "" }, null);
			if (cursor.moveToFirst()) {
				description = cursor.getString(DbHelper2.FtpConfigColumns.description
						.ordinal());
			}
			cursor.close();
			break;
		default:
			// Other task types leave the Task_List description untouched.
			return;
		}
		// 将description放到任务列表里
		ContentValues values = new ContentValues();
		// If no config row was found, description is still null and the row's description is
		// written as null.
		values.put(DbHelper2.TaskListColumns.description.name(),
				description);
		DbHelper2.update(DbHelper2.TableName.Task_List.name(),
				values, DbHelper2.TaskListColumns._id.name() + "=?",
				new String[] { this.getTaskId() + "" });
	}

	protected void notifyUpdated(ContentValues sessionResult) {
		if (listener != null) {
			listener.onUpdate(this, sessionResult);
		}
	}

	protected void notifyData(ContentValues sessionResult) {
		if (listener != null) {
			listener.onData(this, sessionResult);
		}
	}

	protected void cancel() {
		// cancel, fail and abort all set CANCEL before notifying, so listeners already see the
		// final status.
		this.setStatus(TaskStatus.TASK_STATUS_CANCEL);
		if (listener != null) {
			listener.onCancel(this);
		}
	}

	protected void fail(Exception e) {
		this.setStatus(TaskStatus.TASK_STATUS_CANCEL);
		if (listener != null) {
			listener.onError(this, e);
		}

	}

	/**
	 * If the task was already cancelled, the status stays cancelled but onComplete is still
	 * called.
	 */
	protected void complete() { // session completed
		this.setStatus(TaskStatus.TASK_STATUS_DONE);
		if (listener != null) {
			listener.onComplete(this);
		}
	}

	protected void reportProgress(String string) {
		if (listener != null) {
			listener.onProgress(this, string);
		}
	}

	protected void notifyStart() {
		this.setStatus(TaskStatus.TASK_STATUS_RUNNING);

		if (listener != null) {
			listener.onStart(this);
		}
	}

	protected void abort(Throwable ex) {
		this.setStatus(TaskStatus.TASK_STATUS_CANCEL);
		if (listener != null) {
			listener.onAbort(this, ex);
		}
	}

	/**
	 * Runs the task body on the caller's thread; any exception it throws reaches the catch in
	 * runWork.
	 */
	abstract protected void doWork() throws Exception;

	public abstract void handleInterrupt();

	public void start() {
		// Fires onStart even for a cancelled task. runWork then skips doWork.
		notifyStart();
		runWork();
	}

	/**
	 * Can also be called without start, in which case no onStart fires and the status stays
	 * waiting while doWork runs.
	 */
	public void runWork() {
		if (this.getStatus() == TaskStatus.TASK_STATUS_CANCEL) {
			// 已取消的任务不再执行
		} else // RUNNING/WAITING, go on...
		{
			try {
				doWork();
            } catch (Exception nte) {
				// Only a message exactly equal to "session interrupt" triggers handleInterrupt.
				// Every exception then ends in fail.
				if (nte.getMessage() != null
						&& nte.getMessage().equals(
								"session interrupt")) {
					handleInterrupt();
				}
				fail(nte);
			}
		}
	}

	// 异常退出
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Logs only the message, which may be null, then aborts, so the status becomes cancelled
		// and onAbort receives the throwable.
		Log.v(TAG, "uncaughtException:" + ex.getMessage());

		abort(ex);
	}

	public String getCurrentNetCode() {
		String netCode = TheApp1.getApricot().getCurRepNetCodeStr();
		return netCode;
	}
}
