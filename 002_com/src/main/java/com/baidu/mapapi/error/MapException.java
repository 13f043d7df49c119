/*
 * Unchecked exception with an optional message, so callers need no throws clause.
 */
package com.baidu.mapapi.error;

public class MapException extends RuntimeException {
   public MapException() {
   }

   public MapException(String message) {
      super(message);
   }
}
