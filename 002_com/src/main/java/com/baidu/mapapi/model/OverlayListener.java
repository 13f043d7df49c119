/*
 * Callback interface whose methods each report an integer error code. Most also pass a result
 * object, and some also pass a type code.
 */
package com.baidu.mapapi.model;

public interface OverlayListener {
   void onViewportChanged(int type, int error);

   void onSegmentUpdated(SearchHint result, int type, int error);

   void onTransformUpdated(RouteResult result, int type, int error);

   void onStyleChanged(NameList result, int error);

   void onPointAdded(DetailInfo result, int error);

   void onScaleChanged(TransitRoute result, int error);

   void onOverlayChanged(CloudResult result, int error);

   void onResultChanged(CloudRouteInfo result, int error);

   void onTileLoaded(TileInfo result, int error);
}
