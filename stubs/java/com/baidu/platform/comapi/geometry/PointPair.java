// Stand-in for the Baidu map SDK's geometry PointPair: two corner points of a span.
package com.baidu.platform.comapi.geometry;

public class PointPair {
	public Point2 first;
	public Point2 second;
}
