// Stand-in for the Baidu map SDK's obfuscated bounds box (comapi.for_.for__2) that the search facade
// this_ fills: its left-bottom and right-top Mercator points.
package com.baidu.platform.comapi.for_;

import com.baidu.platform.comapi.geometry.Point2;

public class for__2 {
	public void do__4(Point2 leftBottom) {
	}

	public void if__4(Point2 rightTop) {
	}
}
