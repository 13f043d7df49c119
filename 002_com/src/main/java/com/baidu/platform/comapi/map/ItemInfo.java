/*
 * Plain bag of public fields describing a map item: screen and geographic position, size, text,
 * url, zoom range, rotation, overlook, visibility and state flags, with no logic.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.geometry.Point2;

public class ItemInfo {
   public int color;
   public Point2 point;
   public int width;
   public int height;
   public int type;
   public String title;
   public String content;
   public String url;
   public int minZoom;
   public int maxZoom;
   public boolean visible;
   public int id;
   public GeoPoint2 position;
   public String message;
   public int code;
   public int rotation;
   public int overlook;
   public int status;
   public boolean animated;
   public boolean isDynamic;
}
