// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its marker items (OverlayItem2, the SDK's
// OverlayItem) and the default marker.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class ItemizedOverlay<T extends OverlayItem2> extends Overlay {
	private final Drawable defaultMarker;
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(T item) {
		items.add(item);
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
