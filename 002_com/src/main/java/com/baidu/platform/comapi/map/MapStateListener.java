/*
 * Single callback reporting a boolean state change; MapView2 stores one through setStateListener.
 */
package com.baidu.platform.comapi.map;

public interface MapStateListener {
    void onStateChanged(boolean state);
}
