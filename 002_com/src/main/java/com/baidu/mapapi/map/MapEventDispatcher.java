/*
 * Passes map events to a single TapListener, but only once the engine is initialized; of the
 * MapEventType codes, only click (0), move (4) and load (6) get through.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.EngineController;

class MapEventDispatcher {
	private TapListener listener;

	public MapEventDispatcher(TapListener listener)
	{
		this.listener = listener;
	}

	public void dispatchEvent(MapEvent event) {
		if ((this.listener != null) && (EngineController.initialized)) {
			// Any other code, such as long press or zoom, is dropped, and a null listener drops
			// every event.
			switch (event.type) {
			case 0:
				this.listener.onTap(event.type, event.arg2);
				break;
			case 4:
				this.listener.onTap(event.type, event.arg2);
				break;
			case 6:
				this.listener.onTap(event.type, event.arg2);
				break;
			}
		}
	}
}
