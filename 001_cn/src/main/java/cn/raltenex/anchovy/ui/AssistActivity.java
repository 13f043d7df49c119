/*
 * Shows a titleless screen with a scrolling message view, which is set to empty text, and an OK
 * button that closes it.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

/**
 * 用户辅助操作，弹出提示信息
 *
 */
public class AssistActivity extends Activity {
	private static final String TAG = "AssistActivity";
	private static final boolean debug = false;

	TextView textView;
	Button okButton;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assist_info);
		
		TextView textView = (TextView)findViewById(R.id.assist_msg_text);
		okButton = (Button) findViewById(R.id.btn_OK);
        textView.setScrollbarFadingEnabled(true);
        
		textView.setText("");
		
    	okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Above 1024 * 1024 bytes it gives whole megabytes plus the remaining whole kilobytes, e.g.
	 * 3147776 gives "3.2MB"; exactly 1024 is not above 1024 and prints "1024B".
	 */
	private String formatSize(long size) {
		return size > 1024 * 1024 ? size/(1024 * 1024) + "." + size%(1024*1024)/1024 + "MB" : 
				size > 1024 ? size/1024 + "." + size%1024 + "KB" : size + "B";
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds with localized unit strings, e.g. 3725 gives
	 * 1 hour, 2 minutes and 5 seconds.
	 */
	private String formatDuration(long duration) {
		return duration / (3600) + getString(R.string.str_hour)
		+ (duration % (3600)) / (60)
		+ getString(R.string.str_minute) + duration % 60
		+ getString(R.string.str_second);
	}
}
