/*
 * Base for task screen tests. Before each test it grants phone and network permissions, drops plan
 * state left by earlier tests, and lets TheApp1's deferred init run; after each test it closes the
 * database. launchIntent writes a running local single plan with one waiting task, has
 * PlanUiLauncher start that task's screen from a plain activity, and returns the start intent so
 * the test can build the screen. awaitRow and column read back the tables the screens write.
 */
package cn.raltenex.anchovy.session.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.raltenex.anchovy.session.db.DbHelper;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PlanListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.TaskListColumns;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanStatus;
import cn.raltenex.anchovy.session.plan.PlanBase.PlanType;
import cn.raltenex.anchovy.session.report.LocationTracker;
import cn.raltenex.anchovy.session.report.SessionReporter;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Puts a one-task plan into service.db and starts its screen the way PlanUiLauncher does. */
public abstract class ScreenTestBase {

	@Before
	public void grantAndOpen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.INTERNET);
		clearPlanState();
		// TheApp1 defers its init (which loads the Apricot) by 500 ms on the main looper
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** What a plan of an earlier test may have left (also for plan tests on another base). */
	public static void clearPlanState() throws Exception {
		// The shared DbHelper instance is closed before the singletons below are reset.
		DbHelper.closeInstance();
		// a plan of an earlier test may have left LocationTracker waiting for a fix, its receiver on that test's app
		Field tracker = LocationTracker.class.getDeclaredField("instance");
		tracker.setAccessible(true);
		// Reflection reaches the private static field, and setting it to null drops the earlier
		// tracker along with its receiver.
		tracker.set(null, null);
		// the report worker of an earlier test may be about to quit (its 2 s quit is due on the fake clock): start a fresh one
		Field reporter = SessionReporter.class.getDeclaredField("instance");
		reporter.setAccessible(true);
		reporter.set(null, null);
	}

	@After
	public void close() {
		// Runs after every test, so the next test's clearPlanState and queries start from a closed
		// instance.
		DbHelper.closeInstance();
	}

	/** A local single plan holding one waiting task of the type, on the config row configId. */
	protected Intent launchIntent(TaskType type, long configId) {
		ContentValues plan = new ContentValues();
		plan.put(PlanListColumns.planStatus.name(), PlanStatus.PLAN_STATUS_RUNNING.name());
		plan.put(PlanListColumns.planType.name(), PlanType.PLAN_TYPE_LOCAL_SINGLE.name());
		plan.put(PlanListColumns.wsno.name(), "0");
		// The plan is written RUNNING with wsno 0, and its new id links the task row below to it.
		long planId = DbHelper2.insert(plan, TableName.Plan_List.name());
		ContentValues task = new ContentValues();
		task.put(TaskListColumns.planId.name(), "" + planId);
		task.put(TaskListColumns.taskType.name(), type.name());
		task.put(TaskListColumns.configId.name(), "" + configId);
		task.put(TaskListColumns.wsno.name(), "0");
		task.put(TaskListColumns.status.name(), TaskStatus.TASK_STATUS_WAITING.name());
		DbHelper2.insert(task, TableName.Task_List.name());
		// A plain Activity launches the screen; its shadow records the intent without running the
		// screen.
		Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
		new PlanUiLauncher(hub, planId, false, null).launchTaskUi();
		return shadowOf(hub).getNextStartedActivity();
	}

	/** Lets the main looper run until the table holds a row, for at most the given seconds. */
	protected Cursor awaitRow(TableName table, int seconds) throws InterruptedException {
		// Real time bounds the wait. Each step advances the looper 100 ms, then queries the whole
		// table.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Cursor c = DbHelper2.query(table.name(), null, null, null, null);
			if (c.moveToFirst()) {
				// The cursor is returned open on the first row, and the caller must close it.
				return c;
			}
			c.close();
			Thread.sleep(50);
		}
		// On timeout the assertion throws here, so the null return is never reached.
		assertTrue("no row in " + table, false);
		return null;
	}

	protected static String column(Cursor c, Enum<?> column) {
		// Throws if the cursor has no column with the enum's name; the value is read as a string
		// whatever its stored type.
		return c.getString(c.getColumnIndexOrThrow(column.name()));
	}
}
