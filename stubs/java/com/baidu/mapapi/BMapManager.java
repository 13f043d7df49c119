// Stand-in for the Baidu map SDK's BMapManager: there is no map engine or key check to run, so it
// only records whether the manager was initialised and started.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private boolean initialised;
	private boolean started;

	public BMapManager(Context context) {
	}

	public boolean init(String key, Object listener) {
		initialised = true;
		return true;
	}

	public boolean start() {
		started = initialised;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		initialised = false;
	}
}
