/*
 * Builds the DNS task report: start and end times, then network and GPS rows. Per-domain blocks of
 * domain, server address and average delay follow from the DNS report rows, and the upload status
 * comes last. The passed cursor must already sit on a task list row.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PingReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

/**
 * 详细信息视图
 * 
 */
public class DnsReportView extends BaseInfoView {

	public DnsReportView(Context context, Cursor cursor) {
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

		// dns计算数据
		Cursor cursor2 = DbHelper2.query(
				DbHelper2.TableName.Dns_Report.name(), null,
				PingReportColumns.taskId.name() + "=?",
				new String[] { "" + taskId }, null);

		// Rows are grouped by runs of equal domain, compared case-insensitively. The query has no
		// ordering, so a domain whose rows are not adjacent produces a second block.
		String domain = "";
		String tempDomain = "";
		DelayAccumulator da = null;
		while(cursor2.moveToNext()) {
			tempDomain = cursor2.getString(DnsReportColumns.des_domain.ordinal());
			if(!domain.equalsIgnoreCase(tempDomain)) {
				// 显示平均时延
				if(da != null) {
					addView(new EventItemView(context, "平均时延", (da.getAverage()+"(ms)")));
				}
				domain = tempDomain;
				this.addView(new EventItemView(context, "地址",
						domain));
				this.addView(new EventItemView(context, "服务器地址",
						cursor2.getString(DnsReportColumns.dns_ip.ordinal())));
				da = new DelayAccumulator();
			}

			// Only rows whose state is "1" count toward the average; a failed lookup still opens a
			// block.
			if(cursor2.getString(DnsReportColumns.state.ordinal()).equalsIgnoreCase("1")) {
				da.addDelay(cursor2.getInt(DnsReportColumns.delay.ordinal()));
			}
			
			// The last group's average is emitted here because no later domain change will flush
			// it.
			if(cursor2.isLast()) {
				// 显示平均时延
				addView(new EventItemView(context, "平均时延", (da.getAverage()+"(ms)")));
			}
			
		}

		// After the loop the cursor is past the end, so this succeeds only if there was at least
		// one row. The upload row is therefore omitted for an empty report.
		if(cursor2.moveToPrevious()) {
			String	s = this.getReportUploadStatus(planId);
			this.addView(new EventItemView(context, "报告上传", s));
		}
		cursor2.close();
	}

	/**
	 * Keeps an integer running mean: delays 30 and 45 give 75 / 2 = 37 ms. With no successful
	 * samples it reports 0.
	 */
	private class DelayAccumulator {
		int totalDelay = 0;
		int count = 0;

		public void addDelay(int delay) {
			totalDelay += delay;
			++count;
		}

		public int getAverage() {
			int average = 0;
			if(count > 0) {
				average = totalDelay / count;
			}
			return average;
		}
	}
}
