/*
 * Summary row for one event category: it shows the title with its count, an icon chosen by
 * subType, and a location icon that opens ExpMapAvtivity for this category. The constructor must
 * inflate event_sum_listview_item before setTitle, setIcon and the lookups, because each of them
 * finds views inside it. The title is stored as the location icon's tag and read back when the map
 * is opened.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.ui.event_activity.ExpMapAvtivity;

public class EventSummaryItemView extends LinearLayout {
	private TextView summaryView;
	private TextView titleView;
	private LinearLayout infoLayout;
	private ImageView iconView;
	private ImageView locationIcon;
	private ImageView placeholderIcon;
	private Context context;
	private int category;
	private int subType;
	private int extraCode;

	public EventSummaryItemView(Context context, int category, String title,
			int subType, int counts, boolean isHot, int extraCode) {
		super(context);
		this.context = context;
		this.category = category;
		this.extraCode = extraCode;
		this.subType = subType;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_sum_listview_item, this);
		setTitle(title, counts, isHot);
		setIcon();
		infoLayout = (LinearLayout) findViewById(R.id.event_info_layout);
		summaryView = (TextView) findViewById(R.id.summary);
		locationIcon = (ImageView) findViewById(R.id.record_location);
		// openMap reads this tag as the typeName extra, so changing the tag changes what the map
		// screen receives.
		locationIcon.setTag(title);
		locationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMap();
			}
		});
	}

	private void openMap() {
		Intent intent = new Intent(context, ExpMapAvtivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("Category", category);
		mBundle.putInt("SubType", subType);
		mBundle.putString("typeName", locationIcon.getTag().toString());
		// If ExpMapAvtivity is already in the task, CLEAR_TOP finishes the activities above it
		// instead of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	private void setTitle(String title, int counts, boolean isHot) {
		titleView = (TextView) findViewById(R.id.title);
		// For example, title "X" with counts 3 shows "X(3)"; hot rows are drawn fake-bold in red.
		titleView.setText(title + "(" + counts + ")");
		if (isHot) {
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextColor(Color.parseColor("#FF4040"));
		}
	}

	private void setIcon() {
		iconView = (ImageView) findViewById(R.id.icon);
		// subTypes 5 and 6 share net_drop; values outside 1 to 10 keep whatever image the layout
		// sets.
		switch (subType) {
		case 3:
			iconView.setImageResource(R.drawable.call_drop);
			break;
		case 4:
			iconView.setImageResource(R.drawable.call_setup_fail);
			break;
		case 1:
			iconView.setImageResource(R.drawable.exp_3g_weak_signal);
			break;
		case 2:
			iconView.setImageResource(R.drawable.exp_3g_outof_service);
			break;
		case 5:
			iconView.setImageResource(R.drawable.net_drop);
			break;
		case 6:
			iconView.setImageResource(R.drawable.net_drop);
			break;
		case 7:
			iconView.setImageResource(R.drawable.sms_send_fail);
			break;
		case 8:
			iconView.setImageResource(R.drawable.mms_send_fail);
			break;
		case 9:
			iconView.setImageResource(R.drawable.timeout_3g_to_2g);
			break;
		case 10:
			iconView.setImageResource(R.drawable.exp_3g_2g_timeout);
			break;
		}
	}
}
