/*
 * Shows a fully transparent, untitled window that closes itself one second after creation; no
 * content view is set.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private static final String TAG = "AboutActivity";
	AboutActivity self;
	TextView textView;
	Button button;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		self = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// Alpha 0 makes the whole window invisible while it is open.
		wl.alpha = 0.0f;
		getWindow().setAttributes(wl);
	
		// 延迟1s结束
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				finish();
			}
		};
		// The delay is 1000 ms, and the runnable finishes the activity on this thread's looper.
		handler.postDelayed(r, 1000); 
	}

}
