/*
 * Compound row that inflates http_info_item into itself and exposes setters for its URL, delay and
 * speed text views. Both constructors run the same setup, so the setters can be called right after
 * construction.
 */
package cn.raltenex.anchovy.session.TaskUI.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class HttpInfoView extends LinearLayout {

	private TextView urlView;
	private TextView delayView;
	private TextView speedView;

	public HttpInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public HttpInfoView(Context context) {
		super(context);

		initViews(context);
	}

	/**
	 * The inflated layout must contain the url, delay and speed ids, or the casts and setText
	 * calls fail. Each text view starts blank.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.http_info_item, this);

		urlView = (TextView) this.findViewById(R.id.url);
		urlView.setText("");

		delayView = (TextView) this.findViewById(R.id.delay);
		delayView.setText("");

		speedView = (TextView) this.findViewById(R.id.speed);
		speedView.setText("");
	}

	public void setUrl(String s) {
		urlView.setText(s);
	}

	public void setDelay(String s) {
		delayView.setText(s);
	}

	public void setSpeed(String s) {
		speedView.setText(s);
	}
}
