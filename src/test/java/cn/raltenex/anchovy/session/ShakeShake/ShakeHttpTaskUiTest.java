package cn.raltenex.anchovy.session.ShakeShake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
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
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
	 * A speed-test file on 127.0.0.1, sent in three chunks a second apart; the device's receive
	 * counter (TrafficStats) counts what was sent.
	 */
	private String startSpeedTestHost() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/speedtest/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, 3 * CHUNK);
				OutputStream out = exchange.getResponseBody();
				for (int i = 1; i <= 3; i++) {
					out.write(new byte[CHUNK]);
					out.flush();
					ShadowTrafficStats.setTotalRxBytes(i * CHUNK);
					try {
						Thread.sleep(1100);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/speedtest/random3000x3000.jpg";
	}

	/** The shake plan's screen downloads from its config row's mobile URL, shows the speed and saves a record. */
	@Test
	public void shakeTestShowsTheSpeedAndSavesARecord() throws Exception {
		ShadowTrafficStats.setTotalRxBytes(0);
		String url = startSpeedTestHost();
		ContentValues config = new ContentValues();
		// the shake config row as MainUI builds it: "download", then each operator's title and URLs
		config.put(HttpConfigColumns.url.name(), "downloadChinaMobileUrlTitle" + url + "\t");
		config.put(HttpConfigColumns.timeout.name(), "15");
		config.put(HttpConfigColumns.type.name(), "" + TaskType.TASK_SHAKE_HTTP.ordinal());
		config.put(HttpConfigColumns.selected.name(), "1");
		long configId = DbHelper2.insert(config, TableName.Http_Config.name());
		Intent intent = launchIntent(TaskType.TASK_SHAKE_HTTP, configId);
		assertEquals(ShakeHttpTaskUi.class.getName(), intent.getComponent().getClassName());

		ShakeHttpTaskUi screen = Robolectric.buildActivity(ShakeHttpTaskUi.class, intent).setup().get();

		Cursor record = awaitRow(TableName.Shake_Report, 20);
		assertEquals(url, column(record, ShakeReportColumns.url));
		assertEquals("" + ShakeHttpSpeedTask.SPEED_TYPES[1], column(record, ShakeReportColumns.speedType));
		assertTrue(Long.parseLong(column(record, ShakeReportColumns.avgRate)) > 0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		String speed = ((TextView) screen.findViewById(R.id.avgRate_values)).getText().toString();
		assertTrue(speed, speed.endsWith("kbps") && Double.parseDouble(speed.replace("kbps", "")) > 0);

		// the result opens the compare screen with the speed, and the memo screen for this plan
		screen.findViewById(R.id.compareButton).performClick();
		Intent compare = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeCompareActivity.class.getName(), compare.getComponent().getClassName());
		assertEquals(Double.parseDouble(speed.replace("kbps", "")), compare.getDoubleExtra("httpCurrentSpeed", -1), 0.05);
		screen.findViewById(R.id.iv_position).performClick();
		Intent memo = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShakeEditorDialog.class.getName(), memo.getComponent().getClassName());
		assertEquals(column(record, ShakeReportColumns.planId), "" + memo.getIntExtra("planId", -1));
		record.close();
	}
}
