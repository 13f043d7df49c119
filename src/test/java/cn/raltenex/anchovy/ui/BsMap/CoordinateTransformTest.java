/*
 * Walks one CoordinateTransform through three conversions and checks the mode and the coordinates
 * after each. The order is WGS-84 to GCJ-02, then GCJ-02 to BD-09, then back to GCJ-02. Each
 * conversion reads and overwrites the object's own latitude and longitude, so every step starts
 * from the result of the step before it.
 */
package cn.raltenex.anchovy.ui.BsMap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The base-station map turns a GPS (WGS-84) fix into the map's BD-09 frame before it draws it. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateTransformTest {

    @Test
    public void wgs84FixIsShiftedIntoBd09AndBack() {
        CoordinateTransform coords = new CoordinateTransform();
        coords.setLatitude(39.915);
        coords.setLongitude(116.404);
        coords.gcj02ToBd09(); // a raw fix is not in the encrypted frame yet: nothing happens
        assertEquals(0, coords.getMode());
        assertEquals(116.404, coords.getLongitude(), 0.0);

        coords.wgs84ToGcj02();
        // After each shift the mode equals the constant of the frame the point came from, here
        // WGS-84 and after the next step GCJ-02.
        assertEquals(CoordinateTransform.MODE_WGS84, coords.getMode());
        assertEquals(39.91640, coords.getLatitude(), 2e-4);
        assertEquals(116.41024, coords.getLongitude(), 2e-4);

        coords.gcj02ToBd09();
        assertEquals(CoordinateTransform.MODE_GCJ02, coords.getMode());
        assertEquals(39.92284, coords.getLatitude(), 2e-4);
        assertEquals(116.41661, coords.getLongitude(), 2e-4);

        coords.bd09ToGcj02();
        // The way back is checked ten times tighter than the forward shifts, so bd09ToGcj02 must
        // nearly undo gcj02ToBd09.
        assertEquals(39.91640, coords.getLatitude(), 2e-5);
        assertEquals(116.41024, coords.getLongitude(), 2e-5);
    }
}
