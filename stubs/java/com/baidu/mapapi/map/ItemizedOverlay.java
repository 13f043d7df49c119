// Stand-in for the Baidu map SDK's ItemizedOverlay (one type also for its internal ItemLayer): keeps
// its marker items (OverlayItem2, the SDK's OverlayItem), the default marker and the map layer
// (id, z-order) a subclass draws them in.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class ItemizedOverlay<T extends OverlayItem2> extends Overlay {
	int layerId;
	int layerType;
	private List<T> items = new ArrayList<T>();

	/**
	 * The default marker is ignored here; the SDK draws it for items without their own marker.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	/** A subclass makes its map layer here. */
	void initLayer() {
	}

	public void addItem(T item) {
		items.add(item);
	}

	void setItemList(ArrayList<T> items) {
		this.items = items;
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	protected T createItem(int index) {
		return items.get(index);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint2 point, MapView mapView) {
		return false;
	}
}
