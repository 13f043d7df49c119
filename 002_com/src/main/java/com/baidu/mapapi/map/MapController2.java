/*
 * Turns map commands from the view layer into engine status updates. Most state changes build a
 * partial MapStatus whose unset fields hold INVALID_VALUE or null; applyMapStatus clamps it and
 * merges it into the engine's current status, which is then set directly or animated. Points are
 * converted between latitude/longitude and the engine's Mc coordinates, and a screen anchor is
 * stored as a pixel offset from the view centre. The message and lastPoint fields are read by
 * MapViewCallback, which sends the pending message and re-anchors the map when an animation
 * finishes.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.baidu.mapapi.coord.CoordTransform;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.map.MapEngine;

public class MapController2 {

    /**
     * Starts null and the constructor does not assign it, so it must be set before any method that
     * reaches the engine; OverlayManager.init also reads it to get its native overlay manager.
     */
    MapEngine engine = null;

    private MapView mapView = null;

    /**
     * Sent to its target handler and cleared by MapViewCallback.onMapAnimationFinished; a newer
     * setCenter or setCenterWithMessage call replaces a message still pending.
     */
    Message message;

    /**
     * Last anchor pixel applied through a status with a screenPoint; while it is non-null,
     * MapViewCallback re-applies the geographic point under this pixel, anchored here, after each
     * animation.
     */
    Point lastPoint;

    private static final String TAG = MapController2.class.getSimpleName();

    public static final int DEFAULT_DURATION = MapEvent.DURATION_DEFAULT;

    public MapController2(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Stores the offset of (x, y) from the view centre in status.timestamp and status.version,
     * negating y so points above the centre are positive. Example: in a 1080x1920 view, (740, 760)
     * gives timestamp 200 and version -(760 - 960) = 200. Points outside the view bounds leave
     * status untouched.
     */
    private com.baidu.platform.comapi.map.MapStatus applyCenterOffset(int x, int y, com.baidu.platform.comapi.map.MapStatus status) {
        if (x >= 0 && y >= 0 && x <= this.mapView.getWidth() && y <= this.mapView.getHeight()) {
            int mWidth = this.mapView.getRight() - this.mapView.getLeft();
            int mHeight = this.mapView.getBottom() - this.mapView.getTop();
            status.timestamp = x - mWidth / 2;
            status.version = -(y - mHeight / 2);
        }
        return status;
    }

    /**
     * Zooms one level about pixel (x, y): the point under it becomes the Mc centre anchored at (x,
     * y), and that status is set at once. Only then is the level change animated, clamped to
     * 3..19.
     */
    private void zoomAt(boolean zoomIn, int x, int y) {
        // Does nothing when already at the limit in the requested direction: level 19 blocks
        // zooming in, and level 3 blocks zooming out.
        if (getMapStatus() == null) {
            return;
        }
        if (zoomIn && getMapStatus().level >= 19.0f) {
            return;
        }
        if (!zoomIn && getMapStatus().level <= 3.0f) {
            return;
        }
        // Read before the status changes, so the point is the one under (x, y) on the map as
        // currently shown.
        GeoPoint2 centerGeo = this.mapView.getProjection().fromPixels(x, y);
        com.baidu.platform.comapi.map.MapStatus status = this.engine.getMapStatus();
        GeoPoint2 mcGeo = CoordTransform.convertLlToMc(centerGeo);
        status.centerX = mcGeo.getLongitude();
        status.centerY = mcGeo.getLatitude();
        applyCenterOffset(x, y, status);
        this.engine.setMapStatus(status);
        if (zoomIn) {
            status.level = status.level + 1f;
            if (status.level > 19.0f) {
                status.level = 19.0f;
            }
            this.engine.animateMapStatus(status, DEFAULT_DURATION);
        } else {
            status.level = status.level - 1f;
            if (status.level < 3.0f) {
                status.level = 3.0f;
            }
            this.engine.animateMapStatus(status, DEFAULT_DURATION);
        }
    }

    /**
     * Normalises the requested fields in place, modifying the caller's object, and copies each
     * field that is not INVALID_VALUE or null onto the engine's current status. Unset fields keep
     * their engine values. Returns null when mapStatus is null or the engine has no status.
     */
    private com.baidu.platform.comapi.map.MapStatus applyMapStatus(MapStatus mapStatus) {
        if (mapStatus == null) {
            return null;
        }
        // Levels are held to 3..19; the INVALID_VALUE check stops an unset level, which is far
        // below 3, from becoming 3.
        if (mapStatus.level < 3.0f && mapStatus.level != MapStatus.INVALID_VALUE) {
            mapStatus.level = 3.0f;
        }

        if (mapStatus.level > 19.0f && mapStatus.level != MapStatus.INVALID_VALUE) {
            mapStatus.level = 19.0f;
        }
        // Wraps into 0..359 by adding 360 until non-negative, then taking modulo 360: -30 becomes
        // 330 and 725 becomes 5. Without the guard, the negative INVALID_VALUE would be looped up
        // into a real angle.
        if (mapStatus.rotation != MapStatus.INVALID_VALUE) {
            while (mapStatus.rotation < 0) {
                mapStatus.rotation = mapStatus.rotation + 360;
            }
            mapStatus.rotation = mapStatus.rotation % 360;
        }
        // Overlook is held to -45..0; without the guards an unset value would be raised to -45.
        if (mapStatus.overlook > 0 && mapStatus.overlook != MapStatus.INVALID_VALUE) {
            mapStatus.overlook = 0;
        }
        if (mapStatus.overlook < -45 && mapStatus.overlook != MapStatus.INVALID_VALUE) {
            mapStatus.overlook = -45;
        }
        com.baidu.platform.comapi.map.MapStatus status = this.engine.getMapStatus();

        if (status != null) {
            if (mapStatus.level != MapStatus.INVALID_VALUE) {
                status.level = mapStatus.level;
            }
            if (mapStatus.rotation != MapStatus.INVALID_VALUE) {
                status.rotation = mapStatus.rotation;
            }
            if (mapStatus.overlook != MapStatus.INVALID_VALUE) {
                status.overlook = mapStatus.overlook;
            }
            if (mapStatus.geoPoint != null) {
                // The engine status holds Mc coordinates, with longitude in centerX and latitude
                // in centerY.
                GeoPoint2 gp2 = CoordTransform.convertLlToMc(mapStatus.geoPoint);
                status.centerX = gp2.getLongitude();
                status.centerY = gp2.getLatitude();
            }
            if (mapStatus.screenPoint != null) {
                applyCenterOffset(mapStatus.screenPoint.x, mapStatus.screenPoint.y, status);
                this.lastPoint = mapStatus.screenPoint;
            }
            return status;
        }
        return null;
    }

    /**
     * 设置地图是否可以在x-y平面上滚动
     *
     * @param enabled true-允许，false-禁止
     */
    public void setScrollEnabled(boolean enabled) {
        this.engine.setScrollEnabled(enabled);
    }

    /**
     * 获取地图是否可以在x-y平面上滚动的状态
     *
     * @return true-允许，false-禁止
     */
    public boolean isScrollEnabled() {
        return this.engine.isScrollEnabled();
    }

    /**
     * 获取地图缩放手势是否开启
     *
     * @return true-开启，false-禁止
     */
    public boolean isZoomGesturesEnabled() {
        return this.engine.isZoomEnabled();
    }

    /**
     * 获取地图是否支持旋转手势
     *
     * @return true-开启，false-禁止
     */
    public boolean isRotateGesturesEnabled() {
        return this.engine.isRotateEnabled();
    }

    /**
     * 设置地图显示级别
     *
     * @param level
     *            期望放大或缩小到的级别
     * @return 传入的级别
     */
    public float setZoomLevel(float level) {
        // Returns level as passed even when clamped: setZoomLevel(25) sets level 19 but returns
        // 25. The change is immediate, without animation.
        MapStatus mapStatus = new MapStatus();
        mapStatus.level = level;
        setMapStatus(mapStatus);
        this.mapView.refreshControls();
        return level;
    }

    /**
     * 获取当前地图状态（中心点转换为经纬度坐标）
     *
     * @return 地图状态，引擎无状态时为null
     */
    MapStatus getMapStatus() {
        // Returns null when the engine has no status. zoomIn and zoomOut then do nothing.
        com.baidu.platform.comapi.map.MapStatus mapStatus = this.engine.getMapStatus();
        if (mapStatus == null) {
            return null;
        }

        // A fresh copy, so editing it does not touch the engine until it is passed back through
        // setMapStatus or animateMapStatus.
        MapStatus ms = new MapStatus();
        ms.overlook = mapStatus.overlook;
        ms.rotation = mapStatus.rotation;
        ms.level = mapStatus.level;
        // GeoPoint2 takes latitude first, hence centerY before centerX.
        GeoPoint2 gp2 = new GeoPoint2(mapStatus.centerY, mapStatus.centerX);
        ms.geoPoint = CoordTransform.convertMcToLl(gp2);

        int mapStatusX;
        int mapStatusY;
        // Reverses applyCenterOffset: timestamp 200 and version 200 in a 1080x1920 view give
        // screenPoint (200 + 540, -200 + 960) = (740, 760).
        mapStatusX = (int) mapStatus.timestamp;
        mapStatusY = -(int) mapStatus.version;
        int mWidth = this.mapView.getRight() - this.mapView.getLeft();
        int mHeight = this.mapView.getBottom() - this.mapView.getTop();
        ms.screenPoint = new Point(mapStatusX + mWidth / 2, mapStatusY + mHeight / 2);

        return ms;
    }

    /**
     * 设置地图旋转角度
     *
     * @param rotation
     *            期望旋转至的角度
     */
    public void setRotation(int rotation) {

        // Only rotation is set, so level, overlook and centre keep their current values.
        MapStatus mapStatus = new MapStatus();
        mapStatus.rotation = rotation;

        setMapStatusWithAnimation(mapStatus, MapController2.DEFAULT_DURATION);
    }

    /**
     * 移动地图到指定像素
     *
     * @param x x坐标值
     * @param y y坐标值
     */
    public void scrollBy(int x, int y) {

        this.engine.scrollBy(x, y);
    }

    /**
     * 直接设置地图到指定状态
     *
     * @param status 地图状态
     */
    public void setMapStatus(MapStatus status) {

        com.baidu.platform.comapi.map.MapStatus s = applyMapStatus(status);
        if (s != null) {
            this.engine.setMapStatus(s);
        }

    }

    /**
     * 以动画方式设置地图参数
     *
     * @param mapStatus 地图参数
     * @param duration 设置动画时间 单位：毫秒
     */
    public void setMapStatusWithAnimation(MapStatus mapStatus, int duration) {

        // Until MapView reports the map loaded, the change is applied at once and duration is
        // ignored.
        if (!isMapReady()) {
            setMapStatus(mapStatus);
            return;
        }

        com.baidu.platform.comapi.map.MapStatus status = applyMapStatus(mapStatus);
        if (status != null) {
            this.engine.animateMapStatus(status, duration);
        }
    }

    /**
     * 设置地图中心点
     *
     * @param centerGeo
     *            待设置的地图的中心点
     */
    public void setCenter(GeoPoint2 centerGeo) {
        // Passing null clears any message still pending from an earlier setCenterWithMessage.
        setCenterWithMessage(centerGeo, null);
    }

    /**
     * 设置地图中心点并通过message方式回调给调用者
     *
     * @param centerGeo
     *            待设置的地图的中心点
     * @param msg
     *            动画结束后发送的消息
     */
    public void setCenterWithMessage(GeoPoint2 centerGeo, Message msg) {
        this.message = msg;
        MapStatus mapStatus = new MapStatus();
        mapStatus.geoPoint = centerGeo;

        animateMapStatus(mapStatus);
    }

    /**
     * 设置是否允许地图上下俯视
     *
     * @param b boolean
     */
    public void setOverlookEnabled(boolean b) {
        this.engine.setOverlookEnabled(b);
    }

    /**
     * onFling消息传递给Controller进行处理
     *
     * @param e1
     *            e1
     * @param e2
     *            e2
     * @param velocityX
     *            the initial velocity of the fling gesture in the X direction,在x轴方向上的初始速度
     * @param velocityY
     *            the initial velocity of the fling gesture in the Y direction,在y轴方向上的初始速度
     * @return 是否处理了该手势
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.engine.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * 响应按键结果
     *
     * @param view
     *            view
     * @param keyCode
     *            键位索引
     * @param event
     *            按键事件
     * @return 是否响应了该按键事件
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return this.engine.onKey(view, keyCode, event);
    }

    /**
     * 判断地图是否已经加载完成
     *
     * @return true为已加载完成
     */
    public boolean isMapReady() {
        // The flag is set by MapViewCallback.onMapDraw on the first frame drawn with a non-zero
        // view width or height.
        return this.mapView.mapLoaded;
    }

    /**
     * 设置地图是否显示底图
     *
     * @param isShow
     *            isShow
     */
    public void setBaseMapEnabled(boolean isShow) {
        this.engine.setBaseMapEnabled(isShow);
    }

    /**
     * 缩小地图
     *
     * @return 总是返回true
     */
    public boolean zoomOut() {
        // Starts from the full current status, including centre and anchor, and animates one level
        // lower; applyMapStatus keeps the result at 3 or above. Because getMapStatus always fills
        // screenPoint, this also updates lastPoint.
        MapStatus status = getMapStatus();
        if (status == null) {
            return true;
        }
        status.level = status.level - 1;
        animateMapStatus(status);
        return true;
    }

    /**
     * 放大地图到指定的位置上
     *
     * @param x x坐标值
     * @param y y坐标值
     * @return 总是返回true
     */
    public boolean zoomInAt(int x, int y) {
        zoomAt(true, x, y);
        return true;
    }

    /**
     * 设置地图视角
     *
     * @param overlook
     */
    public void setOverlook(int overlook) {
        MapStatus mapStatus = new MapStatus();
        mapStatus.overlook = overlook;
        setMapStatusWithAnimation(mapStatus, MapController2.DEFAULT_DURATION);
    }

    /**
     * 设置地图中心点的偏移像素（距离上边界和左边界距离）
     *
     * @param x x坐标值
     * @param y y坐标值
     */
    public void setCenterPixel(int x, int y) {
        // Pixels outside the view bounds leave the engine unchanged, but still become lastPoint.
        MapStatus mapStatus = new MapStatus();
        mapStatus.screenPoint = new Point(x, y);
        setMapStatus(mapStatus);
    }

    /**
     * 设置新的地图状态
     *
     * @param status 地图状态
     */
    public void animateMapStatus(MapStatus status) {
        setMapStatusWithAnimation(status, MapController2.DEFAULT_DURATION);
    }

    /**
     * 设置地图底图中心点
     *
     * @param centerGeo 点地理坐标
     */
    public void setCenterGeo(GeoPoint2 centerGeo) {
        // Unlike setCenter, this applies at once without animation and leaves any pending message
        // alone.
        MapStatus mapStatus = new MapStatus();
        mapStatus.geoPoint = centerGeo;
        setMapStatus(mapStatus);
    }

    /**
     * 设置是否显示指南针
     *
     * @param b boolean
     */
    public void setCompassEnabled(boolean b) {
        this.engine.setCompassEnabled(b);
    }

    /**
     * 放大地图
     */
    public boolean zoomIn() {
        // Same as zoomOut but one level up, held to 19 by applyMapStatus; returns true even when
        // there is no status.
        MapStatus status = getMapStatus();
        if (status == null) {
            return true;
        }
        status.level = status.level +1;
        animateMapStatus(status);
        return true;
    }

    /**
     * 设置是否允许双击
     *
     * @param b boolean
     */
    public void setDoubleClickEnabled(boolean b) {
        this.engine.setDoubleClickEnabled(b);
    }

    /**
     * 获取地图是否允许地图上下俯视
     *
     * @return boolean
     */
    public boolean isOverlookEnabled() {
        return this.engine.isOverlookEnabled();
    }

    /**
     * 缩小地图到指定的像素上
     *
     * @param x x坐标值
     * @param y y坐标值
     * @return 总是返回true
     */
    public boolean zoomOutAt(int x, int y) {
        zoomAt(false, x, y);
        return true;
    }

    /**
     * 移动地图动画
     *
     * @param x x坐标值
     * @param y y坐标值
     */
    public void panTo(int x, int y) {
        this.mapView.panMap(x, y);
    }

    /**
     * 设置是否允许检测地图长按事件
     *
     * @param b boolean
     */
    public void setLongPressEnabled(boolean b){
        this.engine.setLongPressEnabled(b);
    }

    /**
     * 获取地图是否可以触发点击事件
     *
     * @return true-允许，false-禁止
     */
    public boolean isTouchEnabled() {
        return this.engine.isTouchEnabled();
    }

    /**
     * 根据像素调整地图中心点
     *
     * @param x 目标X坐标
     * @param y 目标Y坐标
     */
    public void scrollByOffset(int x, int y) {
        this.mapView.scrollMap(x, y);
    }

    /**
     * 设置是否允许地图旋转
     *
     * @param b boolean
     */
    public void setRotateEnabled(boolean b) {
        this.engine.setRotateEnabled(b);
    }

    /**
     * 获取地图是否可以惯性滑动
     *
     * @return true-允许，false-禁止
     */
    public boolean isInertialEnabled(){
        return this.engine.isInertialEnabled();
    }
}
