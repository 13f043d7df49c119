package cn.raltenex.anchovy.session.Ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PingConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.PingReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PingTaskUITest extends ScreenTestBase {

	/** The ping screen pings 127.0.0.1 as often as its config row says and writes the delays. */
	@Test
	public void pingsLocalHostNTimesAndRecordsTheDelays() throws Exception {
		ContentValues config = new ContentValues();
		config.put(PingConfigColumns.host.name(), "127.0.0.1");
		config.put(PingConfigColumns.packageSize.name(), "32");
		config.put(PingConfigColumns.loop.name(), "3");
		long configId = DbHelper2.insert(config, TableName.Ping_Config.name());
		Intent intent = launchIntent(TaskType.TASK_PING, configId);
		// launchIntent picks the screen from the task type; here it must name PingTaskUI.
		assertEquals(PingTaskUI.class.getName(), intent.getComponent().getClassName());

		ActivityController<PingTaskUI> screen = Robolectric.buildActivity(PingTaskUI.class, intent).setup();

		Cursor report = awaitRow(TableName.Ping_Report, 20);
		// Three tries come from loop "3", all answered by loopback, with the 32-byte size carried
		// over from the config row.
		assertEquals("3", column(report, PingReportColumns.tryNum));
		assertEquals("3", column(report, PingReportColumns.sucNum));
		assertEquals("32", column(report, PingReportColumns.pkgSize));
		report.close();

		// each second the timer panel shows the time the test has run, and the network panel the current network
		Thread.sleep(1100);
		// The sleep lets over a second of wall time pass, and idling the main looper runs the
		// pending panel updates; the timer must then read 00:01 to 00:09.
		shadowOf(Looper.getMainLooper()).idle();
		// info is a private field of the panel views, read by reflection.
		String elapsed = ReflectionHelpers.getField(screen.get().findViewById(R.id.ftp_timer), "info");
		assertTrue(elapsed, elapsed.matches("00:0[1-9]"));
		// The network panel must match the code string the app's engine reports right now.
		String network = ReflectionHelpers.getField(screen.get().findViewById(R.id.network), "info");
		assertEquals(TheApp1.getApricot().getCurRepNetCodeStr(), network);
		screen.destroy();
	}
}
