package cn.raltenex.anchovy.session.TaskUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.server.AppServer;
import cn.raltenex.anchovy.session.Dns.DnsTaskUI;
import cn.raltenex.anchovy.session.Ftp.FtpDownloadTaskUI;
import cn.raltenex.anchovy.session.Ftp.FtpUploadTaskUI;
import cn.raltenex.anchovy.session.Http.HttpTaskUI;
import cn.raltenex.anchovy.session.Ping.PingTaskUI;
import cn.raltenex.anchovy.session.TaskUI.report.PingReportView;
import cn.raltenex.anchovy.session.Tools.TabBar;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.DnsConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PingConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The test hub: single and one-key tests, config update, report upload and history. */
@RunWith(RobolectricTestRunner.class)
public class AscActivityTest extends ScreenTestBase {

	private AppServer server;
	private AscActivity hub;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start();
		TheApp1.getApricot().setConfigURL(server.configUrl());
		hub = Robolectric.buildActivity(AscActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A finger down and up on the spot, as ButtonLarge takes a click. */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Tabs: 0 test, 1 history, 2 config. */
	private void selectTab(int index) {
		((TabBar) hub.findViewById(R.id.tabBar2)).getChildAt(index).performClick();
	}

	private static long insert(TableName table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		return DbHelper2.insert(values, table.name());
	}

	private static int count(TableName table) {
		Cursor c = DbHelper2.query(table.name(), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String planStatus() {
		Cursor c = DbHelper2.query(TableName.Plan_List.name(), null, null, null, null);
		assertTrue(c.moveToFirst());
		String status = column(c, PlanListColumns.planStatus);
		c.close();
		return status;
	}

	/** What a task screen leaves behind when its test is done: its row DONE, then it closes. */
	private void finishScreen(Intent screen, int resultCode) {
		ContentValues done = new ContentValues();
		done.put(TaskListColumns.status.name(), TaskStatus.TASK_STATUS_DONE.name());
		done.put(TaskListColumns.startTime.name(), "2026-12-14 21:00:00");
		DbHelper2.update(TableName.Task_List.name(), done, TaskListColumns._id.name() + "=?",
				new String[] { "" + screen.getIntExtra("taskId", -1) });
		shadowOf(hub).receiveResult(screen, resultCode, null);
	}

	private String configId(Intent screen) {
		Cursor c = DbHelper2.query(TableName.Task_List.name(), null, TaskListColumns._id.name() + "=?",
				new String[] { "" + screen.getIntExtra("taskId", -1) }, null);
		assertTrue(c.moveToFirst());
		String id = column(c, TaskListColumns.configId);
		c.close();
		return id;
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The one-key button starts each type's one-key config in TaskType order, one screen after the other. */
	@Test
	public void oneKeyTestRunsEachConfiguredTestInOrder() {
		String[] ids = new String[7];
		ids[0] = "" + insert(TableName.Ftp_Config, FtpConfigColumns.transmode.name(), "1", FtpConfigColumns.selected.name(), "1",
				FtpConfigColumns.oneclick.name(), "1", FtpConfigColumns.ip.name(), "127.0.0.1");
		ids[1] = "" + insert(TableName.Ftp_Config, FtpConfigColumns.transmode.name(), "2", FtpConfigColumns.selected.name(), "1",
				FtpConfigColumns.oneclick.name(), "1", FtpConfigColumns.ip.name(), "127.0.0.1");
		// a selected HTTP row that the one-key test does not take, besides its one-key row
		insert(TableName.Http_Config, HttpConfigColumns.type.name(), "" + TaskType.TASK_HTTP.ordinal(),
				HttpConfigColumns.selected.name(), "1", HttpConfigColumns.oneclick.name(), "0");
		ids[2] = "" + insert(TableName.Http_Config, HttpConfigColumns.type.name(), "" + TaskType.TASK_HTTP.ordinal(),
				HttpConfigColumns.selected.name(), "0", HttpConfigColumns.oneclick.name(), "1");
		ids[3] = "" + insert(TableName.Ping_Config, PingConfigColumns.host.name(), "127.0.0.1", PingConfigColumns.selected.name(), "1",
				PingConfigColumns.oneclick.name(), "1");
		ids[4] = "" + insert(TableName.Dns_Config, DnsConfigColumns.host.name(), "localhost", DnsConfigColumns.selected.name(), "1",
				DnsConfigColumns.oneclick.name(), "1");
		ids[5] = "" + insert(TableName.Http_Config, HttpConfigColumns.type.name(), "" + TaskType.TASK_HTTP_STREAM.ordinal(),
				HttpConfigColumns.selected.name(), "1", HttpConfigColumns.oneclick.name(), "1");
		ids[6] = "" + insert(TableName.Http_Config, HttpConfigColumns.type.name(), "" + TaskType.TASK_HTTP_GAME.ordinal(),
				HttpConfigColumns.selected.name(), "1", HttpConfigColumns.oneclick.name(), "1");

		tap(hub.findViewById(R.id.Button_onekey));

		Class<?>[] screens = { FtpDownloadTaskUI.class, FtpUploadTaskUI.class, HttpTaskUI.class, PingTaskUI.class,
				DnsTaskUI.class, HttpTaskUI.class, HttpTaskUI.class };
		int[] httpTypes = { -1, -1, TaskType.TASK_HTTP.ordinal(), -1, -1, TaskType.TASK_HTTP_STREAM.ordinal(),
				TaskType.TASK_HTTP_GAME.ordinal() };
		for (int i = 0; i < screens.length; i++) {
			Intent started = shadowOf(hub).getNextStartedActivity();
			Intent screen = shadowOf(hub).getNextStartedActivityForResult().intent;
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertEquals(httpTypes[i], screen.getIntExtra("taskType", -1));
			assertEquals(ids[i], configId(screen));
			assertNull(shadowOf(hub).getNextStartedActivity());
			// a one-key screen closes itself once done
			finishScreen(screen, Activity.RESULT_CANCELED);
		}
		assertNull(shadowOf(hub).getNextStartedActivity());
		// finished (its GPS wait may already have moved it on to GPS_DONE)
		String status = planStatus();
		assertTrue(status, status.equals(PlanStatus.PLAN_STATUS_DONE.name()) || status.equals(PlanStatus.PLAN_STATUS_GPS_DONE.name()));
	}

	/** Without a config the test button asks whether to update, starts no plan, and its OK asks the server for a script. */
	@Test
	public void missingConfigTakesThePromptPath() throws Exception {
		tap(hub.findViewById(R.id.Button_ping));

		AlertDialog prompt = latestDialog();
		assertEquals("当前没有测试配置，需要更新配置吗?", shadowOf(prompt).getMessage().toString());
		assertEquals(0, count(TableName.Plan_List));
		assertNull(shadowOf(hub).getNextStartedActivity());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitUpdateDone();
		assertEquals("BobScriptRequest", server.messages().get(0).request());
		// the server has no script: nothing is filled and the progress dialog is gone
		assertEquals(0, count(TableName.Ping_Config));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The config tab's update button downloads the server's script and fills the config rows, first of each type selected. */
	@Test
	public void configUpdateFillsTheConfigRows() throws Exception {
		Path script = Files.createTempFile("script", ".xml");
		Files.write(script, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><BobTest>"
				+ "<PingScript ID=\"11\" Name=\"ping local\" OneClickTest=\"1\" Host=\"127.0.0.1\" PackageSize=\"64\" Loop=\"5\"/>"
				+ "<PingScript ID=\"12\" Name=\"ping other\" OneClickTest=\"0\" Host=\"localhost\" PackageSize=\"32\" Loop=\"2\"/>"
				+ "<HttpScript ID=\"21\" Name=\"pages\" Timeout=\"30\"><Session Url=\"http://127.0.0.1/a\"/><Session Url=\"http://127.0.0.1/b\"/></HttpScript>"
				+ "<DnsScript ID=\"31\" Name=\"names\" DesDomain=\"localhost\" Interval=\"1\" Loop=\"3\" Timeout=\"5\"/>"
				+ "</BobTest>").getBytes(StandardCharsets.UTF_8));
		server.setScript(script);

		selectTab(2);
		tap(hub.findViewById(R.id.Button_onekey));
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitUpdateDone();

		Cursor ping = awaitRow(TableName.Ping_Config, 10);
		assertEquals(2, ping.getCount());
		assertEquals("127.0.0.1", column(ping, PingConfigColumns.host));
		assertEquals("5", column(ping, PingConfigColumns.loop));
		assertEquals("1", column(ping, PingConfigColumns.selected));
		assertEquals("1", column(ping, PingConfigColumns.oneclick));
		ping.moveToNext();
		assertEquals("0", column(ping, PingConfigColumns.selected));
		ping.close();
		Cursor http = awaitRow(TableName.Http_Config, 1);
		assertEquals(TaskType.TASK_HTTP.ordinal() + "", column(http, HttpConfigColumns.type));
		assertEquals("http://127.0.0.1/a\r\nhttp://127.0.0.1/b\r\n", column(http, HttpConfigColumns.url));
		http.close();
		Cursor dns = awaitRow(TableName.Dns_Config, 1);
		assertEquals("localhost\r\n", column(dns, DnsConfigColumns.host));
		dns.close();
		assertTrue(TaskSettingActivity.hasSelectedConfig(TaskType.TASK_PING));
	}

	/** A finished single test's plan gets its report written and uploaded to the config URL, and is marked uploaded. */
	@Test
	public void finishedPlanIsReportedUploadedAndMarked() throws Exception {
		insert(TableName.Ping_Config, PingConfigColumns.host.name(), "127.0.0.1", PingConfigColumns.selected.name(), "1",
				PingConfigColumns.packageSize.name(), "32", PingConfigColumns.loop.name(), "2");
		tap(hub.findViewById(R.id.Button_ping));
		Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
		// the engine answers the plan's location request
		Intent fix = new Intent(hub.getPackageName() + ".CpsLite.demotest.Locate.Finish");
		fix.putExtra("Lon", 116.404).putExtra("Lat", 39.915).putExtra("Type", 1).putExtra("Time", System.currentTimeMillis());
		hub.sendBroadcast(fix);

		PingTaskUI screen = Robolectric.buildActivity(PingTaskUI.class, intent).setup().get();
		awaitRow(TableName.Ping_Report, 20).close();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen.finish();
		shadowOf(hub).receiveResult(intent, Activity.RESULT_CANCELED, null);

		long end = System.currentTimeMillis() + 20000;
		while (!planStatus().equals(PlanStatus.PLAN_STATUS_UPLOADED.name()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
		assertEquals(PlanStatus.PLAN_STATUS_UPLOADED.name(), planStatus());
		assertEquals(1, server.uploads().size());
		AppServer.Upload upload = server.uploads().get(0);
		assertEquals("/config", upload.path());
		assertEquals("bob", upload.logClass());
		String report = upload.text();
		assertTrue(report, report.startsWith("FileInfo\t"));
		assertTrue(report, report.contains("EX_ALIVE4\t"));
		// the ping section, at the fix the plan got
		assertTrue(report, report.contains("EX_PING5\t"));
		assertTrue(report, report.contains("\t116.40400\t39.91500\t"));
	}

	/** A report the config URL does not take (nothing listens there) is tried again, kept, and sent on a later run. */
	@Test
	public void reportNotTakenIsKeptForALaterRun() throws Exception {
		long planId = insert(TableName.Plan_List, PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_GPS_DONE.name(),
				PlanListColumns.planType.name(), "PLAN_TYPE_LOCAL_SINGLE", PlanListColumns.wsno.name(), "-1");
		insert(TableName.Task_List, TaskListColumns.planId.name(), "" + planId, TaskListColumns.taskType.name(),
				TaskType.TASK_PING.name(), TaskListColumns.status.name(), TaskStatus.TASK_STATUS_DONE.name(),
				TaskListColumns.hide.name(), "0");
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		TheApp1.getApricot().setConfigURL("http://127.0.0.1:" + closed.getLocalPort() + "/config");
		final List<String> events = new CopyOnWriteArrayList<String>();
		SessionReporter.ReportListener listener = new SessionReporter.ReportListener() {
			public boolean accepts(PlanType planType) {
				return true;
			}
			public void onError(String msg) {
				events.add("error");
			}
			public void onReset() {
			}
			public void onBegin() {
			}
			public void onPrepared() {
			}
			public void onUploading() {
			}
			public void onSucceeded() {
				events.add("succeeded");
			}
			public void onFailed(String msg) {
				events.add("failed");
			}
		};

		SessionReporter.getInstance().addListener(listener);
		awaitEvent(events, 1);
		assertEquals("failed", events.get(0));
		assertEquals(PlanStatus.PLAN_STATUS_GPS_DONE.name(), planStatus());

		TheApp1.getApricot().setConfigURL(server.configUrl());
		SessionReporter.getInstance().addListener(listener);
		awaitEvent(events, 2);
		assertEquals("succeeded", events.get(1));
		assertEquals(PlanStatus.PLAN_STATUS_UPLOADED.name(), planStatus());
		assertEquals(1, server.uploads().size());
	}

	/**
	 * Runs the dialog button's click (posted to the main looper), then lets the looper run until the update's
	 * progress dialog closes, once the server's answer is parsed and the rows selected; at most 10 s.
	 */
	private static void awaitUpdateDone() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 10000;
		while (progress.isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void awaitEvent(List<String> events, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (events.size() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
		assertEquals(count, events.size());
	}

	/** The hub keeps the screen on while it lives; one destroyed without finish (a rotation) lets the lock go. */
	@Test
	public void hubDestroyedWithoutFinishReleasesItsWakeLock() {
		ActivityController<AscActivity> rotated = Robolectric.buildActivity(AscActivity.class).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		rotated.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}

	/** The history tab's ping button lists the done ping tests only, and a tap opens a test's report. */
	@Test
	public void taskHistoryListsDoneTests() {
		long planId = insert(TableName.Plan_List, PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_UPLOADED.name(),
				PlanListColumns.planType.name(), "PLAN_TYPE_LOCAL_SINGLE");
		String[][] tasks = { { TaskType.TASK_PING.name(), TaskStatus.TASK_STATUS_DONE.name(), "ping local" },
				{ TaskType.TASK_PING.name(), TaskStatus.TASK_STATUS_CANCEL.name(), "ping cancelled" },
				{ TaskType.TASK_DNS.name(), TaskStatus.TASK_STATUS_DONE.name(), "dns local" },
				{ TaskType.TASK_PING.name(), TaskStatus.TASK_STATUS_DONE.name(), "ping again" } };
		for (String[] t : tasks) {
			insert(TableName.Task_List, TaskListColumns.planId.name(), "" + planId, TaskListColumns.taskType.name(), t[0],
					TaskListColumns.status.name(), t[1], TaskListColumns.description.name(), t[2],
					TaskListColumns.startTime.name(), "2026-12-14 21:00:00", TaskListColumns.hide.name(), "0");
		}

		selectTab(1);
		tap(hub.findViewById(R.id.Button_ping));
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(TaskHistoryActivity.class.getName(), intent.getComponent().getClassName());

		TaskHistoryActivity history = Robolectric.buildActivity(TaskHistoryActivity.class, intent).setup().get();
		ListView list = (ListView) history.findViewById(R.id.listview);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		Cursor first = (Cursor) list.getAdapter().getItem(0);
		assertEquals("ping again", column(first, TaskListColumns.description));
		shadowOf(list).performItemClick(0);
		shadowOf(list).populateItems();
		LinearLayout detail = (LinearLayout) list.getChildAt(0).findViewById(R.id.event_info_layout);
		assertEquals(1, detail.getChildCount());
		assertTrue(detail.getChildAt(0) instanceof PingReportView);
	}
}
