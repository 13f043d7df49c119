// Stands in for the Google Maps add-on's marker overlay (the add-on is not in android.jar or on Maven Central).
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Markers drawn with one drawable; populate() reads the items that the subclass gives. */
public abstract class ItemizedOverlay<Item extends OverlayItem> {
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * Ignores the marker, unlike the Google Maps add-on, which draws it for items lacking their
	 * own.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Sets the marker's bounds so that its bottom centre is the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}
}
