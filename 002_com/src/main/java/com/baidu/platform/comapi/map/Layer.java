/*
 * Base for map layers: a subclass supplies the name and extras, and bind attaches a native layer
 * id and the engine. Until bind gives a nonzero id and an engine, setVisible and show do nothing.
 * After that, both forward to the engine's base map controller whenever one exists.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.BaseMapController;

public abstract class Layer {
   int layerId = 0;
   int zOrder = 0;
   MapEngine engine = null;

   public abstract String getName();

   /**
    * A layerId of 0 leaves the layer inert, as though bind had never been called.
    */
   public void bind(int layerId, MapEngine engine) {
      this.layerId = layerId;
      this.engine = engine;
   }

   public abstract void setName(String name);

   public void setVisible(boolean visible) {
      if(this.layerId != 0 && this.engine != null) {
         BaseMapController baseMap = this.engine.getBaseMapController();
         if(baseMap != null) {
            baseMap.showLayers(this.layerId, visible);
         }

      }
   }

   public abstract Bundle getExtras();

   public void show() {
      if(this.layerId != 0 && this.engine != null) {
         BaseMapController baseMap = this.engine.getBaseMapController();
         if(baseMap != null) {
            baseMap.updateLayers(this.layerId);
         }

      }
   }

   public int getZOrder() {
      return this.zOrder;
   }
}
