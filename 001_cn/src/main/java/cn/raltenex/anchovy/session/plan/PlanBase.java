/*
 * Shared base for plan runners: it stores the plan id, context and listener, can record a location
 * when it is built, and offers a query for the plan's waiting tasks. The constructor takes the
 * task count from the location tracker and then calls onPlanReady, so the listener is notified
 * before any subclass constructor body has run.
 */
package cn.raltenex.anchovy.session.plan;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.report.LocationTracker;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

public abstract class PlanBase {

	private static final String TAG = "PlanClass";

	public interface PlanListener {

		void onPlanStarted(PlanBase plan);

		void onPlanFinished(PlanBase plan);

		void onPlanError(PlanBase plan, String error, int errorId);

		void onPlanReady(PlanBase plan);

	}

	public enum PlanType {
		PLAN_TYPE_LOCAL_SINGLE, PLAN_TYPE_LOCAL_MULTI, PLAN_SERVER,
	}

	public enum PlanStatus {
		PLAN_STATUS_WAITING, PLAN_STATUS_RUNNING, PLAN_STATUS_DONE, PLAN_STATUS_GPS_DONE, PLAN_STATUS_UPLOADED,
	}

	protected Context context;
	public PlanListener listener;

	private long planId;
	private long taskCount;

	/**
	 * recordLocation is unboxed, so it must not be null; when it is false, taskCount stays 0.
	 */
	public PlanBase(Context context, long planid, Boolean recordLocation,
			PlanListener listener) {
		this.context = context;
		this.listener = listener;
		this.planId = planid;

		if (recordLocation)
			taskCount = LocationTracker.getInstance().recordLocation(planid);

		if (listener != null)
			listener.onPlanReady(this);
	}

	public long getTaskCount() {
		return taskCount;
	}

	public long getPlanId() {
		return planId;
	}

	/**
	 * Selects every column of the Task_List rows that have this plan id and status WAITING;
	 * callers read columns by enum ordinal and must close the cursor.
	 */
	protected Cursor queryWaitingTasks() {

		return DbHelper2.query(
				TableName.Task_List.name(),
				null,
				TaskListColumns.planId.name() + " =? AND " + TaskListColumns.status.name()
						+ " =? ",
				new String[] { planId + "", TaskStatus.TASK_STATUS_WAITING.name() }, null);
	}
}
