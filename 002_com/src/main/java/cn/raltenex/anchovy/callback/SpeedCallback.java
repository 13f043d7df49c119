/*
 * Interface for starting the traffic-speed sampling of a package by its uid and stopping it by
 * package name; both return a SpeedSampler.
 */
package cn.raltenex.anchovy.callback;

import cn.raltenex.anchovy.metrics.SpeedSampler;

/**
 * Starts and stops the speed sampling of an app's traffic.
 */
public interface SpeedCallback {

	SpeedSampler startTracking(String pkg, int uid);

	SpeedSampler stopTracking(String pkg);
}
