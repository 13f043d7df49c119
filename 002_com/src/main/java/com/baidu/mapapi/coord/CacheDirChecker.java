package com.baidu.mapapi.coord;

import com.baidu.platform.comapi.display.MapDisplayConfig;

import java.io.File;

public class CacheDirChecker {
   // Checks whether the low or high resolution map data folder holds any data files.
   public static boolean hasVmpData(String basePath) {
      File dataDir = new File(basePath + "/BaiduMap/vmp/l");
      // An angle above 180 switches the lookup from the "l" folder to "h".
      if(MapDisplayConfig.getAngle() > 180) {
         dataDir = new File(basePath + "/BaiduMap/vmp/h");
      }

      if(!dataDir.isDirectory()) {
         return false;
      } else {
         // list returns null on an I/O error, which counts as no data.
         String[] names = dataDir.list(new DataFileFilter());
         return names != null && names.length > 0;
      }
   }
}
