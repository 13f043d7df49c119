// Stand-in for the Baidu map SDK's geometry GeoPoint2 (one type also for basestruct.GeoPoint and
// geometry.GeoPoint): a point in integer millionths of a degree, or in BD-09 Mercator units.
package com.baidu.platform.comapi.geometry;

public class GeoPoint2 {
	private int latitude;
	private int longitude;

	public GeoPoint2(int latitude, int longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLatitude() {
		return latitude;
	}

	public int getLongitude() {
		return longitude;
	}
}
