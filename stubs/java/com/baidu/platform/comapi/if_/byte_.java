// Stand-in for the Baidu map SDK's obfuscated route waypoint (comapi.if_.byte_) that the search
// facade this_ builds: its two texts and its Mercator point.
package com.baidu.platform.comapi.if_;

import com.baidu.platform.comapi.geometry.Point2;

public class byte_ {
	public String if__4;
	public Point2 do__4;
	public String for__4;
}
