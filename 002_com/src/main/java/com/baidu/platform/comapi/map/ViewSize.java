/*
 * Abstract holder of a public width and height with no behavior.
 */
package com.baidu.platform.comapi.map;

public abstract class ViewSize {
   public int height;
   public int width;
}
