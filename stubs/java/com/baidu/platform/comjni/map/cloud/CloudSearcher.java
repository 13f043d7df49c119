// Stand-in for the Baidu map SDK's CloudSearcher, the native cloud-search binding that CloudManager
// wraps: the natives stay declared only. No native library is loaded, so CloudManager.start() fails
// when it is called.
package com.baidu.platform.comjni.map.cloud;

import android.os.Bundle;

public class CloudSearcher {
	public native int create();

	public native void release();

	public native void search(Bundle request);

	public native void searchRoute(Bundle request);

	public native String getResult(int id);
}
