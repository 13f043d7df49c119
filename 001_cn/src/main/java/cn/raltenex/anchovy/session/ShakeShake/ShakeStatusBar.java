/*
 * A header bar that inflates its layout and offers setters for two fake-bold labels, one for the
 * test type and one for the test status.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class ShakeStatusBar extends LinearLayout {
	TextView testStatusView;
	TextView testTypeView;
	
	/**
	 * Only the two-argument constructor that the layout inflater uses exists, so the bar cannot be
	 * built from code with a Context alone.
	 */
	public ShakeStatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shake_status_bar, this);

		testTypeView = (TextView)findViewById(R.id.testType);
		testTypeView.getPaint().setFakeBoldText(true);
		testStatusView = (TextView)findViewById(R.id.testStatus);
		testStatusView.getPaint().setFakeBoldText(true);
	}
	
	public void setTestType(String type) {
		testTypeView.setText(type);
	}
	
	public void setTestStatus(String status) {
		testStatusView.setText(status);
	}

}
