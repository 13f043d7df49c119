/*
 * Builds a detail panel of label/value rows for one finished task. It adds start and end time from
 * the task cursor, then network rows through addNetworkInfo. Then, if a Ftp_Report row exists for
 * the task id, it adds average, maximum and minimum up rates and the report upload status for the
 * task's plan.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class TaskStatsView extends BaseInfoView
{

	public TaskStatsView(Context context, Cursor task)
	{
		super(context);
		
		// Reads by enum ordinal, so the task cursor's columns must be in TaskListColumns order;
		// later reads use column names instead.
		addView(new EventItemView(context, "开始时间", task.getString(TaskListColumns.startTime.ordinal())));
		
		addView(new EventItemView(context, "结束时间", task.getString(TaskListColumns.endTime.ordinal())));

		int taskid = task.getInt(task.getColumnIndex(TaskListColumns._id.name()));
		int taskPlanId = task.getInt(task.getColumnIndex(TaskListColumns.planId.name()));
		
		
		addNetworkInfo(context, taskid);
		
		// Looks up the FTP report by task id; only the first matching row is used, and with no
		// match the rate rows are simply left out.
		Cursor uploadTask = DbHelper2.query(TableName.Ftp_Report.name(), null, FtpReportColumns.taskId.name()+"=?", new String[]{""+taskid}, null);
		if(uploadTask.moveToFirst())
		{
			long avg = uploadTask.getLong(FtpReportColumns.avgUp.ordinal());
			long max = uploadTask.getLong(FtpReportColumns.maxUp.ordinal());
			long min = uploadTask.getLong(FtpReportColumns.minUp.ordinal());
			
			addView(new EventItemView(context, "平均速率", DeviceUtils.formatBitRate(avg)));
			addView(new EventItemView(context, "最大速率", DeviceUtils.formatBitRate(max)));
			addView(new EventItemView(context, "最小速率", DeviceUtils.formatBitRate(min)));
			addView(new EventItemView(context, "报告上传", getReportUploadStatus(taskPlanId)));
		}
		// Closed on both paths, since the cursor is opened here and owned by this constructor.
		uploadTask.close();
	}

}
