// Stand-in for the Baidu map SDK's engine-side OverlayManager, used as the map's Projection2: BD-09
// lat/lng <-> screen pixels through the SDK's Mercator maths (CoordTransform), 2^(18 - level)
// Mercator units per pixel, the view centre at the status centre, y growing downwards.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.platform.comapi.geometry.GeoPoint2;

public class OverlayManager implements Projection2 {
	private final MapEngine engine;

	public OverlayManager(MapEngine engine) {
		this.engine = engine;
	}

	public float metersToPixels(float meters) {
		return (float) (meters / engine.getScale());
	}

	public GeoPoint2 fromPixels(int x, int y) {
		MapStatus status = engine.getMapStatus();
		double scale = engine.getScale();
		int mercatorX = (int) Math.round(status.centerX + (x - engine.getWidth() / 2) * scale);
		int mercatorY = (int) Math.round(status.centerY - (y - engine.getHeight() / 2) * scale);
		return CoordTransform.convertMcToLl(new GeoPoint2(mercatorY, mercatorX));
	}

	public Point toPixels(GeoPoint2 geoPoint, Point out) {
		MapStatus status = engine.getMapStatus();
		double scale = engine.getScale();
		GeoPoint2 mercator = CoordTransform.convertLlToMc(geoPoint);
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round((mercator.getLongitude() - status.centerX) / scale) + engine.getWidth() / 2;
		out.y = (int) Math.round((status.centerY - mercator.getLatitude()) / scale) + engine.getHeight() / 2;
		return out;
	}
}
