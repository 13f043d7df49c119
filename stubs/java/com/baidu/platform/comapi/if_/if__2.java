// Stand-in for the Baidu map SDK's obfuscated route end node (comapi.if_.if__2) that the search
// facade this_ builds: its name, its Mercator point and whether the point is set (1).
package com.baidu.platform.comapi.if_;

import com.baidu.platform.comapi.geometry.Point2;

public class if__2 {
	public String for__4;
	public Point2 if__4;
	public int do__4;
}
