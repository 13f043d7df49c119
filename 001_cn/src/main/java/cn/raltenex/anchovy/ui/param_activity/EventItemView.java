/*
 * Builds a name and value row with a solid dark background from a layout inflated into this view.
 * The row starts hidden, so a caller must change its visibility to show it, and setValue can
 * replace the value text at any time.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class EventItemView extends LinearLayout {
	public EventItemView(Context context, String name, String value) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this view, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.event_item_value, this); // bind to this (myself)
		LinearLayout valueLayout = (LinearLayout)findViewById(R.id.eventItemLayout);
		// Both gradient stops use the same color, so the fill is solid; the 1-pixel stroke in that
		// color only widens the edge.
		GradientDrawable valueGroup = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
				new int[] {this.getResources().getColor(R.color.black_overlay), 
				this.getResources().getColor(R.color.black_overlay)});
		valueGroup.setGradientType(GradientDrawable.RECTANGLE);  
		valueGroup.setStroke(1, this.getResources().getColor(R.color.black_overlay));
		valueLayout.setBackgroundDrawable(valueGroup);
		TextView nameView = (TextView)findViewById(R.id.name);
		nameView.setTextColor(Color.LTGRAY);
		GradientDrawable nameGroup = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
				new int[] {this.getResources().getColor(R.color.black_overlay), 
				this.getResources().getColor(R.color.black_overlay)});
		nameGroup.setGradientType(GradientDrawable.RECTANGLE);  
		nameView.setBackgroundDrawable(nameGroup);
		nameView.setText(name);
		setValue(value);
		// GONE means the row takes no space in its parent until it is shown.
		setVisibility(View.GONE);
	}
	/**
	 * Looks the value view up again on each call and reapplies the light gray text color before
	 * setting the text.
	 */
	public void setValue(String s) {
		TextView valueView = (TextView)findViewById(R.id.value);
		valueView.setTextColor(Color.LTGRAY);
		valueView.setText(s);
	}
}
