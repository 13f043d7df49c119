/*
 * Default animation duration, named type constants and a small three-integer event that
 * OverlayManager builds for its dispatcher.
 */
package com.baidu.mapapi.map;

/**
 * 地图事件
 *
 */
public class MapEvent {
    /**
     * In milliseconds; MapController2 uses it as its default animation length.
     */
    public static final int DURATION_DEFAULT = 300;

    public static final int TYPE_MOVE = 3;

    public static final int TYPE_ZOOM = 4;

    public static final int TYPE_TAP = 2;

    public static final int TYPE_LABEL = 16;

    public static final int TYPE_ROTATE = 14;

    public static final int TYPE_LIMIT = 100;

    public static final int TYPE_TEXT_MARKER = 15;

    public static final int TYPE_POPUP = 17;

    public static final int TYPE_SCALE = 18;

    int type = 0;

    int arg1 = 0;

    int arg2 = 0;

    MapEvent(int type, int arg1, int arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
