package cn.raltenex.anchovy.session.ShakeShake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.ShakeReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class ShakeHttpTaskUiTest extends ScreenTestBase {

	private static final int CHUNK = 64 * 1024;

	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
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
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				int chunks = path.startsWith("/fast/") ? 1 : 3;
				exchange.sendResponseHeaders(200, chunks * CHUNK);
				OutputStream out = exchange.getResponseBody();
				for (int i = 1; i <= chunks; i++) {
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
		StringBuilder urls = new StringBuilder("downloadChinaMobileUrlTitle");
		for (String url : mobileUrls) {
			urls.append(url).append("\t");
		}
		ContentValues config = new ContentValues();
		config.put(HttpConfigColumns.url.name(), urls.toString());
		config.put(HttpConfigColumns.timeout.name(), "15");
		config.put(HttpConfigColumns.type.name(), "" + TaskType.TASK_SHAKE_HTTP.ordinal());
		config.put(HttpConfigColumns.selected.name(), "1");
		long configId = DbHelper2.insert(config, TableName.Http_Config.name());
		Intent intent = launchIntent(TaskType.TASK_SHAKE_HTTP, configId);
		assertEquals(ShakeHttpTaskUi.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShakeHttpTaskUi.class, intent).setup().get();
	}

	/** The shake plan's screen downloads from its config row's mobile URL, shows the speed and saves a record. */
	@Test
	public void shakeTestShowsTheSpeedAndSavesARecord() throws Exception {
		ShadowTrafficStats.setTotalRxBytes(0);
		String url = startSpeedTestHost() + "/speedtest/random3000x3000.jpg";
		ShakeHttpTaskUi screen = startShake(url);

		Cursor record = awaitRow(TableName.Shake_Report, 20);
		assertEquals(url, column(record, ShakeReportColumns.url));
		assertEquals("" + ShakeHttpSpeedTask.SPEED_TYPES[1], column(record, ShakeReportColumns.speedType));
		assertTrue(Long.parseLong(column(record, ShakeReportColumns.avgRate)) > 0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		String speed = ((TextView) screen.findViewById(R.id.avgRate_values)).getText().toString();
		assertTrue(speed, speed.endsWith("kbps") && Double.parseDouble(speed.replace("kbps", "")) > 0);
		String max = ((TextView) screen.findViewById(R.id.maxRate)).getText().toString();
		assertTrue(max, max.endsWith("kbps") && Double.parseDouble(max.replace("kbps", "")) > 0);

		// the result opens the compare screen with the speed, and the memo screen for this plan
		screen.findViewById(R.id.compareButton).performClick();
		Intent compare = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeCompareActivity.class.getName(), compare.getComponent().getClassName());
		assertEquals(Double.parseDouble(speed.replace("kbps", "")), compare.getDoubleExtra("httpCurrentSpeed", -1), 0.05);
		screen.findViewById(R.id.compareText).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		screen.findViewById(R.id.iv_position).performClick();
		Intent memo = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeEditorDialog.class.getName(), memo.getComponent().getClassName());
		assertEquals(column(record, ShakeReportColumns.planId), "" + memo.getIntExtra("planId", -1));
		record.close();

		// the memo and the indoor/outdoor choice go into the plan's shake record
		ShakeEditorDialog editor = Robolectric.buildActivity(ShakeEditorDialog.class, memo).setup().get();
		((EditText) editor.findViewById(R.id.shake_et_mem)).setText("on the train");
		((RadioButton) editor.findViewById(R.id.shake_rb_outdoor)).setChecked(true);
		editor.findViewById(R.id.shake_bt_finish).performClick();
		record = awaitRow(TableName.Shake_Report, 1);
		assertEquals("on the train", column(record, ShakeReportColumns.r0));
		assertEquals("室外", column(record, ShakeReportColumns.r1));
		record.close();
	}

	/** The compare screen asks the server for the area's rates and, with none known there, lists the speed against the operators. */
	@Test
	public void compareScreenListsTheSpeedAgainstTheOperators() throws Exception {
		AppServer appServer = AppServer.start();
		try {
			TheApp1.getApricot().setConfigURL(appServer.configUrl());
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeCompareActivity.class);
			intent.putExtra("httpCurrentSpeed", 2560.0);
			intent.putExtra("currentNetType", SpeedTestUtil.MODE_4G_A);
			ShakeCompareActivity compare = Robolectric.buildActivity(ShakeCompareActivity.class, intent).setup().get();
			LinearLayout list = (LinearLayout) compare.findViewById(R.id.http_info_list);
			long end = System.currentTimeMillis() + 10000;
			while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(50);
			}
			assertEquals(4, list.getChildCount());
			assertEquals("2.5Mbps", ((TextView) list.getChildAt(0).findViewById(R.id.speed)).getText().toString());
			assertTrue(appServer.messages().stream().anyMatch(m -> m.request().equals("LocalRateRequest")));
		} finally {
			appServer.stop();
		}
	}

	/** A speed-test host that answers with an error makes the test go on with the operator's next URL. */
	@Test
	public void failingHostMovesOnToTheNextUrl() throws Exception {
		ShadowTrafficStats.setTotalRxBytes(0);
		String host = startSpeedTestHost();
		startShake(host + "/missing/random3000x3000.jpg", host + "/fast/random3000x3000.jpg");

		Cursor record = awaitRow(TableName.Shake_Report, 20);
		assertEquals(1, record.getCount());
		assertEquals(host + "/fast/random3000x3000.jpg", column(record, ShakeReportColumns.url));
		record.close();
	}

	/** On a 2G network a rate above what 2G can carry is taken as a counting fault and stored as 0. */
	@Test
	public void rateAboveTheNetworksCeilingIsStoredAsZero() throws Exception {
		final Apricot engine = TheApp1.getApricot();
		TheApp1.setApricot((Apricot) Proxy.newProxyInstance(Apricot.class.getClassLoader(), new Class<?>[] { Apricot.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// the phone is on a 2G network
						return method.getName().equals("getCurNetModeDetail") ? SpeedRankPopup.NET_2G_A : method.invoke(engine, args);
					}
				}));
		try {
			ShadowTrafficStats.setTotalRxBytes(0);
			// 64 KiB at once on 127.0.0.1 is far above 2G's 384 kbps
			startShake(startSpeedTestHost() + "/fast/random3000x3000.jpg");

			Cursor record = awaitRow(TableName.Shake_Report, 20);
			assertEquals("0", column(record, ShakeReportColumns.avgRate));
			record.close();
		} finally {
			TheApp1.setApricot(engine);
		}
	}
}
