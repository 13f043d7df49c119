/*
 * Callback contract receiving a point's location whenever an item is added, removed or updated.
 */
package com.baidu.mapapi.map;

public interface ItemEventListener {
	public void onItemAdded(com.baidu.platform.comapi.geometry.GeoPoint2 location);

	public void onItemRemoved(com.baidu.platform.comapi.geometry.GeoPoint2 location);

	public void onItemUpdated(com.baidu.platform.comapi.geometry.GeoPoint2 location);
}
