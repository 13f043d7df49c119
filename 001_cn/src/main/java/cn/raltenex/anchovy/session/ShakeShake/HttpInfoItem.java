/*
 * Shows one HTTP test entry as a list row. Both constructors inflate the same layout into this
 * LinearLayout and clear its text fields. Callers then fill in the URL, delay and estimate, plus
 * either a status image or a status text, through the setters.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class HttpInfoItem extends LinearLayout{
	private TextView urlView;
	private TextView estimateView;
	private TextView delayView;
	private ImageView speedView;
	private TextView statusView;
	
	public HttpInfoItem(Context context) {
		super(context);
		initViews(context);
	}
	
	public HttpInfoItem(Context context, AttributeSet attr){
		super(context,attr);
		initViews(context);
	}
	
	/**
	 * Each lookup needs the inflated layout to define the id, otherwise findViewById returns null
	 * and the following setText call throws.
	 */
	private void initViews(Context context) {
		
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.http_info_item1,this);
		
		this.urlView = (TextView)findViewById(R.id.url);
		this.urlView.setText("");
		this.delayView = (TextView)findViewById(R.id.delay);
		this.delayView.setText("");
		this.speedView = (ImageView)findViewById(R.id.speed);
		this.statusView = (TextView)findViewById(R.id.status);
		this.statusView.setText("");
		this.estimateView = (TextView)findViewById(R.id.estimate);
		this.estimateView.setText("");
	}
	
	public void setDelay(String delay) {
		this.delayView.setText(delay);
	}
	
	public void setUrl(String url) {
		this.urlView.setText(url);
	}
	
	/**
	 * The status image and the status text are alternatives. Each setter hides the other view but
	 * never makes its own view visible again, so once both setters have been called both views
	 * stay GONE.
	 */
	public void setStatusImage(int id) {
		speedView.setImageResource(id);
		statusView.setVisibility(View.GONE);
	}
	
	public void setStatus(String s) {
		statusView.setText(s);
		speedView.setVisibility(View.GONE);
	}
	
	public void setEstimate(String est) {
		estimateView.setText(est);
	}
}
