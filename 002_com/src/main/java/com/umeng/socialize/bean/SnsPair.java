/*
 * Key–value pair that format renders as "{key:value}", e.g. key "a" and value "b" give "{a:b}"; a
 * null key throws ShareException, and a null value is replaced by an empty string.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.do_.ShareException;

public class SnsPair {
	public String key;
	public String value;
	
	public SnsPair(String key, String value){
		this.key = key;
		this.value = value;
	}
	
	/**
	 * 格式化为 {key:value} 字符串
	 */
	public String format() throws ShareException{
		if(key == null){
			throw new ShareException("can`t format snspair string.");
		}
		if(value == null){
			value = "";
		}
		return "{" + key.toString() + ":" + value + "}";
	}
}
