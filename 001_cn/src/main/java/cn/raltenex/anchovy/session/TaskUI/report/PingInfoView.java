/*
 * Shows a ping configuration row as host, packet size and loop count. Values are read by
 * PingConfigColumns ordinal from the caller's cursor at its current row.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2.PingConfigColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

/**
 * 详细信息视图
 * 
 */
public class PingInfoView extends BaseInfoView {

	public PingInfoView(Context context, Cursor cursor) {
		super(context);

		this.addView(new EventItemView(context, "服务器地址",
				cursor.getString(PingConfigColumns.host.ordinal())));
		// The size gets a "Byte" suffix, so 64 shows as 64Byte.
		this.addView(new EventItemView(context, "包大小",
				cursor.getString(PingConfigColumns.packageSize.ordinal())
						+ "Byte"));
		this.addView(new EventItemView(context, "次数",
				cursor.getString(PingConfigColumns.loop.ordinal())));

	}

}
