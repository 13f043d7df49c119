/*
 * Callback that is handed a MapStatus when a route is updated.
 */
package com.baidu.mapapi.map;

public interface RouteListener {
	public void onRouteUpdated(MapStatus routeFenceBound);
}
