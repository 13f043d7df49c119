/*
 * Opens the screen for a plan's next waiting task instead of running the task directly.
 * launchTaskUi takes the first waiting row, maps its type to an Activity, and launches it with
 * startActivityForResult and request code 0, passing taskId and gpsId as extras. With no waiting
 * rows it reports onPlanFinished. removePlan deletes the plan row and then the plan's data through
 * DbHelper2.
 */
package cn.raltenex.anchovy.session.plan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import cn.raltenex.anchovy.session.Dns.DnsTaskUI;
import cn.raltenex.anchovy.session.Ftp.FtpDownloadTaskUI;
import cn.raltenex.anchovy.session.Ftp.FtpUploadTaskUI;
import cn.raltenex.anchovy.session.Http.HttpTaskUI;
import cn.raltenex.anchovy.session.Ping.PingTaskUI;
import cn.raltenex.anchovy.session.RadioCoverage.RadioCoverageTaskUI;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpTaskUi;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class PlanUiLauncher extends PlanBase {
	private static final String TAG10 = "LocalPlanClass";
	private Activity activity;

	public PlanUiLauncher(Activity context, long planid, PlanListener listener) {
		this(context, planid, true, listener);
	}

	/**
	 * activity is assigned only after super returns, so it is still null while the base
	 * constructor calls onPlanReady.
	 */
	public PlanUiLauncher(Activity context, long planid,
			Boolean withLocationTracker, PlanListener listener) {
		super(context, planid, withLocationTracker, listener);
		activity = context;
	}

	public void launchTaskUi() {
		Cursor c = queryWaitingTasks();
		// This branch closes the cursor itself because it returns early.
		if (c.getCount() == 0) {
			Log.v(TAG10, "cursor.getCount() == 0\n");
			listener.onPlanFinished(this);
			c.close();
			return;
		}

		if (c.moveToFirst()) {
			int taskid = Integer.parseInt(c.getString(TaskListColumns._id
					.ordinal()));
			Log.v(TAG10, "taskid=" + taskid);

			TaskType taskType = TaskType.valueOf(c
					.getString(TaskListColumns.taskType.ordinal()));
			Log.v(TAG10, "taskType=" + taskType.name());

			Intent intent = null;
			switch (taskType) {
			case TASK_FTP_UPLOAD:
				intent = new Intent(activity, FtpUploadTaskUI.class);
				break;
			case TASK_FTP_DOWNLOAD:
				intent = new Intent(activity, FtpDownloadTaskUI.class);
				break;
			case TASK_PING:
				intent = new Intent(activity, PingTaskUI.class);
				break;
			case TASK_DNS:
				intent = new Intent(activity, DnsTaskUI.class);
				break;
			case TASK_HTTP:
			// The three HTTP variants open the same screen, so the type's ordinal is added as an
			// extra; it is the only thing in the intent that differs between them.
			case TASK_HTTP_STREAM:
			case TASK_HTTP_GAME:
				intent = new Intent(activity, HttpTaskUI.class);
				intent.putExtra("taskType", taskType.ordinal());
				break;
			case TASK_RADIO_COVERAGE:
				intent = new Intent(activity, RadioCoverageTaskUI.class);
				break;
			case TASK_SHAKE_HTTP:
				// There is no break here: control falls into default, which only breaks, so this
				// intent is kept.
				intent = new Intent(activity, ShakeHttpTaskUi.class);
			default:
				break;
			}

			// A type with no case leaves intent null; then nothing is launched and the listener is
			// not called.
			if (intent != null) {
				intent.putExtra("taskId", taskid);
				intent.putExtra("gpsId", getTaskCount());

				Log.v(TAG10, "startActivityForResult");
				activity.startActivityForResult(intent, 0);
			}
		}

		c.close();
	}

	public void removePlan() {
		DbHelper2.delete(TableName.Plan_List.name(), PlanListColumns._id.name()
				+ "=?", new String[] { getPlanId() + "" });
		DbHelper2.deletePlanData(getPlanId());
	}
}
