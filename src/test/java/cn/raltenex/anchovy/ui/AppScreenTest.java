/*
 * Base for app screen tests. Before each test it grants the app's permissions, makes the telephony
 * shadow report a GSM phone on EDGE with a fixed cell and a sticky 80 % battery, ends what an
 * earlier test's engine left running, then idles past TheApp1's deferred start and points the
 * loaded Apricot and the InternalUrl setting at a fresh AppServer. After each test it shuts the
 * services down, stops the server and releases the database. gsmSignal and feedFix push radio and
 * GPS input in through the shadows, and await polls a condition while idling the main looper.
 */
package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.app.monitor.UploadReporter;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.cell2.CellMonitor;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.server.AppServer;

/** Boots the app (TheApp1's deferred init) on a GSM phone and points it at the server stand-in. */
public abstract class AppScreenTest {

	protected Application app;
	protected ShadowTelephonyManager telephony;
	protected AppServer server;

	@Before
	public void bootAppOnServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Everything here is set on the shadow before the idle that loads the engine.
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setDeviceId("861234567890123");
		telephony.setNetworkOperator("46000");
		telephony.setSimOperator("46000");
		telephony.setSubscriberId("460001234567890");
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		GsmCellLocation cell = new GsmCellLocation();
		// LAC 4321 and CID 1234: the stations in BsMapActivityTest either match this cell or
		// differ from it.
		cell.setLacAndCid(4321, 1234);
		telephony.setCellLocation(cell);
		// Sticky, so a receiver registered later still gets level 80 of scale 100.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Runs before the idle, so the engine loaded by the idle does not meet services or
		// singletons left by an earlier test.
		endEarlierEngine();
		// TheApp1 loads the engine 500 ms after its start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Fails here if the deferred init did not load the engine within the 600 ms of looper
		// time.
		assertNotNull(TheApp1.getApricot());
		server = AppServer.start();
		TheApp1.getApricot().setConfigURL(server.configUrl());
		// Stored in the Settings table through setting().
		setting("InternalUrl", server.internalUrl());
	}

	@After
	public void stopAppAndServer() throws Exception {
		// Services are shut down first, then the server is stopped and the database released.
		AnchovyManager.getInstance().shutdownServices();
		server.stop();
		DatabaseManager.releaseDatabase();
	}

	/** Ends what an earlier test's engine may have left running (also for tests that load the engine themselves). */
	public static void endEarlierEngine() throws Exception {
		// an earlier test's engine may still run on the telephony manager of its own app
		AnchovyManager.getInstance().shutdownServices();
		// The CellMonitor singleton is dropped, so it is no longer bound to the earlier app's
		// telephony manager.
		clearSingleton(CellMonitor.class, "instance");
		// and its upload (PhoneListenerServiceTest's), whose queued end Robolectric dropped after that test: no upload would start
		UploadReporter.cancelUpload();
		// Waits, through the private static isThreadRunning, until the upload thread has stopped.
		await(() -> !ReflectionHelpers.<Boolean>callStaticMethod(UploadReporter.class, "isThreadRunning"));
		// and a GPS round with its requests, which would answer a later request once for each, and its fix's time
		GpsLocator.stop();
		// The handler becoming null marks the end of the GPS round; only then are its pending ids
		// cleared and its last fix time set to 0.
		await(() -> ReflectionHelpers.getStaticField(GpsLocator.class, "handler") == null);
		ReflectionHelpers.<List<?>>getStaticField(GpsLocator.class, "pendingIds").clear();
		ReflectionHelpers.setStaticField(GpsLocator.class, "lastFixTime", 0L);
	}

	/**
	 * Sets a static field, private or not, to null by name, and throws NoSuchFieldException if the
	 * class declares no such field.
	 */
	protected static void clearSingleton(Class<?> type, String field) throws Exception {
		Field instance = type.getDeclaredField(field);
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Uses replace, which deletes any row that conflicts on a unique constraint before inserting
	 * this one.
	 */
	protected static void setting(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(Settings.keyColumn, key);
		cv.put(Settings.valueColumn, value);
		DatabaseManager.getDatabase().replace(Settings.tableName, null, cv);
	}

	/** The serving GSM cell's signal, as the radio reports it. */
	protected void gsmSignal(int rssi) {
		// Builds a SignalStrength holding one GSM entry with the given rssi (in dBm, e.g. -71),
		// then idles so that listeners receive it.
		telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.<CellSignalStrength>singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build()))
				.build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix, as the phone's location service would deliver it. */
	protected void feedFix(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to the registered location listeners, and the idle that
		// follows runs their callbacks.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper (and the threads that post to it) run until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 300 steps of 500 ms looper time and 10 ms real sleep, about 150 s of looper time
		// in all. The assertion then fails the test if the condition never held.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
