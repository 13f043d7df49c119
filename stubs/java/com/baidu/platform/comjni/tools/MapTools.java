// Stand-in for the Baidu map SDK's native MapTools: the straight-line distance of two Mercator points.
package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.geometry.Point2;

public class MapTools {
	public static double getDistance(Point2 first, Point2 second) {
		return Math.hypot(second.x - first.x, second.y - first.y);
	}
}
