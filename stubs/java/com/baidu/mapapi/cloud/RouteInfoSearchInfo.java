// Stand-in for the Baidu map SDK's RouteInfoSearchInfo: a kind of cloud search request.
package com.baidu.mapapi.cloud;

public abstract class RouteInfoSearchInfo extends CloudSearchInfo {
}
