/*
 * Boots the real TheApp1 under Robolectric with a recording engine installed and checks what its
 * deferred init and its listeners do. setUp grants phone and location permissions, resets the
 * database helper and a static receiver flag, and installs a fresh engine that answers true to
 * getFuntureEnabled. runInit advances the main looper past the init and keeps the resulting engine
 * so that tearDown can pause it.
 */
package cn.raltenex.anchovy.apricot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.raltenex.anchovy.receiver.Receiver;
import cn.raltenex.anchovy.session.db.DbHelper;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.ui.ShareHelper;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's start as Android runs it: TheApp1 from the manifest, its init 500 ms later on the main
 * looper. While bean.ApricotImpl is not in the build, TheApp1 keeps the recording engine set before
 * the init (its DexClassLoader finds no ApricotImpl); once it is, the init loads ApricotImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class TheApp1Test {
	private TheApp1 app;
	private RecordingEngine engine;
	private Apricot started;

	@Before
	public void setUp() {
		app = (TheApp1) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		// DbHelper's instance is closed both before and after each test, so no test starts on a
		// helper held over from an earlier one.
		DbHelper.closeInstance();
		Receiver.newSoftwarePending = false; // a static: an earlier test's upgrade may have set it
		engine = RecordingEngine.install();
		// The engine would answer false to this boolean method; the preset makes it true for every
		// test here.
		engine.answers.put("getFuntureEnabled", true);
	}

	@After
	public void tearDown() {
		if (started != null) {
			started.pauseTheApp(app); // ApricotImpl's services outlive the test
		}
		DbHelper.closeInstance();
	}

	private void runInit() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		started = TheApp1.getApricot();
	}

	@Test
	public void deferredInitSetsTheAlarmDeletesFinishedPlansAndTellsLoadFinished() {
		ContentValues plan = new ContentValues();
		plan.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_DONE.name());
		// A plan already marked done is inserted before the init, so the zero-row count afterwards
		// shows that the init deleted it.
		DbHelper2.insert(plan, TableName.Plan_List.name());
		// No broadcasts yet, so the load-finished broadcast checked at the end must come from the
		// init and not from app creation.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		runInit();

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// The alarm repeats every 15 000 ms on elapsed time and wakes the device.
		assertEquals(15 * 1000, alarm.getIntervalMs());
		Intent tick = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Receiver.class.getName(), tick.getComponent().getClassName());
		assertEquals("cn.raltenex.anchovy.START_ALRAM_TIMING", tick.getStringExtra("actionSub"));
		Cursor c = DbHelper2.query(TableName.Plan_List.name(), null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		// Only the most recent broadcast is checked, so the load-finished notice must be the last
		// one the init sends.
		assertEquals(app.getPackageName() + ".CpsLite.load.lib.finish",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void alarmTickReachesReceiverWhichLoadsAPendingUpgrade() throws Exception {
		runInit();
		// AutoUpdater's "package ready" broadcast
		app.sendBroadcast(new Intent("cn.raltenex.anchovy.ANCHOVY_ACTION").putExtra("result", 0)
				.putExtra("actionSub", "cn.raltenex.anchovy.AutoUpdater.DownFinished")
				.putExtra("packageName", "other.package"));
		shadowOf(Looper.getMainLooper()).idle();
		// newSoftwarePending is static, which is why setUp resets it; it must stay false after the
		// first broadcast and turn true only for the app's own package name.
		assertFalse("a broadcast for another package is ignored", Receiver.newSoftwarePending);
		app.sendBroadcast(new Intent("cn.raltenex.anchovy.ANCHOVY_ACTION").putExtra("result", 0)
				.putExtra("actionSub", "cn.raltenex.anchovy.AutoUpdater.DownFinished")
				.putExtra("packageName", app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Receiver.newSoftwarePending);

		// Sending the scheduled alarm's PendingIntent delivers the tick to Receiver as the alarm
		// would, and idling runs its handling.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse("the tick loaded the pending engine", Receiver.newSoftwarePending);
	}

	@Test
	public void shareSuccessAddsFourPointsThroughTheAppsListener() {
		runInit();
		// Installing after the init leaves out calls made during it, so the counts below see only
		// the shares.
		engine = RecordingEngine.install(); // the listener reads the engine at call time
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UMSocialService service = ServiceFactory.getSocialService("com.umeng.share", RequestType.SOCIAL);
		// what the home screen's share button calls, for two shares: each one's end adds the points once
		for (int share = 1; share <= 2; share++) {
			ShareHelper.shareContent(home, "title", "summary", null);
			// A post-complete notice with status 200 reports a successful share to the registered
			// post listeners.
			service.getConfig().notifyPostComplete(SocializeListeners.SnsPostListener.class, SharePlatform.SINA, 200,
					service.getPlatformInfo());
			// After share n exactly n addScores calls exist, so each success is counted once.
			assertEquals(share, engine.callsOf("addScores").size());
		}
		// Index 1 of the second recorded call is its first argument, the points added.
		assertEquals(4, engine.callsOf("addScores").get(1)[1]);
	}
}
