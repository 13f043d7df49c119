/*
 * Shows a title above a value in a layout inflated into this view. The setters store each string
 * in a field and write it to its TextView together, so the fields always match what is displayed.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class InfoLabelView extends LinearLayout {
	private TextView titleView;
	protected TextView valueView;
	protected String title;
	protected String value;

	public InfoLabelView(Context context, String title, String value) {
		super(context);
		this.title = title;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.info_label, this); // bind to this (myself)
		
		// Both views must be found before setTitle and setValue run, because those methods write
		// to them.
		titleView = (TextView)findViewById(R.id.title);
		valueView = (TextView)findViewById(R.id.value);
		// setHeight takes pixels, so the title row is 50 px high whatever the screen density.
		titleView.setHeight(50);
		setTitle(title); // reset title
		setValue(value); // reset content
	}
	
	public void setTitle(String s) {
		title = s;
		titleView.setText(s);
	}
	public void setValue(String s) {
		value = s;
		valueView.setText(s);
	}
}
