/*
 * Builds a detail panel showing an FTP upload configuration: address, port, file path and file
 * size, read by column ordinal from the given cursor's current row.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventItemView;

public class UploadInfoView extends BaseInfoView
{
	public UploadInfoView(Context context, Cursor ftpConfig)
	{
		super(context);
		addView(new EventItemView(context, "地址", ftpConfig.getString(FtpConfigColumns.ip.ordinal())));
		addView(new EventItemView(context, "端口", ftpConfig.getString(FtpConfigColumns.port.ordinal())));
		addView(new EventItemView(context, "上传文件", ftpConfig.getString(FtpConfigColumns.fileFullPath.ordinal())));
		
		// The size is shown in decimal units with truncating integer division: 2,500,000 gives
		// "2MB", 45,600 gives "45KB", and 999 gives "999B".
		int size = ftpConfig.getInt(FtpConfigColumns.uploadFileSize.ordinal()); 
		if(( size/1000/1000 ) > 0)
		{
			addView(new EventItemView(context, "上传文件大小", size/1000/1000 + "MB"));
		}
		else if( (size/1000 )>0)
		{
			addView(new EventItemView(context, "上传文件大小", size/1000 + "KB"));
		}
		else
			addView(new EventItemView(context, "上传文件大小", size + "B"));
	}
}
