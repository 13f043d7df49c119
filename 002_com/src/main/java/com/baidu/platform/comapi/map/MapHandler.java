/*
 * Forwards every message to the static MapHost.messageListener and then to default handling; with
 * no listener set, the message is dropped untouched.
 */
package com.baidu.platform.comapi.map;

import android.os.Handler;
import android.os.Message;

class MapHandler extends Handler {
   final MapHost owner;

   MapHandler(MapHost owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      if(MapHost.messageListener != null) {
         MapHost.messageListener.onMessage(message);
         super.handleMessage(message);
      }
   }
}
