/*
 * Single callback reporting a new width and height.
 */
package com.baidu.platform.comapi.map;

public interface SizeChangeListener {
   void onSizeChanged(int width, int height);
}
