/*
 * Drives the event screens under Robolectric against records the running engine itself writes.
 * Boot fakes a GSM phone on LAC 4321 / CI 1234 and lets the engine load. Each test then produces
 * records in one of two ways: feeding signal samples through the telephony shadow while moving the
 * main looper's clock, or saving events, KPI, usage and call-log rows directly. It then builds the
 * screen and reads its rows as joined text. Engine singletons are cleared in both boot and
 * tearDown, so each test's records and notifications are its own only when it runs between the
 * two.
 */
package cn.raltenex.anchovy.ui.event_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.CallLog;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ImageView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.server.BaseStation;
import cn.raltenex.anchovy.ui.AppScreenTest;
import cn.raltenex.anchovy.ui.NetworkExperienceActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.bean.ApricotImplTest;
import cn.raltenex.anchovy.cell2.CellManager;
import cn.raltenex.anchovy.app.monitor.GpsLocator;
import cn.raltenex.anchovy.cellinfo.CellRegionTracker;
import cn.raltenex.anchovy.complain.AppSummary;
import cn.raltenex.anchovy.complain.ExperienceEvent;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.complain.KpiEvent;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.UsageDatabaseTables;
import cn.raltenex.anchovy.metrics.AppInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.LocateInfo;
import cn.raltenex.anchovy.metrics.ReportEvent;
import cn.raltenex.anchovy.ui.BsMap.CoordinateTransform;
import cn.raltenex.anchovy.ui.event_activity.event_list.ExpMemEditor;
import cn.raltenex.anchovy.ui.event_hint.EventNotifier;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.geometry.GeoPoint2;

