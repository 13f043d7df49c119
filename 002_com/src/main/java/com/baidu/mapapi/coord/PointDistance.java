/*
 * Returns the distance between two geographic points. Both points go through the same Mercator
 * conversion before MapTools measures them.
 */
package com.baidu.mapapi.coord;

import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.geometry.Point2;
import com.baidu.platform.comjni.tools.MapTools;

public class PointDistance {
	/**
	 * 计算两点间距离
	 * <p>
	 * 两个点先转换为墨卡托坐标，再进行计算。
	 * </p>
	 * @return	两个点的距离<br>
	 * 		         如果转换失败则返回0
	 */
	public static double computeDistance(GeoPoint2 pt1, GeoPoint2 pt2) {
		GeoPoint2 mcPt1 = CoordTransform.convertLlToMc(pt1);
		GeoPoint2 mcPt2 = CoordTransform.convertLlToMc(pt2);
		
		// A failed conversion of either point yields 0.
		if (mcPt1 == null || mcPt2 == null) return 0;

		// Point2 takes longitude first, then latitude.
		return MapTools.getDistance(
				new Point2(mcPt1.getLongitude(), mcPt1.getLatitude()), 
				new Point2(mcPt2.getLongitude(), mcPt2.getLatitude()));
	}
}
