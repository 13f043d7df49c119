/*
 * Plain mutable holder pairing a key string and a value string with a Point2 handler.
 */
package com.baidu.platform.comapi.message;

import com.baidu.platform.comapi.geometry.Point2;

public class KeyValuePair {
    public Point2 handler;
    public String key;
    public String value;
}
