// Stand-in for the Baidu map SDK's SegmentSearchInfo: a kind of cloud search request.
package com.baidu.mapapi.cloud;

public abstract class SegmentSearchInfo extends CloudSearchInfo {
}
