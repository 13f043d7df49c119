// Stand-in for the Baidu map SDK's native-backed MapEngine: no renderer and no tiles; it keeps the
// map status (BD-09 Mercator centre, level 3..19) and the view size, and tells its listener when
// the status changes.
package com.baidu.platform.comapi.map;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comjni.map.basemap.BaseMapController;

public class MapEngine {
	private final MapStatus status = new MapStatus();
	private int width;
	private int height;
	private MapStateListener stateListener;
	public int logoLayerId;
	public final Map<String, Integer> logoLayers = new HashMap<String, Integer>();
	public int popupLayerId;
	public final Map<String, Integer> popupLayers = new HashMap<String, Integer>();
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

	/** The engine of a MapView2; it serves whichever view attached last, and draws nothing for it. */
	public MapEngine(Context context, MapView2 view) {
		this();
	}

	// Without the native engine there is no data to load, view to hand frames to, or gesture
	// handling of its own.
	public void init(Bundle bundle, LayerManager layers) {
	}

	public void attachView(MapView2 view) {
	}

	public boolean handleTouch(MotionEvent event) {
		return false;
	}

	public boolean handleSingleTap(MotionEvent event) {
		return false;
	}

	public boolean handleFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		return false;
	}

	public boolean isFlingEnabled() {
		return scrollEnabled;
	}

	/** A MapRenderer draws this engine's frames. */
	public MapEngine getRenderBridge() {
		return this;
	}

	public void release() {
		stateListener = null;
	}

	/** Moves the map so that the pixel (x, y) comes to the view centre. */
	public void scrollTo(int x, int y) {
		scrollBy(x - width / 2, y - height / 2);
	}

	/**
	 * Command 1 moves the map a quarter of the view: code 19 up, 17 down, 18 left, 16 right.
	 * Returns 1 when the command was carried out, else 0.
	 */
	public int sendCommand(int command, int code, int arg) {
		if (command != 1) {
			return 0;
		}
		switch (code) {
		case 19:
			scrollBy(0, -height / 4);
			return 1;
		case 17:
			scrollBy(0, height / 4);
			return 1;
		case 18:
			scrollBy(-width / 4, 0);
			return 1;
		case 16:
			scrollBy(width / 4, 0);
			return 1;
		default:
			return 0;
		}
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
