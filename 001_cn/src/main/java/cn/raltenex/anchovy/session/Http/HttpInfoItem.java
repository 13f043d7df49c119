/*
 * A table row with three text cells: URL, delay and speed, inflated from the http_info_item
 * layout. Each setter replaces the text of one cell, so a row can be filled in bit by bit.
 */
package cn.raltenex.anchovy.session.Http;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class HttpInfoItem extends LinearLayout {
	private TextView urlView;
	private TextView delayView;
	private TextView speedView;
	 
	public HttpInfoItem(Context context) {
		super(context);
		initView(context);
	}
	public HttpInfoItem(Context context,AttributeSet attr){
		super(context,attr);
		initView(context);
	}

	/**
	 * Both constructors call this. Inflating with this as the root attaches the layout's children
	 * to the row itself, which is why findViewById finds the cells. Each cell is then blanked.
	 */
	private void initView(Context context){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.http_info_item, this);
		urlView=(TextView) findViewById(R.id.url);
		urlView.setText("");
		delayView=(TextView) findViewById(R.id.delay);
		delayView.setText("");
		speedView=(TextView) findViewById(R.id.speed);
		speedView.setText("");
	}
	
	public void setDelay(String delay){
		delayView.setText(delay);
	}
	
	public void setSpeed(String speed){
		speedView.setText(speed);
	}

	public void setUrl(String url){
		urlView.setText(url);
	}

}
