/*
 * Runs one-shot location rounds on a background HandlerThread and hands the best fix found to the
 * ids waiting for it. start posts MSG_INIT, which registers network and GPS listeners and arms a
 * one-minute MSG_CHECK. Fixes from those listeners or from updateLocation are kept in the shared
 * locateInfo only when no less accurate. A GPS fix, updateLocation outside GPS mode, the
 * one-minute check or flush delivers copies to pending ids and calls stop, which unregisters the
 * listeners and ends the thread through MSG_CHECK_TIMEOUT and then MSG_QUIT.
 */
package cn.raltenex.anchovy.app.monitor;

import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.ConfigBase.LocateListener;
import cn.raltenex.anchovy.complain.FunctionBehavior;
import cn.raltenex.anchovy.complain.NodeRegistry;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.FeatureFlags;
import cn.raltenex.anchovy.metrics.LocateInfo;

import java.util.ArrayList;

// GPS定位模块
public class GpsLocator {
	private static final int MSG_QUIT 			= 1000;
	private static final int MSG_CHECK_TIMEOUT 	= 1001;
	private static final int MSG_INIT 			= 1002;
	private static final int MSG_START_BROADCAST= 1003;
	private static final int MSG_STOP_BROADCAST = 1004;
	private static final int MSG_CHECK 			= 1005;
	private static final int MSG_SET_USER 		= 1006;
	private static final int MSG_BROADCAST 		= 1007;
	private static final int MSG_FLUSH 			= 1008;
	private static final int MSG_GPS_RESTART 	= 1009;
	
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_GPS = 1;
	public static final int TYPE_SPECIAL = 2;
	public static final int TYPE_NETWORK = 3;
	
	public static final long RESERVED_ID_1 = 1;		// 特殊ID，定位结果交给startLocate传入的监听者
	/**
	 * Handled exactly like RESERVED_ID_1: results go to the startLocate listener, and MSG_FLUSH
	 * skips both.
	 */
	public static final long RESERVED_ID_2 = 2;
	public static final int CHECK_INTERVAL_MS = 60*1000;	// 1分钟
	
	public static final int CACHE_WINDOW_MS = 5*60*1000;	// 5分钟之内的缓存位置都算有效
	
	/**
	 * storeLocation stores altitudes outside MIN_ALTITUDE..MAX_ALTITUDE and speeds outside
	 * 0.1..MAX_SPEED as 0.
	 */
	public static final double MIN_ALTITUDE = -80;
	public static final double MAX_ALTITUDE = 8000;
	public static final double MAX_SPEED = 500;
	
	private static GpsLocator sInstance;
	/**
	 * Null until the first satellite-status event, and cleared again by MSG_CHECK_TIMEOUT when a
	 * round ends.
	 */
	private static Iterable<GpsSatellite> satellites = null;
	private static LocationManager locationManager;
	private static GpsHandler handler = null;
	/**
	 * Elapsed-realtime stamp of the last round that ended in GPS mode with a stored fix. 0 means
	 * none; requestLocate serves the cached fix while the stamp is less than CACHE_WINDOW_MS old.
	 */
	private static long lastFixTime	= 0;
	/**
	 * Single shared fix, reset at each round start and written under its own lock. Receivers
	 * always get a copy made with the copy constructor or a fresh empty LocateInfo.
	 */
	private static LocateInfo locateInfo = new LocateInfo();
	/**
	 * Changed from caller threads only while no locate thread is alive; otherwise ids reach the
	 * list through MSG_SET_USER on that thread.
	 */
	private static ArrayList<Long> pendingIds = new ArrayList<Long>();
	private static LocateListener listener = null;
	/**
	 * Set by startLocate only before a round begins and reset to true by MSG_QUIT. gpsEnabled
	 * decides whether listeners are registered and whether an updateLocation fix ends the round at
	 * once.
	 */
	private static boolean wifiEnabled = true;
	private static boolean gpsEnabled = true;
	private static boolean busy = false;
	private static boolean hasFix = false;
	private static boolean pendingFlag = false;
	private static int state = 0;			// 0未启动,1正在启动,2启动完毕,3正在停止
	
	/**
	 * Registered from the locate thread in registerListeners, so its callbacks arrive on that
	 * thread's looper.
	 */
	private static LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			
			if (location == null) {
				return;
			}
			
