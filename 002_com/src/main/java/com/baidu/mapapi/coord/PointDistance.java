package com.baidu.mapapi.coord;

import com.baidu.platform.comapi.geometry.GeoPoint;
import com.baidu.platform.comapi.geometry.Point;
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
	public static double computeDistance(GeoPoint pt1, GeoPoint pt2) {
		GeoPoint mcPt1 = CoordTransform.convertLlToMc(pt1);
		GeoPoint mcPt2 = CoordTransform.convertLlToMc(pt2);
		
		// If either conversion gave no point, 0 is returned, so a 0 result can also mean failure.
		if (mcPt1 == null || mcPt2 == null) return 0;

		return MapTools.getDistance(
				new Point(mcPt1.getLongitude(), mcPt1.getLatitude()), 
				new Point(mcPt2.getLongitude(), mcPt2.getLatitude()));
	}
}
