/*
 * Converts points between latitude/longitude, held as integer millionths of a degree, and integer
 * projected values using piecewise polynomials. Each direction picks one of six coefficient rows
 * by comparing the absolute north value with a descending table of limits, then passes that row to
 * the shared evaluator.
 */
package com.baidu.mapapi.coord;

import com.baidu.platform.comapi.geometry.GeoPoint2;

public class CoordTransform {
   /**
    * Descending limits on absolute projected northing, used by convertMcToLl; clamping keeps the
    * value off zero, so the final 0.0 entry always matches.
    */
   static double[] mcBandLimits = new double[]{1.289059486E7D, 8.36237787E6D, 5591021.0D, 3481989.83D, 1678043.12D, 0.0D};
   /**
    * Descending limits on absolute latitude in millionths of a degree, used by convertLlToMc; for
    * example 40,000,000 first exceeds 3.0E7, which selects row 3.
    */
   static double[] llBandLimits = new double[]{7.5E7D, 6.0E7D, 4.5E7D, 3.0E7D, 1.5E7D, 0.0D};
   /**
    * Rows are picked with mcBandLimits, and index 9 of each row divides the northing before the
    * polynomial is evaluated.
    */
   static double[][] llToMcFactors = new double[][]{{1.410526172116255E-8D, 8.98305509648872E-6D, -1.9939833816331D, 200.9824383106796D, -187.2403703815547D, 91.6087516669843D, -23.38765649603339D, 2.57121317296198D, -0.03801003308653D, 1.73379812E7D}, {-7.435856389565537E-9D, 8.983055097726239E-6D, -0.78625201886289D, 96.32687599759846D, -1.85204757529826D, -59.36935905485877D, 47.40033549296737D, -16.50741931063887D, 2.28786674699375D, 1.026014486E7D}, {-3.030883460898826E-8D, 8.98305509983578E-6D, 0.30071316287616D, 59.74293618442277D, 7.357984074871D, -25.38371002664745D, 13.45380521110908D, -3.29883767235584D, 0.32710905363475D, 6856817.37D}, {-1.981981304930552E-8D, 8.983055099779535E-6D, 0.03278182852591D, 40.31678527705744D, 0.65659298677277D, -4.44255534477492D, 0.85341911805263D, 0.12923347998204D, -0.04625736007561D, 4482777.06D}, {3.09191371068437E-9D, 8.983055096812155E-6D, 6.995724062E-5D, 23.10934304144901D, -2.3663490511E-4D, -0.6321817810242D, -0.00663494467273D, 0.03430082397953D, -0.00466043876332D, 2555164.4D}, {2.890871144776878E-9D, 8.983055095805407E-6D, -3.068298E-8D, 7.47137025468032D, -3.53937994E-6D, -0.02145144861037D, -1.234426596E-5D, 1.0322952773E-4D, -3.23890364E-6D, 826088.5D}};
   /**
    * Rows are picked with llBandLimits, and index 9 divides the latitude in degrees, so a
    * 40-degree point in row 3 gives a ratio of 40/37.5.
    */
   static double[][] mcToLlFactors = new double[][]{{-0.0015702102444D, 111320.7020616939D, 1.704480524535203E15D, -1.033898737604234E16D, 2.611266785660388E16D, -3.51496691766537E16D, 2.659570071840392E16D, -1.072501245418824E16D, 1.800819912950474E15D, 82.5D}, {8.277824516172526E-4D, 111320.7020463578D, 6.477955746671607E8D, -4.082003173641316E9D, 1.077490566351142E10D, -1.517187553151559E10D, 1.205306533862167E10D, -5.124939663577472E9D, 9.133119359512032E8D, 67.5D}, {0.00337398766765D, 111320.7020202162D, 4481351.045890365D, -2.339375119931662E7D, 7.968221547186455E7D, -1.159649932797253E8D, 9.723671115602145E7D, -4.366194633752821E7D, 8477230.501135234D, 52.5D}, {0.00220636496208D, 111320.7020209128D, 51751.86112841131D, 3796837.749470245D, 992013.7397791013D, -1221952.21711287D, 1340652.697009075D, -620943.6990984312D, 144416.9293806241D, 37.5D}, {-3.441963504368392E-4D, 111320.7020576856D, 278.2353980772752D, 2485758.690035394D, 6070.750963243378D, 54821.18345352118D, 9540.606633304236D, -2710.55326746645D, 1405.483844121726D, 22.5D}, {-3.218135878613132E-4D, 111320.7020701615D, 0.00369383431289D, 823725.6402795718D, 0.46104986909093D, 2351.343141331292D, 1.58060784298199D, 8.77738589078284D, 0.37238884252424D, 7.45D}};

