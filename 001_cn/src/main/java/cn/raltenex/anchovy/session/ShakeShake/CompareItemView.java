/*
 * A compound row view that inflates its own layout into itself and shows three text fields, a URL,
 * a delay and a speed, which callers fill through plain string setters.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class CompareItemView extends LinearLayout {
	private TextView delayView;
	private TextView speedView;
	private TextView urlView;


	public CompareItemView(Context context) {
		super(context);
		init(context);
		
	}
	public CompareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}
	/**
	 * Inflating with this view as the root attaches the layout's children to it, so the
	 * findViewById calls below find them; each field is then cleared and stays empty until its
	 * setter runs.
	 */
	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.shake_compare_item, this);		
		
		urlView = (TextView) findViewById(R.id.url);
		urlView.setText("");
		
		delayView = (TextView) findViewById(R.id.delay);
		delayView.setText("");
		
		speedView = (TextView) findViewById(R.id.speed);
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
