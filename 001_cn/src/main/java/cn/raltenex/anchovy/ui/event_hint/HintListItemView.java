/*
 * One row of the hint list. Both the edit and share icons first reload the record at this row's
 * position from the EXP_EVENT hint category to get its unique ID. The edit icon then opens
 * EventMemEditor with that ID under UNIQUE_ID. openEditor sends the cached recordUniqueId, so
 * loadRecord must run just before it.
 */
package cn.raltenex.anchovy.ui.event_hint;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.BaseEventListActivity.EventType;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventRecordItem;

/**
 * 日志事件通报列表项
 */
public class HintListItemView extends EventRecordItem {

	/**
	 * 当前上下文环境的Context对象
	 */
	private Context context;

	/**
	 * 当前Item在列表中的位置
	 */
	private int position;

	/**
	 * 当前Item所对应业务唯一ID
	 */
	private long recordUniqueId = 0;

	/**
	 * fromPosition goes straight to the superclass; this class keeps only context and position for
	 * its click handlers.
	 */
	public HintListItemView(Context context, int category, int fromPosition,
			int position, EventType eventType) {
		super(context, category, fromPosition, position, eventType);

		this.context = context;
		this.position = position;

		ImageView editImage = (ImageView) findViewById(R.id.hint_edit);

		editImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This order makes the intent carry this row's ID rather than 0 or the ID loaded
				// by an earlier click.
				loadRecord();
				openEditor();
			}
		});

		editImage = (ImageView) findViewById(R.id.hint_share);

		editImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecord();
			}
		});
	}

	/**
	 * 加载当前位置所对应的唯一ID
	 */
	private void loadRecord() {

		Apricot database = TheApp1.getApricot();

		// The category is looked up by the EXP_EVENT name on each call, not taken from the
		// constructor's category argument.
		int category = database
				.getCategory(EventType.EXP_EVENT.name());

		// Opening the record first makes the getRecordUniqueID read below refer to this row.
		database.OpenHintRecordByID(category, position);

		// 选取当前位置所对应的记录
		recordUniqueId = database.getRecordUniqueID(category);
	}

	/** 按Hint方式加载业务数据 */
	protected void openHintRecord(Apricot database, int category, int position) {
		database.OpenHintRecordByID(category, position);
	}

	@Override
	protected void inflateLayout(Context context) {

		// 加载当前输出的布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching this layout provides the hint_edit and hint_share icons that the constructor
		// looks up.
		inflater.inflate(R.layout.hint_listview_item, this);
	}

	/** 打开当前Exp条目所对应的用户体验业务 */
	private void openEditor() {

		Intent intent = new Intent(context, EventMemEditor.class);

		intent.putExtra("UNIQUE_ID", recordUniqueId);

		context.startActivity(intent);
	}
}
