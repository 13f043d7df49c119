/*
 * Lists the exception events of one type, passed in the launch intent, on top of the shared list
 * activity. onCreate reads the type and an optional title resource before the base setup runs.
 * getRecordCount sizes the list from the store, createListItem builds one row per index, and the
 * selected row gets a detail view from createEvent.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.EventRecordItem;
import cn.raltenex.anchovy.ui.event_activity.event_list.ExpItemView;
import cn.raltenex.anchovy.ui.event_activity.event_list.LocationItemView;

public class ExpEventActivity extends BaseEventListActivity {
	private int expType;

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
		// Read before super.onCreate so that expType is already set if the base setup asks for the
		// count or the rows; a missing extra gives 0.
		expType = getIntent().getIntExtra("EXP_TYPE", 0);
		int expTypeNameId = getIntent().getIntExtra("EXP_TYPE_NAME_ID", 0);
		super.onCreate(savedInstanceState);
		TextView empty = (TextView) findViewById(R.id.empty_info);
		empty.setText(getString(R.string.str_no_net_ab));
		// 0 is the default when no name id was passed, so the title only changes when the caller
		// supplied one.
		if (expTypeNameId != 0) {
			TextView title = (TextView) findViewById(R.id.Title_tv);
			title.setText(getString(expTypeNameId));
		}
	}

	@Override
	public BaseEventDetailView createEvent(Context context, int eventIndex) {

		Apricot apricot = TheApp1.getApricot();
		// Makes this event the store's current record, and the detail view is then built from that
		// apricot state.
		apricot.OpenExpRecordByID(expType, eventIndex);
		return new LocationItemView(context, apricot, category);
	}

	@Override
	public EventRecordItem createListItem(int position) {

		ExpItemView indoorItemView = new ExpItemView(context, category,
				expType, position, getEventType());
		indoorItemView.setHandler(handler);
		if (position == selectedPosition) {
			indoorItemView.addInfoView(createEvent(context, position));
		}
		return indoorItemView;
	}

	@Override
	public int getRecordCount() {

		Apricot apricot = TheApp1.getApricot();
		int count = apricot.getRecordExpTypeSum(expType);
		// Hides the list when the type has no events, so the empty text shows instead.
		listView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return count;
	}

}
