/*
 * Click handler that passes a view click to the map control's primary-click action, through the
 * MapView it holds.
 */
package com.baidu.mapapi.map;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
	final MapView mapView;

	PrimaryClickListener(MapView view) {
		this.mapView = view;
	}

	@Override
	public void onClick(View v) {
		this.mapView.mapControl.onPrimaryClick();
	}
}
