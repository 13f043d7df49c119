/*
 * Checks the base-station map screen. A station is registered with the server, the phone gets a
 * GSM signal and a GPS fix, and reflection then reads the map's overlays to see where the screen
 * plotted the tower marker, the line from the fix to the tower, and the phone's own position.
 * Expected points come from running the same CoordinateTransform from WGS-84 through GCJ-02 to
 * BD-09, scaled to microdegrees. The second test registers a station that the phone's cell does
 * not match and expects a toast and empty overlays.
 */
package cn.raltenex.anchovy.ui.BsMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.geometry.GeoPoint2;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.server.BaseStation;
import cn.raltenex.anchovy.ui.AppScreenTest;

/** The base-station map: the serving cell's tower from the server, and the line to it from the phone's fix. */
@RunWith(RobolectricTestRunner.class)
public class BsMapActivityTest extends AppScreenTest {

	/**
	 * Reads a field declared on the object's own class; a field declared only in a superclass
	 * throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** BD-09 microdegrees (lat, lon) of a WGS-84 position, as the map plots it. */
	private static int[] bd09(double lat, double lon) {
		// Scaling by 1e6 and casting truncates toward zero, so results can be one microdegree off
		// a rounded value; the assertions allow a few.
		CoordinateTransform c = new CoordinateTransform();
		c.setLatitude(lat);
		c.setLongitude(lon);
		c.wgs84ToGcj02();
		c.gcj02ToBd09();
		return new int[] { (int) (c.getLatitude() * 1e6), (int) (c.getLongitude() * 1e6) };
	}

	/**
	 * Returns the first overlay of the given type in the map's list, or null if there is none.
	 */
	private static <T extends Overlay> T overlay(BsMapActivity screen, Class<T> type) {
		for (Overlay overlay : ((MapView) screen.findViewById(R.id.bmapsView)).getOverlays()) {
			if (type.isInstance(overlay)) {
				return type.cast(overlay);
			}
		}
		return null;
	}

	@Test
	public void showsTheServingTowerAndTheLineToItFromTheFix() throws Exception {
		// A station at longitude 116.40 and latitude 39.93, on the 4321/1234 cell the base class
		// gives the phone.
		server.addBaseStation(new BaseStation(460, 0, 4321, 1234, 116.40, 39.93, 11, "Beijing", 1101, "Beijing", 1, "CMCC"));
		gsmSignal(-71);
		BsMapActivity screen = Robolectric.buildActivity(BsMapActivity.class).setup().get();
		feedFix(39.91, 116.39);
		GraphicsOverlay lines = overlay(screen, GraphicsOverlay.class);
		ItemizedOverlay<?> towers = overlay(screen, ItemizedOverlay.class);
		// Waits until the tower lookup has come back with exactly one marker.
		await(() -> towers.size() == 1);

		int[] tower = bd09(39.93, 116.40);
		// the marker sits half its height below the station's point (through the screen's pixels)
		GeoPoint2 marker = towers.getItem(0).getGeoPoint();
		// Longitude within 1000 microdegrees. Latitude may be up to 10000 below the station's
		// point, since the marker is shifted down by half its height in pixels.
		assertEquals(tower[1], marker.getLongitude(), 1000);
		assertTrue(marker.getLatitude() <= tower[0] && marker.getLatitude() > tower[0] - 10000);
		// GraphicsOverlay keeps its graphics in a private map, which here holds exactly one
		// graphic, the line.
		Map<?, ?> graphics = (Map<?, ?>) field(lines, "graphics");
		assertEquals(1, graphics.size());
		// The line's geometry points run from the fix to the tower, each within 5 microdegrees.
		GeoPoint2[] line = (GeoPoint2[]) field(field((Graphic) graphics.values().iterator().next(), "geometry"), "points");
		int[] fix = bd09(39.91, 116.39);
		assertEquals(fix[0], line[0].getLatitude(), 5);
		assertEquals(fix[1], line[0].getLongitude(), 5);
		assertEquals(tower[0], line[1].getLatitude(), 5);
		assertEquals(tower[1], line[1].getLongitude(), 5);
		// the phone's own position, where the line starts
		LocationData phone = (LocationData) field(overlay(screen, MyLocationOverlay.class), "data");
		assertEquals(fix[0], phone.latitude * 1e6, 5);
		assertEquals(fix[1], phone.longitude * 1e6, 5);
	}

	@Test
	public void aCellTheServerDoesNotKnowIsReportedAndNothingPlotted() throws Exception {
		// Differs from the first test's station only where 9999 replaces 1234, the CID the phone's
		// cell carries, so the lookup finds nothing.
		server.addBaseStation(new BaseStation(460, 0, 4321, 9999, 116.40, 39.93, 11, "Beijing", 1101, "Beijing", 1, "CMCC"));
		gsmSignal(-71);
		BsMapActivity screen = Robolectric.buildActivity(BsMapActivity.class).setup().get();
		feedFix(39.91, 116.39);
		// Waits until the not-found toast is the latest toast.
		await(() -> "查询不到指定基站!".equals(ShadowToast.getTextOfLatestToast()));
		// Both overlays exist but stay empty.
		assertEquals(0, overlay(screen, ItemizedOverlay.class).size());
		assertEquals(0, ((Map<?, ?>) field(overlay(screen, GraphicsOverlay.class), "graphics")).size());
	}
}
