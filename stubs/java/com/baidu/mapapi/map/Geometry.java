// Stand-in for the Baidu map SDK's Geometry: the points of a polyline or one sized point.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class Geometry {
	GeoPoint2[] points;

	public void setPolyLine(GeoPoint2[] points) {
		this.points = points;
	}

	public void setPoint(GeoPoint2 point, int size) {
		this.points = new GeoPoint2[] { point };
	}
}
