/*
 * Holds a list of map markers for a Google Maps itemized overlay. addItem appends a marker and
 * calls populate, after which the base overlay reads markers back through size and createItem.
 */
package com.umeng.socialize.view.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义地图覆盖物
 * 
 */
public class MarkerOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	private Context context;

	/**
	 * 
	 * @param marker
	 *            覆盖物的图标
	 */
	public MarkerOverlay(Drawable marker, Context context) {
		// boundCenterBottom sets the icon's bounds so that its bottom center sits on each item's
		// map point.
		super(boundCenterBottom(marker));
		this.context = context;
	}

	/**
	 * 添加地图覆盖物
	 */
	public void addItem(OverlayItem item) {
		items.add(item);
		// populate must follow each add so the base class re-reads size() and createItem();
		// without it the new marker is not shown.
		this.populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
	@Override
	protected boolean onTap(int i) {
		OverlayItem item = items.get(i);
		// Returning true marks every tap as handled.
		return true;
	}
	
	
}
