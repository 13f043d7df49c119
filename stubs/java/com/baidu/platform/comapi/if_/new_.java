// Stand-in for the Baidu map SDK's obfuscated search engine (comapi.if_.new_), which sends the
// search facade's requests to the native search engine and reports the results to its listener.
// There is no native search engine: no request can be sent, so every request returns false and no
// result ever reaches the listener.
package com.baidu.platform.comapi.if_;

import java.util.ArrayList;
import java.util.Map;

import com.baidu.platform.comapi.for_.for__2;
import com.baidu.platform.comapi.geometry.Point2;
import com.baidu.platform.comapi.message.SearchResultListener;

public class new_ {
	private static new_ instance;

	private int mode;

	public static synchronized new_ do__5() {
		if (instance == null) {
			instance = new new_();
		}
		return instance;
	}

	/** Shuts the engine down. */
	public static synchronized void if__4() {
		instance = null;
	}

	/** The mode the engine was last set to. */
	public int for__4() {
		return mode;
	}

	public void do__6(int mode) {
		this.mode = mode;
	}

	public void do__7(SearchResultListener listener) {
	}

	public boolean do__8(Point2 point) {
		return false;
	}

	public boolean do__9(Point2 point, String keyword, String filters) {
		return false;
	}

	public boolean do__10(if__2 start, if__2 end, String city, Object extra, int level, int pageSize, Object options) {
		return false;
	}

	public boolean do__11(if__2 start, if__2 end, Object extra, String startCity, String endCity, Object options,
			int level, int sortType, int flag, ArrayList<byte_> waypoints, Object more) {
		return false;
	}

	public boolean do__12(if__2 start, if__2 end, Object extra, String startCity, String endCity, Object options,
			int level, Object more) {
		return false;
	}

	public boolean do__13(String uid) {
		return false;
	}

	public boolean do__14(String keyword, int type, int page, int level, for__2 box, for__2 area, Map<String, String> params) {
		return false;
	}

	public boolean do__15(String keyword, int type, int page, for__2 box, int level, Object extra, Object options) {
		return false;
	}

	public boolean do__16(String keyword, int type, String city, Object extra, int level, Object options) {
		return false;
	}

	public boolean do__17(String uid, String query) {
		return false;
	}

	public boolean do__18(String query, String city, int page, Object extra, int level, Object options) {
		return false;
	}

	public boolean do__19(String[] keywords, int type, int page, int level, int flag, for__2 box, for__2 area, Object options) {
		return false;
	}

	public boolean if__6(String query) {
		return false;
	}

	public boolean if__7(String query, String category) {
		return false;
	}
}
