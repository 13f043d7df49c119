/*
 * Builds the FTP task report from a task list row: start and end times, then network and GPS rows.
 * The rates from the task's FTP report row follow, and the plan's upload status comes last.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class FtpReportView extends BaseInfoView {

	public FtpReportView(Context context, Cursor cursor) {
		super(context);

		this.addView(new EventItemView(context, "开始时间",
				cursor.getString(TaskListColumns.startTime.ordinal())));
		this.addView(new EventItemView(context, "结束时间",
				cursor.getString(TaskListColumns.endTime.ordinal())));

		// The id and plan id are looked up by column name, unlike the times, which rely on ordinal
		// position.
		int taskId = cursor.getInt(cursor
				.getColumnIndex(TaskListColumns._id.name()));
		int planId = cursor.getInt(cursor
				.getColumnIndex(TaskListColumns.planId.name()));

		// add network info
		addNetworkInfo(context, taskId);

		// Only the first FTP report row for the task is used. If none exists, the rate rows and
		// the upload row are all skipped.
		Cursor cursor2 = DbHelper2.query(
				DbHelper2.TableName.Ftp_Report.name(), null,
				FtpReportColumns.taskId.name() + "=?",
				new String[] { "" + taskId }, null);

		if (cursor2.moveToFirst()) {
			// The download average, maximum and minimum each go through DeviceUtils.formatBitRate,
			// which decides their displayed unit.
			double avg = cursor2.getDouble(FtpReportColumns.avgDn.ordinal());
			double max = cursor2.getDouble(FtpReportColumns.maxDn.ordinal());
			double min = cursor2.getDouble(FtpReportColumns.minDn.ordinal());

			String s = DeviceUtils.formatBitRate(avg);
			this.addView(new EventItemView(context, "平均速率", s));
			s = DeviceUtils.formatBitRate(max);
			this.addView(new EventItemView(context, "最大速率", s));
			s = DeviceUtils.formatBitRate(min);
			this.addView(new EventItemView(context, "最小速率", s));

			s = this.getReportUploadStatus(planId);
			this.addView(new EventItemView(context, "报告上传", s));
		}

		cursor2.close();
	}

}
