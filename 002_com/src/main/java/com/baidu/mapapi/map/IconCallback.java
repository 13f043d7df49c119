/*
 * Receives popup option changes, start, stop and clear signals, and finished bitmaps.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface IconCallback {

	void onOptionsChanged(PopupInfo geo);

	void onStart();

	void onStop();

	void onClear();

	void onBitmapReady(Bitmap bmp);
}
