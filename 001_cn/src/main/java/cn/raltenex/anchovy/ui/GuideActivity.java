/*
 * Sends a first-run user through registration and on to the home screen; the guide stays open if
 * registration ends any other way.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.raltenex.anchovy.R;

/**
 * First-run guide, shown by SplashActivity while the login state is "0". Its button opens the
 * registration (LoginActivity); once that reports result 3000 the home screen opens.
 */
public class GuideActivity extends Activity {
	/**
	 * Request code that pairs the login screen's answer with this guide.
	 */
	private static final int REQUEST_LOGIN = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_last_layout);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(GuideActivity.this, LoginActivity.class), REQUEST_LOGIN);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Leaving the login screen without registering gives a resultCode other than 3000, so
		// nothing happens.
		if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGGED_IN) {
			startActivity(new Intent(this, MainUI.class));
			// Finished so that Back from the home screen doesn't return to the guide.
			finish();
		}
	}
}
