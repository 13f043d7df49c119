/*
 * Collects feedback text with an optional phone number and email, joins them into one string and
 * saves it with the current time through the app object, then confirms with a toast and closes.
 * Empty feedback text keeps the screen open and shows a long toast instead.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

/**
 * 系统反馈界面 添加 phone number，email，系统反馈信息。
 * 可修改项：
 * 		R.layout.event_feedback、
 * 		R.string.str_complain_phone_num、
 * 		R.string.str_email_address、
 * 		R.string.str_feedback_sucess
 */
public class FeedbackActivity extends Activity {
	private EditText contentEdit;
	private EditText phoneEdit;
	private EditText emailEdit;
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// must request before content added
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.event_feedback);
        
        initViews();
	}

	private void initViews(){
        TextView tv = (TextView)findViewById(R.id.Title_tv);
        tv.setText(getString(R.string.str_feedback_suggestion));
        
        contentEdit = (EditText)findViewById(R.id.feedbackContent);
        phoneEdit = (EditText)findViewById(R.id.phoneNum);
        emailEdit = (EditText)findViewById(R.id.emailAddr);
		submitButton = (Button)findViewById(R.id.feedback_up_button);
        submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only the feedback text is trimmed, so whitespace-only input counts as empty;
				// phone and email are used as typed.
				String text = contentEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {

					String phoneNum = phoneEdit.getText().toString();
					String emailAdd = emailEdit.getText().toString();
					// Example: text "slow", phone "123" and an empty email give "slow", three
					// spaces, the phone label and "123".
					StringBuffer sb = new StringBuffer(text);
					if (!TextUtils.isEmpty(phoneNum)) {
						sb.append("   ").append(getString(R.string.str_complain_phone_num)).append(phoneNum);
					}
					if (!TextUtils.isEmpty(emailAdd)) {
						sb.append("   ").append(getString(R.string.str_email_address)).append(emailAdd);
					}
					// Milliseconds since the epoch, saved alongside the text.
					long time = System.currentTimeMillis();
					TheApp1.getApricot().saveFeedbackContent(sb.toString(), time);
					Toast.makeText(FeedbackActivity.this, getString(R.string.str_feedback_sucess), Toast.LENGTH_SHORT).show();
					// Finishing right after show still lets the short toast display, since toasts
					// outlive the activity.
					finish();

				}else
                    showToast("请填写意见，再提交!");
			}
		});
	}

    private void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
	
}
