package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.RecordingEngine;
import cn.raltenex.anchovy.ui.login.LoginPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A registration that is too short or that the engine refuses leaves the user at the first run. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void tooShortOrRefusedRegistrationKeepsTheFirstRunState() {
		RecordingEngine.install(); // the engine while bean.ApricotImpl is not in the build
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // TheApp1's deferred init
		RecordingEngine engine = RecordingEngine.install(); // regUser answers false
		LoginActivity registration = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) registration.findViewById(R.id.phoneNum);

		phone.setText("1380013");
		registration.findViewById(R.id.btn_submit).performClick();
		assertEquals(0, engine.callsOf("regUser").size());

		phone.setText("13800138000");
		registration.findViewById(R.id.btn_submit).performClick();
		assertEquals(1, engine.callsOf("regUser").size());

		assertFalse(registration.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(registration).getResultCode());
		assertEquals("0", new LoginPreferences(registration).getLoginState());
	}
}
