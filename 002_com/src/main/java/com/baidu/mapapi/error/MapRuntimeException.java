/*
 * Unchecked exception with an optional message; its shape matches MapException.
 */
package com.baidu.mapapi.error;

public class MapRuntimeException extends RuntimeException {
   public MapRuntimeException() {
   }

   public MapRuntimeException(String message) {
      super(message);
   }
}
