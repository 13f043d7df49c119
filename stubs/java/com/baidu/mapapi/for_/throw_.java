// Stand-in for the Baidu map SDK's obfuscated result screen throw_ (search facade this_): shows the
// result text it is started with; do__7() tells whether it is showing.
package com.baidu.mapapi.for_;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class throw_ extends Activity {
	private static boolean showing;

	public static boolean do__7() {
		return showing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("result"));
		setContentView(text);
		showing = true;
	}

	@Override
	protected void onDestroy() {
		showing = false;
		super.onDestroy();
	}
}
