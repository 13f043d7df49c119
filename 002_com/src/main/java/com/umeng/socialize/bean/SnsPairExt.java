/*
 * Extends a key–value pair with a second key and value, built only through the static factories,
 * which copy the key and value from an existing pair.
 */
package com.umeng.socialize.bean;

/**
 * sns对，键值
 */
public class SnsPairExt extends SnsPair{
	
	private String secondKey;
	
	private String secondValue;

	private SnsPairExt(String key, String value) {
		super(key, value);
	}

	public String getSecondKey() {
		return secondKey;
	}

	public void setSecondKey(String secondKey) {
		this.secondKey = secondKey;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
	
	/**
	 * The source pair must be non-null; the second value stays null.
	 */
	public static SnsPairExt withKey(SnsPair snsPair, String secondKey){
		SnsPairExt snsPairExt = new SnsPairExt(snsPair.key, snsPair.value);
		snsPairExt.setSecondKey(secondKey);
		return snsPairExt;
	}

	public static SnsPairExt withKeyValue(SnsPair snsPair,String secondKey, String secondValue){
		SnsPairExt snsPairExt = new SnsPairExt(snsPair.key,snsPair.value);
		snsPairExt.setSecondKey(secondKey);
		snsPairExt.setSecondValue(secondValue);
		return snsPairExt;
	}
}
