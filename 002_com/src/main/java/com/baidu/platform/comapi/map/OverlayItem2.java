/*
 * Plain data for an overlay item: name, tag, position and draw order, with opacity defaulting to
 * 25 and status to 0.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class OverlayItem2 {
   public String name;
   public String tag;
   public int zIndex = 0;
   public GeoPoint2 geoPoint = null;
   public int opacity = 25;
   public int status = 0;
}
