// Stand-in for the Baidu map SDK's CoordinateEngine: turns a WGS-84, GCJ-02 or BD-09 lng/lat into a
// BD-09 Mercator point with the app's CoordinateTransform and the SDK's CoordTransform.
package com.baidu.platform.comapi.engine;

import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.geometry.Point2;

import cn.raltenex.anchovy.ui.BsMap.CoordinateTransform;

public class CoordinateEngine {
	private static final CoordinateEngine instance = new CoordinateEngine();

	public static CoordinateEngine getInstance() {
		return instance;
	}

	/** Returns null for a coordType other than "wgs84", "gcj02" and "bd09ll". */
	public Point2 convert(float longitude, float latitude, String coordType) {
		CoordinateTransform coords = new CoordinateTransform();
		coords.setLatitude(latitude);
		coords.setLongitude(longitude);
		if ("wgs84".equals(coordType)) {
			coords.wgs84ToGcj02();
			coords.gcj02ToBd09();
		} else if ("gcj02".equals(coordType)) {
			coords.setMode(CoordinateTransform.MODE_WGS84);
			coords.gcj02ToBd09();
		} else if (!"bd09ll".equals(coordType)) {
			return null;
		}
		GeoPoint2 mercator = CoordTransform.convertLlToMc(new GeoPoint2((int) (coords.getLatitude() * 1e6), (int) (coords.getLongitude() * 1e6)));
		return new Point2(mercator.getLongitude(), mercator.getLatitude());
	}
}