			// Keeps the first valid fix and after that only fixes at least as accurate. With 30 m
			// stored, a 20 m fix passes and a 40 m fix is dropped.
			if (locateInfo == null || isBetterAccuracy((double)location.getAccuracy(), locateInfo.getAccuracy())) {
			} else {
				return;
			}
			
			if (location.getLatitude() < 0.1 || location.getLatitude() > 360 || location.getLongitude() < 0.1 || location.getLongitude() > 360) {
				return;
			}

			storeLocation(location.getAccuracy(), location.getLatitude(), location.getLongitude(), 
					location.hasSpeed() ? location.getSpeed() : 0, 
					location.hasAltitude() ? location.getAltitude() : 0, 
					getProviderType(location));			
			// GPS定位到一次，就立刻停止定位。
					if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
						// Only a GPS fix ends the round here. A network fix just updates
						// locateInfo while the round waits for GPS or the one-minute check.
						handler.sendEmptyMessage(MSG_STOP_BROADCAST);
					}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
			switch (status) {
			case LocationProvider.AVAILABLE:
				break;
			case LocationProvider.OUT_OF_SERVICE:
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				break;
			default:
				break;
			}
			if (extras == null) {
				return;
			}
			extras.getInt("satellites");
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};
	
	private static GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

		@Override
		public void onGpsStatusChanged(int event) {
			
			GpsStatus gpsStatus = locationManager.getGpsStatus(null);
			
			switch (event) {
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				gpsStatus.getTimeToFirstFix();	
				break;
				
			case GpsStatus.GPS_EVENT_STARTED:
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				gpsStatus.getMaxSatellites();
				satellites = gpsStatus.getSatellites();
				boolean bFix = false;
				
				for (GpsSatellite satllite : satellites) {
					satllite.getAzimuth();	// 卫星方环度
					satllite.getElevation();	
					satllite.getPrn();			// 伪随机号
					satllite.getSnr();			// 信噪比
					satllite.hasAlmanac();
					satllite.hasEphemeris();
					boolean busedInFix = satllite.usedInFix();
					if (busedInFix) {
						bFix = true;
					}
				}
				
				break;

			default:
				break;
			}
		}
	}; 
	
	private static GpsStatus.NmeaListener nmeaListener = new GpsStatus.NmeaListener() {

		@Override
		public void onNmeaReceived(long timestamp, String nmea) {
		}
	};
	
	public GpsLocator() {
	
	}
	
	/**
	 * Runs on the locate thread from MSG_INIT. It resets locateInfo so accuracy comparisons start
	 * fresh and registers listeners only in GPS mode. It posts the start broadcast after 100 ms
	 * and arms MSG_CHECK, which ends the round if nothing else does first.
	 */
	private void startUpdates() {
		
		locateInfo.reset();
		
		if (gpsEnabled) {
			registerListeners();
		}

		scheduleBroadcast();
		handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL_MS);
	}
	
	private void scheduleBroadcast() {
		
		int delay = 100;
		handler.sendEmptyMessageDelayed(MSG_BROADCAST, delay);
	}
	
	private void registerListeners() {
		
		locationManager = (LocationManager)AnchovyManager.getContext().getSystemService(Context.LOCATION_SERVICE);
		
		try {	// otherwise may encounter: java.lang.IllegalArgumentException: provider=network
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);	
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}
		// Network and GPS are requested in separate try blocks, so a missing network provider does
		// not stop GPS registration.
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);	
			locationManager.addGpsStatusListener(gpsStatusListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private final static class GpsHandler extends Handler {
		
		public GpsHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			
			long specify_user = 0;
			LocateInfo infoRef;
			FunctionBehavior node;
			
			switch(msg.what) {
			case MSG_INIT:
				state = 2;
				sInstance.startUpdates();	// 内含每分钟检查消息
				break;
			// Last step of a round. Quitting the looper lets the thread end, which is what
			// isHandlerAlive, requestLocate and startLocate test. The flags and listener return to
			// their defaults for the next startLocate.
			case MSG_QUIT:
				getLooper().quit();
				state = 0;
				handler = null;
				listener = null;
				wifiEnabled = true;
				gpsEnabled = true;
				hasFix = false;
				break;
			// Posted by stop after the listeners are removed; the queued MSG_QUIT then ends the
			// thread.
			case MSG_CHECK_TIMEOUT:
				
				satellites = null;
				handler.sendEmptyMessage(MSG_QUIT);
				break;
			// Unlike MSG_CHECK, this gives reserved ids nothing: their entries are cleared below
			// without reaching listener.
			case MSG_FLUSH:
				// 把当前定位信息交给等待中的非特殊ID
				for (Long idx : pendingIds) {
					if (idx != RESERVED_ID_1 && idx != RESERVED_ID_2) {	// 如果不是特殊ID
						infoRef = new LocateInfo(locateInfo);	// 拷贝定位信息
						node = NodeRegistry.getInstance().findNodeById(idx);
						if (node instanceof LocateListener) {
							((LocateListener)node).onLocated(infoRef);
						}
					}
				}
				pendingIds.clear();
				GpsLocator.stop();
				sendStopBroadcast();
				break;
			case MSG_STOP_BROADCAST:
			case MSG_CHECK:
				// 把定位结果交给等待者，然后停止定位
				if (gpsEnabled && locateInfo.getAccuracy() >= 0.1) {
					// Stamped when a GPS-mode round ends here with a fix stored.
					lastFixTime = SystemClock.elapsedRealtime();
				}
				
				// Each id gets its own copy. Reserved ids go to the startLocate listener; any
				// other id goes to the node registered under it, but only if that node implements
				// LocateListener.
				for (Long idx : pendingIds) {
					infoRef = new LocateInfo(locateInfo);	// 拷贝定位信息
					
					if (idx == RESERVED_ID_1 || idx == RESERVED_ID_2) {
						if (listener != null) {
							listener.onLocated(infoRef);
						}
					} else {
						node = NodeRegistry.getInstance().findNodeById(idx);
						if (node instanceof LocateListener) {
							((LocateListener)node).onLocated(infoRef);
						}
					}
				} // for
				
				pendingIds.clear();
				// stop removes the queued round-end messages and the listeners, so a further fix
				// cannot trigger a second delivery. It then starts the shutdown chain.
				GpsLocator.stop();
				sendStopBroadcast();
				break;
		
			// Sent by updateLocation outside GPS mode, so the first reported fix ends the round;
			// delivery and shutdown match MSG_CHECK.
			case MSG_GPS_RESTART:
				if (gpsEnabled) {	// GPS模式下记录本次定位时间，供缓存判断
					lastFixTime = SystemClock.elapsedRealtime();
				}
				
				for (Long idx : pendingIds) {
					infoRef = new LocateInfo(locateInfo);	// 拷贝定位信息
					
					if (idx == RESERVED_ID_1 || idx == RESERVED_ID_2) {
						if (listener != null) {
							listener.onLocated(infoRef);
						}
					} else {
						node = NodeRegistry.getInstance().findNodeById(idx);
						if (node instanceof LocateListener) {
							((LocateListener)node).onLocated(infoRef);
						}
					}
				} // for
				pendingIds.clear();
				stop();
				sendStopBroadcast();
				break;
			
			case MSG_BROADCAST:
				sendStartBroadcast();
				break;
			// A request that arrives while stopping (3) or stopped (0) is answered at once with
			// the current fix. No later round-end message will read the queue, because stop has
			// removed them. In states 1 and 2 the id waits for the running round.
			case MSG_SET_USER:
				specify_user = msg.getData().getLong("ID");
				
				if (state == 3 || state == 0) {
					infoRef = new LocateInfo(locateInfo);	// 拷贝定位信息
					
					if (specify_user == RESERVED_ID_1 || specify_user == RESERVED_ID_2) {
						if (listener != null) {
							listener.onLocated(infoRef);
						}
					} else {
						node = NodeRegistry.getInstance().findNodeById(specify_user);
						if (node instanceof LocateListener) {
							((LocateListener)node).onLocated(infoRef);
						}
					}
				} else {
					pendingIds.add(specify_user);
				}

				break;
			}
		}				
	}
	
	/**
	 * Sends the package-scoped broadcast only when the feature flag is on; sendStopBroadcast
	 * mirrors it at round end.
	 */
	private static void sendStartBroadcast() {
		
		if (FeatureFlags.baiduLocationEnabled) {
	        Intent intent = new Intent();
	        intent.setAction(AnchovyManager.getContext().getPackageName() + ".CpsLite.BDLocation");
	        intent.putExtra("Type", 1);		// 1 - start, 0 - stop
	        AnchovyManager.getContext().sendBroadcast(intent);			
		}
	}
	
	private static void sendStopBroadcast() {
		
		if (FeatureFlags.baiduLocationEnabled) {
	        Intent intent = new Intent();
	        intent.setAction(AnchovyManager.getContext().getPackageName() + ".CpsLite.BDLocation");
	        intent.putExtra("Type", 0);		// 1 - start, 0 - stop	        
	        AnchovyManager.getContext().sendBroadcast(intent);			
		}
	}
	
	/**
	 * Ignored when no locate thread runs; h is read once, so the check and the send use the same
	 * handler even if MSG_QUIT clears the field. A less accurate fix is not stored, but outside
	 * GPS mode the round still ends. Out-of-range coordinates on an accepted fix return before
	 * that.
	 */
	public static void updateLocation(double Accuracy, double Latitude, double Longitude, double Speed, double Altitude, int type) {
		
		GpsHandler h = handler;
		if (h == null || !h.getLooper().getThread().isAlive()) {
			return;
		}
		
		if (locateInfo == null || isBetterAccuracy(Accuracy, locateInfo.getAccuracy())) {
			if (Latitude < 0.1 || Latitude > 360 || Longitude < 0.1 || Longitude > 360) {
				return;		// 为0表示非法数值
			}
			storeLocation(Accuracy, Latitude, Longitude, Speed, Altitude, type);
		}

		if (!gpsEnabled) {	// 如果不是GPS模式，那么有一次定位结果，就立刻停止所有定位服务。
			h.sendEmptyMessage(MSG_GPS_RESTART);
		}
	}
	
	private static void storeLocation(double Accuracy, double Latitude, double Longitude, double Speed, double Altitude, int type) {
		
		// Speed 0.05 or 600 is stored as 0, altitude -100 or 9000 as 0, and the time is
		// wall-clock.
		synchronized (locateInfo) {
			
			locateInfo.setLatitude(Latitude);
			locateInfo.setLongitude(Longitude);
			locateInfo.setSpeed((Speed < 0.1 || Speed > MAX_SPEED) ? 0 : Speed);
			locateInfo.setAccuracy(Accuracy);
			locateInfo.setAltitude((Altitude < MIN_ALTITUDE || Altitude > MAX_ALTITUDE) ? 0 : Altitude);
			locateInfo.setTime(System.currentTimeMillis());
			locateInfo.setType(type);
		}
	}

	public static Iterable<GpsSatellite> getSatellites() {
		
		return satellites;
	}
	
	/**
	 * An accuracy below 0.1 means no value. A new value below 0.1 always loses, any valid new
	 * value beats a stored one below 0.1, and a tie goes to the new fix.
	 */
	private static boolean isBetterAccuracy(double newAccuracy, double curAccuracy) {
		
		if (newAccuracy < 0.1) {
			return false;
		} 
		if (curAccuracy < 0.1 || newAccuracy <= curAccuracy) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int getProviderType(Location location) {
    	
		if (location != null && location.getProvider() != null) {
			if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
	    		return TYPE_NETWORK;
	    	} else if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
	    		return TYPE_GPS;
	    	}
    	}
    	return TYPE_UNKNOWN;
    }
	
	private static boolean isHandlerAlive() {

		return handler != null && handler.getLooper().getThread().isAlive();
	}
		
	/**
	 * Marks the round as stopping, so MSG_SET_USER answers directly. It then drops queued init,
	 * broadcast and round-end messages, removes listeners in GPS mode and posts MSG_CHECK_TIMEOUT.
	 * MSG_SET_USER, MSG_FLUSH and MSG_CHECK_TIMEOUT are left queued.
	 */
	public static void stop() {
		
		if (isHandlerAlive()) {
		
			state = 3;
			handler.removeMessages(MSG_INIT);
			handler.removeMessages(MSG_START_BROADCAST);
			handler.removeMessages(MSG_STOP_BROADCAST);
			handler.removeMessages(MSG_GPS_RESTART);
			handler.removeMessages(MSG_CHECK);
			handler.removeMessages(MSG_BROADCAST);
		
			if (gpsEnabled && locationManager != null) {
				// locationManager is set only by registerListeners (MSG_INIT), which runs only when
				// gpsEnabled; a stop before MSG_INIT has no listeners to remove.
				locationManager.removeUpdates(locationListener);
				locationManager.removeNmeaListener(nmeaListener);
				locationManager.removeGpsStatusListener(gpsStatusListener);
			}
			handler.sendEmptyMessage(MSG_CHECK_TIMEOUT);
		}
	}
	
	public static void flush() {
		
		if (handler != null) {
			handler.sendEmptyMessage(MSG_FLUSH);
		}
	}
	
	/**
	 * Does nothing while a locate thread is alive. Ids queued before or during the 100 ms MSG_INIT
	 * delay are served when this round ends.
	 */
	public static void start() {
		
		if (!isHandlerAlive()) {
	    	state = 1;
			sInstance = new GpsLocator();
			HandlerThread locateThread = new HandlerThread("GPSServiceClove", Process.THREAD_PRIORITY_BACKGROUND);
			locateThread.start();		// remember to start the thread!!!
			handler = new GpsHandler(locateThread.getLooper());
			handler.sendEmptyMessageDelayed(MSG_INIT, 100);		// 延迟100ms再初始化
		} 
	}
	
	public static synchronized void requestLocate(long lUser) {
		
		// With GPS off in settings or a weak signal, the caller gets an empty LocateInfo at once
		// and no round starts.
		if (!Settings.isGpsOn() || AnchovyManager.peekInstance().isWeakSignal()) {
			LocateInfo infoRef = new LocateInfo();
			FunctionBehavior node = NodeRegistry.getInstance().findNodeById(lUser);
			if (node instanceof LocateListener) {
				((LocateListener)node).onLocated(infoRef);
			}
		} else {
			if (handler == null || !handler.getLooper().getThread().isAlive()) {
				// 定位线程未运行：缓存有效则直接返回缓存，否则启动定位
        		if (lastFixTime != 0 && SystemClock.elapsedRealtime() - lastFixTime < CACHE_WINDOW_MS) {
            	
            		// A fix stamped 3 minutes ago (180000 < 300000 ms) is served from here; at 6
            		// minutes a new round starts instead.
            		LocateInfo infoRef = new LocateInfo(locateInfo);
            		FunctionBehavior node = NodeRegistry.getInstance().findNodeById(lUser);
            		if (node instanceof LocateListener) {
        				((LocateListener)node).onLocated(infoRef);
        			}
            	} else {
            		// The id waits in pendingIds. start runs only from state 0, and delivery comes
            		// when that round ends.
            		pendingIds.add(Long.valueOf(lUser));
            		if (state == 0) {
            			start();
            		}
        		}
        	} else {
        		// While the thread runs, the id is handed to it, so only that thread reads state
        		// and changes pendingIds.
        		Message msg = new Message();
        		Bundle b = new Bundle();
        		msg.what = MSG_SET_USER;
        		b.putLong("ID", lUser);
        		msg.setData(b);
        		handler.sendMessage(msg);
        	}
		}
	}
	
	/**
	 * The listener is replaced even when a round is already running. The Wi-Fi and GPS flags take
	 * effect only for a round this call starts; asking for neither turns Wi-Fi on.
	 */
	public static synchronized void startLocate(LocateListener locateListener, long lUser, 
			boolean WifiEnabled, boolean GpsEnabled) {
          
		listener = locateListener;
        
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
        	wifiEnabled = WifiEnabled;
        	gpsEnabled = GpsEnabled;
        	if (!wifiEnabled && !gpsEnabled) {
        		wifiEnabled = true;
        	}
            pendingIds.add(Long.valueOf(lUser));
            if (state == 0) {
            	start();
            }
        } else {
        	Message msg = new Message();
    		Bundle b = new Bundle();
    		msg.what = MSG_SET_USER;
    		b.putLong("ID", lUser);
    		msg.setData(b);
    		handler.sendMessage(msg);
        }
	}
}
