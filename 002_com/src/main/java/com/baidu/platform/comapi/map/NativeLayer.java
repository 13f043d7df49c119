/*
 * Layer that carries a caller-supplied extras bundle along with its name and z-order.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

public class NativeLayer extends Layer {
   String name = null;
   Bundle extras = null;
   static NativeLayer instance = null;

   public NativeLayer(int zOrder) {
      this.zOrder = zOrder;
   }

   @Override
   public String getName() {
      return this.name;
   }

   public void setExtras(Bundle extras) {
      this.extras = extras;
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
      return this.extras;
   }
}
