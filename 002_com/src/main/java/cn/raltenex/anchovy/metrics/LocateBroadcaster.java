/*
 * Takes location fixes from GpsLocator through the listener callback and sends each one again as a
 * broadcast Intent, limited to this app's package, with the fix fields as extras. startLocate must
 * run first: it stores the action used by every later onLocated call, and a null action falls back
 * to the package name plus a fixed suffix.
 */
package cn.raltenex.anchovy.metrics;

import android.content.Intent;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ConfigBase.LocateListener;
import cn.raltenex.anchovy.app.monitor.GpsLocator;

public class LocateBroadcaster implements LocateListener{
	private String action = "";
	
	@Override
	public void onLocated(LocateInfo locateInfo) {
		Intent intent = new Intent();
		intent.setAction(action);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(AnchovyManager.getContext().getPackageName());
		intent.putExtra("Type",locateInfo.getType());
		intent.putExtra("Lat",locateInfo.getLatitude());
		intent.putExtra("Lon",locateInfo.getLongitude());
		intent.putExtra("Alt",locateInfo.getAltitude());
		intent.putExtra("Accuracy",locateInfo.getAccuracy());
		intent.putExtra("Speed",locateInfo.getSpeed());
		intent.putExtra("Time",locateInfo.getTime());
		AnchovyManager.getContext().sendBroadcast(intent);
	}
	
	public void startLocate(String action, boolean NeedWifi, boolean NeedGps, long id) {
		this.action = action;
		if(action == null) this.action = AnchovyManager.getContext().getPackageName() + ".CpsLite.Locate.Finish";
		GpsLocator.startLocate(this, id, NeedWifi, NeedGps);

	}
		
}
