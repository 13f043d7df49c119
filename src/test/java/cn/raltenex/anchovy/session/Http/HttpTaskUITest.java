/*
 * Drives the HTTP screen under Robolectric. One test serves a page from the JDK's built-in
 * HttpServer on loopback and checks the report row and the request count; the other launches with
 * a config id that has no row and checks the screen's status. The server is started and stopped
 * inside the test itself, with the stop in a finally block, so a failing assertion does not leave
 * it bound.
 */
package cn.raltenex.anchovy.session.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskUITest extends ScreenTestBase {

	/** The HTTP screen loads its config row's page from a server on 127.0.0.1 and records the rate. */
	@Test
	public void loadsThePageAndRecordsTheRate() throws Exception {
		// Released only after the simulated page-load callbacks have run; until then every request
		// to /page.html waits in the handler, for at most 10 s.
		final CountDownLatch pageLoadsEnabled = new CountDownLatch(1);
		final AtomicInteger requests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page.html", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				try {
					// answer once the test has let the WebView finish its page loads
					pageLoadsEnabled.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// Restores the interrupt flag; the response is still sent afterwards.
					Thread.currentThread().interrupt();
				}
				requests.incrementAndGet();
				byte[] body = "<html><body>page</body></html>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
			ContentValues config = new ContentValues();
			config.put(HttpConfigColumns.url.name(), url);
			config.put(HttpConfigColumns.timeout.name(), "10");
			// The type column holds the task type's ordinal as text, and the launch intent carries
			// the same ordinal as its int extra taskType.
			config.put(HttpConfigColumns.type.name(), "" + TaskType.TASK_HTTP.ordinal());
			long configId = DbHelper2.insert(config, TableName.Http_Config.name());
			Intent intent = launchIntent(TaskType.TASK_HTTP, configId);
			assertEquals(TaskType.TASK_HTTP.ordinal(), intent.getIntExtra("taskType", -1));

			HttpTaskUI screen = Robolectric.buildActivity(HttpTaskUI.class, intent).setup().get();
			// Runs the WebView client callbacks of a successful load through the shadow, before
			// the server is allowed to answer.
			shadowOf((WebView) screen.findViewById(R.id.webView1)).performSuccessfulPageLoadClientCallbacks();
			pageLoadsEnabled.countDown();

			Cursor report = awaitRow(TableName.Http_Report, 20);
			assertEquals(url, column(report, HttpReportColumns.url));
			assertTrue(Long.parseLong(column(report, HttpReportColumns.avgRate)) >= 0);
			report.close();
			// Exactly one request reached the server, so the page was fetched once for the whole
			// task.
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}

	/** Without its config row the screen still opens, and the task ends cancelled through its error path. */
	@Test
	public void missingConfigRowEndsInTheErrorPath() throws Exception {
		// 404 is only an id that no row inserted here carries, not an HTTP status.
		HttpTaskUI screen = Robolectric.buildActivity(HttpTaskUI.class, launchIntent(TaskType.TASK_HTTP, 404)).setup().get();
		assertEquals(TaskStatus.TASK_STATUS_CANCEL, screen.currentStatus());
	}
}
