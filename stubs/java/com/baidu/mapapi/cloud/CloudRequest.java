// Stand-in for the Baidu map SDK's CloudRequest: the cloud search request CloudManager.start() records.
package com.baidu.mapapi.cloud;

public class CloudRequest {
}