   // Projected distance between the point and the same point shifted north by the given meters.
   public static int offsetDistance(GeoPoint2 point, int meters) {
      // 111 meters becomes 111 / 111000 * 1000000 = 1000 millionths of a degree added to the
      // latitude; the cast truncates toward zero.
      int shiftedLatitude = (int)((double)meters / 111000.0D * 1000000.0D) + point.getLatitude();
      int longitude = point.getLongitude();
      GeoPoint2 shifted = new GeoPoint2(shiftedLatitude, longitude);
      GeoPoint2 projected = convertLlToMc(point);
      GeoPoint2 projectedShifted = convertLlToMc(shifted);
      double latSquared = Math.pow((double)(projected.getLatitude() - projectedShifted.getLatitude()), 2.0D);
      // The longitudes are equal, but the easting terms depend on the latitude band, so this is
      // nonzero only when the shift crosses a band limit.
      double lonSquared = Math.pow((double)(projected.getLongitude() - projectedShifted.getLongitude()), 2.0D);
      return (int)Math.sqrt(lonSquared + latSquared);
   }

   // Evaluates the band's polynomial; the signs of the input are carried over to the result.
   static DoublePoint convertByCoefficients(DoublePoint point, double[] factors) {
      DoublePoint result = new DoublePoint();
      result.easting = factors[0] + factors[1] * Math.abs(point.easting);
      // Index 9 scales the absolute northing, and indices 2 through 8 then form a sixth-degree
      // polynomial in that ratio.
      double ratio = Math.abs(point.northing) / factors[9];
      result.northing = factors[2] + factors[3] * ratio + factors[4] * ratio * ratio + factors[5] * ratio * ratio * ratio + factors[6] * ratio * ratio * ratio * ratio + factors[7] * ratio * ratio * ratio * ratio * ratio + factors[8] * ratio * ratio * ratio * ratio * ratio * ratio;
      result.easting *= (double)(point.easting < 0.0D?-1:1);
      result.northing *= (double)((double)point.northing < 0.0D?-1:1);
      return result;
   }

   public static GeoPoint2 convertMcToLl(GeoPoint2 point) {
      CoordTransform.DoublePoint source = new CoordTransform.DoublePoint();
      source.easting = (double)point.getLongitude();
      source.northing = (double)point.getLatitude();
      CoordTransform.DoublePoint clamped = new CoordTransform.DoublePoint();
      clamped.easting = source.easting;
      if(clamped.easting > 2.0037508342E7D) {
         clamped.easting = 2.0037508342E7D;
      } else if(clamped.easting < -2.0037508342E7D) {
         clamped.easting = -2.0037508342E7D;
      }

      clamped.northing = source.northing;
      // Values within 1e-6 of zero are pushed to plus or minus 1e-6, which keeps the input's sign;
      // larger values are held within plus or minus 2.0037508342E7.
      if(clamped.northing < 1.0E-6D && clamped.northing >= 0.0D) {
         clamped.northing = 1.0E-6D;
      } else if(clamped.northing < 0.0D && clamped.northing > -1.0E-6D) {
         clamped.northing = -1.0E-6D;
      } else if(clamped.northing > 2.0037508342E7D) {
         clamped.northing = 2.0037508342E7D;
      } else if(clamped.northing < -2.0037508342E7D) {
         clamped.northing = -2.0037508342E7D;
      }

      double[] factors = null;

      // For example, a northing of 3,000,000 is below the first four limits and first exceeds
      // 1678043.12, which selects row 4.
      for(int i = 0; i < 6; ++i) {
         if(Math.abs(clamped.northing) > mcBandLimits[i]) {
            factors = llToMcFactors[i];
            break;
         }
      }

      CoordTransform.DoublePoint converted = convertByCoefficients(clamped, factors);
      // The result is scaled by a million and truncated to integer latitude, then longitude, the
      // same unit that convertLlToMc takes as input.
      GeoPoint2 result = new GeoPoint2((int)(converted.northing * 1000000.0D), (int)(converted.easting * 1000000.0D));
      return result;
   }

   public static GeoPoint2 convertLlToMc(GeoPoint2 point) {
      DoublePoint source = new DoublePoint();
      // Band selection uses the absolute latitude still in millionths. Raising it to at least 0.1
      // makes the final 0.0 limit always match, so factors is never null.
      source.northing = (double)Math.abs(point.getLatitude());
      if(source.northing < 0.1D) {
         source.northing = 0.1D;
      }

      double[] factors = null;

      for(int i = 0; i < llBandLimits.length; ++i) {
         if(source.northing > llBandLimits[i]) {
            factors = mcToLlFactors[i];
            break;
         }
      }

      source.easting = (double)point.getLongitude() / 1000000.0D;
      // The signed values, now in degrees, replace the absolute one, and convertByCoefficients
      // restores the signs itself.
      source.northing = (double)point.getLatitude() / 1000000.0D;
      DoublePoint converted = convertByCoefficients(source, factors);
      GeoPoint2 result = new GeoPoint2((int)converted.northing, (int)converted.easting);
      return result;
   }

   /**
    * Mutable pair passed to the evaluator; easting is the longitude side and northing the latitude
    * side.
    */
   static class DoublePoint {
      double easting;
      double northing;
   }
}
