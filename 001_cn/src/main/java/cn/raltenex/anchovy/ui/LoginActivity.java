/*
 * Prefills the form from the engine's stored user info, then register checks the phone field and
 * submits all three fields. On success it records the login state before finishing, so the result
 * the caller sees matches the stored state.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.login.LoginPreferences;

/**
 * Registers the user (phone number, nickname, company) through Apricot.regUser, as the settings
 * screen's registration dialog does. A registration that succeeds sets the login state to "1" and
 * ends the screen with result 3000, which GuideActivity and PersonalCenterActivity wait for.
 */
public class LoginActivity extends Activity {
	/**
	 * The result code callers compare against; GuideActivity checks for it explicitly.
	 */
	public static final int RESULT_LOGGED_IN = 3000;

	private EditText companyInput;
	private EditText nickNameInput;
	private EditText phoneNumInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setTitle(R.string.str_user_registration);
		companyInput = (EditText) findViewById(R.id.userCompany);
		nickNameInput = (EditText) findViewById(R.id.nickName);
		phoneNumInput = (EditText) findViewById(R.id.phoneNum);
		// The array order is phone, nickname, company.
		String[] userInfos = TheApp1.getApricot().getUserInfo();
		// With no stored info, the fields start empty.
		if (userInfos != null) {
			phoneNumInput.setText(userInfos[0]);
			nickNameInput.setText(userInfos[1]);
			companyInput.setText(userInfos[2]);
		}
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		String phoneNum = phoneNumInput.getText().toString().trim();
		// Checked on the trimmed text, so an entry of only spaces counts as empty.
		if (phoneNum.equals("")) {
			showToast(R.string.str_phone_num_empty);
		} else if (phoneNum.length() < 11) {
			showToast(R.string.str_phone_num_error);
		} else if (TheApp1.getApricot().regUser(phoneNum, nickNameInput.getText().toString().trim(),
				companyInput.getText().toString().trim())) {
			new LoginPreferences(this).setLoginState("1");
			showToast(R.string.str_reg_success);
			// Set before finish so the result is delivered with the closing screen.
			setResult(RESULT_LOGGED_IN);
			finish();
		} else {
			// A failed registration keeps the screen open with the entries in place.
			showToast(R.string.str_reg_fail);
		}
	}

	private void showToast(int message) {
		Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
	}
}
