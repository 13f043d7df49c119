/*
 * Tap callback that OverlayManager.init hands to its MapEventDispatcher.
 */
package com.baidu.mapapi.map;

public interface TapListener {
    public abstract void onTap(int tags, int times);
}
