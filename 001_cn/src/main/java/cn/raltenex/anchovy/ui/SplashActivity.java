/*
 * Shows a splash layout, then opens GuideActivity or MainUI depending on a stored login state. If
 * TheApp1.getApricot() is already non-null when the activity is created, it opens the next screen
 * after one second. Otherwise it registers a receiver for a package-scoped finish broadcast and
 * opens the next screen when that broadcast arrives.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.login.LoginPreferences;

public class SplashActivity extends Activity {
	/**
	 * Non-null only while the receiver is registered, which lets onDestroy know whether to
	 * unregister.
	 */
	private LoadFinishReceiver finishReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Splash screen view
		setContentView(R.layout.activity_splash);

		super.onCreate(savedInstanceState);

		// If loading has already finished, open the next screen after a short delay;
		// otherwise wait for the load-finished broadcast.
		if (TheApp1.getApricot() != null) {
			new Handler().postDelayed(new Runnable() {

				public void run() {
					openNextScreen();
				}
			}, 1000);
		} else {
			registerFinishReceiver();
		}
	}

	private void registerFinishReceiver() {
		// Must match the action string checked in onReceive; changing one without the other stops
		// the splash from ever advancing.
		String action = TheApp1.getInstance().getPackageName() + ".CpsLite.load.lib.finish";
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		finishReceiver = new LoadFinishReceiver();
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, as on the delayed path.
		if (finishReceiver != null)
			unregisterReceiver(finishReceiver);
		finishReceiver = null;
		super.onDestroy();
	}

	private void openNextScreen() {
		LoginPreferences mLoginPfs = new LoginPreferences(this);
		// A state of "0" goes to the guide and any other value to the main screen.
		if (mLoginPfs.getLoginState().equals("0")) {
			Intent mIntent = new Intent(this, GuideActivity.class);
			SplashActivity.this.startActivity(mIntent);
			// Finishing removes the splash from the back stack, so Back does not return here.
			SplashActivity.this.finish();
		} else {
			Intent mIntent = new Intent(this, MainUI.class);
			SplashActivity.this.startActivity(mIntent);
			SplashActivity.this.finish();
		}

	}

	private class LoadFinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(TheApp1.getInstance().getPackageName() + ".CpsLite.load.lib.finish")) {
				openNextScreen();
			}
		}

	}
}
