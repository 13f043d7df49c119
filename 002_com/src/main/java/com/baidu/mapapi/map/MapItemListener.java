/*
 * Callback for when a map item is selected by its integer identifier.
 */
package com.baidu.mapapi.map;

public abstract interface MapItemListener
{
  public abstract void onSelect(int paramInt);
}
