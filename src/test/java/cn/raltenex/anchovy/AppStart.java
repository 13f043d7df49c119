/*
 * Drives the app through its screens in one Robolectric run, following each activity to the one it
 * starts next until none is started. Every visible text is printed along the way. open builds an
 * activity from an intent's component class and takes it through full lifecycle setup, and print
 * and collect walk the view tree depth-first. The main looper is advanced between steps so that
 * delayed work posted by each screen runs before the screen is read.
 */
package cn.raltenex.anchovy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.server.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not one of the tests): the server stand-in on 127.0.0.1, TheApp1 booted
 * from the manifest with its permissions granted as an install grants them, the launcher activity,
 * the main looper running the deferred init (then the app is pointed at the server: its config URL through
 * Apricot.setConfigURL, its inner upload URL and package list in its settings), and each screen the app opens in turn, printed with its visible texts. With
 * -Danchovy.phone=NUMBER the user registers on the first-run guide. With -Danchovy.screen=NAME (simple
 * class name) the launcher entry of that screen is started instead, after the deferred init.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start();
		TheApp1 app = (TheApp1) RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String entry = System.getProperty("anchovy.screen");
		// Without a screen property, the launcher activity opens before the init delay, as on a
		// normal start; with one, nothing opens until the named entry is found below.
		Activity screen = entry == null ? open(launch) : null;
		// Advancing 600 ms lets the deferred init, posted 500 ms after start, run before the
		// config URL is replaced.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		TheApp1.getApricot().setConfigURL(server.configUrl());
		System.out.println("config URL " + server.configUrl());
		// the inner upload URL and the package list, which the app reads from its settings
		for (String[] setting : new String[][] { { "InternalUrl", server.internalUrl() }, { "PkListPath", server.pkListUrl() } }) {
			ContentValues cv = new ContentValues();
			cv.put(Settings.keyColumn, setting[0]);
			cv.put(Settings.valueColumn, setting[1]);
			DatabaseManager.getDatabase().replace(Settings.tableName, null, cv);
		}
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
			// When no property is set, entry is null and the suffix ".null" matches no class, so
			// the launcher screen opened above is kept; with several matches, the last one opened
			// wins.
			if (info.activityInfo.name.endsWith("." + entry)) {
				screen = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setClassName(info.activityInfo.packageName, info.activityInfo.name));
			}
		}
		String phone = System.getProperty("anchovy.phone");
		Activity caller = null;
		// Each pass idles 1100 ms, prints the screen and follows the activity it started; the loop
		// ends when a screen starts nothing and no registration step applies.
		while (screen != null) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			print(screen);
			Intent next = shadowOf(screen).getNextStartedActivity();
			// With a phone number given, a screen showing a start button is clicked and remembered
			// as the caller, so that the registration screen it opens can return its result to it.
			if (next == null && phone != null && screen.findViewById(R.id.start) != null) {
				screen.findViewById(R.id.start).performClick();
				caller = screen;
				next = shadowOf(screen).getNextStartedActivity();
			} else if (next == null && phone != null && screen.findViewById(R.id.phoneNum) != null) {
				((TextView) screen.findViewById(R.id.phoneNum)).setText(phone);
				screen.findViewById(R.id.btn_submit).performClick();
				// If submitting finished the registration screen, its result code and data go to
				// the caller, which is printed again instead of opening anything new.
				if (screen.isFinishing() && caller != null) {
					shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
							shadowOf(screen).getResultIntent());
					screen = caller;
					continue;
				}
			}
			screen = next == null ? null : open(next);
		}
		server.stop();
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getName());
		for (String text : texts) {
			System.out.println("   " + text);
		}
	}

	/**
	 * A hidden view is skipped together with its whole subtree, and text views with empty text are
	 * left out.
	 */
	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
