/*
 * Builds a detail panel listing each URL of an HTTP configuration on its own row, followed by a
 * timeout row with a seconds suffix.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class UrlListView extends BaseInfoView
{
	public UrlListView(Context context, Cursor httpConfig)
	{
		super(context);
		// URLs are stored in one column separated by CRLF; each piece, empty ones included,
		// becomes a row.
		String[] urls = httpConfig.getString(HttpConfigColumns.url.ordinal()).split("\r\n");
		for(String url : urls)
			addView(new EventItemView(context, "网址", url));
		
		addView(new EventItemView(context, "超时时间", httpConfig.getString(HttpConfigColumns.timeout.ordinal()) + "秒"));
	}
}
