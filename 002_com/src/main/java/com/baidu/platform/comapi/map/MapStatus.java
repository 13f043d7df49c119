/*
 * Snapshot of the map's view state: center, zoom level, rotation, overlook, animation flag,
 * version, timestamp, and screen and geographic bounds held in inner classes. Equality covers all
 * ten fields, with level compared by bit pattern. hashCode leaves out version and timestamp, which
 * still keeps equal statuses hashing the same. MapView2 reads a status from the engine, edits it
 * and writes it back, as surfaceChanged does with screenBounds.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.geometry.Point2;

public class MapStatus {
   /**
    * GeoBounds and ScreenBounds are inner, not static, classes, so each instance is tied to the
    * MapStatus that creates it here.
    */
   public MapStatus.ScreenBounds screenBounds = new MapStatus.ScreenBounds();
   public MapStatus.GeoBounds geoBounds = new MapStatus.GeoBounds();
   public int centerX = -1;
   public int centerY = -1;
   public float level = -1.0F;
   public int rotation = -1;
   public int overlook = -1;
   public long timestamp = 0L;
   public long version = 0L;
   public boolean animating = false;

   /**
    * Fields are checked one after another and the first mismatch gives false; a null geoBounds or
    * screenBounds equals only another null.
    */
   public boolean equals(Object other) {
      boolean equal = true;
      boolean result;
      if(this == other) {
         result = equal;
      } else if(other == null) {
         result = false;
      } else if(!(other instanceof MapStatus)) {
         result = false;
      } else {
         MapStatus status = (MapStatus)other;
         if(this.centerX != status.centerX) {
            result = false;
         } else if(this.centerY != status.centerY) {
            result = false;
         } else if(this.animating != status.animating) {
            result = false;
         } else {
            if(this.geoBounds == null) {
               if(status.geoBounds != null) {
                  result = false;
                  return result;
               }
            } else if(!this.geoBounds.equals(status.geoBounds)) {
               result = false;
               return result;
            }

            // Comparing bits makes NaN equal NaN but 0.0 differ from -0.0, unlike ==.
            if(Float.floatToIntBits(this.level) != Float.floatToIntBits(status.level)) {
               result = false;
            } else if(this.overlook != status.overlook) {
               result = false;
            } else if(this.rotation != status.rotation) {
               result = false;
            } else if(this.version != status.version) {
               result = false;
            } else if(this.timestamp != status.timestamp) {
               result = false;
            } else if(this.screenBounds == null) {
               result = equal;
               if(status.screenBounds != null) {
                  result = false;
               }
            } else {
               result = this.screenBounds.equals(status.screenBounds);
            }
         }
      }

      return result;
   }

   /**
    * Uses the usual multiply-by-31 chain. Statuses differing only in version or timestamp collide,
    * but equal ones always match.
    */
   public int hashCode() {
      int result = ((this.centerX + 31) * 31 + this.centerY) * 31;
      int part;
      if(this.animating) {
         part = 1;
      } else {
         part = 0;
      }

      result = (result + part) * 31;
      if(this.geoBounds == null) {
         part = 0;
      } else {
         part = this.geoBounds.hashCode();
      }

      result = (result + part) * 31 + Float.floatToIntBits(this.level);
      part = this.overlook;
      result = (result * 31 + part) * 31 + this.rotation;
      int screenHash = 0;
      if(this.screenBounds != null) {
         screenHash = this.screenBounds.hashCode();
      }

      return result * 31 + screenHash;
   }

   public class GeoBounds {
      public long south = 0L;
      public long north = 0L;
      public long east = 0L;
      public long west = 0L;
      public Point2 leftTop = new Point2(0, 0);
      public Point2 rightTop = new Point2(0, 0);
      public Point2 leftBottom = new Point2(0, 0);
      public Point2 rightBottom = new Point2(0, 0);

      /**
       * Corner points are ignored, so two bounds with the same four edges are equal whatever their
       * corners hold.
       */
      public boolean equals(Object other) {
         boolean equal = true;
         boolean result;
         if(this == other) {
            result = equal;
         } else if(other == null) {
            result = false;
         } else if(!(other instanceof MapStatus.GeoBounds)) {
            result = false;
         } else {
            MapStatus.GeoBounds bounds = (MapStatus.GeoBounds)other;
            if(this.north != bounds.north) {
               result = false;
            } else if(this.west != bounds.west) {
               result = false;
            } else if(this.east != bounds.east) {
               result = false;
            } else if(this.south != bounds.south) {
               result = false;
            } else {
               result = equal;
            }
         }

         return result;
      }

      public int hashCode() {
         // Each long is folded to int the way Long.hashCode does. With north 1 and the rest 0, the
         // result is (1 + 31) * 31^3 = 953312.
         return ((((int)(this.north ^ this.north >>> 32) + 31) * 31 + (int)(this.west ^ this.west >>> 32)) * 31 + (int)(this.east ^ this.east >>> 32)) * 31 + (int)(this.south ^ this.south >>> 32);
      }
   }

   public class ScreenBounds {
      public int maxX = 0;
      public int minX = 0;
      public int maxY = 0;
      public int minY = 0;

      public boolean equals(Object other) {
         boolean equal = true;
         boolean result;
         if(this == other) {
            result = equal;
         } else if(other == null) {
            result = false;
         } else if(!(other instanceof MapStatus.ScreenBounds)) {
            result = false;
         } else {
            MapStatus.ScreenBounds bounds = (MapStatus.ScreenBounds)other;
            if(this.minY != bounds.minY) {
               result = false;
            } else if(this.maxX != bounds.maxX) {
               result = false;
            } else if(this.maxY != bounds.maxY) {
               result = false;
            } else if(this.minX != bounds.minX) {
               result = false;
            } else {
               result = equal;
            }
         }

         return result;
      }

      public int hashCode() {
         // With every field 0, the result is 31^4 = 923521.
         return (((this.minY + 31) * 31 + this.maxX) * 31 + this.maxY) * 31 + this.minX;
      }
   }
}
