// Stand-in for the Baidu map SDK's obfuscated result parser import_ (search facade this_), which
// reads the native search engine's result texts into the result holders. That engine and its
// result format are not there, so no text is parsed: each parser reports failure and leaves the
// holder empty.
package com.baidu.mapapi.for_;

import org.json.JSONException;

public class import_ {
	public static boolean do__8(String text, break_ result) {
		return false;
	}

	public static void do__9(String text, char_ result) {
	}

	public static void do__10(String text, char_ result, int page) {
	}

	public static boolean do__11(String text, const_ result) {
		return false;
	}

	public static boolean do__12(String text, do__2 result) {
		return false;
	}

	public static boolean do__13(String text, float_ result) throws JSONException {
		return false;
	}

	public static boolean do__14(String text, goto_ result) {
		return false;
	}

	public static boolean do__15(String text, if__2 result) {
		return false;
	}

	public static boolean do__16(String text, int__2 result) throws JSONException {
		return false;
	}

	public static boolean do__17(String text, public_ result) {
		return false;
	}

	public static boolean do__18(String text, short_ result) throws JSONException {
		return false;
	}

	public static boolean if__7(String text, char_ result, int page) {
		return false;
	}

	public static boolean if__8(String text, do__2 result) {
		return false;
	}
}
