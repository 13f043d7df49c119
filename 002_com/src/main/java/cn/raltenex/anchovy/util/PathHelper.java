/*
 * Builds the absolute path of the device's external storage directory with a trailing separator,
 * for joining file names.
 */
package cn.raltenex.anchovy.util;

import android.os.Environment;

import java.io.File;

/**
 * Root folders of the app's files on external storage.
 */
public class PathHelper {

	/**
	 * The external storage root, ending with a separator.
	 */
	public String getExternalRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

}
