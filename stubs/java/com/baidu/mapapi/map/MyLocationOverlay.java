// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the location it is to show.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}
}
