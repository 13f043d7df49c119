/*
 * Shows a titleless hint screen from the exp_hint layout whose OK button closes it; the message
 * view is looked up but its text is left as the layout defines it.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class ExpHint extends Activity {
	private static final String TAG = "ExpHint";
	private static final boolean debug = false;

	TextView textView;
	Button okButton;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exp_hint);
		
		TextView textView = (TextView)findViewById(R.id.exp_msg_text);
		okButton = (Button) findViewById(R.id.btn_OK);
        
    	okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ExpHint.this.finish();
			}
		});
	}
}
