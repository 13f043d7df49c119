/*
 * Follows the launcher path on a fresh database and engine whose regUser answers true. The splash
 * opens the guide, the guide starts registration for a result, and a successful registration
 * returns code 3000. The guide then opens the home screen. A second splash launch must then go
 * straight to the home screen.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.RecordingEngine;
import cn.raltenex.anchovy.session.db.DbHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher's path: splash, the first-run guide and registration, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
	private Apricot started;
	private RecordingEngine engine;

	@Before
	public void startApp() {
		// Phone and network state are granted so the screens start without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_NETWORK_STATE);
		DbHelper.closeInstance();
		started = RecordingEngine.runAppInit();
		engine = RecordingEngine.install();
		// regUser answers true, so registration succeeds.
		engine.answers.put("regUser", true);
	}

	@After
	public void close() {
		started.pauseTheApp(RuntimeEnvironment.getApplication());
		DbHelper.closeInstance();
	}

	/** Launches the splash and gives it its 1 s; the screen it opens. */
	private Intent fromLauncher() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 1100 ms covers the splash's one-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughGuideAndRegistrationHomeAndTheNextStartStraightHome() {
		Intent guideIntent = fromLauncher();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.start).performClick();
		ShadowActivity.IntentForResult login = shadowOf(guide).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		LoginActivity registration = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) registration.findViewById(R.id.phoneNum)).setText("13800138000");
		registration.findViewById(R.id.btn_submit).performClick();
		// The second argument of the first regUser call is the typed phone number.
		assertEquals("13800138000", engine.callsOf("regUser").get(0)[1]);
		assertTrue(registration.isFinishing());
		// 3000 is the code registration finishes with; the guide is given the same code below.
		assertEquals(3000, shadowOf(registration).getResultCode());

		shadowOf(guide).receiveResult(login.intent, 3000, null);
		Intent home = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainUI.class.getName(), home.getComponent().getClassName());
		// The home screen is set up before the second launch, which must then skip the guide.
		Robolectric.buildActivity(MainUI.class, home).setup();

		assertEquals(MainUI.class.getName(), fromLauncher().getComponent().getClassName());
	}
}
