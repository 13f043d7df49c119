/*
 * Accepts file names ending in .dat, .dat_svc or .dat_seg, plus two config names matched ignoring
 * case.
 */
package com.baidu.mapapi.coord;

import java.io.File;
import java.io.FilenameFilter;

final class DataFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".dat") || name.endsWith(".dat_svc") || name.endsWith(".dat_seg") || name.equalsIgnoreCase("DVWifilog.cfg") || name.equalsIgnoreCase("DVUserdat.cfg");
    }
}
