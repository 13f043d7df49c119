/*
 * Holds a request's token, URL and GeoPoint2 callback; the package-only enabled flag starts false.
 */
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.geometry.GeoPoint2;

/**
 * 封装请求所需参数信息
 */
public class RequestInfo {
	public String token;
	public GeoPoint2 callback;
	public String url;
	boolean enabled = false;
}
