// Stand-in for the Baidu map SDK's GroupSearchInfo: a kind of cloud search request.
package com.baidu.mapapi.cloud;

public abstract class GroupSearchInfo extends CloudSearchInfo {
}
