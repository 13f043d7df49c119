/*
 * Converts between screen pixels and geographic points and scales meters to pixels; MapView2 hands
 * out its shared OverlayManager as this type.
 */
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public interface Projection2 {
   float metersToPixels(float meters);

   GeoPoint2 fromPixels(int x, int y);

   Point toPixels(GeoPoint2 geoPoint, Point out);
}
