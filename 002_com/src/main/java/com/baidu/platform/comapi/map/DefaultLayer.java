/*
 * Layer with no extras. Its shared instance, created lazily with z-order 20, is what MapView2
 * registers for the built-in compass layer.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

public class DefaultLayer extends Layer {
   String name = null;
   static DefaultLayer instance = null;

   public DefaultLayer(int zOrder) {
      this.zOrder = zOrder;
   }

   /**
    * Created on the first call and returned on every later call.
    */
   public static Layer getInstance() {
      if(instance == null) {
         instance = new DefaultLayer(20);
      }

      return instance;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void setName(String name) {
      // A null name is ignored, so the previous name stays.
      if(name != null) {
         this.name = name;
      }

   }

   @Override
   public Bundle getExtras() {
      return null;
   }
}
