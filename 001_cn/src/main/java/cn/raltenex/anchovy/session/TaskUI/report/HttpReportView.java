/*
 * Builds the HTTP task report: start and end times, then network and GPS rows. One URL and
 * average-rate pair follows for each HTTP report row of the task, then the upload status.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class HttpReportView extends BaseInfoView {

	public HttpReportView(Context context, Cursor cursor) {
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

		// http计算数据
		Cursor cursor2 = DbHelper2.query(
				DbHelper2.TableName.Http_Report.name(), null,
				HttpReportColumns.taskId.name() + "=?",
				new String[] { "" + taskId }, null);

		String s = "";

		// On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop is skipped.
		cursor2.moveToFirst();

		while (!cursor2.isAfterLast()) {
			String url = cursor2.getString(HttpReportColumns.url
					.ordinal());
			// The rate is read as a long before formatting, so any fractional part stored in the
			// column is dropped.
			long avgRate = cursor2.getLong(HttpReportColumns.avgRate
					.ordinal());

			this.addView(new EventItemView(context, "网址", url));

			s = DeviceUtils.formatBitRate(avgRate);
			this.addView(new EventItemView(context, "平均速率", s));

			cursor2.moveToNext();
		}

		// Unlike the ping and FTP reports, the upload row is added even when the task has no HTTP
		// report rows.
		s = this.getReportUploadStatus(planId);
		this.addView(new EventItemView(context, "报告上传", s));
		cursor2.close();
	}

}
