/*
 * Callbacks for map loading, rendering, movement, status changes, and taps, presses and changes on
 * map items and overlay items. Of these, MapView2 calls onSingleTap, onLongPress and onDoubleTap,
 * passing pixel coordinates truncated to int.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.geometry.GeoPoint2;

import java.util.List;

public interface MapEventListener {
   void onMapLoaded();

   void onLayerClick(int layerId);

   void onSingleTap(int x, int y);

   void onItemClick(int layerId, GeoPoint2 geoPoint, int index);

   void onMapStatusChanged(MapStatus status);

   void onMapItemsClick(List<MapItem> items);

   void onOverlayItemsTap(List<OverlayItem2> items, int index);

   void onMapRendered();

   void onLongPress(int x, int y);

   void onOverlayItemsLongPress(List<OverlayItem2> items, int index);

   void onMapAnimationFinish();

   void onDoubleTap(int x, int y);

   void onOverlayItemsChanged(List<OverlayItem2> items);

   void onOverlayItemsDoubleTap(List<OverlayItem2> items, int index);

   void onMapMoveStart();

   void onMapMoveFinish();
}
