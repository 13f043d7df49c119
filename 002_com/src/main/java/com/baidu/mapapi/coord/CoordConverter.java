/*
 * Converts a GeoPoint2 given in WGS84 or GCJ-02 into this library's coordinates. Both public
 * methods pass a type string to one shared helper, which returns null for a null point or a null
 * engine result.
 */
package com.baidu.mapapi.coord;

import com.baidu.platform.comapi.engine.CoordinateEngine;
import com.baidu.platform.comapi.geometry.GeoPoint2;
import com.baidu.platform.comapi.geometry.Point2;

public class CoordConverter {
   public static GeoPoint2 fromWgs84(GeoPoint2 point) {
      return convertFrom(point, "wgs84");
   }

   // Converts through the engine into projected coordinates, then back to latitude/longitude.
   private static GeoPoint2 convertFrom(GeoPoint2 point, String coordType) {
      GeoPoint2 result = null;
      if(point != null) {
         // Inputs are in millionths of a degree, and narrowing to float keeps about seven
         // significant digits.
         float longitude = (float)((double)point.getLongitude() * 1.0E-6D);
         float latitude = (float)((double)point.getLatitude() * 1.0E-6D);
         Point2 converted = CoordinateEngine.getInstance().convert(longitude, latitude, coordType);
         if(converted != null) {
            result = CoordTransform.convertMcToLl(new GeoPoint2(converted.getY(), converted.getX()));
         }
      }

      return result;
   }

   public static GeoPoint2 fromGcj02(GeoPoint2 point) {
      return convertFrom(point, "gcj02");
   }
}
