/*
 * Pairs an item group with a line style, plus a numeric id that starts at 0 and can be set only
 * from within this package.
 */
package com.baidu.mapapi.map;

public class OverlayEntry {
	private ItemGroup overlay = null;
	private LineStyle key = null;
	private long id = 0;

	public OverlayEntry(ItemGroup overlay, LineStyle style) {
		this.overlay = overlay;
		key = style;
	}

	public ItemGroup getOverlay() {
		return overlay;
	}

	void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public LineStyle getKey() {
		return key;
	}
}
