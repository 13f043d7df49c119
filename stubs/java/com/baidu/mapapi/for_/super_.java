// Stand-in for the Baidu map SDK's obfuscated route waypoint super_ (search facade this_): its point
// (millionths of a degree, BD-09) and its two texts.
package com.baidu.mapapi.for_;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class super_ {
	public GeoPoint2 if__4;
	public String do__4;
	public String for__4;
}
