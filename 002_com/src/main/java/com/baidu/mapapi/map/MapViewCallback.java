/*
 * Receives the engine's map callbacks and turns them into MapView updates and listener calls,
 * converting pixels to geographic points through the view's projection. Start callbacks set two
 * MapView flags, popupHiddenForMove and popupHiddenForAnimation, and finish callbacks clear them,
 * so the popup reappears only once the flags allow. Listener calls other than onMapLoadFinish also
 * require EngineController.initialized. After an animation it completes work queued on
 * MapController2: re-anchoring at lastPoint and sending the pending message.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.mapapi.coord.StatsReporter;
import com.baidu.platform.comapi.EngineController;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.map.MapEventListener;
import com.baidu.platform.comapi.map.MapItem;
import com.baidu.platform.comapi.map.OverlayItem2;
import java.util.List;

class MapViewCallback implements MapEventListener {

	final MapView mapView;

	MapViewCallback(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
    public void onMapDraw() {
        this.mapView.onMapFrameDrawn();
        // The map counts as loaded on the first drawn frame with a non-zero width or height, and
        // onMapLoadFinish fires at that moment.
        if (!this.mapView.mapLoaded) {
            if (this.mapView.getHeight() > 0 || this.mapView.getWidth() > 0) {
                this.mapView.mapLoaded = true;

                if (this.mapView.mapViewListener != null) {
                    this.mapView.mapViewListener.onMapLoadFinish();
                }
            }
        }
        if (this.mapView.scaleEnabled) {
            // The scale bar is rebuilt only when the integer part of the zoom level changes, so
            // 12.4 after 12.0 does nothing. Each scaleTable entry holds a distance and a bar
            // width, and the width is split into equal left and right padding.
            int zoomLevel = (int) this.mapView.getZoomLevel();
            if (this.mapView.lastScaleLevel != zoomLevel) {
                int nDis = MapView.scaleTable.get(zoomLevel)[0];
                int barWidth = MapView.scaleTable.get(zoomLevel)[1];
                this.mapView.scaleBar.setPadding(barWidth / 2, 0, barWidth / 2, 0);
                String strDis;
                // Distances of 1000 or more are shown in whole kilometres by integer division, so
                // 2500 shows as 2; smaller ones are shown in metres.
                if (nDis >= 1000) {
                    strDis = String.format(" %d公里 ", nDis / 1000);
                } else {
                    strDis = String.format(" %d米 ", nDis);
                }
                this.mapView.scaleText.setText(strDis);
                this.mapView.scaleTextShadow.setText(strDis);
                this.mapView.lastScaleLevel = zoomLevel;
            }
        }
    }

	@Override
    public void onMapRotate(int degree) {
        this.mapView.handleRotate(degree);
    }

	@Override
    public void onMapClick(int x, int y) {
        if (this.mapView.mapTouchListener != null && EngineController.initialized) {
            this.mapView.mapTouchListener.onMapClick(this.mapView.getProjection().fromPixels(x, y));
        }
    }

	@Override
    public void onMapItemsChanged(List<MapItem> arg0) {
    }

	@Override
    public void onMapEvent(int type, GeoPoint2 arg1, int arg2) {
        this.mapView.handleMapEvent(type, arg1, arg2);
    }

	@Override
    public void onMapStatusChanged(com.baidu.platform.comapi.map.MapStatus status) {


        if (status != null) {
            if (this.mapView.mapStatusListener != null && EngineController.initialized) {
                // Reported only after the map has loaded, and in the latitude/longitude form from
                // getMapStatus rather than the engine's Mc status.
                if (this.mapView.controller.isMapReady()) {
                    this.mapView.mapStatusListener.onMapStatusChange(this.mapView.controller.getMapStatus());
                }
            }
        }
    }

	@Override
    public void onOverlayClick(List<OverlayItem2> arg0, int arg1) {

        // Only the first overlay in the list is passed on.
        this.mapView.handleOverlayClick(arg0.get(0), arg1);

    }

	@Override
    public void onMapAnimationFinished() {

        StatsReporter.report(MapView.TAG, "onMapAnimationFinish");
        // Shows the popup again that onMapMoveStart hid; popupHiddenForMove is left for
        // onMapMoveFinish to clear.
        if (this.mapView.popupHiddenForAnimation) {
            StatsReporter.report(MapView.TAG, "show pop view");
            this.mapView.setPopupVisible(true);
            this.mapView.popupHiddenForAnimation = false;
        }
        // The geographic point now under lastPoint becomes the centre, anchored at that same
        // pixel.
        if (this.mapView.controller.lastPoint != null) {
            MapStatus mMapStatus;
            GeoPoint2 gp2 = this.mapView.getProjection().fromPixels(this.mapView.controller.lastPoint.x,
                    this.mapView.controller.lastPoint.y);
            mMapStatus = new MapStatus();
            mMapStatus.geoPoint = gp2;
            mMapStatus.screenPoint = this.mapView.controller.lastPoint;
            this.mapView.controller.setMapStatus(mMapStatus);
        }
        this.mapView.refreshControls();

        // Sent only if the message has a target handler, then cleared; a message without a target
        // stays pending.
        if (this.mapView.controller.message != null && this.mapView.controller.message.getTarget() != null) {
            this.mapView.controller.message.getTarget().sendMessage(this.mapView.controller.message);
            this.mapView.controller.message = null;
        }
        if (this.mapView.mapViewListener != null && EngineController.initialized) {
            this.mapView.mapViewListener.onMapAnimationFinish();
        }
    }

	@Override
    public void onMapLongClick(int x, int y) {
        if (this.mapView.mapTouchListener != null && EngineController.initialized) {
            this.mapView.mapTouchListener.onMapLongClick(this.mapView.getProjection().fromPixels(x, y));
        }
    }

    @Override
    public void onMapMessage(List<OverlayItem2> items, int arg1) {

        // Only the first item is examined, and its opacity value selects the action.
        if (items != null && items.size() > 0) {
            OverlayItem2 item = items.get(0);
            if (item.opacity == 17) {
                PopupInfo popup = new PopupInfo();
                popup.geoPoint = CoordTransform.convertMcToLl(item.geoPoint);
                // The regex matches one literal backslash, so every backslash is removed from the
                // tag.
                popup.text = item.tag.replaceAll("\\\\", "");
                popup.type = item.status;
                if (this.mapView.mapViewListener != null && EngineController.initialized) {
                    this.mapView.mapViewListener.onPopupClick(popup);
                }
            }

            if (item.opacity == 19) {
                StatsReporter.report(MapView.TAG, "click compass");
                // Rotation and overlook animate back to 0, while level and centre stay unset and
                // so unchanged.
                MapStatus ms = new MapStatus();
                ms.overlook = 0;
                ms.rotation = 0;
                this.mapView.controller.animateMapStatus(ms);
            }

            if (item.opacity == 18) {
                this.mapView.handleLayerClick(arg1);
            }

            if (item.opacity == 23) {
                this.mapView.handleOverlayClick(item, arg1);
            }
        }
    }

	@Override
    public void onOverlayItemsChanged(List<OverlayItem2> arg0) {

    }

	@Override
    public void onOverlayTap(List<OverlayItem2> arg0, int arg1) {

        this.mapView.handleItemTap(arg0.get(0).zIndex, arg1);
    }

	@Override
    public void onMapAnimationStart() {
        // The flag keeps repeated starts from hiding the popup again and lets onMapMoveFinish
        // decide when it returns.
        if (!this.mapView.popupHiddenForMove) {
            StatsReporter.report(MapView.TAG, "hide pop view");
            this.mapView.setPopupVisible(false);
            this.mapView.popupHiddenForMove = true;
        }
    }

	@Override
    public void onMapMoveStart() {
        if (!this.mapView.popupHiddenForAnimation) {
            StatsReporter.report(MapView.TAG, "hide pop view");
            this.mapView.setPopupVisible(false);
            this.mapView.popupHiddenForAnimation = true;
        }
    }

	@Override
    public void onMapDoubleClick(int x, int y) {
        if (this.mapView.mapTouchListener != null && EngineController.initialized) {
            this.mapView.mapTouchListener.onMapDoubleClick(this.mapView.getProjection().fromPixels(x, y));
        }
    }

	@Override
    public void onMapMoveFinish() {
        StatsReporter.report(MapView.TAG, "onMapMoveFinish");
        this.mapView.popupHiddenForMove = false;
        // The popup stays hidden while popupHiddenForAnimation, set by onMapMoveStart, waits for
        // onMapAnimationFinished to clear it.
        if (!this.mapView.popupHiddenForAnimation) {
            StatsReporter.report(MapView.TAG, "show popup view");
            this.mapView.setPopupVisible(true);
        }
        this.mapView.refreshControls();

        if (this.mapView.mapViewListener != null && EngineController.initialized) {
            this.mapView.mapViewListener.onMapMoveFinish();
        }
    }
}
