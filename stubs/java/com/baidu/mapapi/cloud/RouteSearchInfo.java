// Stand-in for the Baidu map SDK's RouteSearchInfo: a cloud search request that builds its URL.
package com.baidu.mapapi.cloud;

public abstract class RouteSearchInfo {
	abstract String buildUrl();
}
