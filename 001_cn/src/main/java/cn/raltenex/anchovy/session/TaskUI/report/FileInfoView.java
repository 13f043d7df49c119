/*
 * Shows an FTP configuration row as address, port and file-path entries. It reads the caller's
 * cursor by FtpConfigColumns ordinal at its current position and does no database access.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class FileInfoView  extends BaseInfoView {

	public FileInfoView(Context context, Cursor cursor) {
		super(context);

		this.addView(new EventItemView(context, "地址",
				cursor.getString(FtpConfigColumns.ip.ordinal())));
		this.addView(new EventItemView(context, "端口",
				cursor.getString(FtpConfigColumns.port.ordinal())));
		this.addView(new EventItemView(context, "下载文件",
				cursor.getString(FtpConfigColumns.fileFullPath.ordinal())));
	}

}
