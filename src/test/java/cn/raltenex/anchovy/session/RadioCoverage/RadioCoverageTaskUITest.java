/*
 * Checks that the radio coverage walk test writes one Radio_Coverage_Report row per GPS fix, using
 * Robolectric's location shadow for the fixes and a proxy engine that reports a fixed GSM cell.
 * campOnGsmCell swaps the app's Apricot engine for the proxy and keeps the real one, which
 * restoreEngine puts back after the test. The test grants location and wake-lock permissions,
 * enables GPS, starts the screen on config row 1 and presses start. It then feeds two fixes two
 * seconds apart and reads the rows back in insertion order.
 */
package cn.raltenex.anchovy.session.RadioCoverage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.RadioCoverageReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.plan.ScreenTestBase;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioCoverageTaskUITest extends ScreenTestBase {

	private Apricot engine;

	@After
	public void restoreEngine() {
		// Only tests that swapped the engine have one saved to restore.
		if (engine != null) {
			TheApp1.setApricot(engine);
		}
	}

	/** The phone is camped on a GSM cell (MCC 460, MNC 0, LAC 4117, CI 20817, RxLev -80): the engine answers so. */
	private void campOnGsmCell() {
		engine = TheApp1.getApricot();
		final Map<String, Object> cell = new HashMap<String, Object>();
		cell.put("CurIsValidCell", true);
		cell.put("CurIsValidGSM", true);
		cell.put("CurIsValidLTE", false);
		cell.put("CurIsValidCDMA", false);
		cell.put("CurIsValidEVDO", false);
		cell.put("CurIsValidCarrierWifi", false);
		cell.put("getCurMCC", 460);
		cell.put("getCurMNC", 0);
		cell.put("getCurLAC", 4117);
		cell.put("getCurCI", 20817);
		cell.put("getCurRxlev", -80);
		cell.put("getCurRepResiCode", 1);
		// Apricot must be an interface for Proxy; every call whose method name is a key in the map
		// gets the fixed answer, whatever its arguments, and all other calls go on to the saved
		// real engine.
		TheApp1.setApricot((Apricot) Proxy.newProxyInstance(Apricot.class.getClassLoader(), new Class<?>[] { Apricot.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return cell.containsKey(method.getName()) ? cell.get(method.getName()) : method.invoke(engine, args);
					}
				}));
	}

	/** The walk test, once started, writes the cell's signal for each GPS fix it is fed, at that fix's place. */
	@Test
	public void walkTestRecordsSignalPointsFromFedFixes() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WAKE_LOCK);
		campOnGsmCell();
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// the default Radio_Coverage_Config row is id 1, as MainUI's coverage button uses
		RadioCoverageTaskUI screen = Robolectric.buildActivity(RadioCoverageTaskUI.class,
				launchIntent(TaskType.TASK_RADIO_COVERAGE, 1)).setup().get();
		screen.findViewById(R.id.start).performClick();

		double[][] walk = { { 39.9150, 116.4040 }, { 39.9160, 116.4050 } };
		for (int i = 0; i < walk.length; i++) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(walk[i][0]);
			fix.setLongitude(walk[i][1]);
			fix.setAccuracy(10f);
			// Fix times step by 2000 ms, e.g. now and now + 2000, matching the two seconds the
			// looper is advanced after each fix.
			fix.setTime(System.currentTimeMillis() + i * 2000);
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(manager).simulateLocation(fix);
			// Advancing the main looper by two seconds runs the screen's work for this fix before
			// the next one is fed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}

		// Ordered by _id so that row i is the one written for walk[i].
		Cursor rows = DbHelper2.query(TableName.Radio_Coverage_Report.name(), null, null, null,
				RadioCoverageReportColumns._id.name());
		assertEquals(2, rows.getCount());
		for (int i = 0; i < walk.length; i++) {
			rows.moveToPosition(i);
			assertEquals("GSM", column(rows, RadioCoverageReportColumns.NETMODE));
			assertEquals("-80", column(rows, RadioCoverageReportColumns.RXLEV));
			assertEquals("20817", column(rows, RadioCoverageReportColumns.CI));
			assertEquals(walk[i][0], Double.parseDouble(column(rows, RadioCoverageReportColumns.LAT)), 1e-9);
			assertEquals(walk[i][1], Double.parseDouble(column(rows, RadioCoverageReportColumns.LON)), 1e-9);
			// Each row carries the taskId extra from the intent that started the screen.
			assertEquals("" + screen.getIntent().getIntExtra("taskId", -1), column(rows, RadioCoverageReportColumns.taskId));
		}
		rows.close();
	}
}
