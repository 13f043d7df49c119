/*
 * KPI event list that supplies the KPI event type and title, and sets the empty-list text after
 * the base layout exists. For the expanded row it opens that record in Apricot and picks a detail
 * view by the record's ID.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.DelayDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.RecordSpeedView;

public class KpiEventActivity extends BaseEventListActivity {

	@Override
	public EventType getEventType() {
		return EventType.KPI_EVENT;
	}

	@Override
	public String getTitleText() {
		return getString(R.string.str_net_kpi_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run first because it inflates the layout holding empty_info.
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.empty_info)).setText(getString(R.string.str_no_net_kpi));
	}
	
	@Override
	public BaseEventDetailView createEvent(Context context, int position) {
		Apricot apricot = TheApp1.getApricot();
		// The record must be opened before getRecordID, which reads the ID of the open record.
		apricot.OpenRecordByID(category, position);
		int id = apricot.getRecordID(category);
		BaseEventDetailView s = null;
		// IDs 6001 through 6017 except 6010 get a DelayDetailView, 6010 gets a RecordSpeedView,
		// and any other ID returns null.
		switch(id) {
		case 6001:
		case 6002:
		case 6003:
		case 6004:
		case 6005:
		case 6006:
		case 6007:
		case 6008:
		case 6009:
		case 6011:
		case 6012:
		case 6013:
		case 6014:
		case 6015:
		case 6016:
		case 6017:
			s = new DelayDetailView(context, apricot, category);
			break;
		case 6010:
			s = new RecordSpeedView(context, apricot, category);
			break;
		}
		return s;
	}
}
