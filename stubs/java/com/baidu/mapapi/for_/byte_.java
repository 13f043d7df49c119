// Stand-in for the Baidu map SDK's obfuscated route plan node byte_ (search facade this_): its name
// and its point (millionths of a degree, BD-09).
package com.baidu.mapapi.for_;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class byte_ {
	public String do__4;
	public GeoPoint2 if__4;
}
