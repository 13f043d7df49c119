/*
 * Holds a list of points plus a numeric type code and an extra integer, index, whose meaning
 * depends on which setter filled the group; each setter replaces the type and normally the points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.coord.CoordTransform;

import java.util.ArrayList;

public class ItemGroup {
	int type;
	ArrayList<com.baidu.platform.comapi.geometry.GeoPoint2> items = null;
	int index = 0;

	public ItemGroup() {
		items = new ArrayList<com.baidu.platform.comapi.geometry.GeoPoint2>();
	}

	public void setSingleItem(com.baidu.platform.comapi.geometry.GeoPoint2 geoPoint, int radius) {
		items.clear();
		type = 1;
		index = radius;
		items.add(geoPoint);
	}

	/**
	 * Type 3 leaves index at whatever an earlier call set.
	 */
	public void setPair(com.baidu.platform.comapi.geometry.GeoPoint2 left,
			com.baidu.platform.comapi.geometry.GeoPoint2 right) {
		items.clear();
		type = 3;
		items.add(left);
		items.add(right);
	}

	/**
	 * With a null array the type still becomes 2, but the previous points are kept.
	 */
	public void setItemArray(com.baidu.platform.comapi.geometry.GeoPoint2[] geoPoints) {
		type = 2;
		if (geoPoints != null) {
			items.clear();
			for (int i = 0; i < geoPoints.length; i++)
				items.add(geoPoints[i]);
		}
	}

	public void setIndexedItem(com.baidu.platform.comapi.geometry.GeoPoint2 geoPoint, int index) {
		items.clear();
		type = 4;
		items.add(geoPoint);
		// Type 4 keeps in index the value CoordTransform.offsetDistance computes from the point
		// and the given index.
		this.index = CoordTransform.offsetDistance(geoPoint, index);
	}

	public void setGroupedItems(com.baidu.platform.comapi.geometry.GeoPoint2[] geoPoints) {
		type = 5;
		if (geoPoints != null) {
			items.clear();
			for (int i = 0; i < geoPoints.length; i++)
				items.add(geoPoints[i]);
		}
	}
}
