/*
 * Opens the home screen with the needed permissions on a freshly started engine and taps each
 * tile. A tap is a touch down and up, followed by a main-looper idle. It returns the class or
 * action of the intent the tile started. The coverage tile is tapped twice: once with GPS on, and
 * once with GPS off, when it starts nothing and its dialog leads to the location settings.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.RecordingEngine;
import cn.raltenex.anchovy.session.RadioCoverage.RadioCoverageTaskUI;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpTaskUi;
import cn.raltenex.anchovy.session.db.DbHelper;
import cn.raltenex.anchovy.ui.BsMap.BsMapActivity;
import cn.raltenex.anchovy.ui.event_activity.UserBehaviorActivity;
import cn.raltenex.anchovy.ui.param_activity.NetworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each tile of the home screen opens what its code opens. */
@RunWith(RobolectricTestRunner.class)
public class MainUITilesTest {
	/**
	 * Engine from runAppInit, paused after each test.
	 */
	private Apricot started;
	private MainUI home;

	@Before
	public void openHome() {
		// Phone state, network state and fine location are granted so the home screen and its
		// tiles can start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
		// Closing the database helper before and after gives each test its own instance.
		DbHelper.closeInstance();
		started = RecordingEngine.runAppInit();
		home = Robolectric.buildActivity(MainUI.class).setup().get();
	}

	@After
	public void close() {
		started.pauseTheApp(RuntimeEnvironment.getApplication());
		DbHelper.closeInstance();
	}

	/** A tap on a large tile (it reacts to touch, not to click); the screen it starts. */
	private String tap(int id) {
		View tile = home.findViewById(id);
		long now = SystemClock.uptimeMillis();
		// Down and up come 50 ms apart at the same point (5,5) inside the tile.
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		// A component gives its class name, an implicit intent gives its action, and no intent
		// gives null.
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	@Test
	public void eachTileOpensItsScreen() {
		assertEquals(ShakeHttpTaskUi.class.getName(), tap(R.id.Shake));
		assertEquals(NetworkActivity.class.getName(), tap(R.id.network));
		assertEquals(UserBehaviorActivity.class.getName(), tap(R.id.user_action));
		assertEquals(PersonalCenterActivity.class.getName(), tap(R.id.personal));
		assertEquals(FeedbackActivity.class.getName(), tap(R.id.faceback));
		assertEquals(SystemSettingsActivity.class.getName(), tap(R.id.about));
		assertEquals(BsMapActivity.class.getName(), tap(R.id.station));

		// coverage needs GPS: with it off, the dialog leads to the location settings
		assertEquals(RadioCoverageTaskUI.class.getName(), tap(R.id.coverage));
		LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, the coverage tile starts nothing and shows a dialog instead.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertEquals(null, tap(R.id.coverage));
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts the location source settings by action.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
	}
}
