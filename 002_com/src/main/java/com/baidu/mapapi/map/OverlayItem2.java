/*
 * Describes one map marker: a position, a title and snippet, an optional icon, a priority and an
 * anchor. The anchor gives the icon point, as fractions of its width and height, that sits on the
 * position. Presets and explicit values both go through one range check.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class OverlayItem2 {
	public static final int ANCHOR_BOTTOM = 2;

	public static final int ANCHOR_CENTER = 1;
	public static final int ANCHOR_TOP = 3;
	private float anchorX;
	private float anchorY;

	protected String title;
	protected String snippet;
	protected GeoPoint2 geoPoint;
	private int priority;
	private Drawable icon;
	private String info;

	/**
	 * Defaults are no icon, priority 2, empty info and anchor (0.5, 1.0), which is the same as the
	 * ANCHOR_BOTTOM preset.
	 */
	public OverlayItem2(GeoPoint2 geopoint, String title, String snippet) {
		this.geoPoint = geopoint;
		this.title = title;
		this.snippet = snippet;
		this.icon = null;
		this.priority = 2;
		this.info = "";
		this.anchorX = 0.5F;
		this.anchorY = 1.0F;
	}

	String getInfo() {
		return this.info;
	}

	public float getAnchorX()
	{
		return this.anchorX;
	}

	public float getAnchorY()
	{
		return this.anchorY;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public void setAnchor(float x, float y) {
		// If either value is outside 0 to 1, the call is ignored and the previous anchor stays;
		// for example (1.2, 0.5) changes nothing.
		if ((x > 1.0D) || (x < 0.0D) || (y > 1.0D) || (y < 0.0D))
			return;

		this.anchorX = x;
		this.anchorY = y;
	}

	void setPriority(int level) {
		this.priority = level;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setGeoPoint(GeoPoint2 newGeoPoint) {
		// A null point is ignored, so once the geoPoint field holds a value, this setter cannot
		// clear it.
		if (newGeoPoint != null) {
			this.geoPoint = newGeoPoint;
		}
	}

	public void setSnippet(String newSnippet) {
		this.snippet = newSnippet;
	}

	public String getSnippet() {
		return this.snippet;
	}

	void setInfo(String info) {
		this.info = info;
	}

	public GeoPoint2 getGeoPoint() {
		return this.geoPoint;
	}

	/**
	 * Unknown preset values fall to the default branch and leave the anchor unchanged.
	 */
	public void setAnchorPreset(int anchor) {
		switch (anchor) {
		case 1:
			setAnchor(0.5F, 0.5F);
			break;
		case 2:
			setAnchor(0.5F, 1.0F);
			break;
		case 3:
			setAnchor(0.5F, 0.0F);
			break;
		default:
			break;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	int getPriority() {
		return this.priority;
	}

	int getIconHashCode() {
		// With no icon this returns -1; otherwise it returns the icon's own hash code.
		return getIcon() == null ? -1 : getIcon().hashCode();
	}
}
