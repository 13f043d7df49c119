/*
 * Starts background uploads through UploadReporter, reached through one shared instance created on
 * first use. checkAndUpload and uploadWhenDue use the stored upload cycle and last upload time to
 * decide whether uploadStats runs. uploadStats also requires an available network and a daily
 * upload count of at most 3. uploadResult and uploadComplaint start immediately and broadcast the
 * callback's result code to the host package.
 */
package cn.raltenex.anchovy.metrics;

import android.content.Intent;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ConfigBase;
import cn.raltenex.anchovy.app.monitor.UploadReporter;
import cn.raltenex.anchovy.complain.CaseReport;
import cn.raltenex.anchovy.complain.EobReport;
import cn.raltenex.anchovy.complain.UploadTask;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DebugLog;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.device.FeatureFlags;

public class UploadManager {

	private static UploadManager instance=null;
	
	private UploadManager()
	{
	}
	
	/**
	 * Created on the first call and returned unchanged afterwards.
	 */
	public static UploadManager getInstance()
	{
		if(instance==null)
		{
			instance= new UploadManager();
		}
		
		return instance;
	}
	
	public boolean checkAndUpload()
	{
		int uploadPeriod = Settings.getUploadCycle();
		// A cycle of zero or less is treated as 1, so the expiry check gets a positive period.
		if(uploadPeriod <= 0) uploadPeriod = 1;
		
		// On a test phone the upload runs on every call, regardless of elapsed time.
		if(AnchovyManager.peekInstance().isTestPhone() || DeviceInfo.isTimeExpired(Settings.getUploadTime(), uploadPeriod))
		{
            return uploadStats();
		}
		
		return false;
	}
	
	public boolean uploadWhenDue()
	{
		int uploadPeriod = Settings.getUploadCycle();
		if(uploadPeriod <= 0) uploadPeriod = 1;
		
		// Same as checkAndUpload but without the test phone exception.
		if( DeviceInfo.isTimeExpired(Settings.getUploadTime(), uploadPeriod))
		{
			return uploadStats();
		}
		
		return false;
	}
	
	public boolean uploadStats() {

		// This callback ignores both result and progress, so the outcome of a statistics upload is
		// not broadcast.
		ConfigBase.ConfigListener<Integer> UploadListener = new ConfigBase.ConfigListener<Integer>()
		{
			@Override
			public void onResult(Integer ret)  //上传回调方法
			{
			}
			@Override
			public void onProgress(Integer current)
			{

			}
		};
		
		// Writes a log line containing today's count plus one once the count exceeds 3 and logging
		// is on. The log itself blocks nothing; the check below does.
		if( Settings.getTodayUploadCount() > 3 && FeatureFlags.logEnabled == true)
		{
			DebugLog.writeLog("--------\u9646\u5e3d\u8120\u812e\u8121\u8127\u9e93\u82a6\u812a\u8129\u8122\u6402\u63b3\u813a"+(Settings.getTodayUploadCount()+1)+"\u9e93\u8126\u62e2\u9686\u9c81\u5362\u9e7f\u5a92\u8119\u9a74\u8120\u812e\u8133\u536f\u9e93\u8d38\u811f\u6bdb\u811f\u8d383\u9e93\u8126\u62e2\u9686");
		}
		
		// True means the upload was started, not that it finished. Without a network, or with a
		// count above 3, nothing starts and false is returned.
		if(DeviceInfo.isNetworkAvailable() && Settings.getTodayUploadCount() <= 3)
		{
			EobReport reporter = new UploadTask(1);

			UploadReporter.startUpload(UploadListener, reporter);

            return true;
		}
		return false;
	}
	
	public boolean uploadResult()
	{
		ConfigBase.ConfigListener<Integer> UploadListener = new ConfigBase.ConfigListener<Integer>()
		{
			@Override
			public void onResult(Integer ret)  //上传回调方法
			{
                // Broadcasts the result code in the extra named result, under the host package
                // name followed by .CpsLite.UploadResult.
                Intent intent = new Intent();
                intent.setAction(AnchovyManager.getContext().getPackageName() + ".CpsLite.UploadResult");
                intent.putExtra("result",ret);
                AnchovyManager.getContext().sendBroadcast(intent);
			}
			@Override
			public void onProgress(Integer current)
			{

			}
		};
		
		// Unlike uploadStats, no network or daily count check is made, and true is always
		// returned.
		EobReport reporter = new UploadTask(2);

        UploadReporter.startUpload(UploadListener, reporter); //这里的UploadListener是上传回调，用来广播结果给apk的

        return true;
	}
	
	public boolean uploadComplaint()
	{

		ConfigBase.ConfigListener<Integer> UploadListener = new ConfigBase.ConfigListener<Integer>()
		{
			@Override
			public void onResult(Integer ret)  //上传回调方法
			{
                Intent intent = new Intent();
                intent.setAction(AnchovyManager.getContext().getPackageName() + ".CpsLite.complain.upload");
                intent.putExtra("result",ret);
                AnchovyManager.getContext().sendBroadcast(intent);
			}
			@Override
			public void onProgress(Integer current)
			{

			}
		};
		
		// Uploads a complaint case and broadcasts its result under the .CpsLite.complain.upload
		// action, with the same extra name.
		EobReport reporter = new CaseReport();

        UploadReporter.startUpload(UploadListener, reporter); //这里的UploadListener是上传回调，用来广播结果给apk的

        return true;
	}
}