/**
 * The event lists, the memo editor, the new-event notification and the network experience screen, on
 * records the engine wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

	private Application app;
	/**
	 * Shadow of the system telephony service; every signal or network-type change goes through it
	 * and reaches the engine only once the main looper runs.
	 */
	private ShadowTelephonyManager telephony;
	/**
	 * The engine TheApp1 loaded during boot; tests read saved records back through its getters.
	 */
	private Apricot apricot;
	/**
	 * Set only by the network experience test; tearDown stops it when present.
	 */
	private AppServer server;

	@Before
	public void boot() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setNetworkOperator("46000");
		telephony.setSubscriberId("460001234567890");
		telephony.setDeviceId("860000000000000");
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		// Every GSM record and details row in these tests carries this LAC 4321 and CI 1234, which
		// the assertions look for as text.
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4321, 1234);
		telephony.setCellLocation(cell);
		// an earlier test's engine and notifier are bound to that test's application
		AppScreenTest.endEarlierEngine();
		// A null singleton is rebuilt on next use, so the tracker and notifier bind to this test's
		// application.
		clearStatic(CellRegionTracker.class, "instance");
		clearStatic(EventNotifier.class, "instance");
		// the host plays the new-event sound (res/raw)
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
		// TheApp1 loads the engine 500 ms after it starts
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		// Non-null only once the delayed load has run, which the idle above makes happen.
		apricot = TheApp1.getApricot();
		assertNotNull(apricot);
	}

	@After
	public void tearDown() throws Exception {
		// Only the network experience test starts a server, so the others leave this null.
		if (server != null) {
			server.stop();
		}
		// JUnit runs this after every test, passing or failing, so no engine services carry into
		// the next test.
		AnchovyManager.getInstance().shutdownServices();
		// the next test's weak signal is a new one
		clearStatic(EmRecorder.class, "sInstance");
		clearStatic(CellRegionTracker.class, "instance");
		// Released after the services are shut down, keeping that order from one test to the next.
		DatabaseManager.releaseDatabase();
	}

	/**
	 * Sets a static field to null by reflection; getDeclaredField looks only at that exact class
	 * and throws NoSuchFieldException otherwise, which surfaces as a test error.
	 */
	static void clearStatic(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Replaces the signal with one GSM strength of the given RSSI in dBm, then idles the main
	 * looper so the engine's listener takes the sample at the current clock time.
	 */
	private void gsmSignal(int rssi) {
		telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections
				.<CellSignalStrength>singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build());
		ShadowLooper.idleMainLooper();
	}

	/** A weak signal held past the engine's 30 s: one weak-signal experience event. */
	private void weakSignalEvent() throws InterruptedException {
		// The first -105 sample starts the weak period; the clock moves 31 s and the second sample
		// is the one seen past the engine's 30 s.
		gsmSignal(-105);
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		gsmSignal(-105);
		// Callers read the saved event only after this returns, since saving waits for the GPS
		// round.
		locateRoundEnds();
	}

	/** The event waits for a GPS round, which ends after a minute without a fix. */
	private static void locateRoundEnds() throws InterruptedException {
		// Polls until GpsLocator's static handler is null, taken as the round's end, then idles
		// once more so work the round posted to the main looper runs.
		AppScreenTest.await(() -> ReflectionHelpers.getStaticField(GpsLocator.class, "handler") == null);
		ShadowLooper.idleMainLooper();
	}

	/** The texts of all TextViews under the view, joined by '|'. */
	static String texts(View view) {
		// A TextView gives its text and a separator; a row holding TextViews "A" and "B" in nested
		// groups yields "A|B|". Views that are neither, and groups without text, give "".
		// Invisible views are included.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** Taps the list's row and gives the row as the adapter draws it afterwards. */
	static View tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// A fresh row view is made only to serve as the clicked view; the click changes the
		// adapter's state, so the row is drawn again afterwards to show the result, such as opened
		// details.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView title(ListView list) {
		// Builds row 0 from a fresh view on every call, so the title reflects the adapter's
		// current state.
		return (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title);
	}

	@Test
	public void newEventNotifiesAndTheSummaryOpensTheTypesEvents() throws Exception {
		weakSignalEvent();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 10 is the notification these tests expect for new experience events; null means none
		// is posted.
		Notification notification = shadowOf(manager).getNotification(10);
		assertNotNull(notification);
		assertEquals(app.getString(R.string.str_new_exp_msg), notification.tickerText.toString());
		// Fires the PendingIntent as a tap would; the started activity is only recorded by the
		// application shadow, which the next line reads.
		notification.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ExpSummayActivity.class.getName(), opened.getComponent().getClassName());

		// setup runs the create, start and resume steps on the summary with the notification's own
		// intent.
		ActivityController<ExpSummayActivity> summaryScreen = Robolectric.buildActivity(ExpSummayActivity.class, opened).setup();
		ExpSummayActivity summary = summaryScreen.get();
		// opening the summary takes the notification away
		assertEquals(null, shadowOf(manager).getNotification(10));
		ListView list = (ListView) summary.findViewById(R.id.listview);
		// One row for the single weak-signal type, whose texts start with its name and the count
		// "(1)".
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list))
				.startsWith(app.getString(R.string.str_exp_sum_type_weak_signal) + "(1)|"));

		// a type with events not seen yet stands out, until the user has opened it
		assertEquals(0xFFFF4040, title(list).getCurrentTextColor());
		tapRow(summary, 0);
		// After the pause/resume cycle, row 0 is drawn fresh below and its title must have lost
		// the highlight colour.
		summaryScreen.pause().resume();
		list.getAdapter().getCount();
		assertTrue(0xFFFF4040 != title(list).getCurrentTextColor());
		// The earlier row tap is what started this intent, carrying the type in EXP_TYPE.
		Intent events = shadowOf(summary).getNextStartedActivity();
		assertEquals(ExpSummayActivity.TYPE_WEAK_SIGNAL, events.getIntExtra("EXP_TYPE", 0));
		ExpEventActivity eventList = Robolectric.buildActivity(ExpEventActivity.class, events).setup().get();
		assertEquals(app.getString(R.string.str_exp_sum_type_weak_signal),
				((TextView) eventList.findViewById(R.id.Title_tv)).getText().toString());
		ListView rows = (ListView) eventList.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		// the tapped row opens its details
		String details = texts(tapRow(eventList, 0));
		assertTrue(details, details.contains(app.getString(R.string.str_abnomal_reason) + "|"));
		// The details show the network type and the cell set by boot's GsmCellLocation.
		assertTrue(details, details.contains(app.getString(R.string.str_network) + "|GSM|LAC|4321|CI|1234|"));
	}

	/** An event the locate thread saves is checked and shown on the main thread alone, once it takes the broadcast. */
	@Test
	public void eventSavedOnTheLocateThreadNotifiesFromTheMainThread() throws Exception {
		// Saves the event on another thread; join waits until saveToDatabase has returned, before
		// any main-looper work runs.
		Thread locate = new Thread(() -> weakSignalAt(39.91, 116.39, 1));
		locate.start();
		locate.join();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Nothing is posted while the main looper has not run, since the broadcast is handled
		// there.
		assertEquals(null, shadowOf(manager).getNotification(10));
		ShadowLooper.idleMainLooper();
		assertNotNull(shadowOf(manager).getNotification(10));
	}

	@Test
	public void memoTypedThroughTheVoiceDialogIsSaved() throws InterruptedException {
		weakSignalEvent();
		// Opens the weak-signal event list directly rather than through the summary.
		Intent events = new Intent(app, ExpEventActivity.class).putExtra("EXP_TYPE", ExpSummayActivity.TYPE_WEAK_SIGNAL);
		ExpEventActivity eventList = Robolectric.buildActivity(ExpEventActivity.class, events).setup().get();
		ListView rows = (ListView) eventList.findViewById(R.id.listview);
		// The row's edit button, not a row tap, starts the memo editor.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.exp_edit).performClick();
		Intent edit = shadowOf(eventList).getNextStartedActivity();
		assertEquals(ExpMemEditor.class.getName(), edit.getComponent().getClassName());

		ExpMemEditor editor = Robolectric.buildActivity(ExpMemEditor.class, edit).setup().get();
		editor.findViewById(R.id.bt_voice).performClick();
		// The voice button opens a dialog whose view is an EditText; typing there and confirming
		// is how spoken text reaches the memo.
		AlertDialog voice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(voice).getView()).setText("体育馆 二楼");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled so any work the positive button posted has run before the memo field is read.
		ShadowLooper.idleMainLooper();
		assertEquals("体育馆 二楼", ((EditText) editor.findViewById(R.id.other_mem)).getText().toString());
		editor.findViewById(R.id.RB_Indoor).performClick();
		// Finishing the edit closes the editor, which isFinishing confirms; the saved values are
		// read back below.
		editor.findViewById(R.id.bt_edit_finish).performClick();
		assertTrue(editor.isFinishing());

		int category = apricot.getCategory("EXP_EVENT");
		// Opens record 0 of the weak-signal type, the only one saved; the getters then read that
		// record's fields under the EXP_EVENT category.
		assertTrue(apricot.OpenExpRecordByID(ExpSummayActivity.TYPE_WEAK_SIGNAL, 0));
		assertEquals("体育馆 二楼", apricot.getRecordOtherMem(category));
		assertEquals(app.getString(R.string.str_hint_edit_location_indoor), apricot.getRecordLocationMem(category));
	}

	/**
	 * Writes one KPI record at the current wall-clock time with fixed flags and rate, tagged with
	 * the current cell; after refresh it appears in the KPI list, as the two rows in
	 * kpiListShowsDelayAndSpeedDetails show.
	 */
	private static void kpi(int eventId, long duration, String appName) {
		KpiEvent event = new KpiEvent();
		event.setFlags(1);
		event.setEventId(eventId);
		event.setDuration(duration);
		event.setTime(System.currentTimeMillis());
		event.setResult(true);
		event.setRate(20480);
		event.setAddition2(appName);
		CellInfo2 em = new CellInfo2();
		// Fills the cell fields from CellManager, so the record carries whatever network the
		// telephony shadow last reported.
		CellManager.getInstance().fillInfo(em, 1);
		event.setCellInfo(em);
		event.refresh();
	}

	@Test
	public void kpiListShowsDelayAndSpeedDetails() {
		gsmSignal(-71);
		// the engine keeps delay records of the times the phone had no network
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A 350 ms ping becomes the delay record; the data-radio record, named after an app,
		// becomes the speed record.
		kpi(KpiEvent.EVENT_PING, 350, null);
		kpi(KpiEvent.EVENT_DATA_RADIO, 0, "浏览器");

		KpiEventActivity kpis = Robolectric.buildActivity(KpiEventActivity.class).setup().get();
		ListView rows = (ListView) kpis.findViewById(R.id.listview);
		assertEquals(2, rows.getAdapter().getCount());
		// Row order is not fixed, so both rows are opened and told apart by whether the delay
		// label appears.
		String first = texts(tapRow(kpis, 0));
		String second = texts(tapRow(kpis, 1));
		String delay = first.contains(app.getString(R.string.str_delay)) ? first : second;
		// Reference comparison is meant: speed is whichever of the two strings delay is not.
		String speed = delay == first ? second : first;
		// The delay row shows "350" and the millisecond unit, then the GSM cell from boot.
		assertTrue(delay, delay.contains(app.getString(R.string.str_delay) + "|350" + app.getString(R.string.str_millisecond) + "|"
				+ app.getString(R.string.str_network) + "|GSM|LAC|4321|CI|1234|"));
		assertTrue(speed, speed.contains(app.getString(R.string.str_service_type) + "|浏览器|"));
		assertTrue(speed, speed.contains(app.getString(R.string.str_download_speed) + "|"));
	}

	/** A 3G network that fell to 2G for over 30 s is recorded (event 5007) under a name that says so. */
	@Test
	public void dropFrom3gTo2gIsNamedSo() throws InterruptedException {
		// A UMTS sample, then an EDGE sample, gives the drop; the clock then moves 31 s before a
		// further sample, as in weakSignalEvent.
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		gsmSignal(-71);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		gsmSignal(-71);
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		gsmSignal(-71);
		locateRoundEnds();

		// Looked up by event id "5007"; the cursor is closed before the assert, so a failing name
		// check does not leave it open.
		Cursor drop = ExperienceEvent.queryByExpId("5007");
		assertTrue(drop.moveToFirst());
		String name = drop.getString(drop.getColumnIndex(ExperienceEvent.DB_COL_EXP_NAME));
		drop.close();
		// Only the two generations in the name are checked, not its exact wording.
		assertTrue(name, name.contains("3G") && name.contains("2G"));
	}

	/** Stored LTE records give the eNB ID and CI of the cell they were taken on (ECI 0x1234567: eNB 0x12345, cell 0x67). */
	@Test
	public void lteRecordsGiveTheCellsEnbIdAndCi() {
		// the engine keeps delay records of the times the phone had no network
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// One registered LTE cell with TAC 9876, ECI 0x1234567 and PCI 301, and RSRP -95 in both
		// the cell info and the signal strength.
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		telephony.setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder().setRegistered(true)
				.setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(9876).setCi(0x1234567).setPci(301).build())
				.setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build()));
		telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections
				.<CellSignalStrength>singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build());
		ShadowLooper.idleMainLooper();
		// A KPI record and a weak-signal event are both taken on this cell; KPI row 0 and event
		// record 0 are each checked.
		kpi(KpiEvent.EVENT_PING, 350, null);
		weakSignalAt(39.91, 116.39, 1);

		KpiEventActivity kpis = Robolectric.buildActivity(KpiEventActivity.class).setup().get();
		String details = texts(tapRow(kpis, 0));
		// eNB ID is the ECI shifted right 8 bits (0x1234567 >> 8 = 0x12345) and CI its low byte
		// (0x1234567 & 0xFF = 0x67). Adding an int to a String prints it in decimal, as the screen
		// does.
		assertTrue(details, details.contains("eNB ID|" + 0x12345 + "|CI|" + 0x67 + "|"));
		assertTrue(apricot.OpenExpRecordByID(ExpSummayActivity.TYPE_WEAK_SIGNAL, 0));
		assertEquals(0x12345, apricot.getRecordeNBID(apricot.getCategory("EXP_EVENT")));
		assertEquals(0x67, apricot.getRecordLTECI(apricot.getCategory("EXP_EVENT")));
	}

	/**
	 * Saves a weak-signal experience event with id "5003" at the given position straight to the
	 * database, without the engine's signal timing or GPS wait; the map test treats type 1 as a
	 * GPS WGS-84 position and type 2 as a BD-09 one.
	 */
	private static void weakSignalAt(double lat, double lon, int locationType) {
		ReportEvent weak = new ReportEvent();
		weak.setValue(System.currentTimeMillis());
		weak.setId("5003");
		LocateInfo fix = new LocateInfo();
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setType(locationType);
		ExperienceEvent event = new ExperienceEvent();
		event.setExpInfo(weak);
		event.setLocationInfo(fix);
		CellInfo2 em = new CellInfo2();
		CellManager.getInstance().fillInfo(em, 1);
		event.setStationInfo(em);
		event.saveToDatabase();
	}

	/** The event map puts a record's GPS (WGS-84) fix where the (BD-09) map shows that place, and the locator's BD-09 fix as it is. */
	@Test
	public void eventMapPlotsTheRecordedFixAsBd09() {
		// The first position must be converted for the map; the type 2 position must be shown
		// unchanged.
		weakSignalAt(39.91, 116.39, 1);
		weakSignalAt(39.95, 116.45, 2);

		Intent open = new Intent(app, ExpMapAvtivity.class).putExtra("Category", apricot.getCategory("EXP_EVENT"))
				.putExtra("SubType", ExpSummayActivity.TYPE_WEAK_SIGNAL);
		ExpMapAvtivity map = Robolectric.buildActivity(ExpMapAvtivity.class, open).setup().get();
		// The map screen's content root holds the MapView as its first child, and its first
		// overlay holds one marker per record.
		MapView view = (MapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		ItemizedOverlay<?> markers = (ItemizedOverlay<?>) view.getOverlays().get(0);
		List<String> points = new ArrayList<String>();
		for (int i = 0; i < markers.size(); i++) {
			// Marker points are integer micro-degrees, compared as "lat,lon" strings of those
			// integers.
			points.add(markers.getItem(i).getGeoPoint().getLatitude() + "," + markers.getItem(i).getGeoPoint().getLongitude());
		}
		// The expected marker comes from the same CoordinateTransform steps, WGS-84 to GCJ-02 to
		// BD-09, applied to the first position only.
		CoordinateTransform bd09 = new CoordinateTransform();
		bd09.setLatitude(39.91);
		bd09.setLongitude(116.39);
		bd09.wgs84ToGcj02();
		bd09.gcj02ToBd09();
		// The int cast truncates, so the marker must have been built with the same truncation to
		// match exactly.
		assertTrue(points.toString(), points.contains((int) (bd09.getLatitude() * 1E6) + "," + (int) (bd09.getLongitude() * 1E6)));
		assertTrue(points.toString(), points.contains((int) (39.95 * 1E6) + "," + (int) (116.45 * 1E6)));
	}

	@Test
	public void usageListSumsEachAppsUsesWithTheirTraffic() {
		// The first use goes through AppSummary: duration 30 and 2048 bytes of flow, a minute ago.
		AppSummary use = new AppSummary(new AppInfo("com.example.browser", "浏览器", "1.0", AppInfo.CATEGORY_USER));
		use.setTime(System.currentTimeMillis() - 60000);
		use.setDuration(30);
		use.setFlow(2048);
		use.refresh();
		// a second use of the same app that measured Wi-Fi rates (bytes per second)
		ContentValues wifi = new ContentValues();
		wifi.put(UsageDatabaseTables.endTime, System.currentTimeMillis());
		wifi.put(UsageDatabaseTables.summaryPackageName, "com.example.browser");
		wifi.put(UsageDatabaseTables.summaryLabelName, "浏览器");
		wifi.put(UsageDatabaseTables.duration, 30);
		wifi.put(UsageDatabaseTables.flow, 3072);
		wifi.put(UsageDatabaseTables.UpWifiRate, 1024);
		wifi.put(UsageDatabaseTables.DownWifiRate, 4096);
		// The second use is a raw row with the same package and label, so the list merges both
		// uses.
		UsageDatabaseTables.insertRecord(wifi, UsageDatabaseTables.appSummaryTable);

		UserBehaviorActivity usage = Robolectric.buildActivity(UserBehaviorActivity.class).setup().get();
		ListView rows = (ListView) usage.findViewById(R.id.listview);
		// Both uses fold into one row for the package, counted "(2)".
		assertEquals(1, rows.getAdapter().getCount());
		String row = texts(tapRow(usage, 0));
		assertTrue(row, row.startsWith("浏览器 (2)|"));
		// Flow is summed: 2048 + 3072 = 5120 bytes, shown as 5.00 KB at 1024 bytes a KB.
		assertTrue(row, row.contains(app.getString(R.string.str_throughput) + "|5.00 KB|"));
		// up / down in kbps: the download value is the download rate
		assertTrue(row, row.contains(app.getString(R.string.str_wifi_up_speed) + "/" + app.getString(R.string.str_wifi_down_speed)
				+ "|8/32 kbps|"));
	}

	/** A call as the phone logs it: the call log's new row and its change notice. */
	private void loggedCall(long id, int type) {
		// Adds a row to the provider's static table, then notifies the call-log URI so observers
		// query again; the idle lets an observer on the main looper run.
		ApricotImplTest.CallLogProvider.calls.addRow(new Object[] { id, 30L, System.currentTimeMillis(), type, "10086" });
		app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void callDetailCountsTheOutgoingAndTheIncomingCall() {
		// Registers the test provider under the call-log authority, so the engine's call-log
		// queries reach it.
		Robolectric.setupContentProvider(ApricotImplTest.CallLogProvider.class, CallLog.AUTHORITY);
		// the engine takes the calls logged after the newest one it has seen
		loggedCall(101, CallLog.Calls.OUTGOING_TYPE);
		gsmSignal(-71);
		// Only 102 and 103 follow the first call the engine saw, so the detail counts one outgoing
		// and one incoming, not two outgoing.
		loggedCall(102, CallLog.Calls.OUTGOING_TYPE);
		loggedCall(103, CallLog.Calls.INCOMING_TYPE);

		UserBehaviorActivity usage = Robolectric.buildActivity(UserBehaviorActivity.class).setup().get();
		String detail = texts(tapRow(usage, 0));
		assertTrue(detail, detail.contains(app.getString(R.string.str_KPI_incoming_call_Cnt) + "| 1|"));
		assertTrue(detail, detail.contains(app.getString(R.string.str_KPI_original_call_Cnt) + "| 1|"));
	}

	@Test
	public void emptyListsShowTheirMessage() {
		// With nothing recorded, each list shows its empty view with its own message.
		KpiEventActivity kpis = Robolectric.buildActivity(KpiEventActivity.class).setup().get();
		assertEquals(View.VISIBLE, kpis.findViewById(R.id.empty).getVisibility());
		assertEquals(app.getString(R.string.str_no_net_kpi), ((TextView) kpis.findViewById(R.id.empty_info)).getText().toString());

		ExpSummayActivity summary = Robolectric.buildActivity(ExpSummayActivity.class).setup().get();
		assertEquals(View.VISIBLE, summary.findViewById(R.id.empty).getVisibility());
		assertEquals(app.getString(R.string.str_no_net_ab), ((TextView) summary.findViewById(R.id.empty_info)).getText().toString());
	}

	/** Another phone's ExpRatioRequest, as the app sends it. */
	private void otherPhonesScore(String imei, int mnc, double score) throws Exception {
		// POSTs to the config URL with the app's content type; the body is a BusiMsg whose Auth
		// carries the device id and whose ExpRatioRequest carries the MNC and score.
		HttpURLConnection post = (HttpURLConnection) new URL(server.configUrl()).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/X-aims-BusiMsg; charset=\"UTF-8\"");
		post.getOutputStream().write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><BusiMsg><Auth>0000=" + imei
				+ "</Auth><ExpRatioRequest><NCODE>0</NCODE><ExpScore>" + score + "</ExpScore><MCC>460</MCC><MNC>" + mnc
				+ "</MNC></ExpRatioRequest></BusiMsg>").getBytes(StandardCharsets.UTF_8));
		// getResponseCode sends the request and waits for the reply; the test goes on only after a
		// 200.
		assertEquals(200, post.getResponseCode());
		post.disconnect();
	}

	private static int star(View parent, int id) {
		// Reports which drawable resource the star ImageView shows, via the shadow's record of the
		// resource it was created from.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void networkExperienceShowsTheStarsAndTheServersRatio() throws Exception {
		// Starts a local HTTP server, which tearDown stops.
		server = AppServer.start();
		// Both stations share LAC 4321 and CI 1234 with boot's cell, one on MNC 0 and one on MNC
		// 1.
		server.addBaseStation(new BaseStation(460, 0, 4321, 1234, 116.4, 39.9, 11, "北京", 1, "北京", 1, "中国移动"));
		server.addBaseStation(new BaseStation(460, 1, 4321, 1234, 116.4, 39.9, 11, "北京", 1, "北京", 2, "中国联通"));
		// ExpRatioRequest reads the config URL once, when the screen first sends its score
		apricot.setConfigURL(server.configUrl());
		// Three other phones: two on MNC 0 scoring 1.0 and 4.5, one on MNC 1 scoring 2.0.
		otherPhonesScore("860000000000001", 0, 1.0);
		otherPhonesScore("860000000000002", 0, 4.5);
		otherPhonesScore("860000000000003", 1, 2.0);
		// this week's signal samples: one good, one weak a quarter of an hour later
		gsmSignal(-71);
		ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
		gsmSignal(-105);

		NetworkExperienceActivity screen = Robolectric.buildActivity(NetworkExperienceActivity.class).setup().get();
		// the general score 4.2: four full stars and a half one
		View root = screen.findViewById(android.R.id.content);
		// Only the edge of the general rating is checked: ratingStar9 full and ratingStar10 the
		// half star.
		assertEquals(R.drawable.rating_star_full, star(root, R.id.ratingStar9));
		assertEquals(R.drawable.rating_star_half, star(root, R.id.ratingStar10));
		ListView items = (ListView) screen.findViewById(R.id.listView);
		// Five scoring items, of which item 0 is the signal experience.
		assertEquals(5, items.getAdapter().getCount());
		// the signal score: one star
		View signal = items.getAdapter().getView(0, null, items);
		assertEquals(app.getString(R.string.str_signal_experience), ((TextView) signal.findViewById(R.id.scoringRebics)).getText());
		assertEquals(R.drawable.rating_star_full, star(signal, R.id.ratingStar1));
		assertEquals(R.drawable.rating_star_empty, star(signal, R.id.ratingStar2));

		WebView compare = (WebView) screen.findViewById(R.id.expCompare);
		// Polls for up to 200 × 20 ms = 4 s for the screen's own request, which arrives after the
		// three from otherPhonesScore and so is message index 3.
		for (int i = 0; i < 200 && server.messages().size() < 4; i++) {
			Thread.sleep(20);
		}
		// The screen sends its general score as the text "4.2".
		assertEquals("4.2", server.messages().get(3).field("ExpScore"));
		// the answer comes back on the screen's background task
		JSONArray slices = new JSONArray(screen.getMobileDatas());
		// Slice 2 stays 0 until the background reply is applied, so the main looper is idled
		// between sleeps, again for about 4 s at most.
		for (int i = 0; i < 200 && slices.getJSONObject(2).getDouble("value") == 0; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
			slices = new JSONArray(screen.getMobileDatas());
		}
		// the page's data: telecom none, unicom 100 %, mobile 50 % of the users scored lower
		assertEquals(0.0, slices.getJSONObject(0).getDouble("value"), 1e-9);
		assertEquals(100.0, slices.getJSONObject(1).getDouble("value"), 1e-9);
		assertEquals(50.0, slices.getJSONObject(2).getDouble("value"), 1e-9);
		assertEquals("file:///android_asset/network_experience_compare.html", shadowOf(compare).getLastLoadedUrl());
		assertEquals("0,0,0,4.2", screen.getNetTrendDatas());
	}
}
