/*
 * Wraps a search engine singleton, reached through com.baidu.platform.comapi.if_.new_.do__5(),
 * behind request methods that check their input, convert coordinates and return 0 when the engine
 * accepts a request or -1 otherwise. Each request method saves the old request kind in while__2,
 * writes its own kind code to double__2, then calls the engine. The inner listener, registered by
 * do__16, switches on double__2 to pick the parser and the callback on void__2 for each result. A
 * static instance count makes the first do__16 run the shared setup and the last if__8 run the
 * shared teardown. Results arrive only after do__16 has registered the listener.
 */
package com.baidu.mapapi.for_;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class this_ {

	/**
	 * None of these public constants is used by name in this class, but the values 7, 11, 21, 45
	 * and 52 are the type codes the inner listener passes to the callback.
	 */
	public static final int byte__2 = 5;

	public static final int case__2 = 6;

	public static final int char__2 = 7;

	public static final int do__4 = -1;

	public static final int else__2 = 11;

	public static final int for__4 = 1;

	public static final int goto__2 = 21;

	public static final int if__4 = 0;

	public static final int int__3 = 2;

	public static final int long__2 = 45;

	public static final int new__3 = 3;

	public static final int this__2 = 52;

	public static final int try__2 = 4;

	/**
	 * Log tag, used only by onCharText.
	 */
	private static final String break__2 = this_.class.getSimpleName();

	/**
	 * Counts live instances: the constructor adds one and if__8 removes one. do__16 runs the
	 * shared while_ setup only when the count is exactly 1, and if__8 runs teardown once it drops
	 * to 0 or below.
	 */
	private static int catch__2 = 0;

	private com.baidu.mapapi.map.MapView native__2;

	/**
	 * Result callback. While it is null, every handler except onLongText and onByteText's own
	 * check drops results.
	 */
	void_ void__2;

	/**
	 * Listener handed to the engine in do__16. It reads the outer fields double__2, public__2,
	 * void__2 and native__2.
	 */
	private do__2 import__2;

	/**
	 * Kind of the previous request, saved before each new request. Only onTryText (kind 12) copies
	 * it back into double__2.
	 */
	private int while__2 = 0;

	/**
	 * Kind of the latest request, which picks how the listener parses results. 1 if__6, 2
	 * do__9/do__10, 3 do__8, 4 for__5, 5 do__6, 6 do__13, 7 if__7, 8 do__12, 9 do__11, 10 do__15,
	 * 11 do__14, 12 do__7, 13 int__4, 14 do__17, 15 if__9.
	 */
	private int double__2 = 0;

	/**
	 * Set by int__3 within -1..2 and passed to both do__11 engine calls (do__9, do__10).
	 */
	private int throw__2 = 0;

	/**
	 * Set by for__4 within 3..6, starts at 3, and is passed to the engine only by do__8.
	 */
	private int super__2 = 3;

	/**
	 * Radius from do__11, reused by do__5 kind 9 as the "distance" parameter.
	 */
	private int short__2;

	/**
	 * Keyword of the latest do__11, do__12 or if__7 search, reused when do__5 repeats it.
	 */
	private String const__2;

	private String float__2;

	/**
	 * Value passed to the engine and parsers for kinds 7–11. New searches reset it to 0 through
	 * the assignment inside the call argument, and do__5 sets it to the requested value.
	 */
	private int public__2 = 0;

	private String[] final__2;

	/**
	 * Search bounds: do__4 receives the lower-left corner and if__4 the upper-right. The same
	 * object is passed again when do__5 repeats kinds 8–11.
	 */
	private com.baidu.platform.comapi.for_.for__2 class__2 = new com.baidu.platform.comapi.for_.for__2();

	public this_() {
		import__2 = new do__2();
		// Counted before any do__16 call, so do__16 on the first instance sees 1.
		catch__2++;
	}

	public static int do__4() {
		return com.baidu.platform.comapi.if_.new_.do__5().for__4();
	}

	/**
	 * Input is in microdegrees, converted to degrees as floats: 116404000 / 1E6 = 116.404. The
	 * float cast keeps about seven significant digits.
	 */
	private static com.baidu.platform.comapi.geometry.Point2 if__4(final com.baidu.platform.comapi.geometry.GeoPoint2 pt) {
		return com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert((float) (pt.getLongitude() / 1E6),
				(float) (pt.getLatitude() / 1E6), "bd09ll");
	}

	public static void if__5(int mode) {
		com.baidu.platform.comapi.if_.new_.do__5().do__6(mode);
	}

	// repeats the current search with the given value
	public int do__5(int parseMode) {

		int errorCode = 0;
		boolean result;
		// Only kinds 7–11 are repeated; any other kind returns 0 without calling the engine.
		switch (double__2) {
			case 7:
				this.public__2 = parseMode;
				result = com.baidu.platform.comapi.if_.new_.do__5().do__18(const__2, float__2, parseMode, null, 12,
						null);
				if (!result) {
					errorCode = -1;
				}
				break;
			case 8:
				this.public__2 = parseMode;
				result = com.baidu.platform.comapi.if_.new_.do__5().do__15(const__2, 1, parseMode, class__2, 12,
						null, null);
				if (!result) {
					errorCode = -1;
				}
				break;
			case 9: // nearby
			{
				// The raw HashMap carries the radius as text, for example 500 becomes "500".
				Map p = new HashMap<>();
				p.put("distance", short__2 + "");
				this.public__2 = parseMode;
				result = com.baidu.platform.comapi.if_.new_.do__5().do__14(const__2, 1, parseMode, 12, class__2,
						class__2, p);
				if (!result) {
					errorCode = -1;
				}
			}
				break;
			case 10:
			case 11:
				this.public__2 = parseMode;
				result = com.baidu.platform.comapi.if_.new_.do__5().do__19(final__2, 1, parseMode, 12, 0, class__2,
						class__2, null);
				if (!result) {
					errorCode = -1;
				}
				break;
		}
		return errorCode;
	}

	public int do__6(com.baidu.platform.comapi.geometry.GeoPoint2 currentLoc) {
		if (null == currentLoc) {
			return -1;
		}

		com.baidu.platform.comapi.geometry.Point2 pt = if__4(currentLoc);
		// The kind changes before the engine call, so results are routed as kind 5 even when the
		// call returns false.
		while__2 = double__2;
		double__2 = 5;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__8(pt);
		return result ? 0 : -1;
	}

	public int do__7(String uid) {
		// Refuses while the kind is already 12. onTryText restores the previous kind when a
		// kind-12 result arrives, which allows this call again.
		if (uid != null && 12 != double__2) {
			while__2 = double__2;
			double__2 = 12;
			boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__13(uid);
			return result ? 0 : -1;
		}
		return -1;
	}

	public int do__8(String cityName, byte_ from, byte_ to) {
		if (null == cityName || null == from || null == to) {
			return -1;
		}

		// City names longer than 31 characters are rejected.
		if (cityName.length() > 31) {
			return -1;
		}

		com.baidu.platform.comapi.if_.if__2 start = new com.baidu.platform.comapi.if_.if__2();
		// The text is copied to for__4. A point, if given, is converted and do__4 is set to 1, so
		// an endpoint can carry text, a point, or both.
		if (null != from.do__4) {
			start.for__4 = from.do__4;
		}

		if (null != from.if__4) {
			start.if__4 = if__4(from.if__4);
			start.do__4 = 1;
		}

		com.baidu.platform.comapi.if_.if__2 end = new com.baidu.platform.comapi.if_.if__2();
		if (null != to.do__4) {
			end.for__4 = to.do__4;
		}

		if (null != to.if__4) {
			end.if__4 = if__4(to.if__4);
			end.do__4 = 1;
		}

		while__2 = double__2;
		double__2 = 3;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__10(start, end, cityName, null, 12, super__2,
				null);
		return result ? 0 : -1;
	}

	public int do__9(String start_city, byte_ from, String end_city, byte_ to) {
		if (from == null || to == null) {
			return -1;
		}

		com.baidu.platform.comapi.if_.if__2 start = new com.baidu.platform.comapi.if_.if__2();
		if (null != from.do__4) {
			start.for__4 = from.do__4;
		}

		if (null != from.if__4) {
			start.if__4 = if__4(from.if__4);
			start.do__4 = 1;
		} else {
			// Only when no point is given is a null or empty city replaced by "1".
			if (null == start_city || "".equals(start_city)) {
				start_city = "1";
			}
		}

		com.baidu.platform.comapi.if_.if__2 end = new com.baidu.platform.comapi.if_.if__2();
		if (null != to.do__4) {
			end.for__4 = to.do__4;
		}

		if (null != to.if__4) {
			end.if__4 = if__4(to.if__4);
			end.do__4 = 1;
		} else {
			if (null == end_city || "".equals(end_city)) {
				end_city = "1";
			}
		}

		while__2 = double__2;
		double__2 = 2;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__11(start, end, null, start_city, end_city,
				null, 12, throw__2, 0, null, null);
		return result ? 0 : -1;
	}

	public int do__10(String start_city, byte_ from, String end_city, byte_ to, List<super_> waypoints) {
		if (from == null || to == null) {
			return -1;
		}

		com.baidu.platform.comapi.if_.if__2 start = new com.baidu.platform.comapi.if_.if__2();
		if (null != from.do__4) {
			start.for__4 = from.do__4;
		}

		if (null != from.if__4) {
			start.if__4 = if__4(from.if__4);
			start.do__4 = 1;
		} else {
			if (null == start_city || "".equals(start_city)) {
				start_city = "1";
			}
		}

		com.baidu.platform.comapi.if_.if__2 end = new com.baidu.platform.comapi.if_.if__2();
		if (null != to.do__4) {
			end.for__4 = to.do__4;
		}

		if (null != to.if__4) {
			end.if__4 = if__4(to.if__4);
			end.do__4 = 1;
		} else {
			if (null == end_city || "".equals(end_city)) {
				end_city = "1";
			}
		}

		while__2 = double__2;
		double__2 = 2;
		ArrayList<com.baidu.platform.comapi.if_.byte_> points = new ArrayList<com.baidu.platform.comapi.if_.byte_>();
		com.baidu.platform.comapi.if_.byte_ pair;
		// waypoints must not be null, because the loop reads it without a check.
		for (super_ waypoint : waypoints) {
			// a waypoint needs a point or both of its texts
			if (waypoint.if__4 != null || (waypoint.do__4 != null && waypoint.for__4 != null
					&& waypoint.do__4.length() != 0 && waypoint.for__4.length() != 0)) {
				pair = new com.baidu.platform.comapi.if_.byte_();
				if (null != waypoint.do__4) {
					pair.if__4 = waypoint.do__4;
				}

				if (null != waypoint.if__4) {
					pair.do__4 = if__4(waypoint.if__4);
				}

				// A waypoint kept for its point alone gets "" here, never null.
				if (null == waypoint.for__4) {
					pair.for__4 = "";
				} else {
					pair.for__4 = waypoint.for__4;
				}
				points.add(pair);
			}
		}

		// Same engine call as do__9, with the filtered waypoint list in place of null.
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__11(start, end, null, start_city, end_city,
				null, 12, throw__2, 0, points, null);
		return result ? 0 : -1;
	}

	public int do__11(String keyword, com.baidu.platform.comapi.geometry.GeoPoint2 pt, int radius) {
		if (pt == null || keyword == null) {
			return -1;
		}

		// A radius of 0 or less is rejected before the keyword is trimmed.
		if (radius <= 0) {
			return -1;
		}

		keyword = keyword.trim();

		if (keyword.length() == 0 || keyword.length() > 99) {
			return -1;
		}

		// The box is built in the units returned by convertLlToMc, so radius 1000 gives a square
		// 2000 wide around the centre.
		pt = com.baidu.mapapi.coord.CoordTransform.convertLlToMc(pt);
		com.baidu.platform.comapi.geometry.Point2 leftBottom = new com.baidu.platform.comapi.geometry.Point2(
				pt.getLongitude() - radius, pt.getLatitude() - radius);
		com.baidu.platform.comapi.geometry.Point2 rightTop = new com.baidu.platform.comapi.geometry.Point2(
				pt.getLongitude() + radius, pt.getLatitude() + radius);
		class__2.do__4(leftBottom);
		class__2.if__4(rightTop);
		const__2 = keyword;
		while__2 = double__2;
		double__2 = 9;
		this.short__2 = radius;
		Map p = new HashMap<>();
		p.put("distance", short__2 + "");
		// public__2 = 0 resets the value used by do__5 and also passes 0 for this first request.
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__14(const__2, 1, public__2 = 0, 12, class__2,
				class__2, p);
		return result ? 0 : -1;
	}

	public int do__12(String keyword, com.baidu.platform.comapi.geometry.GeoPoint2 leftBottom,
			com.baidu.platform.comapi.geometry.GeoPoint2 rightTop) {
		if (keyword == null || leftBottom == null || rightTop == null) {
			return -1;
		}
		keyword = keyword.trim();
		if (keyword.length() == 0 || keyword.length() > 99) {
			return -1;
		}

		// Same conversion as if__4, written inline for both corners.
		com.baidu.platform.comapi.geometry.Point2 bottomLeft = com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert(
				(float) (leftBottom.getLongitude() / 1E6), (float) (leftBottom.getLatitude() / 1E6), "bd09ll");
		com.baidu.platform.comapi.geometry.Point2 topRight = com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert(
				(float) (rightTop.getLongitude() / 1E6), (float) (rightTop.getLatitude() / 1E6), "bd09ll");
		class__2.do__4(bottomLeft);
		class__2.if__4(topRight);
		while__2 = double__2;
		double__2 = 8;
		const__2 = keyword;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__15(const__2, 1, public__2 = 0, class__2, 12,
				null, null);
		return result ? 0 : -1;
	}

	public int do__13(String keyword, String cityName) {
		if (keyword == null) return -1;

		if (cityName == null || cityName.length() == 0) {
			cityName = "1";
		}
		keyword = keyword.trim();
		if (keyword.length() == 0 || keyword.length() > 99) return -1;

		while__2 = double__2;
		double__2 = 6;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__16(keyword, 0, cityName, null, 12, null);
		return result ? 0 : -1;
	}

	public int do__14(String[] keywords, com.baidu.platform.comapi.geometry.GeoPoint2 pt, int radius) {
		if (pt == null || keywords == null) {
			return -1;
		}

		if (radius <= 0) {
			return -1;
		}

		// Multi-keyword searches need 2 to 10 keywords; for example, 1 or 11 keywords return -1.
		if (keywords.length < 2 || keywords.length > 10) {
			return -1;
		}

		// Unlike do__11, the centre goes through CoordinateEngine and the box is centre.x and
		// centre.y plus or minus the radius.
		com.baidu.platform.comapi.geometry.Point2 center = com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert(
				(float) (pt.getLongitude() / 1E6), (float) (pt.getLatitude() / 1E6), "bd09ll");
		com.baidu.platform.comapi.geometry.Point2 leftBottom = new com.baidu.platform.comapi.geometry.Point2(
				center.x - radius, center.y - radius);
		com.baidu.platform.comapi.geometry.Point2 rightUp = new com.baidu.platform.comapi.geometry.Point2(
				center.x + radius, center.y + radius);
		class__2.do__4(leftBottom);
		class__2.if__4(rightUp);
		while__2 = double__2;
		double__2 = 11;
		this.final__2 = keywords;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__19(this.final__2, 1, public__2 = 0, 12, 0,
				class__2, class__2, null);
		return result ? 0 : -1;
	}

	public int do__15(String[] keywords, com.baidu.platform.comapi.geometry.GeoPoint2 leftBottom,
			com.baidu.platform.comapi.geometry.GeoPoint2 rightTop) {
		if (keywords == null || leftBottom == null || rightTop == null) {
			return -1;
		}

		if (keywords.length < 2 || keywords.length > 10) {
			return -1;
		}

		com.baidu.platform.comapi.geometry.Point2 bottomLeft = com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert(
				(float) (leftBottom.getLongitude() / 1E6), (float) (leftBottom.getLatitude() / 1E6), "bd09ll");
		com.baidu.platform.comapi.geometry.Point2 topRight = com.baidu.platform.comapi.engine.CoordinateEngine.getInstance().convert(
				(float) (rightTop.getLongitude() / 1E6), (float) (rightTop.getLatitude() / 1E6), "bd09ll");
		class__2.do__4(bottomLeft);
		class__2.if__4(topRight);
		while__2 = double__2;
		double__2 = 10;
		this.final__2 = keywords;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__19(this.final__2, 1, public__2 = 0, 12, 0,
				class__2, class__2, null);
		return result ? 0 : -1;
	}

	public boolean do__16(com.baidu.mapapi.map.MapView mapView, void_ callback) {
		if (null == mapView) {
			return false;
		}

		this.native__2 = mapView;
		// Only the first instance passes the map view's context to while_. Later instances reuse
		// that setup.
		if (1 == catch__2) {
			while_.do__7(mapView.getContext());
		}

		if (null != callback) {
			void__2 = callback;
		}

		com.baidu.platform.comapi.if_.new_.do__5().do__7(import__2);
		return true;
	}

	public boolean do__17(com.baidu.platform.comapi.geometry.GeoPoint2 center, String keyword, String filters) {
		if (null == center) {
			return false;
		}

		// Converted with convertLlToMc like do__11. This method returns the engine's boolean
		// directly, not 0 or -1.
		center = com.baidu.mapapi.coord.CoordTransform.convertLlToMc(center);
		com.baidu.platform.comapi.geometry.Point2 pt = new com.baidu.platform.comapi.geometry.Point2(center.getLongitude(),
				center.getLatitude());
		while__2 = double__2;
		double__2 = 14;
		return com.baidu.platform.comapi.if_.new_.do__5().do__9(pt, keyword, filters);
	}

	public int for__4(int pageSize) {

		// Only page sizes 3 to 6 are accepted; on -1 the old value stays.
		if (pageSize > 6 || pageSize < 3) {
			return -1;
		}

		this.super__2 = pageSize;
		return 0;
	}

	public int for__5(String query, String category) {
		// Unlike the other keyword searches, the query is not trimmed before its 1–99 length
		// check.
		if (null == query || 0 == query.length() || query.length() > 99) {
			return -1;
		}

		while__2 = double__2;
		double__2 = 4;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().if__7(query, category);
		return result ? 0 : -1;
	}

	public int if__6(String start_city, byte_ from, String end_city, byte_ to) {
		if (from == null || to == null) {
			return -1;
		}

		com.baidu.platform.comapi.if_.if__2 start = new com.baidu.platform.comapi.if_.if__2();
		if (null != from.do__4) {
			start.for__4 = from.do__4;
		}

		if (null != from.if__4) {
			start.if__4 = if__4(from.if__4);
			start.do__4 = 1;
		} else {
			if (null == start_city || "".equals(start_city)) {
				start_city = "1";
			}
		}

		com.baidu.platform.comapi.if_.if__2 end = new com.baidu.platform.comapi.if_.if__2();
		if (null != to.do__4) {
			end.for__4 = to.do__4;
		}

		if (null != to.if__4) {
			end.if__4 = if__4(to.if__4);
			end.do__4 = 1;
		} else {
			if (null == end_city || "".equals(end_city)) {
				end_city = "1";
			}
		}

		while__2 = double__2;
		double__2 = 1;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__12(start, end, null, start_city, end_city,
				null, 12, null);
		return result ? 0 : -1;
	}

	public int if__7(String cityName, String query) {
		if (null == query) {
			return -1;
		}

		// A null city becomes empty, so only the trimmed length limit of 16 applies.
		cityName = cityName == null ? "" : cityName;
		cityName = cityName.trim();
		query = query.trim();

		if (cityName.length() > 16) {
			return -1;
		}

		if (0 == query.length() || query.length() > 99) {
			return -1;
		}

		this.const__2 = query;
		this.float__2 = cityName;
		while__2 = double__2;
		double__2 = 7;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__18(this.const__2, this.float__2,
				public__2 = 0, null, 12, null);
		return result ? 0 : -1;
	}

	public void if__8() {
		native__2 = null;
		void__2 = null;
		// Each call lowers the count, so two calls on one instance count as two releases.
		catch__2--;
		if (catch__2 <= 0) {
			while_.do__5();
			com.baidu.platform.comapi.if_.new_.if__4();
		}
	}

	public boolean if__9(String query) {
		if (query == null) return false;

		while__2 = double__2;
		// Kind 15 makes onByteText report hint type 18.
		double__2 = 15;
		return com.baidu.platform.comapi.if_.new_.do__5().if__6(query);
	}

	public int int__3(int sortType) {

		// Accepts -1 through 2; for example, 3 returns -1 and keeps the old value.
		if (sortType > 2 || sortType < -1) {
			return -1;
		}

		this.throw__2 = sortType;
		return 0;
	}

	public int int__4(String uid, String query) {

		// uid must be 1 to 31 characters and query non-empty.
		if (uid == null || uid.length() <= 0 || query == null || query.length() <= 0 || 31 < uid.length()) {
			return -1;
		}

		while__2 = double__2;
		double__2 = 13;
		boolean result = com.baidu.platform.comapi.if_.new_.do__5().do__17(uid, query);
		return result ? 0 : -1;
	}

	// forwards the engine's results to the registered listener
	private class do__2 implements com.baidu.platform.comapi.message.SearchResultListener {
		@Override
		public void onBreakText(String url) {
		}

		@Override
		public void onByteText(String message) {
			// Checks only the message and the listener, not EngineController.initialized. A failed
			// parse reports -1 as both codes.
			if (null != message && null != void__2) {
				break_ hint = new break_();
				if (import_.do__8(message, hint)) {
					// For kinds 14 and 15 the parsed type is replaced with 17 or 18; other kinds
					// keep the value the parser set.
					switch (double__2) {
						case 14:
							hint.if__4 = 17;
							break;
						case 15:
							hint.if__4 = 18;
							break;
					}

					void__2.do__5(hint, hint.if__4, 0);
				} else {
					void__2.do__5(hint, -1, -1);
				}
			}
		}

		@Override
		public void onCaseText(String xml) {
			// Every handler drops the result when no listener is set or when the engine flag
			// com.baidu.platform.comapi.EngineController.initialized is false.
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			int__2 routeInfo = new int__2();
			try {
				// Status 0 on success. Both a false parse and a JSONException report 100 with the
				// partly filled object.
				if (import_.do__16(xml, routeInfo)) {
					void__2.do__11(routeInfo, 0);
				} else {
					void__2.do__11(routeInfo, 100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				void__2.do__11(routeInfo, 100);
			}
		}

		@Override
		public void onCharText(String xml) {
			// Logs every raw payload at error level, even when it is then dropped.
			com.baidu.logging.LogUtils.logError(break__2, "onGetFootRouteResult: " + xml);
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			short_ route = new short_();
			try {
				if (import_.do__18(xml, route)) {
					void__2.do__12(route, 0);
				} else {
					void__2.do__12(route, 100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				void__2.do__12(route, 100);
			}
		}

		@Override
		public void onCode(int returnCode) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			// Engine codes 5, 8 and 404 become 2, and 11–14 become 100; others pass unchanged. For
			// example, 404 during kind 3 reaches do__9(null, 2).
			switch (returnCode) {
				case 5:
				case 8:
				case 404:
					returnCode = 2;
					break;
				case 11:
				case 12:
				case 13:
				case 14:
					returnCode = 100;
					break;
			}

			// Kinds 5, 10, 11, 12, 14 and 15 get no callback for an error code.
			switch (double__2) {
				case 1:
					void__2.do__12(null, returnCode);
					break;
				case 2:
					void__2.do__11(null, returnCode);
					break;
				case 3:
					void__2.do__9(null, returnCode);
					break;
				case 4:
					void__2.do__8(null, returnCode);
					void__2.do__8(null, returnCode);
					break;
				case 6:
					void__2.do__7(null, returnCode);
					break;
				case 7:
				case 8:
				case 9:
					void__2.do__6(null, 1, returnCode);
					break;
				case 13:
					void__2.do__10(null, returnCode);
					break;
			}
		}

		@Override
		public void onDoText(String xml) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			char_ routeResult;
			// Kind 7 reports type 11, kinds 8–9 type 21, and kinds 10–11 type 45. For 7–9 the
			// parser's result is not checked, and the listener is already known non-null, so
			// status 0 is sent.
			switch (double__2) {
				case 4:
					com.baidu.mapapi.for_.do__2 detailInfo = new com.baidu.mapapi.for_.do__2();
					if (import_.if__8(xml, detailInfo)) {
						void__2.do__8(detailInfo, 0);
					} else {
						void__2.do__8(detailInfo, 100);
					}
					break;
				case 7:
					routeResult = new char_();
					import_.do__10(xml, routeResult, public__2);
					if (null != void__2) {
						void__2.do__6(routeResult, 11, 0);
					} else {
						void__2.do__6(routeResult, 11, 100);
					}
					break;
				case 8:
				case 9:
					routeResult = new char_();
					import_.do__10(xml, routeResult, public__2);
					if (null != void__2) {
						void__2.do__6(routeResult, 21, 0);
					} else {
						void__2.do__6(routeResult, 21, 100);
					}
					break;
				case 10:
				case 11:
					routeResult = new char_();
					if (import_.if__7(xml, routeResult, public__2)) {
						void__2.do__6(routeResult, 45, 0);
					} else {
						void__2.do__6(routeResult, 45, 100);
					}
					break;
			}
		}

		@Override
		public void onElseText(String route) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			float_ transitRoute = new float_();
			try {
				if (import_.do__13(route, transitRoute)) {
					void__2.do__9(transitRoute, 0);
				} else {
					void__2.do__9(transitRoute, 100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				void__2.do__9(transitRoute, 100);
			}
		}

		@Override
		public void onForText(String message) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			goto_ allSegments = new goto_();
			// A parsed segment list is wrapped with do__7 into the result type of kinds 1–3.
			// Success here reports status 4, not 0.
			switch (double__2) {
				case 1:
					short_ tile = new short_();
					if (import_.do__14(message, allSegments)) {
						tile.do__7(allSegments);
						void__2.do__12(tile, 4);
					} else {
						void__2.do__12(tile, 100);
					}
					break;
				case 2:
					int__2 routeInfo = new int__2();
					if (import_.do__14(message, allSegments)) {
						routeInfo.do__7(allSegments);
						void__2.do__11(routeInfo, 4);
					} else {
						void__2.do__11(routeInfo, 100);
					}
					break;
				case 3:
					float_ transitRoute = new float_();
					if (import_.do__14(message, allSegments)) {
						transitRoute.do__7(allSegments);
						void__2.do__9(transitRoute, 4);
					} else {
						void__2.do__9(transitRoute, 100);
					}
					break;
			}

		}

		@Override
		public void onGotoText(String xml) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			com.baidu.mapapi.for_.do__2 detailInfo;
			// Kind 4 parses with if__8 and kind 5 with do__12; both deliver to do__8.
			switch (double__2) {
				case 4:
					detailInfo = new com.baidu.mapapi.for_.do__2();
					if (import_.if__8(xml, detailInfo)) {
						void__2.do__8(detailInfo, 0);
					} else {
						void__2.do__8(detailInfo, 100);
					}
					break;
				case 5:
					detailInfo = new com.baidu.mapapi.for_.do__2();
					if (import_.do__12(xml, detailInfo)) {
						void__2.do__8(detailInfo, 0);
					} else {
						void__2.do__8(detailInfo, 100);
					}
					break;
			}
		}

		@Override
		public void onIfText(String xml) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			char_ routeResult;
			// Kinds 7–9 report type 7 with status 4 without checking the parse. Kinds 10–11 report
			// type 45, with 4 or 100 from if__7.
			switch (double__2) {
				case 7:
				case 8:
				case 9:
					routeResult = new char_();
					import_.do__9(xml, routeResult);
					if (null != void__2) {
						void__2.do__6(routeResult, 7, 4);
					} else {
						void__2.do__6(routeResult, 7, 100);
					}
					break;
				case 10:
				case 11:
					routeResult = new char_();
					if (import_.if__7(xml, routeResult, public__2)) {
						void__2.do__6(routeResult, 45, 4);
					} else {
						void__2.do__6(routeResult, 45, 100);
					}
					break;
			}
		}

		@Override
		public void onIntText(String result) {

		}

		@Override
		public void onLongText(String message) {
			// Does not switch on double__2, so this result reaches do__10 whatever the current
			// kind is.
			if (void__2 != null && com.baidu.platform.comapi.EngineController.initialized) {
				if__2 overlay = new if__2();
				if (import_.do__15(message, overlay)) {
					void__2.do__10(overlay, 0);
				} else {
					void__2.do__10(overlay, 100);
				}
			}
		}

		@Override
		public void onNewText(String message) {
		}

		@Override
		public void onThisText(String route) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			// Only kind 6 is delivered; other kinds drop the payload.
			switch (double__2) {
				case 6:
					const_ fileList = new const_();
					if (import_.do__11(route, fileList)) {
						void__2.do__7(fileList, 0);
					} else {
						void__2.do__7(fileList, 100);
					}
					break;
			}
		}

		@Override
		public void onTryText(String xml) {
			if (null == void__2 || !com.baidu.platform.comapi.EngineController.initialized) {
				return;
			}

			// native__2 must be set by do__16 first. On a good parse the raw xml is passed to the
			// throw_ activity as extra "result", and FLAG_ACTIVITY_NEW_TASK lets a non-Activity
			// context start it.
			switch (double__2) {
				case 12:
					if (!throw_.do__7()) {
						if (import_.do__17(xml, new public_())) {
							Intent intent = new Intent(native__2.getContext(), throw_.class);
							intent.putExtra("result", xml);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							native__2.getContext().startActivity(intent);
							void__2.do__4(52, 0);
						} else {
							void__2.do__4(52, 100);
						}
					}
					// Restores the earlier kind whether or not throw_.do__7() held or the parse
					// worked, which lets do__7 run again.
					double__2 = while__2;
					break;
			}
		}

		@Override
		public void onVoidText(String result) {

		}

	}

}
