/*
 * Asks the package manager for every activity of this app that answers a MAIN intent in the
 * LAUNCHER category. It builds each one with that same intent and checks that it stays open after
 * the main looper runs. Finally it checks that the splash comes first and that the set of entries
 * is exactly the seven expected screens.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.raltenex.anchovy.session.TaskUI.AscActivity;
import cn.raltenex.anchovy.ui.event_activity.KpiEventActivity;
import cn.raltenex.anchovy.ui.event_hint.ExpHintActivity;

/** The launcher's entries: the splash first, then one per screen, each starting its screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEntriesTest extends AppScreenTest {

	@Test
	public void eachLauncherEntryStartsItsScreen() throws Exception {
		// its comparison request is held back: ExpRatioRequest keeps the config URL of its first request
		// for good, and EventScreensTest checks that request at its own server
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		List<String> entries = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
			entries.add(info.activityInfo.name);
			// Each class is built with the MAIN/LAUNCHER intent a launcher would send, aimed at
			// that class.
			Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
							.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
			// Idling runs work posted during startup, so a screen that finishes itself right after
			// creation fails the next check.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(info.activityInfo.name, screen.isFinishing());
		}
		assertEquals(SplashActivity.class.getName(), entries.get(0));
		// The set comparison ignores order, so only the splash's place is checked.
		assertEquals(new HashSet<String>(Arrays.asList(SplashActivity.class.getName(), MainActivity.class.getName(),
				NetworkComplainActivity.class.getName(), NetworkExperienceActivity.class.getName(),
				KpiEventActivity.class.getName(), ExpHintActivity.class.getName(), AscActivity.class.getName())),
				new HashSet<String>(entries));
	}
}
