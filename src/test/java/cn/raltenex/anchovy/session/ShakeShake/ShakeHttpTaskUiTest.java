/*
 * Tests the shake speed-test screen end to end under Robolectric: a JDK HttpServer on loopback
 * serves the download, AppServer plays the app's backend, and a proxy Apricot engine reports the
 * chosen network. The main test follows one record from the download through the shown speed, the
 * compare and memo screens and the memo editor, up to the upload and the rate the compare screen
 * then lists. The others check the compare screen on its own and the move to a second URL after a
 * 404. stopServer undoes whatever a test set up, so each of its steps is guarded by a null check.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.server.BaseStation;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class ShakeHttpTaskUiTest extends ScreenTestBase {

	/**
	 * 64 KiB, or 65536 bytes, the unit in which both the response sizes and the receive counter
	 * move.
	 */
	private static final int CHUNK = 64 * 1024;

	private HttpServer server;
	private AppServer appServer;
	private Apricot engine;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		if (appServer != null) {
			appServer.stop();
		}
		if (engine != null) {
			TheApp1.setApricot(engine);
		}
	}

	/** The phone's network as the engine tells it: these methods answer as given, the others as the app's engine does. */
	private void onNetwork(final Map<String, Object> answers) {
		engine = TheApp1.getApricot();
		TheApp1.setApricot((Apricot) Proxy.newProxyInstance(Apricot.class.getClassLoader(), new Class<?>[] { Apricot.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Calls are matched on the method name only, so every overload of a named
						// method gets the same answer; unnamed ones go to the engine saved just
						// before the swap.
						return answers.containsKey(method.getName()) ? answers.get(method.getName()) : method.invoke(engine, args);
					}
				}));
	}

	/**
	 * Speed-test files on 127.0.0.1: /speedtest/ sends three chunks a second apart, /fast/ one chunk
	 * at once, /missing/ answers 404; the device's receive counter (TrafficStats) counts what was sent.
	 */
	private String startSpeedTestHost() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.startsWith("/missing/")) {
					// -1 as the length sends the headers with no body.
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				// /fast/ sends one 65536-byte chunk without pausing; any other path sends three
				// chunks, 196608 bytes in all, with 1100 ms after each, so the transfer spans more
				// than three seconds.
				int chunks = path.startsWith("/fast/") ? 1 : 3;
				exchange.sendResponseHeaders(200, chunks * CHUNK);
				OutputStream out = exchange.getResponseBody();
				for (int i = 1; i <= chunks; i++) {
					// The counter is raised before each write, to 65536, 131072 and 196608 bytes
					// in turn, so the device sees the bytes as received as each chunk goes out.
					ShadowTrafficStats.setTotalRxBytes(i * CHUNK);
					out.write(new byte[CHUNK]);
					out.flush();
					try {
						Thread.sleep(chunks == 1 ? 0 : 1100);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts the shake screen on a config row holding these mobile URLs, as MainUI's shake config lays them out. */
	private ShakeHttpTaskUi startShake(String... mobileUrls) {
		// Every URL follows the title marker and ends with a tab, e.g. two URLs a and b give the
		// marker, then a, tab, b, tab.
		StringBuilder urls = new StringBuilder("downloadChinaMobileUrlTitle");
		for (String url : mobileUrls) {
			urls.append(url).append("\t");
		}
		ContentValues config = new ContentValues();
		config.put(HttpConfigColumns.url.name(), urls.toString());
		config.put(HttpConfigColumns.timeout.name(), "15");
		config.put(HttpConfigColumns.type.name(), "" + TaskType.TASK_SHAKE_HTTP.ordinal());
		// The row is marked selected and typed with TASK_SHAKE_HTTP's ordinal, stored as text.
		config.put(HttpConfigColumns.selected.name(), "1");
		long configId = DbHelper2.insert(config, TableName.Http_Config.name());
		Intent intent = launchIntent(TaskType.TASK_SHAKE_HTTP, configId);
		assertEquals(ShakeHttpTaskUi.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShakeHttpTaskUi.class, intent).setup().get();
	}

	/**
	 * The shake plan's screen downloads from its config row's mobile URL, shows the speed and saves a
	 * record; once uploaded, the record's rate is what the compare screen lists for the operator.
	 */
	@Test
	public void shakeTestShowsTheSpeedAndSavesARecord() throws Exception {
		// the phone is on a China Mobile 3G cell (LAC 4321) that the server's table holds
		appServer = AppServer.start();
		// The base station has LAC 4321, the same LAC the proxy engine reports below, so the
		// server's table holds the phone's cell.
		appServer.addBaseStation(new BaseStation(460, 0, 4321, 1234, 116.4, 39.9, 11, "北京", 1, "北京", 1, "中国移动"));
		TheApp1.getApricot().setConfigURL(appServer.configUrl());
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkOperator("46000");
		Map<String, Object> cell = new HashMap<String, Object>();
		cell.put("getCurNetModeDetail", SpeedRankPopup.NET_3G_A);
		cell.put("getCurMobileNetMode", 2);
		cell.put("getCurRepNetCode", 3);
		cell.put("getCurLAC", 4321);
		onNetwork(cell);
		// The receive counter starts from zero, so the first chunk moves it to exactly 65536.
		ShadowTrafficStats.setTotalRxBytes(0);
		String url = startSpeedTestHost() + "/speedtest/random3000x3000.jpg";
		ShakeHttpTaskUi screen = startShake(url);

		Cursor record = awaitRow(TableName.Shake_Report, 20);
		assertEquals(url, column(record, ShakeReportColumns.url));
		assertEquals("" + ShakeHttpSpeedTask.SPEED_TYPES[1], column(record, ShakeReportColumns.speedType));
		long avgRate = Long.parseLong(column(record, ShakeReportColumns.avgRate));
		assertTrue(avgRate > 0);
		// Two seconds of main-looper time let the screen show the rate it recorded.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// The screen shows kbps as bytes/s × 8 / 1024, e.g. an avgRate of 65536 shows as
		// 512.0kbps, and the check allows 0.1 either way.
		String speed = ((TextView) screen.findViewById(R.id.avgRate_values)).getText().toString();
		assertTrue(speed, speed.endsWith("kbps") && Double.parseDouble(speed.replace("kbps", "")) > 0);
		// the record keeps the shown rate, in bytes/s
		assertEquals(Double.parseDouble(speed.replace("kbps", "")), avgRate * 8 / 1024.0, 0.1);
		String max = ((TextView) screen.findViewById(R.id.maxRate)).getText().toString();
		assertTrue(max, max.endsWith("kbps") && Double.parseDouble(max.replace("kbps", "")) > 0);

		// the result opens the compare screen with the speed, and the memo screen for this plan
		screen.findViewById(R.id.compareButton).performClick();
		Intent compare = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeCompareActivity.class.getName(), compare.getComponent().getClassName());
		// The compare screen gets the same kbps figure as a double extra, within 0.05.
		assertEquals(Double.parseDouble(speed.replace("kbps", "")), compare.getDoubleExtra("httpCurrentSpeed", -1), 0.05);
		screen.findViewById(R.id.compareText).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		screen.findViewById(R.id.iv_position).performClick();
		Intent memo = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeEditorDialog.class.getName(), memo.getComponent().getClassName());
		// The memo screen is opened for the plan the record belongs to.
		assertEquals(column(record, ShakeReportColumns.planId), "" + memo.getIntExtra("planId", -1));
		record.close();

		// the memo and the indoor/outdoor choice go into the plan's shake record
		ShakeEditorDialog editor = Robolectric.buildActivity(ShakeEditorDialog.class, memo).setup().get();
		((EditText) editor.findViewById(R.id.shake_et_mem)).setText("on the train");
		((RadioButton) editor.findViewById(R.id.shake_rb_outdoor)).setChecked(true);
		// Finishing the editor writes the memo text and the outdoor choice's label into the same
		// record, which is read back below with a short wait.
		editor.findViewById(R.id.shake_bt_finish).performClick();
		record = awaitRow(TableName.Shake_Report, 1);
		assertEquals("on the train", column(record, ShakeReportColumns.r0));
		assertEquals("室外", column(record, ShakeReportColumns.r1));
		record.close();

		// once the plan's GPS wait is over (as the home screen's GpsWaitTask ends it) its report goes up
		ContentValues gpsDone = new ContentValues();
		gpsDone.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_GPS_DONE.name());
		// With no selection given, every Plan_List row is set to PLAN_STATUS_GPS_DONE.
		DbHelper2.update(TableName.Plan_List.name(), gpsDone, null, null);
		SessionReporter.getInstance().addListener(null);
		// Polls for at most 20 s, each pass running half a second of main-looper time, until
		// AppServer has recorded an upload.
		for (long end = System.currentTimeMillis() + 20000; appServer.uploads().isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			Thread.sleep(50);
		}
		LinearLayout rates = compareList(compare);
		// Each row is compared as the operator label, a space and the rate; e.g. an avgRate of
		// 50000 gives 50000 × 80 / 1024 = 3906.25, which is rounded to 3906 and divided by 10, so
		// 390.6kbps.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < rates.getChildCount(); i++) {
			rows.add(((TextView) rates.getChildAt(i).findViewById(R.id.delay)).getText() + " "
					+ ((TextView) rates.getChildAt(i).findViewById(R.id.speed)).getText());
		}
		// the uploaded rate (bytes/s) in kbps
		assertTrue(rows.toString(), rows.contains("中国移动 " + Math.round(avgRate * 80 / 1024.0) / 10.0 + "kbps"));
	}

	/** Opens the compare screen and lets it run until its list is filled, for at most 10 s. */
	private static LinearLayout compareList(Intent intent) throws InterruptedException {
		// Each pass runs 100 ms of main-looper time and sleeps 50 ms of wall time; on timeout the
		// list comes back as it is, possibly empty.
		ShakeCompareActivity compare = Robolectric.buildActivity(ShakeCompareActivity.class, intent).setup().get();
		LinearLayout list = (LinearLayout) compare.findViewById(R.id.http_info_list);
		long end = System.currentTimeMillis() + 10000;
		while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return list;
	}

	/** The compare screen asks the server for the area's rates and, with none known there, lists the speed against the operators. */
	@Test
	public void compareScreenListsTheSpeedAgainstTheOperators() throws Exception {
		appServer = AppServer.start();
		TheApp1.getApricot().setConfigURL(appServer.configUrl());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeCompareActivity.class);
		// 2560.0 kbps must show as 2.5Mbps in the first row, that is, divided by 1024.
		intent.putExtra("httpCurrentSpeed", 2560.0);
		intent.putExtra("currentNetType", SpeedTestUtil.MODE_4G_A);
		LinearLayout list = compareList(intent);
		// Four rows list the speed against the operators.
		assertEquals(4, list.getChildCount());
		assertEquals("2.5Mbps", ((TextView) list.getChildAt(0).findViewById(R.id.speed)).getText().toString());
		// The compare screen must have sent a LocalRateRequest to the backend.
		assertTrue(appServer.messages().stream().anyMatch(m -> m.request().equals("LocalRateRequest")));
	}

	/** A speed-test host that answers with an error makes the test go on with the operator's next URL. */
	@Test
	public void failingHostMovesOnToTheNextUrl() throws Exception {
		ShadowTrafficStats.setTotalRxBytes(0);
		String host = startSpeedTestHost();
		// The first URL gets a 404 and the second gets one chunk; only the second should yield a
		// record.
		startShake(host + "/missing/random3000x3000.jpg", host + "/fast/random3000x3000.jpg");

		Cursor record = awaitRow(TableName.Shake_Report, 20);
		// Exactly one record exists, for the /fast/ URL: the failed host leaves none.
		assertEquals(1, record.getCount());
		assertEquals(host + "/fast/random3000x3000.jpg", column(record, ShakeReportColumns.url));
		record.close();
	}
}
