// Stand-in for the Baidu map SDK's PoiSearchUtil, which hands search results to the native map
// engine as text: route keys are the route nodes' keys joined by ';', result and summary texts are
// JSON arrays of the items' names and positions. A route node's key is decoded by the native
// search engine, which is not there, so no path points are added.
package com.baidu.mapapi.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class PoiSearchUtil {
	static void decodePaths(String key, ArrayList<ArrayList<GeoPoint2>> paths, ArrayList<ArrayList<GeoPoint2>> pathsCache) {
	}

	public static String buildKey(ArrayList<RouteLegInfo> legs) {
		StringBuilder key = new StringBuilder();
		for (RouteLegInfo leg : legs) {
			for (int i = 0; i < leg.getNodeCount(); i++) {
				if (key.length() > 0) {
					key.append(';');
				}
				key.append(leg.getNode(i).getKey());
			}
		}
		return key.toString();
	}

	public static String formatResultInfo(ArrayList<SegmentInfo> segments) {
		JSONArray result = new JSONArray();
		for (SegmentInfo segment : segments) {
			result.put(describe(segment.name, segment.route));
		}
		return result.toString();
	}

	public static String buildSummary(ArrayList<TransitPlan> plans) {
		JSONArray summary = new JSONArray();
		for (TransitPlan plan : plans) {
			JSONObject item = describe(plan.getTitle(), plan.getStart());
			try {
				item.put("duration", plan.getDuration());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			summary.put(item);
		}
		return summary.toString();
	}

	private static JSONObject describe(String name, GeoPoint2 point) {
		JSONObject item = new JSONObject();
		try {
			item.put("name", name);
			if (point != null) {
				item.put("x", point.getLongitude());
				item.put("y", point.getLatitude());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return item;
	}
}
