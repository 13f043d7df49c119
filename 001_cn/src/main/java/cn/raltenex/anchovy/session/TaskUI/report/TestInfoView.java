/*
 * Shows a DNS configuration row as target host, loop count, test interval and timeout. Values are
 * read by DnsConfigColumns ordinal from the caller's cursor at its current row and appear as
 * stored, without units.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2.DnsConfigColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

/**
 * 详细信息视图
 * 
 */
public class TestInfoView extends BaseInfoView {

	public TestInfoView(Context context, Cursor cursor) {
		super(context);

		this.addView(new EventItemView(context, "目标域名",
				cursor.getString(DnsConfigColumns.host.ordinal())));
		this.addView(new EventItemView(context, "循环次数",
				cursor.getString(DnsConfigColumns.loop.ordinal())));
		this.addView(new EventItemView(context, "测试间隔",
				cursor.getString(DnsConfigColumns.test_interval.ordinal())));
		this.addView(new EventItemView(context, "超时时间",
				cursor.getString(DnsConfigColumns.test_timeout.ordinal())));
	}

}
