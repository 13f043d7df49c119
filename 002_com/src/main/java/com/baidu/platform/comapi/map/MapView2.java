/*
 * Hosts the map in a GL surface view and routes touch, gesture and key input into one MapEngine
 * shared by every instance. The engine, its LayerManager and its OverlayManager live in static
 * fields. The first initialize builds them along with the built-in compass, logo and popup layers,
 * and every initialize bumps a reference count. The destroy that brings the count back to zero
 * releases the engine. Most other methods delegate to the engine or its BaseMapController, so they
 * need initialize first.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.baidu.mapapi.map.BaseOverlay;
import com.baidu.platform.comapi.display.MapDisplayConfig;
import com.baidu.platform.comapi.geometry.PointPair;
import com.baidu.platform.comjni.map.basemap.BaseMapController;

import java.util.Collections;
import java.util.List;

public class MapView2 extends GLSurfaceView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
   /**
    * Shared by all views; created in initialize and cleared by the last destroy.
    */
   static LayerManager zoomManager = null;
   static OverlayManager overlayManager = null;
   /**
    * Number of views that called initialize without a matching destroy.
    */
   private static int refCount = 0;
   private static MapEngine controller = null;
   /**
    * Id of the compass layer; stays 0 if the base map returned no positive id.
    */
   public static int compassId = 0;
   public MapRenderer renderer;
   private static final String TAG;
   private boolean layerEnabled = false;
   private boolean overlayEnabled = false;
   MapEventListener eventListener = null;
   MapStateListener stateListener = null;
   MapCallback callback = null;
   MapAction tracker = null;
   /**
    * Feeds taps, long presses, double taps and flings back to this view's listener methods; it
    * sees only events passed to handleTouchEvent.
    */
   GestureDetector gestureDetector = new GestureDetector(this);
   List<BaseOverlay> overlayItems = null;
   private MapView2.ListListener listListener = null;
   /**
    * Set in surfaceChanged to the full surface width and height; scrollToCenter halves them.
    */
   private int viewCenterX = 0;
   private int viewCenterY = 0;
   boolean isBound = false;

   public MapView2(Context context) {
      super(context);
   }

   /**
    * Creates the compass, logo and popup layers on the base map, each only when addLayer returns a
    * positive id. All three are clickable. Only the compass is shown, and it is registered with
    * zoomManager through the DefaultLayer singleton. Logo and popup start hidden, with their ids
    * recorded on the engine. Needs controller and zoomManager already set.
    */
   private void initBuiltinLayers() {
      BaseMapController baseMap = controller.getBaseMapController();
      if(baseMap != null) {
         int compassLayer = baseMap.addLayer(0, 0, "compass");
         if(compassLayer > 0) {
            compassId = compassLayer;
            baseMap.setLayersClickable(compassLayer, true);
            baseMap.showLayers(compassLayer, true);
            zoomManager.addLayer(compassLayer, DefaultLayer.getInstance());
         }

         int logoLayer = baseMap.addLayer(0, 0, "logo");
         if(logoLayer > 0) {
            baseMap.setLayersClickable(logoLayer, true);
            baseMap.showLayers(logoLayer, false);
            controller.logoLayerId = logoLayer;
            controller.logoLayers.put("logo", logoLayer);
         }

         int popupLayer = baseMap.addLayer(0, 0, "popup");
         if(popupLayer > 0) {
            baseMap.setLayersClickable(popupLayer, true);
            baseMap.showLayers(popupLayer, false);
            controller.popupLayerId = popupLayer;
            controller.popupLayers.put("popup", popupLayer);
         }

      }
   }

   /**
    * Each zoom level below 18 doubles the scale: level 18 gives 1, level 16 gives 4, level 19
    * gives 0.5.
    */
   double getMapScale() {
      return Math.pow(2.0D, 18.0F - controller.getMapStatus().level);
   }

   public MapStatus getMapStatus() {
      return controller.getMapStatus();
   }

   /**
    * Picks the zoom at which the pixel span between the two points fits within a quarter of this
    * view on both axes. Returns 3 without an engine or base map, and 18 when the points share an x
    * or a y or the view has no size. Example: a 1000-pixel x span in a 1080-wide view (limit 270)
    * halves to 500 and then 250, two steps. A 100-pixel y span in a 1920-tall view needs none, so
    * the level is 20 - 2 = 18.
    */
   public float calcZoomLevel(PointPair pair) {
      float zoom = 3.0F;
      if(controller != null && controller.getBaseMapController() != null) {
         if(pair.first.x != pair.second.x && pair.first.y != pair.second.y) {
            int spanX = Math.abs(pair.second.x - pair.first.x);
            int spanY = Math.abs(pair.first.y - pair.second.y);
            MapDisplayConfig.getScreenWidth();
            MapDisplayConfig.getScreenHeight();
            int maxSpanX = this.getWidth() / 4;
            int maxSpanY = this.getHeight() / 4;
            if(maxSpanX > 0 && maxSpanY > 0) {
               // Each halving of the span until it fits a quarter of the view costs one zoom level.
               int stepsX = 0;

               while(spanX > maxSpanX) {
                  spanX >>= 1;
                  ++stepsX;
               }

               int stepsY = 0;

               while(spanY > maxSpanY) {
                  spanY >>= 1;
                  ++stepsY;
               }

               // Clamped to 3..19, so a span needing 18 halvings gives 3 rather than 2.
               float level = 20 - Math.max(stepsX, stepsY);
               if(level < 3.0F) {
                  zoom = 3.0F;
               } else if(level > 19.0F) {
                  zoom = 19.0F;
               } else {
                  zoom = level;
               }
            } else {
               zoom = 18.0F;
            }
         } else {
            zoom = 18.0F;
         }
      }

      return zoom;
   }

   /**
    * Creates a clickable but hidden layer, with its own addLayer arguments for "location"; name
    * must be non-null. Returns 0 without a base map; a non-positive id is returned as is.
    */
   public int addControl(String name) {
      BaseMapController baseMap = controller.getBaseMapController();
      int layerId = 0;
      if(baseMap != null) {
         if(name.equals("location")) {
            layerId = baseMap.addLayer(8, 1000, "location");
         } else {
            layerId = baseMap.addLayer(0, 0, name);
         }

         if(layerId > 0) {
            baseMap.setLayersClickable(layerId, true);
            baseMap.showLayers(layerId, false);
         }
      }

      return layerId;
   }

   /**
    * Only the call that brings refCount to zero releases the engine and nulls the shared managers.
    * Other views keep working until then, and the next initialize builds a fresh engine.
    */
   public void destroy() {
      --refCount;
      if(refCount == 0) {
         controller.release();
         controller = null;
         zoomManager = null;
         overlayManager = null;
      }

      this.renderer = null;
   }

   public void removeOverlay(int layerId) {
      zoomManager.removeLayer(layerId);
   }

   /**
    * Passes the view's midpoint plus the offset to the engine. With a 1080x1920 surface and offset
    * (10, -20), it sends (550, 940).
    */
   void scrollToCenter(int offsetX, int offsetY) {
      int x = this.viewCenterX / 2 + offsetX;
      int y = this.viewCenterY / 2 + offsetY;
      controller.scrollTo(x, y);
   }

   public void addLayer(int layerId, Layer layer) {
      zoomManager.addLayer(layerId, layer);
   }

   /**
    * The list listener is copied into the new overlay list here, so setListListener must be called
    * first to take effect. The first view builds the engine, layer manager, built-in layers and
    * overlay manager, in that order. Every call then increments refCount, attaches the view,
    * creates a renderer over the engine's render bridge and initializes the base map with the
    * bundle.
    */
   public void initialize(Bundle bundle, Context context) {
      ObservableList items = new ObservableList();
      items.setListener(this.listListener);
      // The synchronized wrapper delegates to ObservableList, so listener calls run while the
      // wrapper's lock is held.
      this.overlayItems = Collections.synchronizedList(items);
      if(controller == null) {
         if(zoomManager == null) {
            controller = new MapEngine(context, this);
            zoomManager = new LayerManager(controller);
            if(controller != null) {
               controller.init(bundle, zoomManager);
            }

            this.initBuiltinLayers();
            overlayManager = new OverlayManager(controller);
         }
      }

      ++refCount;
      if(controller != null) {
         controller.attachView(this);
         this.renderer = new MapRenderer(controller.getRenderBridge());
         // GLSurfaceView accepts a renderer only once, so a view must not be initialized twice.
         this.setRenderer(this.renderer);
         BaseMapController baseMap = controller.getBaseMapController();
         if(baseMap != null) {
            baseMap.init(bundle);
         }
      }

      this.setLongClickable(false);
      this.setFocusable(false);
   }

   public void setListListener(MapView2.ListListener listener) {
      this.listListener = listener;
   }

   public void setStateListener(MapStateListener listener) {
      this.stateListener = listener;
   }

   public void setMapStatus(MapStatus status) {
      controller.setMapStatus(status);
   }

   public void setEventListener(MapEventListener listener) {
      this.eventListener = listener;
   }

   /**
    * The flag is stored even without a base map, so isOverlayEnabled reports the request rather
    * than what the engine applied.
    */
   public void setOverlayEnabled(boolean enabled) {
      this.overlayEnabled = enabled;
      BaseMapController baseMap = controller.getBaseMapController();
      if(baseMap != null) {
         baseMap.setOverlayEnabled(this.overlayEnabled);
      }

   }

   /**
    * Entry point for touch input, since onTouchEvent consumes nothing. The engine and the gesture
    * detector both see every event, because each result is stored before the two are combined.
    */
   public boolean handleTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      if(controller != null) {
         boolean handledByMap = controller.handleTouch(event);
         boolean handledByGesture = this.gestureDetector.onTouchEvent(event);
         if(handledByMap || handledByGesture) {
            return true;
         }
      }

      return false;
   }

   public List<BaseOverlay> getOverlayItems() {
      return this.overlayItems;
   }

   public MapEngine getController() {
      return controller;
   }

   public void setLayerEnabled(boolean enabled) {
      this.layerEnabled = enabled;
      BaseMapController baseMap = controller.getBaseMapController();
      if(baseMap != null) {
         baseMap.setLayerEnabled(this.layerEnabled);
      }

   }

   public Projection2 getOverlayManager() {
      return overlayManager;
   }

   public boolean isOverlayEnabled() {
      return this.overlayEnabled;
   }

   public boolean isLayerEnabled() {
      return this.layerEnabled;
   }

   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   /**
    * Reports the tap but returns false, leaving the event unconsumed.
    */
   public boolean onDoubleTap(MotionEvent event) {
      if(this.eventListener != null) {
         this.eventListener.onDoubleTap((int)event.getX(), (int)event.getY());
      }

      return false;
   }

   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   public boolean onDown(MotionEvent event) {
      return false;
   }

   /**
    * Hands the fling to the engine only when one exists with flings enabled.
    */
   public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
      return controller != null && controller.isFlingEnabled()?controller.handleFling(start, end, velocityX, velocityY):false;
   }

   /**
    * Returns true only when the engine's command returns 1.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled = false;
      // Arrow keys and their letter alternatives move the map.
      switch(keyCode) {
      // D-pad up (19) shares a branch with W (51); below it, down pairs with S, left with A, and
      // right with D.
      case 19:
      case 51:
         if(controller.sendCommand(1, 19, 0) == 1) {
            handled = true;
         }
         break;
      case 20:
      case 47:
         if(controller.sendCommand(1, 17, 0) == 1) {
            handled = true;
            return true;
         }
         break;
      case 21:
      case 29:
         if(controller.sendCommand(1, 18, 0) == 1) {
            handled = true;
         }
         break;
      case 22:
      case 32:
         if(controller.sendCommand(1, 16, 0) == 1) {
            handled = true;
            return true;
         }
      }

      return handled;
   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

   public void onLongPress(MotionEvent event) {
      if(this.eventListener != null) {
         this.eventListener.onLongPress((int)event.getX(), (int)event.getY());
      }

   }

   /**
    * The engine is paused before the base class pauses the GL thread.
    */
   public void onPause() {
      if(controller != null) {
         controller.getBaseMapController().onPause();
      }

      super.onPause();
   }

   /**
    * Re-attaches this view to the shared engine, then resets image resources, resumes and posts
    * statistics, all before the GL thread resumes.
    */
   public void onResume() {
      if(controller != null) {
         controller.attachView(this);
         controller.getBaseMapController().resetImageRes();
         controller.getBaseMapController().onResume();
         controller.getBaseMapController().postStatInfo();
      }

      super.onResume();
   }

   public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
      return false;
   }

   public void onShowPress(MotionEvent event) {
   }

   /**
    * The engine gets the tap first; the listener hears of it only when the engine does not consume
    * it.
    */
   public boolean onSingleTapConfirmed(MotionEvent event) {
      if(controller != null) {
         if(controller.handleSingleTap(event)) {
            return true;
         }

         if(this.eventListener != null) {
            this.eventListener.onSingleTap((int)event.getX(), (int)event.getY());
         }
      }

      return false;
   }

   public boolean onSingleTapUp(MotionEvent event) {
      return false;
   }

   /**
    * Touch input reaches the map only through handleTouchEvent.
    */
   public boolean onTouchEvent(MotionEvent event) {
      return false;
   }

   /**
    * Publishes the new size to MapRenderer's static fields and resets its frame count before the
    * base class handles the change. The engine's status then gets screen bounds rebuilt from the
    * size, and the screen size is set last.
    */
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      MapRenderer.surfaceWidth = width;
      MapRenderer.surfaceHeight = height;
      this.viewCenterX = width;
      this.viewCenterY = height;
      MapRenderer.frameCount = 0;
      super.surfaceChanged(holder, format, width, height);
      MapStatus status = controller.getMapStatus();
      status.screenBounds.maxX = 0;
      status.screenBounds.minX = 0;
      status.screenBounds.minY = height;
      status.screenBounds.maxY = width;
      controller.setMapStatus(status);
      controller.setScreenSize(this.viewCenterX, this.viewCenterY);
   }

   static {
      TAG = MapView2.class.getSimpleName();
   }

   /**
    * Notified of items added to or removed from the overlay list.
    */
   public interface ListListener {
      void onAdd(Object item);

      void onRemove(Object item);
   }
}
