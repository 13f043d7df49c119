/*
 * Declares a single method that supplies a Location to callers.
 */
package com.umeng.socialize.location;

import android.location.Location;

public interface SocializeLocationProvider {
    public Location getLocation2();
}
