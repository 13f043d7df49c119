/*
 * Loads ApricotImpl through a DexClassLoader whose parent is the app's class loader, initializes
 * it against a plain Application and calls its public API as the host would. setUp fakes a GSM
 * phone with a fixed operator, subscriber and cell, ends any engine left by an earlier test and
 * starts the monitors. tearDown stops the services, clears the EmRecorder singleton, stops any
 * local server and releases the database. Helpers push signal strengths through the telephony
 * shadow, write settings rows and find the last broadcast of an action. Asynchronous work is
 * waited out with AppScreenTest.await, usually until a result broadcast appears.
 */
package cn.raltenex.anchovy.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.raltenex.anchovy.ui.AppScreenTest.await;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.call.PhoneListenerService;
import cn.raltenex.anchovy.ExperienceSummary;
import cn.raltenex.anchovy.complain.Complaint;
import cn.raltenex.anchovy.complain.EmRecorder;
import cn.raltenex.anchovy.complain.FeedbackRecord;
import cn.raltenex.anchovy.complain.ScoreManager;
import cn.raltenex.anchovy.database.DatabaseManager;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.server.BaseStation;
import cn.raltenex.anchovy.ui.AppScreenTest;

/** The engine's jobs as the host calls them, through ApricotImpl. */
// The engine is loaded and driven here as TheApp1 does it; TheApp1 itself would start a second one.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApricotImplTest {

	private Application app;
	private ShadowTelephonyManager telephony;
	private Apricot apricot;
	/**
	 * Set only by tests that start the local server, so tearDown stops it only when it is
	 * non-null.
	 */
	private AppServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_CALL_LOG,
				Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setNetworkOperator("46000");
		telephony.setSubscriberId("460001234567890");
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		GsmCellLocation cell = new GsmCellLocation();
		// LAC 4321 is what the complaint test expects in the saved row, and it matches the first
		// base station added in the map-table test.
		cell.setLacAndCid(4321, 1234);
		telephony.setCellLocation(cell);
		// An engine left from an earlier test is ended first, so its monitors do not run alongside
		// the one loaded here.
		AppScreenTest.endEarlierEngine();
		// as TheApp1 loads it: a DexClassLoader whose parent (the app's loader) holds the class
		DexClassLoader loader = new DexClassLoader(new File(app.getDir("dex", Context.MODE_PRIVATE), "secondary_dex.jar")
				.getAbsolutePath(), app.getDir("outdex", Context.MODE_PRIVATE).getAbsolutePath(), null, app.getClassLoader());
		// The class is looked up by name through the loader and newInstance calls its no-argument
		// constructor; initTheApp then starts the monitors that the first test checks.
		apricot = (Apricot) loader.loadClass("cn.raltenex.anchovy.bean.ApricotImpl").newInstance();
		apricot.initTheApp(app);
	}

	@After
	public void tearDown() throws Exception {
		// Services started by initTheApp are stopped before the shared state is cleared.
		AnchovyManager.getInstance().shutdownServices();
		// the signals sent here must not hold back the next test's EM sample
		clearSingleton(EmRecorder.class, "sInstance");
		if (server != null) {
			server.stop();
		}
		// The database is released last, after the services that write to it have stopped.
		DatabaseManager.releaseDatabase();
	}

	private static void clearSingleton(Class<?> type, String field) throws Exception {
		// The value is set on a null target because the field is static, which leaves the type's
		// singleton reference null.
		Field instance = type.getDeclaredField(field);
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private void gsmSignal(int rssi) {
		// The signal holds a single GSM cell strength with the given RSSI in dBm.
		SignalStrength signal = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.<CellSignalStrength>singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build()))
				.build();
		telephony.setSignalStrength(signal);
		// Idling the main looper delivers the new strength to the registered phone-state listener
		// before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	private static void setting(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(Settings.keyColumn, key);
		cv.put(Settings.valueColumn, value);
		// The engine reads its inner upload URL and package-list path from this table, so tests
		// point them at the local server here.
		DatabaseManager.getDatabase().replace(Settings.tableName, null, cv);
	}

	private static String today() {
		// Today's date as year-month-day text, the form the score and experience queries take.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void initTheAppStartsTheMonitors() {
		// initTheApp must have registered a phone-state listener and a call-log observer and
		// started PhoneListenerService; pauseTheApp then removes the observer.
		assertNotNull(telephony.getListener());
		assertFalse(shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
		assertEquals(PhoneListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		apricot.pauseTheApp(app);
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
	}

	@Test
	public void complaintIsSavedWithItsPlaceAndListed() {
		gsmSignal(-71);
		apricot.saveComplain("2026-12-14 10:00", "体育馆", 1, 116.39, 39.91, 25.0, 1, "每天", "上网", "网速慢",
				"页面打不开", false);

		Cursor cur = apricot.getComplainCursor();
		assertTrue(cur.moveToFirst());
		assertEquals("体育馆", cur.getString(cur.getColumnIndex(Complaint.OCCUR_SPOT)));
		assertEquals("网速慢", cur.getString(cur.getColumnIndex(Complaint.PROBLEM_SUB_TYPE)));
		assertEquals(116.39, Double.parseDouble(cur.getString(cur.getColumnIndex(Complaint.LON))), 1e-6);
		assertEquals(39.91, Double.parseDouble(cur.getString(cur.getColumnIndex(Complaint.LAT))), 1e-6);
		// The LAC comes from the cell location set in setUp, not from the saveComplain arguments.
		assertEquals(4321, cur.getInt(cur.getColumnIndex(Complaint.LAC)));
		cur.close();
	}

	@Test
	public void feedbackIsSaved() {
		apricot.saveFeedbackContent("信号差", 1765700000000L);

		Cursor cur = FeedbackRecord.queryAll();
		assertTrue(cur.moveToFirst());
		assertEquals("信号差", cur.getString(cur.getColumnIndex(FeedbackRecord.COLUMN_CONTENT)));
		cur.close();
	}

	@Test
	public void registeredUserIsReadBackAndTheTestNumberMarksATestPhone() {
		assertTrue(apricot.regUser("13800138000", "小明", "公司"));
		String[] info = apricot.getUserInfo();
		assertTrue(String.join(",", info).contains("13800138000"));
		// An ordinary registered number leaves BackdoorCode false, and only after registering the
		// number below does it return true.
		assertFalse(apricot.BackdoorCode());

		apricot.regUser("31415926535", "测试", "");
		assertTrue(apricot.BackdoorCode());
	}

	@Test
	public void weakSignalGivesAnExperienceEventReadThroughTheTable() throws InterruptedException {
		gsmSignal(-105);
		// The two weak samples are sent 31 seconds apart on the main looper's clock, and the test
		// expects an experience event from this pair.
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		gsmSignal(-105);

		int category = apricot.getCategory("EXP_EVENT");
		// No fix is cached on a fresh phone, so the event waits for its locate round and takes its fix.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.91);
		fix.setLongitude(116.39);
		fix.setAccuracy(8f);
		// Each await round feeds the same GPS fix and polls the table, closing it every time,
		// until a record appears.
		await(() -> {
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			boolean saved = apricot.OpenTable(category) && apricot.NextRecord(category);
			apricot.CloseTable(category);
			return saved;
		});
		assertTrue(apricot.OpenTable(category));
		assertTrue(apricot.NextRecord(category));
		// The event's record ID is 5003 and its latitude is that of the simulated fix; the false
		// NextRecord that follows means exactly one event was saved.
		assertEquals(5003, apricot.getRecordID(category));
		assertEquals(39.91, apricot.getRecordLat(category), 1e-6);
		assertFalse(apricot.NextRecord(category));
		apricot.CloseTable(category);
	}

	@Test
	public void scoresAreAddedUpToTheirCap() {
		apricot.addScores(ScoreManager.TYPE_COMPLAIN);
		apricot.addScores(ScoreManager.TYPE_COMPLAIN);
		Cursor cur = ScoreManager.queryScores(today());
		assertTrue(cur.moveToFirst());
		// Two complaint awards give twice the increment; ten more go past the cap, and the stored
		// total stops at SCORE_CAP_COMPLAIN.
		assertEquals(2 * ScoreManager.INCREMENT_COMPLAIN, cur.getInt(cur.getColumnIndex(ScoreManager.COLUMN_COMPLAIN_SCORES)));
		cur.close();

		for (int i = 0; i < 10; i++) {
			apricot.addScores(ScoreManager.TYPE_COMPLAIN);
		}
		cur = ScoreManager.queryScores(today());
		assertTrue(cur.moveToFirst());
		assertEquals(ScoreManager.SCORE_CAP_COMPLAIN, cur.getInt(cur.getColumnIndex(ScoreManager.COLUMN_COMPLAIN_SCORES)));
		cur.close();
	}

	/** The last broadcast of this action (after the package name), or null. */
	private Intent broadcast(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Each matching intent replaces the one found before it, so the loop ends holding the
			// latest match.
			if ((app.getPackageName() + action).equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void complaintsAndRecordsAreUploadedToTheConfigUrl() throws Exception {
		server = AppServer.start();
		// Both upload targets, the config URL and the inner URL setting, point at the one local
		// server, so their requests are counted together.
		apricot.setConfigURL(server.configUrl());
		setting("InternalUrl", server.internalUrl());
		gsmSignal(-71);
		apricot.saveComplain("2026-12-14 10:00", "体育馆", 1, 116.39, 39.91, 25.0, 1, "每天", "上网", "网速慢",
				"页面打不开", false);
		assertTrue(apricot.RecordNeedUpload());

		assertTrue(apricot.UploadComplain());
		await(() -> broadcast(".CpsLite.complain.upload") != null);
		assertEquals(1, broadcast(".CpsLite.complain.upload").getIntExtra("result", -1));
		List<AppServer.Upload> uploads = server.uploads();
		// The server records every request in order, so index 0 is the config report and index 1
		// the inner copy; the later active upload appears at index 2.
		assertEquals(2, uploads.size());
		assertEquals("/config", uploads.get(0).path());
		assertEquals("/inner", uploads.get(1).path());
		String report = uploads.get(0).text();
		assertTrue(report.startsWith("EX_ALIVE4\t"));
		assertTrue(report.contains("\nEX_CRF6\t"));
		assertTrue(uploads.get(1).text().contains("\nEX_CRF6\t"));
		// the uploaded complaint is not offered again
		assertFalse(apricot.RecordNeedUpload());

		apricot.saveFeedbackContent("信号差", 1765700000000L);
		assertTrue(apricot.ActiveUpload());
		await(() -> broadcast(".CpsLite.UploadResult") != null);
		assertEquals(1, broadcast(".CpsLite.UploadResult").getIntExtra("result", -1));
		report = server.uploads().get(2).text();
		assertTrue(report.contains("\nFEEDBACK0\t"));
		// The active upload's report carries the feedback but not the complaint that was already
		// sent.
		assertFalse(report.contains("EX_CRF6"));
	}

	@Test
	public void versionCheckFindsTheNewPackageAndDownloadsIt() throws Exception {
		Path apk = Files.createTempFile("anchovy", ".apk");
		Files.write(apk, "new package".getBytes(StandardCharsets.UTF_8));
		File external = Environment.getExternalStorageDirectory();
		// Both storage volumes are given free space through ShadowStatFs before the download runs.
		ShadowStatFs.registerStats(external, 100000, 50000, 50000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		server = AppServer.start();
		// The server lists version 1.00.04, while the no-new-version test lists 1.00.03 and gets
		// result 3, so here a newer package is offered.
		server.setPackage("3100", "1.00.04", apk);
		setting("PkListPath", server.pkListUrl());

		assertTrue(apricot.BeginCheckVer());
		await(() -> broadcast(".CpsLite.upgrade.checkversion") != null);
		assertEquals(1, broadcast(".CpsLite.upgrade.checkversion").getIntExtra("result", -1));
		// A successful check alone does not mark new software; ifHaveNewSoftware turns true only
		// after the download.
		assertFalse(apricot.ifHaveNewSoftware(app));

		apricot.UpgradeDownPackage();
		await(() -> broadcast(".CpsLite.upgrade.down_package") != null);
		assertEquals(1, broadcast(".CpsLite.upgrade.down_package").getIntExtra("result", -1));
		assertTrue(apricot.ifHaveNewSoftware(app));
		// The file at getApkPath must hold exactly the bytes the server served.
		assertEquals("new package", new String(Files.readAllBytes(new File(apricot.getApkPath()).toPath()), StandardCharsets.UTF_8));
		// Waiting for the upgrade to go inactive lets its worker finish before the temporary file
		// is deleted.
		await(() -> !apricot.UpgradeIsActived());
		Files.delete(apk);
	}

	@Test
	public void experienceScoresComeFromTheDaysRecords() {
		gsmSignal(-71);
		// Looper time advances 16 minutes between the two samples, and both fall on today's date,
		// which the range below covers.
		ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
		gsmSignal(-105);

		apricot.initExperienceInfo(today(), today());
		assertTrue(apricot.hasNetReport());
		// one of the two GSM samples is above -95 dBm: 50 %, the lowest band
		assertEquals(1.0, apricot.getSignalScores(), 1e-9);
		// The expected value works out to 0.2 + 1.5 + 0.5 + 0.5 + 1.5 = 4.2.
		assertEquals(0.2 + 0.3 * 5 + 0.1 * 5 + 0.1 * 5 + 0.3 * 5, apricot.getGeneralScores(), 1e-9);

		// A range in the past holds no records, so no net report exists and the signal score drops
		// to zero.
		apricot.initExperienceInfo("2020-01-01", "2020-01-31");
		assertFalse(apricot.hasNetReport());
		assertEquals(0.0, apricot.getSignalScores(), 1e-9);
	}

	/** The phone's call log: the rows given, newest last. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Static, so a test can add rows after the provider is registered, and every query sees
		 * the current rows.
		 */
		public static final MatrixCursor calls = new MatrixCursor(new String[] {
				CallLog.Calls._ID, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.NUMBER });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor copy = new MatrixCursor(calls.getColumnNames());
			// Rows are copied from the last added to the first, so a query returns the newest call
			// first; each query gets its own cursor, and the shared one is only repositioned.
			for (int row = calls.getCount() - 1; row >= 0; row--) {
				calls.moveToPosition(row);
				copy.addRow(new Object[] { calls.getLong(0), calls.getLong(1), calls.getLong(2), calls.getInt(3), calls.getString(4) });
			}
			return copy;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aFinishedCallIsRecordedWithItsDuration() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		// Call 1 is added before the services restart, so it is already in the log when the
		// monitor starts.
		CallLogProvider.calls.addRow(new Object[] { 1L, 30L, System.currentTimeMillis() - 60000, CallLog.Calls.OUTGOING_TYPE, "10086" });
		// Restarting the services makes the call monitor start while the log holds call 1.
		AnchovyManager.getInstance().shutdownServices();
		AnchovyManager.getInstance().startServices();
		gsmSignal(-71);

		CallLogProvider.calls.addRow(new Object[] { 2L, 42L, System.currentTimeMillis(), CallLog.Calls.OUTGOING_TYPE, "10086" });
		// Notifying the call-log URI wakes the content observer the engine registered, and idling
		// runs it.
		app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		ShadowLooper.idleMainLooper();

		int category = apricot.getCategory("USER_BEHAVIOR_APP");
		assertTrue(apricot.OpenTable(category));
		assertTrue(apricot.NextRecord(category));
		assertEquals(ExperienceSummary.AppState.incallName1, apricot.getRecordName(category));
		// The duration is the 42 seconds of call 2, the newest row.
		assertEquals(42, apricot.getRecordDuration(category));
		// the call that was in the log before the engine started is not reported
		assertFalse(apricot.NextRecord(category));
		apricot.CloseTable(category);
	}

	@Test
	public void aFailedUploadIsRetriedThenReportedAndTheComplaintStaysPending() throws Exception {
		AtomicInteger attempts = new AtomicInteger();
		HttpServer failing = HttpServer
				.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every request is counted, its body is drained, and a 500 with no body is sent back.
		failing.createContext("/", x -> {
			attempts.incrementAndGet();
			x.getRequestBody().readAllBytes();
			x.sendResponseHeaders(500, -1);
			x.close();
		});
		failing.start();
		try {
			apricot.setConfigURL("http://127.0.0.1:" + failing.getAddress().getPort() + "/config");
			gsmSignal(-71);
			apricot.saveComplain("2026-12-14 10:00", "车站", 2, 116.4, 39.9, 30.0, 1, "偶尔", "通话", "掉话", "", false);

			assertTrue(apricot.UploadComplain());
			await(() -> broadcast(".CpsLite.complain.upload") != null);
			assertEquals(0, broadcast(".CpsLite.complain.upload").getIntExtra("result", -1));
			// Four attempts are expected for one upload, the first try and three retries, before
			// result 0 is broadcast.
			assertEquals(4, attempts.get());
			// The failed complaint stays pending for a later upload.
			assertTrue(apricot.RecordNeedUpload());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void versionCheckReportsNoNewVersionForTheInstalledOne() throws Exception {
		Path apk = Files.createTempFile("anchovy", ".apk");
		server = AppServer.start();
		server.setPackage("3100", "1.00.03", apk);
		setting("PkListPath", server.pkListUrl());

		assertTrue(apricot.BeginCheckVer());
		await(() -> broadcast(".CpsLite.upgrade.checkversion") != null);
		// Result 3 is what the check broadcasts when the listed version equals the installed one.
		assertEquals(3, broadcast(".CpsLite.upgrade.checkversion").getIntExtra("result", -1));
		await(() -> !apricot.UpgradeIsActived());
		assertFalse(apricot.ifHaveNewSoftware(app));
		Files.delete(apk);
	}

	@Test
	public void aCitysBaseStationsAreDownloadedIntoTheMapTable() throws Exception {
		server = AppServer.start();
		server.addBaseStation(BaseStation.parse("460,0,4321,1234,116.39,39.91,11,北京,110,北京市,1,移动"));
		server.addBaseStation(BaseStation.parse("460,0,5000,77,121.47,31.23,31,上海,310,上海市,1,移动"));
		apricot.setConfigURL(server.configUrl());

		// City code 110 matches only the first station added above, so one row is expected in the
		// map table.
		apricot.bsDataDownload(110);
		// The download counts as done once the progress extra reaches 3; earlier broadcasts carry
		// lower progress and do not end the wait.
		await(() -> broadcast(".CpsLite.BSDatadownload.update") != null
				&& broadcast(".CpsLite.BSDatadownload.update").getIntExtra("progress", 0) == 3);
		// The table should then hold only the city-110 station, whose longitude and LAC are read
		// back below.
		assertEquals(1, apricot.OpenBsTable(-1));
		apricot.SetCursorFirtBsTable();
		apricot.ReadRecord();
		assertEquals(116.39, apricot.GetBSMapDataLon(), 1e-9);
		assertEquals(4321, apricot.GetBSMapDataLac());
		apricot.CloseBsTable();
	}
}
