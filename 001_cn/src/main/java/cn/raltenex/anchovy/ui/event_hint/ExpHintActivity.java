/*
 * Lists experience hint records through the inherited list machinery. The record count comes from
 * getHintRecordSum for the category, and each row is a HintListItemView. Only the selected row
 * also gets a LocationItemView built from the record opened by OpenHintRecordByID.
 */
package cn.raltenex.anchovy.ui.event_hint;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.BaseEventListActivity;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventRecordItem;
import cn.raltenex.anchovy.ui.event_activity.event_list.LocationItemView;

/**
 * 显示网络体验失败事件信息
 */
public class ExpHintActivity extends BaseEventListActivity {

	@Override
	public EventType getEventType() {
		return EventType.EXP_EVENT;
	}

	@Override
	public String getTitleText() {
		return getString(R.string.str_list_of_net_ab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		TextView emptyText = (TextView) findViewById(R.id.empty_info);

		emptyText.setText(getString(R.string.str_no_net_ab));
	}

	@Override
	public BaseEventDetailView createEvent(Context context, int position) {

		Apricot database = TheApp1.getApricot();

		// The hint record must be opened first, because the LocationItemView constructor reads
		// that record's fields by category.
		database.OpenHintRecordByID(category, position);

		return new LocationItemView(context, database, category);
	}

	@Override
	public EventRecordItem createListItem(int position) {

		// The 0 fills the third constructor argument, which HintListItemView passes to its
		// superclass as fromPosition.
		EventRecordItem listItem = new HintListItemView(context, category, 0,
				position, getEventType());

		// Only the row at selectedPosition gets the expanded detail view; other rows stay
		// collapsed.
		if (position == selectedPosition) {
			listItem.addInfoView(createEvent(context, position));
		}

		return listItem;
	}

	@Override
	public int getRecordCount() {
		return TheApp1.getApricot().getHintRecordSum(category);
	}
}
