/*
 * Holds a source point and a target point, with a name for each.
 */
package com.baidu.mapapi.error;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class ConvertResult {
   public GeoPoint2 sourcePoint;
   public GeoPoint2 targetPoint;
   public String sourceName;
   public String targetName;
}
