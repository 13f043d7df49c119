/*
 * Delivers a map snapshot to the map view's snapshot listener once the engine reports whether a
 * capture succeeded. On success it decodes capture.png from the SDK storage folder; otherwise it
 * passes null.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.coord.SdkStorage;
import com.baidu.platform.comapi.EngineController;
import com.baidu.platform.comapi.map.MapStateListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ScreenshotCallback implements MapStateListener {
	final MapView mapView;

	ScreenshotCallback(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onStateChanged(boolean succeed) {
		if (succeed) {
			try {
				Bitmap bitmap = BitmapFactory
						.decodeStream(new FileInputStream(SdkStorage.getStoragePath()
								+ "/BaiduMapSDK/capture.png"));

				if (this.mapView.snapshotListener != null && EngineController.initialized)
					this.mapView.snapshotListener.onSnapshot(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (this.mapView.snapshotListener != null)
					this.mapView.snapshotListener.onSnapshot(null);
			}
		} else {
			if (this.mapView.snapshotListener != null && EngineController.initialized)
				this.mapView.snapshotListener.onSnapshot(null);
		}
	}
}
