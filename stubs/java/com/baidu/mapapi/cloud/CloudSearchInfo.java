// Stand-in for the Baidu map SDK's CloudSearchInfo: a cloud search request that builds its URL.
package com.baidu.mapapi.cloud;

public abstract class CloudSearchInfo {
	abstract String buildUrl();
}
