// Stand-in for the Baidu map SDK's native-backed MapEngine: no renderer and no tiles; it keeps the
// map status (BD-09 Mercator centre, level 3..19) and the view size, and tells its listener when
// the status changes.
package com.baidu.platform.comapi.map;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comjni.map.basemap.BaseMapController;

public class MapEngine {
	private final MapStatus status = new MapStatus();
	private int width;
	private int height;
	private MapStateListener stateListener;
	private boolean scrollEnabled = true;
	private boolean rotateEnabled = true;
	private boolean overlookEnabled = true;
	private boolean doubleClickEnabled = true;
	private boolean longPressEnabled = true;

	public MapEngine() {
		status.centerX = 0;
		status.centerY = 0;
		status.level = 12.0F;
		status.rotation = 0;
		status.overlook = 0;
	}

	/** There is no native base map behind this engine. */
	public BaseMapController getBaseMapController() {
		return null;
	}

	public void setStateListener(MapStateListener listener) {
		this.stateListener = listener;
	}

	public void setScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	/** Mercator units per pixel at the current level. */
	double getScale() {
		return Math.pow(2.0D, 18.0F - status.level);
	}

	public MapStatus getMapStatus() {
		MapStatus copy = new MapStatus();
		copy.centerX = status.centerX;
		copy.centerY = status.centerY;
		copy.level = status.level;
		copy.rotation = status.rotation;
		copy.overlook = status.overlook;
		copy.timestamp = status.timestamp;
		copy.version = status.version;
		return copy;
	}

	public void setMapStatus(MapStatus newStatus) {
		apply(newStatus, false);
	}

	public void animateMapStatus(MapStatus newStatus, int duration) {
		apply(newStatus, true);
	}

	private void apply(MapStatus newStatus, boolean animated) {
		status.centerX = newStatus.centerX;
		status.centerY = newStatus.centerY;
		status.level = Math.max(3.0F, Math.min(19.0F, newStatus.level));
		status.rotation = newStatus.rotation;
		status.overlook = newStatus.overlook;
		status.timestamp = newStatus.timestamp;
		status.version = newStatus.version;
		if (stateListener != null) {
			stateListener.onStateChanged(animated);
		}
	}

	public void scrollBy(int x, int y) {
		MapStatus moved = getMapStatus();
		moved.centerX += (int) (x * getScale());
		moved.centerY -= (int) (y * getScale());
		setMapStatus(moved);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public boolean isScrollEnabled() {
		return scrollEnabled;
	}

	public boolean isZoomEnabled() {
		return true;
	}

	public void setRotateEnabled(boolean enabled) {
		rotateEnabled = enabled;
	}

	public boolean isRotateEnabled() {
		return rotateEnabled;
	}

	public void setOverlookEnabled(boolean enabled) {
		overlookEnabled = enabled;
	}

	public boolean isOverlookEnabled() {
		return overlookEnabled;
	}

	public void setDoubleClickEnabled(boolean enabled) {
		doubleClickEnabled = enabled;
	}

	public void setLongPressEnabled(boolean enabled) {
		longPressEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return scrollEnabled || doubleClickEnabled || longPressEnabled;
	}

	public boolean isInertialEnabled() {
		return scrollEnabled;
	}

	// Nothing is drawn, so there is no base map or compass to hide.
	public void setBaseMapEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
