/*
 * Runs a plan's waiting tasks one after another inside the app rather than through screens.
 * runNextTask builds a task from the first waiting row and starts it. The task reports back
 * through onStart, which marks the row RUNNING with a start time, and through onComplete, which
 * marks it DONE with an end time and then calls runNextTask again. The chain ends when no task can
 * be built, and the listener then hears onPlanFinished. All other callbacks are empty, so only a
 * completion moves the plan forward.
 */
package cn.raltenex.anchovy.session.plan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.webkit.WebView;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.Dns.DnsTask;
import cn.raltenex.anchovy.session.Dns.DnsTask.Listener;
import cn.raltenex.anchovy.session.Ftp.FtpDownloadTask;
import cn.raltenex.anchovy.session.Ftp.FtpTask.TaskCallback;
import cn.raltenex.anchovy.session.Ftp.FtpUploadTask;
import cn.raltenex.anchovy.session.Http.HttpTaskRunner;
import cn.raltenex.anchovy.session.Ping.PingTask;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.Task.TaskListener;
import cn.raltenex.anchovy.session.task2.TaskData.TaskField;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

public class PlanExecutor extends PlanBase implements Listener,
		TaskCallback, TaskListener {

	public PlanExecutor(Context context, long planid, PlanListener listener) {
		super(context, planid, true, listener);
	}

	/**
	 * The listener must be non-null here, because a null task is reported through it without a
	 * check.
	 */
	public void runNextTask() {
		Task task = createNextTask();
		if (null != task)
			task.start();
		else
			listener.onPlanFinished(this);
	}

	/**
	 * Only the first waiting row is used; its _id and taskType are read by enum ordinal, which
	 * lines up because the query returns all columns. A type outside the five cases, such as
	 * TASK_RADIO_COVERAGE, leaves task null, so runNextTask reports the plan finished even though
	 * that row is still waiting.
	 */
	protected Task createNextTask() {
		Task task = null;

		Cursor c = queryWaitingTasks();
		if (c.moveToFirst()) {
			final int taskid = Integer.parseInt(c
					.getString(TaskListColumns._id.ordinal()));
			final TaskType taskType = TaskType.valueOf(c
					.getString(TaskListColumns.taskType.ordinal()));

			ContentValues values = new ContentValues();

			values.put(TaskField.taskId.name(), taskid);
			// gpsId carries the count that the location tracker returned when this executor was
			// built.
			values.put(TaskField.gpsId.name(), getTaskCount());

			switch (taskType) {
			case TASK_FTP_UPLOAD:
				task = new FtpUploadTask(values, this);
				break;
			case TASK_FTP_DOWNLOAD:
				task = new FtpDownloadTask(values, this);
				break;
			case TASK_PING:
				task = new PingTask(values, this);
				break;
			case TASK_DNS:
				task = new DnsTask(values, this);
				break;
			case TASK_HTTP:
				task = new HttpTaskRunner(values, new WebView(context), this);
				break;
			default:
				break;
			}
		}
		c.close();

		return task;
	}

	@Override
	public void onStart(Task task) {
		
		ContentValues args = new ContentValues();
		args.put(TaskListColumns.status.name(), TaskStatus.TASK_STATUS_RUNNING.name());
		args.put(TaskListColumns.startTime.name(), DeviceUtils.formatDateTime());
		DbHelper2.update(TableName.Task_List.name(), args,
				TaskListColumns._id.name() + "=?", new String[] { task.getTaskId() + "" });
	}

	@Override
	public void onComplete(Task task) {

		ContentValues args = new ContentValues();
		args.put(TaskListColumns.status.name(), TaskStatus.TASK_STATUS_DONE.name());
		args.put(TaskListColumns.endTime.name(), DeviceUtils.formatDateTime());
		DbHelper2.update( TableName.Task_List.name(), args,
				TaskListColumns._id.name() + "=?", new String[] { task.getTaskId() + "" });
		// Starting the next task from this callback is what chains the plan; each finished task
		// triggers one more query for waiting rows.
		runNextTask();
	}

	@Override
	public void onError(Task task, Exception e) {
	}

	@Override
	public void onProgress(Task task, String message) {
	}

	@Override
	public void onAvgDelay(double percent) {

	}

	@Override
	public void onTransferInfo(ContentValues values) {
	}

	@Override
	public void onUrl(String msg) {

	}

	@Override
	public void onCancel(Task task) {

	}

	@Override
	public void onUpdate(Task task, ContentValues values) {

	}

	@Override
	public void onAbort(Task task, Throwable error) {

	}

	@Override
	public void onData(Task sender, ContentValues values) {
		
	}

}
