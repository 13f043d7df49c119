/*
 * Popup position, text and type passed to onPopupClick listeners.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class PopupInfo {

    public GeoPoint2 geoPoint = null;

    public String text;

    public int type = 0;
}
