// Stand-in for the Baidu location SDK's BDLocationListener; its BDLocation is the in-tree LocationResponse.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(LocationResponse location);

	void onReceivePoi(LocationResponse location);
}
