/*
 * Defines integer codes for map gestures and state changes, plus a mutable record of one event:
 * its type, status, code and message, and camera values such as zoom level, rotation, overlook and
 * position.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class MapEventType {
	public static final int EVENT_LOAD = 6;
	public static final int EVENT_LONG_PRESS = 1;
	public static final int EVENT_CLICK = 0;
	public static final int EVENT_CHANGE = 9;
	public static final int EVENT_DOUBLE_CLICK = 2;
	public static final int EVENT_DRAG = 3;
	public static final int EVENT_MOVE = 4;
	public static final int EVENT_ROTATE = 7;
	public static final int EVENT_TILT = 8;
	public static final int EVENT_ZOOM = 5;
	public int code;
	public boolean animated;
	public int status;
	public String message;
	public int type;
	public int overlook;
	public int rotation;
	public int zoomLevel;
	public GeoPoint2 position;
}
