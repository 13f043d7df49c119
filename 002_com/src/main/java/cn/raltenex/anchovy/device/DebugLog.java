/*
 * Appends timestamped debug lines to a Debug.txt file when FeatureFlags.logEnabled is set.
 * writeLog asks getLogPath for a per-package Log directory, creates it if needed and appends one
 * line per call. That directory is on external storage when it is mounted and under the app's
 * files directory otherwise. Both methods read the package name from AnchovyManager.getContext(),
 * so that context must be available before anything is logged.
 */
package cn.raltenex.anchovy.device;

import android.os.Environment;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.util.PathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLog {


	public static void writeLog(String log) {
		if (!FeatureFlags.logEnabled)
			return;
		if (log == null)
			return;
		
		try {    
			String path = getLogPath();
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Both branches of getLogPath end the path with File.separator, so the file name is
			// joined on directly.
			File file = new File(path + "Debug.txt");
			if (!file.exists()) {    
				file.createNewFile();    
			}    
			// The file is opened in append mode and closed on each call; any failure in this block
			// is printed and dropped, so logging never throws to the caller.
			FileOutputStream out = new FileOutputStream(file, true);    
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS"); 
			String now = formater.format(new Date());
			// A line reads like "<time>:[<package>]<message>" and is followed by CRLF.
			String sline = now + ":[" + AnchovyManager.getContext().getPackageName() + "]" + log;
			out.write(sline.getBytes());    
			out.write("\r\n".getBytes());    
			out.close();    
		} catch (Exception e) {    
			e.printStackTrace();
		}    

	}
	
	private static String getLogPath()
	{
		PathHelper ph = new PathHelper();
		String logpath;
		String str = Environment.getExternalStorageState();
        
        if (str.equals(Environment.MEDIA_MOUNTED))
        {
        	logpath = ph.getExternalRoot()+"Anchovy"+File.separator+AnchovyManager.getContext().getPackageName()+File.separator+"Log"+File.separator;        	
        } else
        {
        	logpath = AnchovyManager.getContext().getFilesDir().getAbsolutePath()+File.separator+"Anchovy"+File.separator+AnchovyManager.getContext().getPackageName()+File.separator+"Log"+File.separator; 
        } 
        
        Log.d("","LogPath = "+logpath);
		return logpath;
	}

}
