/*
 * One label/value row. It inflates event_item_value, draws the row as a rounded, bordered box and
 * the label as a tab rounded only on its left, then sets both texts. setValue can replace the
 * value afterwards.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class EventItemView extends LinearLayout {

	public EventItemView(Context context, String name, String value) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_item_value, this);
		LinearLayout eventItemLayout = (LinearLayout) findViewById(R.id.eventItemLayout);
		// Both gradient stops use one color, so the fill is flat; the radii and stroke width are
		// in pixels.
		GradientDrawable layoutbackground = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, 
				new int[]{getResources().getColor(R.color.event_listview_bg), getResources().getColor(R.color.event_listview_bg)});
		layoutbackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		layoutbackground.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
		layoutbackground.setStroke(2, getResources().getColor(R.color.event_listview_item_icon_bg));
		eventItemLayout.setBackgroundDrawable(layoutbackground);
		TextView nameView = (TextView) findViewById(R.id.name);
		GradientDrawable icongroudbg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, 
				new int[]{getResources().getColor(R.color.event_listview_item_icon_bg), getResources().getColor(R.color.event_listview_item_icon_bg)});
		icongroudbg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the left corners
		// are rounded, matching the outer box's corners on that side.
		icongroudbg.setCornerRadii(new float[]{5, 5, 0, 0, 0, 0, 5, 5});
		nameView.setBackgroundDrawable(icongroudbg);
		nameView.setText(name);
		setValue(value);
	}
	
	public void setValue(String value){
		// The view is looked up on each call rather than cached.
		TextView valueView = (TextView) findViewById(R.id.value);
		valueView.setText(value);
	}
}
