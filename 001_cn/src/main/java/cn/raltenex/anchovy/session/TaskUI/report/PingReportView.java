/*
 * Builds the ping task report from a task list row: times, then network and GPS rows. Average,
 * maximum and minimum delay follow from the task's first ping report row, and the plan's upload
 * status comes last.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PingReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

/**
 * 详细信息视图
 * 
 */
public class PingReportView extends BaseInfoView {

	public PingReportView(Context context, Cursor cursor) {
		super(context);

		this.addView(new EventItemView(context, "开始时间",
				cursor.getString(TaskListColumns.startTime.ordinal())));
		this.addView(new EventItemView(context, "结束时间",
				cursor.getString(TaskListColumns.endTime.ordinal())));

		int taskId = cursor.getInt(cursor
				.getColumnIndex(TaskListColumns._id.name()));
		int planId = cursor.getInt(cursor
				.getColumnIndex(TaskListColumns.planId.name()));

		// add network info
		addNetworkInfo(context, taskId);

		// ping计算数据
		Cursor cursor2 = DbHelper2.query(
				DbHelper2.TableName.Ping_Report.name(), null,
				PingReportColumns.taskId.name() + "=?",
				new String[] { "" + taskId }, null);

		// With no ping report row, neither the delay rows nor the upload row appear.
		if (cursor2.moveToFirst()) {
			String s = "";
			// Delays are shown as stored text with an "(ms)" suffix, without rounding or
			// conversion, so a stored 12.5 shows as 12.5(ms).
			s = cursor2
					.getString(PingReportColumns.avgDelay.ordinal()) + "(ms)";
			this.addView(new EventItemView(context, "平均时延", s));
			s = cursor2
					.getString(PingReportColumns.maxDelay.ordinal()) + "(ms)";
			this.addView(new EventItemView(context, "最大时延", s));
			s = cursor2
					.getString(PingReportColumns.minDelay.ordinal()) + "(ms)";
			this.addView(new EventItemView(context, "最小时延", s));

			s = this.getReportUploadStatus(planId);
			this.addView(new EventItemView(context, "报告上传", s));
		}

		cursor2.close();
	}

}
