/*
 * Partial map state for MapController2: fields left at INVALID_VALUE or null mean no change.
 * geoPoint is latitude/longitude; screenPoint is the pixel to anchor it at.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.platform.comapi.geometry.GeoPoint2;

public class MapStatus {

    public static int INVALID_VALUE = Integer.MIN_VALUE;

    public float level = MapStatus.INVALID_VALUE;

    public int rotation = MapStatus.INVALID_VALUE;

    public int overlook = MapStatus.INVALID_VALUE;

    public GeoPoint2 geoPoint = null;

    public Point screenPoint = null;

    public MapStatus() {}

    public MapStatus(float level, int rotation, int overlook, GeoPoint2 geoPoint,
            Point screenPoint) {
        this.level = level;
        this.rotation = rotation;
        this.overlook = overlook;
        this.geoPoint = geoPoint;
        this.screenPoint = screenPoint;
    }
}
