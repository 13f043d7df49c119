/*
 * Checks the typed phone number on confirm. When it passes, the number is stored in the engine and
 * the screen closes; a failed check keeps the screen open with a hint.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

/**
 * Asks for the phone number (MainActivity opens it while none is stored) and stores an 11-digit
 * answer through Apricot.setPhoneNumber.
 */
public class InputNumber extends Activity {
	private EditText phoneNumberInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_number);
		setTitle(R.string.str_input_number);
		phoneNumberInput = (EditText) findViewById(R.id.phoneNumber);
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = phoneNumberInput.getText().toString().trim();
				// Exactly eleven ASCII digits after trimming, e.g. " 13812345678 " passes and
				// "1381234567" does not.
				if (!number.matches("\\d{11}")) {
					Toast.makeText(InputNumber.this, R.string.str_input_phone_num_error_tips, Toast.LENGTH_SHORT).show();
					return;
				}
				// Stored as a number, so leading zeros drop: "01234567890" becomes 1234567890.
				TheApp1.getApricot().setPhoneNumber(Long.parseLong(number));
				finish();
			}
		});
	}
}
