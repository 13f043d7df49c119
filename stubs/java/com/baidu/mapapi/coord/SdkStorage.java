// Stand-in for the Baidu map SDK's SdkStorage: the storage root its files (e.g. map captures) live under.
package com.baidu.mapapi.coord;

import android.os.Environment;

public class SdkStorage {
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
