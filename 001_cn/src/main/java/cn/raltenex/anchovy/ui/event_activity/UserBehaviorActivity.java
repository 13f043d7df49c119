/*
 * Behavior list built on BusinessEventListAvtivity. It supplies the behavior event type and title
 * and sets the empty text after the base layout is inflated. For each child row it opens the
 * parent record and picks a view from what that record reports: call, message or traffic.
 */
package cn.raltenex.anchovy.ui.event_activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.event_activity.event_list.BaseEventDetailView;
import cn.raltenex.anchovy.ui.event_activity.event_list.CallSummaryView;
import cn.raltenex.anchovy.ui.event_activity.event_list.SmsCountView;
import cn.raltenex.anchovy.ui.event_activity.event_list.TrafficInfoView;
import cn.raltenex.anchovy.ui.event_activity.event_list.TrafficStats2;

public class UserBehaviorActivity extends BusinessEventListAvtivity {

	@Override
	public BaseEventListActivity.EventType getEventType() {
		return BaseEventListActivity.EventType.USER_BEHAVIOR_APP;
	}
	
	@Override
	public String getTitleText() {
		return getString(R.string.str_behavior_list);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate inflates the layout, so empty_info exists only after this call.
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.empty_info)).setText(R.string.str_no_behavior);
	}
	
	@Override
	public BaseEventDetailView createChildItem(Context context, int parent, int child, String tabs, int index, TrafficStats2 ts) {
	
		Apricot apricot = TheApp1.getApricot();
		// Opens the parent row's record. Every Is check below reads this open record.
		apricot.OpenRecordByID(categoryId, parent);
 		// Call checks come first, so a record that is both a call and a message gets
 		// CallSummaryView, which takes no child or ts.
 		if (apricot.IsMOCallUsingPkg() || apricot.IsMTCallUsingPkg()) {
			return new CallSummaryView(context, apricot, categoryId, tabs, index);
		}
		else {
			if (apricot.IsMsgReceiveUsingPkg() || apricot.IsMsgSentUsingPkg())
				return new SmsCountView(context, apricot, categoryId, child, tabs, index);
			else {
				// Anything that is neither a call nor a message falls through to traffic, the only
				// view given ts.
				return new TrafficInfoView(context, apricot, categoryId, child, tabs, index, ts);
			}
		}
	}
}
