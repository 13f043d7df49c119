/*
 * List row for a task configuration: a radio button, a title and a container that can host one
 * BaseInfoView. bind reads the description and selected flag from the config cursor according to
 * the task type. setInfoView and clearInfoView attach and detach the details view. A static flag
 * records that a touch has reached some item's radio button.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PingConfigColumns;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class TaskListItem extends LinearLayout {

	private RadioButton rb;
	private TextView tv;
	private LinearLayout llContainer;
	private BaseInfoView aInfo;
	/**
	 * The flag is shared by every instance and only ever set to true in this class, so whoever
	 * reads it must also reset it.
	 */
	public static boolean touched = false;

	public TaskListItem(Context context, Cursor c, TaskType type) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.task_listview_item, this);

		rb = (RadioButton) this.findViewById(R.id.select_radio);
		rb.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touched = true;
				// Returning false leaves the event unconsumed, so the radio button still toggles
				// normally.
				return false;
			}
		});
		tv = (TextView) this.findViewById(R.id.title);

		llContainer = (LinearLayout) this.findViewById(R.id.event_info_layout);

	}

	public void setInfoView(BaseInfoView info) {
		// Only the first view is kept; to swap details, call clearInfoView before setting another.
		if (info != null && this.aInfo == null) {
			this.aInfo = info;
			llContainer.addView(aInfo);
		}
	}

	public void clearInfoView() {
		if (aInfo != null) {
			llContainer.removeView(aInfo);
			aInfo = null;
		}
	}

	public void bind(Cursor cursor, TaskType type) {
		String score = "";
		Boolean checked = false;

		// FTP upload and download share the FTP columns, and the three HTTP kinds share the HTTP
		// columns. Any other type leaves an empty title and an unchecked button.
		switch (type) {
		case TASK_FTP_UPLOAD:
			score = cursor.getString(FtpConfigColumns.description.ordinal());
			// Selection is the text "1", compared case-insensitively; any other value means
			// unchecked.
			checked = cursor.getString(FtpConfigColumns.selected.ordinal())
					.equalsIgnoreCase("1");
			break;
		case TASK_FTP_DOWNLOAD:
			score = cursor.getString(FtpConfigColumns.description.ordinal());
			checked = cursor.getString(FtpConfigColumns.selected.ordinal())
					.equalsIgnoreCase("1");
			break;
		case TASK_PING:
			score = cursor.getString(PingConfigColumns.description.ordinal());
			checked = cursor.getString(PingConfigColumns.selected.ordinal())
					.equalsIgnoreCase("1");
			break;
		case TASK_DNS:
			score = cursor.getString(DnsConfigColumns.description.ordinal());
			checked = cursor.getString(DnsConfigColumns.selected.ordinal())
					.equalsIgnoreCase("1");
			break;
		case TASK_HTTP:
		case TASK_HTTP_GAME:
		case TASK_HTTP_STREAM:
			score = cursor.getString(HttpConfigColumns.description.ordinal());
			checked = cursor.getString(HttpConfigColumns.selected.ordinal())
					.equalsIgnoreCase("1");
			break;
		default:
			break;
		}

		this.setTitle(score);
		this.setRadioButtonChecked(checked);
	}

	private void setTitle(String title) {
		tv.setText(title);
	}

	private void setRadioButtonChecked(Boolean checked) {
		rb.setChecked(checked);
	}
}
