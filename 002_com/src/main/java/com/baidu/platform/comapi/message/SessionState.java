/*
 * Mutable holder of a mode, which defaults to 2, a Point2 handler and two text fields.
 */
package com.baidu.platform.comapi.message;

import com.baidu.platform.comapi.geometry.Point2;

public class SessionState {
    public int mode = 2;
    public Point2 handler = null;
    public String text = null;
    public String message = null;
}
