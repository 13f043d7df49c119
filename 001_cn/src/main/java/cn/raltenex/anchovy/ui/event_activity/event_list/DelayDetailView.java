/*
 * Detail panel that shows the record's duration, with the millisecond label, as the delay,
 * followed by the network rows from addNetworkInfo.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

public class DelayDetailView extends BaseEventDetailView {
	public DelayDetailView(Context context, Apricot apricot, int operIndex) {
		super(context, apricot, operIndex);
		addView(new EventItemView(context, getContext().getString(R.string.str_delay), apricot.getRecordDuration(operIndex) + getContext().getString(R.string.str_millisecond)));
		addNetworkInfo();
	}
}
