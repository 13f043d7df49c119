/*
 * Source of the current location; implementations may return null.
 */
package com.umeng.socialize.location;

import android.location.Location;

/**
 * 定位接口，获取当前的地理位置
 *
 */
public interface SocializeLocationProvider {

    public Location getLocation();
}
