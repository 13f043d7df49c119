/*
 * Starts PhoneListenerService from the intent the app under test queued and drives its private
 * looper and the main looper in 15 s steps. It then checks what the periodic check produced: a
 * feedback upload reaching the test server, a no-signal event after a spell out of service, and an
 * app-usage row after an app leaves the foreground. Setup builds a new service and reads its
 * looper for every test. tick() is the only clock the tests advance, and results are read
 * asynchronously through await and the Apricot store.
 */
package cn.raltenex.anchovy.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.ServiceState;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.AppScreenTest;

/** The engine's periodic check, on the service that its start starts (created here as Android creates it). */
@RunWith(RobolectricTestRunner.class)
public class PhoneListenerServiceTest extends AppScreenTest {

	/**
	 * The service built from the queued start intent; it is destroyed after each test so the next
	 * test builds its own.
	 */
	private ServiceController<PhoneListenerService> service;
	private Looper serviceLooper;
	private Apricot apricot;

	@Before
	public void createStartedService() throws Exception {
		// Intents of other services may come first, and the loop skips them. It relies on
		// PhoneListenerService's start being queued: once the queue runs empty the next intent is
		// null and setup fails with an exception.
		Intent started = shadowOf(app).getNextStartedService();
		while (!started.getComponent().getClassName().equals(PhoneListenerService.class.getName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// create() then startCommand(0, 1) replays the lifecycle Android runs for a started
		// service, with flags 0 and start id 1.
		service = Robolectric.buildService(PhoneListenerService.class, started).create().startCommand(0, 1);
		// The service thread's looper is private; reflection gets it so the tests can run that
		// thread's queue themselves.
		Field looper = PhoneListenerService.class.getDeclaredField("looper");
		looper.setAccessible(true);
		serviceLooper = (Looper) looper.get(service.get());
		// the start's check is handled now, so the first tick falls 15 s from here
		shadowOf(serviceLooper).idle();
		apricot = TheApp1.getApricot();
	}

	@After
	public void destroyService() {
		service.destroy();
	}

	/** 15 s on, and the service thread has run what was due. */
	private void tick() {
		// Advancing the main looper's clock first lets work delayed by up to 15 s run; idling the
		// service looper afterwards runs everything queued on the service thread by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		shadowOf(serviceLooper).idle();
	}

	@Test
	public void recordsGoUpWhenTheUploadIsDue() throws Exception {
		// A feedback record stamped now, which the upload after the next tick must carry as a
		// FEEDBACK0 line.
		apricot.saveFeedbackContent("信号差", System.currentTimeMillis());
		tick();
		// The upload finishes off the test thread, so the test polls instead of asserting right
		// after the tick.
		await(() -> !server.uploads().isEmpty());
		assertTrue(server.uploads().get(0).text().contains("\nFEEDBACK0\t"));
	}

	@Test
	public void outOfServiceLongerThanTheRegionTimeIsANoSignalEvent() throws Exception {
		// the host plays the new-event sound (res/raw)
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
		gsmSignal(-71);
		ServiceState out = new ServiceState();
		out.setState(ServiceState.STATE_OUT_OF_SERVICE);
		telephony.setServiceState(out);
		// Delivers the service-state change to main-thread listeners before any clock time passes.
		shadowOf(Looper.getMainLooper()).idle();
		// Five ticks keep the phone out of service for 75 s.
		for (int i = 0; i < 5; i++) {
			tick();
		}
		int category = apricot.getCategory("EXP_EVENT");
		await(() -> apricot.getRecordSum(category) > 0);
		assertTrue(apricot.OpenTable(category));
		assertTrue(apricot.NextRecord(category));
		assertEquals(5004, apricot.getRecordID(category));
		apricot.CloseTable(category);
	}

	@Test
	public void anAppInTheForegroundAndLeavingIsAUsageRow() throws Exception {
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.example.reader";
		reader.versionName = "2.1";
		reader.applicationInfo = new ApplicationInfo();
		reader.applicationInfo.packageName = reader.packageName;
		reader.applicationInfo.nonLocalizedLabel = "Reader";
		shadowOf(app.getPackageManager()).installPackage(reader);
		// pid 0: ProcessStats then samples no process (Robolectric has no memory figures for one)
		RunningAppProcessInfo process = new RunningAppProcessInfo(reader.packageName, 0, new String[] { reader.packageName });
		process.uid = 10077;
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		// The first tick sees the reader in the foreground; the second, after its importance drops
		// to cached, sees it leave, and that pair makes the usage row.
		tick();
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		tick();

		int category = apricot.getCategory("USER_BEHAVIOR_APP");
		await(() -> apricot.getRecordSum(category) > 0);
		assertTrue(apricot.OpenTable(category));
		assertTrue(apricot.NextRecord(category));
		// The row is named by the label of the installed package, not by its package name.
		assertEquals("Reader", apricot.getRecordName(category));
		apricot.CloseTable(category);
	}
}
