/*
 * Joins recognized text from a JSON result by taking, for each entry of the "ws" array, the "w"
 * string of its first "cw" item, e.g. two entries with "w" values "你" and "好" give "你好".
 */
package cn.raltenex.anchovy.ui;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResultParser {
	/**
	 * 
	 * Json结果解析类
	 * 
	 * 
	 * 
	 * @param json
	 * 
	 *            json格式
	 * 
	 * @return 拼接后的识别文本
	 */

	public static String parseResult(String json) {

		// Null or empty input returns "" without any parsing.
		if (TextUtils.isEmpty(json)) {

			return "";

		}

		StringBuffer ret = new StringBuffer();

		try {

			JSONTokener tokener = new JSONTokener(json);

			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");

			for (int i = 0; i < words.length(); i++) {

				JSONArray items = words.getJSONObject(i).getJSONArray("cw");

				JSONObject obj = items.getJSONObject(0);

				ret.append(obj.getString("w"));

			}

		} catch (Exception e) {

			// On any parse error the text joined so far is still returned, so a missing "w" in the
			// third entry yields just the first two words.
			e.printStackTrace();

		}

		return ret.toString();

	}
}
