/*
 * Static helpers for a storage base path. They create and check directories and files, probe
 * whether the base path is writable and check free space under a fixed root.
 */
package cn.raltenex.anchovy.device;

import java.io.File;
import java.io.IOException;

public class StorageUtil {
    public static final String ROOT_PATH = "/sdcard/anchovy/";
    private static final boolean debug = false;
    private static final long MIN_FREE_SPACE = 50*1024;
    private static String basePath = null;

    /**
     * Stores a copy of bp; a null argument throws NullPointerException. canWrite joins this value
     * directly with "test.dat", so the path needs a trailing separator.
     */
    public static void setBasePath(String bp)  {
        basePath = new String(bp);
    }

    public static String getBasePath() {
        return basePath;
    }

    public static void createDir(String dir) {
        if (dir != null) {
            File filePath = new File(dir);
            if (!filePath.isDirectory()) {
                // If the first mkdirs call returns false it is tried once more, and the result of
                // the second call is not checked.
                if (!filePath.mkdirs()) {
                    filePath.mkdirs();
                }
            }
        }
    }

    public static boolean dirExists(String dir) {
        boolean res = false;

        if (dir != null) {
            File filePath = new File(dir);
            if (filePath.isDirectory()) {
                if (filePath.exists()) {
                    res = true;
                }
            }
        }
        return res;
    }

    public static boolean fileExists(String file) {
        boolean res = false;

        if (file != null) {
            File filePath = new File(file);
            if (filePath.exists()) {
                if (filePath.isFile()) {
                    res = true;
                }
            }
        }
        return res;
    }

    boolean isEnabled() {
        return false;
    }

    public static boolean canWrite()
    {
    	boolean ret = true;
    	try
    	{
    		// Any existing test file is deleted and recreated, and the new file is left in place;
    		// only an IOException counts as a failure.
    		File f = new File(getBasePath()+"test.dat");
    		if (f.exists())
    		{
    			f.delete();
    		}
    		f.createNewFile();
    	} catch (IOException e)
    	{
    		ret = false;
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    public static boolean hasEnoughSpace()
    {	
    	// Requires the value DeviceInfo reports for ROOT_PATH, not for the base path, to be
    	// strictly greater than 51200 (50*1024); exactly 51200 returns false.
    	return (DeviceInfo.getAvailableStorageKb(ROOT_PATH) > MIN_FREE_SPACE)?true:false;    	
    }
}
