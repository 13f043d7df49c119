// Stand-in for the Baidu map SDK's geometry Point2 (one type also for geometry.Point): an integer x/y pair.
package com.baidu.platform.comapi.geometry;

public class Point2 {
	public int x;
	public int y;

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
