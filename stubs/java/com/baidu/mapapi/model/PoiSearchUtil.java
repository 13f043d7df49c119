// Stand-in for the Baidu map SDK's PoiSearchUtil path decoder: a route node's key is decoded by the
// native search engine, which is not there, so no path points are added.
package com.baidu.mapapi.model;

import java.util.ArrayList;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class PoiSearchUtil {
	static void decodePaths(String key, ArrayList<ArrayList<GeoPoint2>> paths, ArrayList<ArrayList<GeoPoint2>> pathsCache) {
	}
}
