/*
 * Builds one name/value row by inflating event_list_item_value into this layout and writing the
 * two given strings into its name and value text views.
 */
package cn.raltenex.anchovy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class EventItemView extends LinearLayout{
	
	public EventItemView(Context context, String name, String value) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_list_item_value, this);
		TextView textView = (TextView)findViewById(R.id.name);
		textView.setText(name);
		textView = (TextView)findViewById(R.id.value);
		textView.setText(value);
	}
	
}
