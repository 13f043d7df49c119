package cn.raltenex.anchovy.apricot;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.raltenex.anchovy.receiver.Receiver;

import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.do_.ShareException;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Application entry point. Setup runs only in the app's main process, and the heavy work is
 * deferred through MainHandler instead of running inside onCreate.
 */
public class TheApp1 extends Application {
    private static final String TAG = TheApp1.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final int BUFFER_SIZE = 8 * 1024;
    public static final int MSG_INIT = 1000;

	private static TheApp1 instance;
    private final UMSocialService shareService = ServiceFactory.getSocialService(
            "com.umeng.share", RequestType.SOCIAL);

	private static Apricot apricot = null;

	private static final String DEX_JAR_NAME = "secondary_dex.jar";
	private final String PREFS_NAME = "spVERSION"; // shared preference name
	private String versionName;

	public static final int MIN_AVAILABLE_MEMORY = 40 * 1024 * 1024; // 40M
	private final int alarmInterval = 15 * 1000; // 15 seconds
	private PendingIntent alarmIntent = null;
	private boolean background = false;

	private TelephonyManager telephonyManager;
    private MainHandler handler;

    @Override
    public void onCreate() {
		super.onCreate();
        int pid = android.os.Process.myPid();
        final String processName = getApplicationInfo().processName;
		Log.i("", "--------------------------------------Enter ThaApp1 pid =" + pid);
		Log.i("", "--------------------------------------Enter ThaApp1 ProcessName =" + processName);
        // 只在主进程中运行, 防止其他进程也一并初始化
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isMainProcess = true;
        // A running process with our pid but a different name means this is one of the app's
        // secondary processes. Such a process returns before instance is set, so getInstance()
        // stays null there.
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == pid && !p.processName.equals(processName)) {
                isMainProcess = false;
            }
        }
        if (!isMainProcess) {
            return;
        }

		instance = this;
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // 使用Handler来延迟初始化
        handler = new MainHandler();
        // The 500 ms delay lets onCreate return first. The init still runs on this thread's
        // looper, because the handler is created here.
        handler.sendEmptyMessageDelayed(MSG_INIT, 500);
    }

    private void startBackgroundInit() {
        cn.raltenex.anchovy.ui.event_hint.EventNotifier.registerReceiver();

        // 初始化友盟社会化分享模块
        configureShareTargets();

        // This must run before loadApricot, because extractDexIfNeeded compares the stored version
        // against versionName.
        loadVersionName(TheApp1.this);
        final Context appContext = this;
        // Analytics setup runs on its own thread so it does not hold up the rest of the init. The
        // start event is sent about three seconds later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.umeng.package_.private_.continue__6(false);
                com.umeng.private_.package__2.package__4 = false;
                com.umeng.package_.private_.package__5(5000L);
                com.umeng.package_.private_.abstract__3(appContext);
                com.umeng.package_.private_.package__18(null);
                com.umeng.package_.private_.strictfp__3(appContext);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
                // A fixed text is sent when no device id is available, so the start event always
                // carries a value.
                if (telephonyManager.getDeviceId() != null) {
                    com.umeng.package_.private_.private__5(appContext, "UMENG_EVENT_ID_APP_START", telephonyManager.getDeviceId());
                } else {
                    com.umeng.package_.private_.private__5(appContext, "UMENG_EVENT_ID_APP_START", "This phone has no IMEI");
                }
            }
        }).start();

        // 从dex文件中创建apricot实例
        loadApricot();
        // This relies on loadApricot having assigned apricot. If the class load throws, apricot
        // keeps its previous value.
        apricot.initTheApp(this);

        // 启动报警程序
        scheduleAlarm(this);

        // The alarm is cancelled first so the Receiver is not fired again for a process that is
        // about to die. Next, logcat processes of the same user are killed, and finally this
        // process.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.v("", "-------------It is uncaughtException!!!");
                if (ex != null) {
                    ex.printStackTrace();
                }
                cancelAlarm(TheApp1.instance);
                ProcessKiller pk = new ProcessKiller();
                pk.killLogcatProcesses();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        });

        // 启动百度定位服务
        if(apricot.getFuntureEnabled("BAIDU_LOCATION_ENABLED")) {
            cn.raltenex.anchovy.location.LocationTracker.getInstance(this);
        }

        if(apricot.getFuntureEnabled("ACTIVE_MEASUREMENT_ENABLED")) {
            // 删除已完成方案
            cn.raltenex.anchovy.session.db.DbHelper2.deleteFinishedPlans();
        }

        //CPSLite load so finish
        Intent intent = new Intent();
        // The action is prefixed with the package name, so it is tied to this app's package.
        intent.setAction(TheApp1.getInstance().getPackageName()
                + ".CpsLite.load.lib.finish");
        TheApp1.getInstance().sendBroadcast(intent);

    }

    // 配置这次的分享渠道
    private void configureShareTargets() {
        SharePlatform[] firstStayed = new SharePlatform[] {
                SharePlatform.DOUBAN,
                SharePlatform.EMAIL,
                SharePlatform.FACEBOOK,
                SharePlatform.GENERIC,
                SharePlatform.GOOGLEPLUS,
                SharePlatform.INSTAGRAM,
                SharePlatform.LAIWANG,
                SharePlatform.LAIWANG_DYNAMIC,
                SharePlatform.RENREN,
                SharePlatform.TWITTER,
                SharePlatform.YIXIN,
                SharePlatform.YIXIN_CIRCLE
        };
        shareService.getConfig().addEnabledPlatforms(firstStayed);

        // 添加这次分享渠道
        SharePlatform[] platforms = new SharePlatform[] {
                SharePlatform.WEIXIN,
                SharePlatform.WEIXIN_CIRCLE,
                SharePlatform.SINA, // 新浪微博
                SharePlatform.TENCENT, // 腾讯微博
                SharePlatform.QZONE,
                SharePlatform.QQ,
                SharePlatform.SMS // 短信
        };
        shareService.getConfig().setSortPlatforms(platforms);

    }

    public UMSocialService initShareService() {
        // The callback reads getApricot() at call time, so an apricot swapped by reloadApricot
        // receives the 4 points.
        try {
            shareService.handleCallback(new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SharePlatform sharePlatform, int stCode, ShareEntity shareContentHelper) {
                    getApricot().addScores(4); // score plus 4
                }
            });
        } catch (ShareException e) {
            e.printStackTrace();
        }

        return shareService;
    }

	@SuppressLint("NewApi")
	private void loadApricot() {
		File dexInternalStoragePath = new File(getDir("dex", Context.MODE_PRIVATE),
				DEX_JAR_NAME);
		extractDexIfNeeded(dexInternalStoragePath);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// DexClassLoader writes its optimized output into this directory.
		File dexOutputDir = getDir("outdex", Context.MODE_PRIVATE);
		// add dexJar to classpath
		DexClassLoader cl = new DexClassLoader(
				dexInternalStoragePath.getAbsolutePath(),
				dexOutputDir.getAbsolutePath(), null, getClassLoader());
		Class<?> module;
		try {
			module = cl.loadClass("cn.raltenex.anchovy.bean.ApricotImpl");
			apricot = (Apricot) module.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void reloadApricot() {
		File dexOutputDir = getDir("outdex", Context.MODE_PRIVATE);
		// clear the dex output dir
		String strFiles[] = dexOutputDir.list();
		for (String str : strFiles) {
			new File(dexOutputDir + File.separator + str).delete();
		}
		File dexInternalStoragePath = new File(getDir("dex", Context.MODE_PRIVATE),
				DEX_JAR_NAME);
		// add dexJar to classpath
		DexClassLoader cl = new DexClassLoader(
				dexInternalStoragePath.getAbsolutePath(),
				dexOutputDir.getAbsolutePath(), null, getClassLoader());

		Class<?> module;
		try {
			module = cl.loadClass("cn.raltenex.anchovy.bean.ApricotImpl");
			apricot = (Apricot) module.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setApricot(apricot);
		apricot.initTheApp(instance);
		apricot.setupOK();

		Receiver.newSoftwarePending = false;
	}

	/**
	 * 从assets目录中复制dex文件到内部存储中
	 */
	private boolean extractDexIfNeeded(File dexInternalStoragePath) {
		if (dexInternalStoragePath.exists()) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			String temp = settings.getString("version", "");
			if (versionName.equals(temp)) {
				return false;
			} else {
				// The version is recorded after the copy completes.
				// need to extractDex() below;
			}
		}
		BufferedInputStream bis = null;
		OutputStream dexWriter = null;
		try {
			bis = new BufferedInputStream(getAssets().open(DEX_JAR_NAME));
			dexWriter = new BufferedOutputStream(new FileOutputStream(dexInternalStoragePath));
			byte[] buf = new byte[BUFFER_SIZE];
			int len = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = bis.read(buf, 0, BUFFER_SIZE)) > 0) {
				dexWriter.write(buf, 0, len);
			}
			dexWriter.close();
			bis.close();
			SharedPreferences.Editor ed = getSharedPreferences(PREFS_NAME, 0).edit();
			ed.putString("version", versionName);
			ed.commit();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			if (dexWriter != null) {
				try {
					dexWriter.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static Apricot getApricot() {
		return apricot;
	}

	public static TheApp1 getInstance() {
		return instance;
	}

	public void scheduleAlarm(Context context) {
		// Get the AlarmManager service
		AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// The first alarm fires 2 s from now, then every 15 s. It uses time since boot including
		// deep sleep, and the WAKEUP type wakes the device.
		long alarmTime = SystemClock.elapsedRealtime() + 2 * 1000; // SystemClock.elapsedRealtime()表示系统启动到现在的毫秒数
		Intent startIntent = new Intent(context, Receiver.class);
		startIntent.setAction("cn.raltenex.anchovy.ANCHOVY_ACTION");
		startIntent.putExtra("actionSub", "cn.raltenex.anchovy.START_ALRAM_TIMING");
		startIntent.putExtra("packageName", TheApp1.getInstance().getPackageName());
		// cancelAlarm rebuilds an equal Intent (same component and action) with request code 0 so
		// that it matches this PendingIntent. Extras are not part of that match.
		alarmIntent = PendingIntent.getBroadcast(context, 0, startIntent, 0);
		// Set the alarm to start , running every 15 seconds 循环启动
		mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime,
				alarmInterval, alarmIntent);
	}

	public void cancelAlarm(Context context) {
		AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		Intent startIntent = new Intent(context, Receiver.class);
		startIntent.setAction("cn.raltenex.anchovy.ANCHOVY_ACTION");
		startIntent.putExtra("actionSub", "cn.raltenex.anchovy.START_ALRAM_TIMING");
		startIntent.putExtra("packageName", TheApp1.getInstance().getPackageName());
		mgr.cancel(PendingIntent.getBroadcast(context, 0, startIntent, 0));
	}

	public static void setApricot(Apricot temp) {
		apricot = temp;
	}

	/**
	 * A version is stored only when none exists yet. Later changes are written by
	 * extractDexIfNeeded.
	 */
	private void loadVersionName(Context context) {
		String temp;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		temp = settings.getString("version", "");
		PackageManager pm = context.getPackageManager();
		String pkName = context.getPackageName();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(pkName, 0);
			this.versionName = packageInfo.versionName;
			if (temp.equals("")) {
				SharedPreferences.Editor ed = settings.edit();
				ed.putString("version", packageInfo.versionName);
				ed.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		Log.v("", "-------------It is LowMemory!!!");
		super.onLowMemory();
	}

	public boolean getBackground() {
		return this.background;
	}

	public void setBackground(boolean foreground) {
		this.background = foreground;
	}

	/**
	 * The package is cut from the top activity's string form. For example,
	 * "ComponentInfo{com.a/com.a.Main}" gives "com.a". Without the marker packName stays "", which
	 * counts as background.
	 */
	public static void killIfLowMemoryInBackground() {
		String packName = "";
        try {
            ActivityManager am = (ActivityManager) getInstance().getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
            if (info != null) {
                String temp = info.get(0).topActivity.toString();
                int index = temp.indexOf("ComponentInfo{");
                if (index != -1) {
                    int packageNameindex = index + "ComponentInfo{".length();
                    packName = temp.substring(packageNameindex).split("/")[0];
                    Log.v("", "----------onReceive packName="
                            + packName);
                }
                boolean background = !getInstance().getPackageName()
                        .equals(packName);
                if (background) {
                    Log.v("", "----------onReceive background="
                            + background);
                    ActivityManager mgr = (ActivityManager) instance
                            .getSystemService(ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                    mgr.getMemoryInfo(outInfo);
                    long availMem = outInfo.availMem;// 当前可用RAM
                    // MIN_AVAILABLE_MEMORY is 40 * 1024 * 1024 = 41,943,040 bytes. A reported
                    // value of 0 also triggers the kill.
                    if (availMem == 0 || availMem < MIN_AVAILABLE_MEMORY) {
                        // 防止在进程退出之前AlarmManager又一次启动receiver
                        getInstance().cancelAlarm(getInstance());
                        ProcessKiller pk = new ProcessKiller();
                        pk.killLogcatProcesses();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    public Handler getHandler() {
        return handler;
    }

    /**
     * This runs on the looper that created it and needs instance to be set before MSG_INIT is
     * handled.
     */
    public static class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    instance.startBackgroundInit();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
