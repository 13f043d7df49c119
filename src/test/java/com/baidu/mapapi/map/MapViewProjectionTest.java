/*
 * Checks the MapView's projection and zoom handling on a view laid out at 480 × 800. Conversions
 * between pixels and micro-degree GeoPoint2 values must round trip around the centre, zoom levels
 * stay within 3 to 19, and CoordTransform's lat/lon to Mercator conversion must round trip at many
 * latitudes. Each test builds its own MapView, so the tests share no state.
 */
package com.baidu.mapapi.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Point;

import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.map.Projection2;

/** The base-station map places the tower marker through toPixels/fromPixels at the map's zoom. */
@RunWith(RobolectricTestRunner.class)
public class MapViewProjectionTest {

    @Test
    public void pixelsRoundTripAroundTheCentreAtAZoom() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication(), null);
        // Layout gives the view its size; the centre pixel 240, 400 below follows from it.
        mapView.layout(0, 0, 480, 800);
        // Integer micro-degrees, latitude first: 39.922840, 116.416610.
        GeoPoint2 centre = new GeoPoint2(39922840, 116416610);
        mapView.getController().setCenter(centre);
        // Reading back 17 confirms this level is kept as set.
        mapView.getController().setZoomLevel(17);
        assertEquals(17f, mapView.getZoomLevel(), 0f);

        Projection2 projection = mapView.getProjection();
        Point middle = projection.toPixels(centre, null);
        // The centre maps to the middle of 480 × 800, within 1 px for rounding.
        assertEquals(240, middle.x, 1);
        assertEquals(400, middle.y, 1);

        // 100 px north-east of the centre at level 17 (2 Mercator units a pixel)
        GeoPoint2 corner = projection.fromPixels(340, 300);
        Point back = projection.toPixels(corner, null);
        assertEquals(340, back.x, 1);
        assertEquals(300, back.y, 1);
        // The same 100 px spans 1797 micro-degrees east but 1380 north, since Mercator stretches
        // latitude away from the equator; the tolerance of 20 absorbs rounding.
        assertEquals(centre.getLongitude() + 1797, corner.getLongitude(), 20);
        assertEquals(centre.getLatitude() + 1380, corner.getLatitude(), 20);
    }

    @Test
    public void zoomButtonsAndLevelsStayWithin3To19() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication(), null);
        mapView.layout(0, 0, 480, 800);
        MapController2 controller = mapView.getController();
        // Out-of-range levels are clamped: 25 becomes 19 and 1 becomes 3, and a zoom button at a
        // bound leaves the level there.
        controller.setZoomLevel(25);
        assertEquals(19f, mapView.getZoomLevel(), 0f);
        controller.zoomIn();
        assertEquals(19f, mapView.getZoomLevel(), 0f);
        controller.setZoomLevel(1);
        assertEquals(3f, mapView.getZoomLevel(), 0f);
        controller.zoomOut();
        assertEquals(3f, mapView.getZoomLevel(), 0f);
        // From the floor of 3, zoomIn still works and gives 4.
        controller.zoomIn();
        assertEquals(4f, mapView.getZoomLevel(), 0f);
    }

    @Test
    public void mercatorRoundTripInEveryLatitudeBand() {
        // Micro-degree latitudes spread from 5° to 72° north, plus one at 35° south.
        int[] latitudes = { 5000000, 20000000, 35000000, 50000000, 65000000, 72000000, -35000000 };
        for (int latitude : latitudes) {
            GeoPoint2 point = new GeoPoint2(latitude, 116400000);
            GeoPoint2 back = CoordTransform.convertMcToLl(CoordTransform.convertLlToMc(point));
            // Each round trip must land within 50 micro-degrees of the start, in latitude and in
            // longitude.
            assertEquals("latitude " + latitude, latitude, back.getLatitude(), 50);
            assertEquals("longitude at " + latitude, 116400000, back.getLongitude(), 50);
        }
    }
}
