/*
 * Starts the engine, installs a RecordingEngine whose regUser answers false, then submits two
 * phone numbers on the registration screen. The first is too short and must never reach regUser.
 * The second reaches it once, but the refusal must leave the screen open, the result cancelled and
 * the login state at 0.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.RecordingEngine;
import cn.raltenex.anchovy.ui.login.LoginPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A registration that is too short or that the engine refuses leaves the user at the first run. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void tooShortOrRefusedRegistrationKeepsTheFirstRunState() {
		// runAppInit returns the started engine, which is paused again at the end.
		Apricot started = RecordingEngine.runAppInit();
		RecordingEngine engine = RecordingEngine.install(); // regUser answers false
		LoginActivity registration = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) registration.findViewById(R.id.phoneNum);

		// Seven digits are rejected before the engine is called.
		phone.setText("1380013");
		registration.findViewById(R.id.btn_submit).performClick();
		assertEquals(0, engine.callsOf("regUser").size());

		// Eleven digits pass the length check, so regUser is called once.
		phone.setText("13800138000");
		registration.findViewById(R.id.btn_submit).performClick();
		assertEquals(1, engine.callsOf("regUser").size());

		assertFalse(registration.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(registration).getResultCode());
		// Login state 0 is what the preferences hold before any registration succeeds.
		assertEquals("0", new LoginPreferences(registration).getLoginState());
		started.pauseTheApp(registration);
	}
}
