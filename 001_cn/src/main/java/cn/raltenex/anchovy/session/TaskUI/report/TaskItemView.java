/*
 * Renders one row of a task list: the constructor inflates the row layout into this view and looks
 * up its icon, title, summary and info container. setCursor fills these from the current task-list
 * row, choosing the icon by task type. An optional detail panel can be attached under the summary
 * with setDetailView and removed with clearDetailView; only one is held at a time.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class TaskItemView extends LinearLayout
{

	protected LinearLayout infoLayout;
	protected ImageView icon;
	protected TextView title;
	protected TextView summary;
	protected Context context;

	public TaskItemView(Context context)
	{
		super(context);
		this.context = context;
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.event_listview_item, this);
		
		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		summary = (TextView) findViewById(R.id.summary);
		infoLayout = (LinearLayout) findViewById(R.id.event_info_layout);
	}
	
	/**
	 * The panel currently attached to infoLayout, or null; it is the sole record of what
	 * clearDetailView must remove.
	 */
	private BaseInfoView detailView;

	/**
	 * Ignores null, and also ignores a new panel while one is still attached, so callers must call
	 * clearDetailView first to swap panels.
	 */
	public void setDetailView(BaseInfoView v)
	{
		if(v == null) return;
		if(detailView != null) return;
		detailView = v;
		infoLayout.addView(detailView);
	}

	public void clearDetailView()
	{
		if(detailView != null)
		{
			infoLayout.removeView(detailView);
			detailView = null;
		}
	}

	public void setCursor(Cursor c)
	{
		// The column stores the enum constant's name, so valueOf throws IllegalArgumentException
		// for any text that is not a TaskType name.
		TaskType type = TaskType.valueOf(c.getString(c.getColumnIndex(TaskListColumns.taskType.name())));
		// A type without a case here keeps whatever icon the view showed before, which matters
		// when the row view is reused.
		switch(type)
		{
			case TASK_FTP_UPLOAD:
				icon.setImageResource(R.drawable.ftp_upload);
				break;
			case TASK_FTP_DOWNLOAD:
				icon.setImageResource(R.drawable.ftp_download);
				break;
			case TASK_HTTP_GAME:
				icon.setImageResource(R.drawable.game);
				break;
			case TASK_HTTP:
				icon.setImageResource(R.drawable.http);
				break;
			case TASK_HTTP_STREAM:
				icon.setImageResource(R.drawable.vedio);
				break;
			case TASK_PING:
				icon.setImageResource(R.drawable.ping);
				break;
			case TASK_DNS:
				icon.setImageResource(R.drawable.dns_setting_pressed);
				break;
				
		}
		title.setText(c.getString(c.getColumnIndex(TaskListColumns.description.name())));
		// The start time is shown as stored, with no formatting.
		summary.setText(c.getString(c.getColumnIndex(TaskListColumns.startTime.name())));
	}

}
