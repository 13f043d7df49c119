/*
 * Abstract request base holding a replaceable URL and defaulting to POST; subclasses must supply a
 * JSON object and a string, and may override the map getters.
 */
package com.umeng.do_.if_;

import java.util.Map;

import org.json.JSONObject;

public abstract class float_ {
	public static String byte__2 = "POST";
	public static String case__2 = "GET";

	protected String char__2;

	protected String try__2() {
		return byte__2;
	}

	public static class do__2 {
		String do__4;
		byte[] if__4;

		public do__2(String name, byte[] data) {
			this.do__4 = name;
			this.if__4 = data;
		}

	}

	public float_(String url) {
		this.char__2 = url;
	}

	public void do__4(String url) {
		this.char__2 = url;
	}

	public String else__2() {
		return char__2;
	}

	/**
	 * Both map getters return null here unless a subclass overrides them.
	 */
	public Map<String, Object> if__4() {
		return null;
	}

	public Map<String, do__2> for__4() {
		return null;
	}

	abstract public JSONObject int__3();

	abstract public String new__3();
}
