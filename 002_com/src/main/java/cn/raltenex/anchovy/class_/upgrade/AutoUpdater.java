/*
 * Runs one upgrade check at a time on a background HandlerThread. startUpgrade sets up a wake
 * lock, a single instance and the looper, then posts MSG_START_CHECK; every later step is a
 * message handled in order by UpdateHandler. The check downloads an XML package list, picks the
 * entry whose id matches the channel code and compares its version with the local one. The outcome
 * goes through an MSG_EVENT_* message and then MSG_EVENT to the listener, whose default
 * implementation posts MSG_DOWNLOAD_RESULT back to the same handler; a newer version then leads to
 * MSG_INSTALL, which downloads, unzips and CRC-checks the package and broadcasts an install
 * intent. All state is static and shared with that thread, forceStop is polled between steps to
 * cut the work short, and MSG_FINISH or MSG_FORCE_STOP quits the looper and releases the wake
 * lock.
 */
package cn.raltenex.anchovy.class_.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.complain.FunctionBehavior;
import cn.raltenex.anchovy.core.FileEntry;
import cn.raltenex.anchovy.core.UpdateXmlHandler;
import cn.raltenex.anchovy.update.version.UpdateUtils;
import cn.raltenex.anchovy.util.PathHelper;
import cn.raltenex.anchovy.database.Settings;
import cn.raltenex.anchovy.device.DebugLog;
import cn.raltenex.anchovy.device.FeatureFlags;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 升级类
 * 
 */
public class AutoUpdater {

	/* 背景线程 */
	private static final String THREAD_NAME = "DolphinClove";
	/* Handler传递消息 */
	private static UpdateHandler handler = null;
	/**
	 * Each MSG_EVENT_* code is posted once as a message of its own, and then carried under the
	 * "Event" key of an MSG_EVENT message so that listener notification happens in one place.
	 */
	private static final int MSG_QUIT = 1000;
	private static final int MSG_EVENT = 1001;
	private static final int MSG_START_CHECK = 1002;
	private static final int MSG_EVENT_SUCCESS = 1003;
	private static final int MSG_EVENT_FAILED = 1004;
	private static final int MSG_RETRY = 1005;
	private static final int MSG_EVENT_NO_VERSION = 1006;
	public static final int MSG_DOWNLOAD_RESULT = 1007;
	private static final int MSG_INSTALL = 1008;
	public static final int MSG_FINISH = 1009;
	private static final int MSG_SHOW_TOAST = 1010;
	private static final int MSG_EVENT_REFUSED = 1011;
	private static final int MSG_FORCE_STOP = 1012;

	/**
	 * The two groups share numbers: 1 to 4 are check outcomes for onResult and
	 * MSG_DOWNLOAD_RESULT, while RESULT_SUCCESS and RESULT_FAILURE reuse 1 and 2 for
	 * onDownloadResult, so a value only has meaning together with the callback that carries it.
	 */
	public static final int RESULT_STARTED = 1; // 检测到新版本
	public static final int RESULT_FAILED = 2; // 请求失败
	public static final int RESULT_ERROR = 3;// 没有新版本
	public static final int RESULT_REJECTED = 4;// 手机端拒绝，2小时内多次申请
	public static final int RESULT_SUCCESS = 1; // 下载升级包成功
	public static final int RESULT_FAILURE = 2; // 下载升级包失败

	/* 唤醒锁，防止休眠 */
	private static PowerManager.WakeLock wakeLock;
	/* 唯一实例 */
	private static AutoUpdater INSTANCE = null;
	/* 通知消息 */
	private static UpdateListener listener = null;
	/* 停止标记 */
	private static boolean forceStop = false;
	/* 默认模式 */
	private final int defaultMode = 1;
	/* 模式 */
	private static int updateMode = 1;
	/* 最近一次检测时间 */
	private static long lastCheckTime = 0;

	/* 升级包信息 */
	private static UpdateConfig packageInfo;
	/* 升级包大小 */
	private long contentLength = 0;
	/* 重试次数 */
	private int retryCount = 0;

	private final int DEFAULT_PRIORITY = 1;
	/* 连接超时时限 */
	private final int CONNECT_TIMEOUT = 30 * 1000;
	private final int DEFAULT_SIZE = 100 * 1000;
	private final int MAX_SIZE = 200;

	private static final boolean FLAG_DISABLED_A = false;
	private static final boolean FLAG_DISABLED_B = false;

	/**
	 * Creates the partial wake lock lazily from the "power" service so the CPU keeps running with
	 * the screen off; because it is not reference counted, a single release undoes any number of
	 * acquires, and exceptions from acquire are swallowed.
	 */
	private static void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) AnchovyManager.peekInstance().getService("power");
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					THREAD_NAME);
			wakeLock.setReferenceCounted(false);
		}
		try {
			wakeLock.acquire();
		} catch (Exception e) {
		}
	}

	/**
	 * Drops the lock after releasing it so the next startUpgrade builds a fresh one; does nothing
	 * when no lock is held.
	 */
	private static void releaseWakeLock() {
		if (wakeLock != null) {
			try {
				wakeLock.release();
			} catch (Exception e) {
			}
			wakeLock = null;
		}
	}

	/* 类实例化时初始化 */
	public AutoUpdater() {
	}

	/* 是否正在更新 */
	public static boolean isRunning() {
		// After MSG_QUIT stops the looper its thread ends and this returns false even though
		// handler stays non-null, which is what lets a new run start.
		return handler != null && handler.getLooper().getThread().isAlive();
	}

	/**
	 * 启动升级
	 * 
	 * @param updateListener
	 *            通知回传
	 * @param mode
	 *            请求类型
	 * @return 是否接收请求成功
	 */
	public static boolean startUpgrade(UpdateListener updateListener, int mode) {
		// Only one run at a time: while the thread is alive the request is dropped and false is
		// returned; otherwise mode, listener and INSTANCE are all replaced, and a null listener
		// becomes MessageUpdateListener, which feeds results back into this handler.
		boolean isStartSucceed = false;
		if (isRunning()) {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------升级线程已在运行，仅仅返回！！！");
		} else {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("----------------------开始升级请求----------------");
			// Mode 1 is the default: only it is throttled by isCheckTooFrequent and only it stores
			// the check time in Settings.
			updateMode = mode;
			acquireWakeLock();
			if (updateListener == null) {
				listener = new MessageUpdateListener();
			} else {
				listener = updateListener;
			}
			INSTANCE = new AutoUpdater();
			HandlerThread thread = new HandlerThread(THREAD_NAME,
					Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();

			// handler is assigned before anything is posted because code on the thread reaches it
			// through the static field; the 100 ms delay lets startUpgrade return before the check
			// begins.
			handler = new UpdateHandler(thread.getLooper());

			/* 投递检测版本 */
			handler.sendEmptyMessageDelayed(MSG_START_CHECK, 100);
			isStartSucceed = true;
		}
		return isStartSucceed;
	}

	/**
	 * The MSG_EVENT sent here carries no Event value, so the handler reads 0, reports nothing to
	 * the listener and, when a listener is set, schedules MSG_FINISH after 500 ms, which ends the
	 * run; true only means a live thread got the message.
	 */
	public static boolean cancelUpgrade() {
		boolean isActionSucceed = false;
		if (!isRunning()) {
			isActionSucceed = false;
		} else {
			if (handler.getLooper().getThread().isAlive())
				handler.sendEmptyMessage(MSG_EVENT);
			isActionSucceed = true;
		}
		return isActionSucceed;
	}

	/**
	 * 安全线程中进行升级动作
	 * 
	 */
	private static final class UpdateHandler extends Handler {
		public UpdateHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			int event;
			int ret;
			switch (msg.what) {
			// Looper.quit also discards anything still queued, such as a pending delayed
			// MSG_FINISH.
			case MSG_QUIT:
				this.getLooper().quit();
				break;
			case MSG_START_CHECK:
				// Resetting to 0 makes this first check go through the two-hour throttle, which
				// retries skip.
				INSTANCE.retryCount = 0;
				INSTANCE.checkUpgrade();

				/* 显示提示 */
				this.sendEmptyMessage(MSG_SHOW_TOAST);
				break;
			// Maps the carried event to a RESULT_* value, for example MSG_EVENT_NO_VERSION (1006)
			// becomes RESULT_ERROR (3).
			case MSG_EVENT:
				if (listener != null) {
					bundle = msg.getData();
					event = bundle.getInt("Event");
					if (event == MSG_EVENT_SUCCESS)
						listener.onResult(AutoUpdater.RESULT_STARTED);
					else if (event == MSG_EVENT_NO_VERSION)
						listener.onResult(AutoUpdater.RESULT_ERROR);
					else if (event == MSG_EVENT_FAILED)
						listener.onResult(AutoUpdater.RESULT_FAILED);
					else if (event == MSG_EVENT_REFUSED)
						listener.onResult(AutoUpdater.RESULT_REJECTED);
					// Any outcome but success ends the run after 500 ms; on success the run stays
					// open so the listener can drive the download through MSG_DOWNLOAD_RESULT.
					if (event != MSG_EVENT_SUCCESS)
						handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
				}
				break;
			// Both finish and forced stop end the run the same way; quit is queued rather than
			// called so this cleanup completes first, and mode and forceStop are reset for the
			// next run.
			case MSG_FINISH:
			case MSG_FORCE_STOP:
				/* 中断升级请求 */
				handler.sendEmptyMessage(MSG_QUIT);
				updateMode = 1;
				forceStop = false;
				releaseWakeLock();
				break;
			// The check has ended here, so retryCount is cleared and the code is repackaged under
			// "Event" into an MSG_EVENT.
			case MSG_EVENT_NO_VERSION:
			case MSG_EVENT_FAILED:
			case MSG_EVENT_REFUSED:
			case MSG_EVENT_SUCCESS:
				/* 将此消息传递给主事件 */
				INSTANCE.retryCount = 0;
				bundle = new Bundle();
				bundle.putInt("Event", msg.what);
				Message message = new Message();
				message.what = MSG_EVENT;
				message.setData(bundle);
				this.sendMessage(message);
				break;
			// Allows one retry: the first MSG_RETRY raises retryCount from 0 to 1 and checks again
			// without throttling; if that also fails, the next MSG_RETRY sees 1, resets it and
			// reports MSG_EVENT_FAILED, so the worst case is two failed checks 15 s apart and then
			// another 15 s before the failure is reported.
			case MSG_RETRY:
				/* 重试 */
				DebugLog.writeLog("--------开始下载重试！ " + INSTANCE.retryCount);
				if (INSTANCE.retryCount >= 1) {
					INSTANCE.retryCount = 0;
					AutoUpdater.handler.sendEmptyMessage(MSG_EVENT_FAILED);
				} else {
					INSTANCE.retryCount++;
					INSTANCE.checkUpgrade();
				}
				break;
			case MSG_SHOW_TOAST:
				ToastHelper.showToast("哦，这可是新软件哟！！！",
						Toast.LENGTH_LONG);
				break;
			// The RESULT_* code arrives under "ret", normally from MessageUpdateListener.onResult;
			// the constant is public so other code can post it through sendMessageToUpdater.
			case MSG_DOWNLOAD_RESULT:
				ret = msg.getData().getInt("ret");

				// packageInfo is the entry chosen by parseUpgradeList; its version directory is
				// reset and the upgrade flag cleared to 0 before MSG_INSTALL is scheduled 4 s
				// later.
				if (ret == RESULT_STARTED) {
					DebugLog.writeLog("--------开始下载升级包");
					ToastHelper.showToast("检测到新版本,开始后台下载",
							Toast.LENGTH_SHORT);

					UpdateUtils.resetDirectory(
							AnchovyManager.getContext(),
							UpdateUtils.getVersionDir(packageInfo
									.getVersion()));
					UpdateUtils.setUpgradeFlag(
							AnchovyManager.getContext(),
							0);
					this.sendEmptyMessageDelayed(MSG_INSTALL, 4 * 1000);
				} else if (ret == RESULT_ERROR) {
					ToastHelper.showToast("未检测到版本更新！",
							Toast.LENGTH_SHORT);
					handler.sendEmptyMessageDelayed(MSG_FINISH,
							4 * 1000);
				} else if (ret == RESULT_REJECTED) {
					ToastHelper.showToast("拒绝检测申请！",
							Toast.LENGTH_SHORT);
					handler.sendEmptyMessageDelayed(MSG_FINISH,
							4 * 1000);
				} else {
					ToastHelper.showToast("网络不给力哟！",
							Toast.LENGTH_SHORT);
					handler.sendEmptyMessageDelayed(MSG_FINISH,
							4 * 1000);
				}
				break;
			case MSG_INSTALL:
				// Download, unzip and CRC check run synchronously in prepareUpgradePackage, which
				// returns 0 or a negative code; on success the flag is set to 1 before the
				// broadcast and the run ends 5 s later, and on failure it ends at once.
				ret = INSTANCE.prepareUpgradePackage();

				if (ret != 0) {
					AutoUpdater.handler.sendEmptyMessage(MSG_FINISH);
				} else {
					UpdateUtils.setUpgradeFlag(
							AnchovyManager.getContext(),
							1);
					AutoUpdater.handler.sendEmptyMessageDelayed(
							MSG_FINISH, 5 * 1000);
					INSTANCE.sendInstallBroadcast(0);
				}

				/* 通知下载结果 */
				if (listener != null && !forceStop) {
					listener.onDownloadResult(ret != 0 ? RESULT_FAILURE
							: RESULT_SUCCESS);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A null or empty list path counts as no new version; otherwise parseUpgradeList's results 1,
	 * 2 and 3 become a success event, a retry after 15 s, or a no-version event.
	 */
	private void checkUpgrade() {
		String PkListPath = Settings.getPkListPath();
		/* 判断检测路径是否有效 */
		if (PkListPath != null && PkListPath.length() != 0) {
			/* 避免频繁启动更新 */
			if (retryCount == 0 && isCheckTooFrequent()) {
				return;
			}
			int ret = parseUpgradeList(PkListPath);
			/* 用户强行停止升级请求 */
			if (forceStop) {
				// Checked after the blocking list download, so a stop requested during it ends the
				// run with no result reported and no check time stored.
				handler.sendEmptyMessageDelayed(MSG_FORCE_STOP, 500);
			} else {
				/* 仅默认模式时更新检测时间 */
				if (updateMode == 1)
					Settings.setLastUpgradeCheckTime(System
							.currentTimeMillis());

				if (ret == 1) {
					handler.sendEmptyMessageDelayed(MSG_EVENT_SUCCESS, 500);
				} else if (ret == 2) {
					handler.sendEmptyMessageDelayed(MSG_RETRY, 15000);
				} else if (ret == 3) {
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------没有最新版本！");
					handler
							.sendEmptyMessageDelayed(MSG_EVENT_NO_VERSION, 500);
				}
			}
		} else {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------升级请求失败，PkListPath为空！！！");
			handler.sendEmptyMessageDelayed(MSG_EVENT_NO_VERSION, 500);
		}
	}

	/**
	 * 检测是否过度频繁
	 */
	private boolean isCheckTooFrequent() {
		// Only mode 1 is throttled, with a 7,200,000 ms (two hour) window kept in memory; 0 means
		// no check since the class was loaded. Example: a check at time T is allowed and stored,
		// one at T+1 h is refused with MSG_EVENT_REFUSED, and one at T+2 h passes and moves the
		// mark.
		if (updateMode == 1) {
			if (lastCheckTime != 0
					&& System.currentTimeMillis() - lastCheckTime < 7200000L) {
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------升级请求拒绝，2小时检测失败！！！");
				handler.sendEmptyMessageDelayed(MSG_EVENT_REFUSED, 500);
				return true;
			} else {
				// Recorded when the check is allowed, before any download, so even a failed check
				// opens a new two-hour window.
				lastCheckTime = System.currentTimeMillis();
			}
		}
		return false;
	}

	/**
	 * download and parse the pkg list and check for a newer version
	 * 
	 * @param path
	 *            path to update the list
	 * @return 1 newer version found, 2 failed, 3 no newer version
	 */
	private int parseUpgradeList(String path) {
		// Builds an UpdateConfig from the id, ver and url attributes of every PkgInfo element (tag
		// matched ignoring case, attribute names exactly) and keeps those that pass isValid; other
		// elements and text are skipped.
		int ret = 2;
		XmlPullParser parser;
		int eventType;
		ArrayList<UpdateConfig> pkList = new ArrayList<UpdateConfig>();
		UpdateConfig config;
		int len;
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------开始下载升级列表--" + path);
		// One attempt only; a null stream returns 2, which checkUpgrade turns into a retry.
		InputStream is = openUrlStream(path, 1);
		if (is == null) {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------下载升级列表失败！！！");
			return 2;
		}
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------下载升级列表完毕，开始解析...");
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new BufferedInputStream(is), "UTF-8");
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("PkgInfo".equalsIgnoreCase(parser.getName())) {
						config = new UpdateConfig();
						len = parser.getAttributeCount();
						for (int i = 0; i < len; i++) {
							if (parser.getAttributeName(i).equals(
									"id"))
								config.setClassId(parser
										.getAttributeValue(i));
							else if (parser.getAttributeName(i).equals(
									"ver"))
								config.setVersion(parser
										.getAttributeValue(i));
							else if (parser.getAttributeName(i).equals(
									"url"))
								config.setUrl(parser
										.getAttributeValue(i));
							if (FeatureFlags.logEnabled) {
								DebugLog.writeLog("--------PKList Item " + i
										+ " AttributeName="
										+ parser.getAttributeName(i)
										+ " AttributeValue="
										+ parser.getAttributeValue(i));
							}
						}
						if (config.isValid())
							pkList.add(config);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			is.close();
			// The document parsed completely, so the default becomes 3 (no newer version) unless a
			// matching entry is newer.
			ret = 3;
			// find matching PkClass
			packageInfo = findMatchingPackage(pkList, getPkClassId());
			// compare new version
			if (packageInfo != null && isNewerVersion(packageInfo.getVersion())) {
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------存在最新版本");
				ret = 1;
			}
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------解析完毕");
			pkList.clear();
		} catch (Exception e) {
			e.printStackTrace();
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------解析出现异常！！！");
			// Any parser or I/O error gives 2, so malformed XML gets the same single retry as a
			// network failure.
			ret = 2;
		} finally {
			Log.i(THREAD_NAME, "-----------------------------------Upgrade"
					+ " ret=" + ret);
		}
		return ret;
	}

	private String getPkClassId() {
		// An empty channel code falls back to the fixed id "3100".
		String pkClassId = FunctionBehavior.getChannelCode();
		if (pkClassId.equals(""))
			pkClassId = "3100";
		return pkClassId;
	}

	/**
	 * True only when the server version is strictly greater than the local one; equal or older
	 * versions give false.
	 */
	private boolean isNewerVersion(String version) {
		boolean ret = false;
		String sLocalVersion = UpdateUtils.getLocalVersion(AnchovyManager
				.getContext());
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------比对版本 [serverVersion]=" + version + " LocalVer="
					+ sLocalVersion);
		int iRet = compareVersions(version, sLocalVersion);

		if (iRet > 0) {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------是新版本！");
			ret = true;
		} else {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------比对版本失败！！！");
			ret = false;
		}
		return ret;
	}

	/**
	 * Compares dot-separated segments from the left, treating missing segments as "0", numeric
	 * segments as longs and any other pair as case-insensitive strings; the first difference
	 * decides. Examples: "1.2.10" vs "1.2.9" is positive since 10 > 9, "1.2" vs "1.2.0" is 0, and
	 * "2b" vs "2a" falls back to string order and is positive.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(Long.parseLong(sa)).compareTo(
						Long.valueOf(Long.parseLong(sb)));
			} catch (NumberFormatException e) {
				c = sa.compareToIgnoreCase(sb);
			}
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * Returns the first entry whose class id equals pkClassId exactly, so later duplicates are
	 * ignored; null when nothing matches or the id is null.
	 */
	private UpdateConfig findMatchingPackage(
			ArrayList<UpdateConfig> pkList, String pkClassId) {
		// compare PkClass
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------比对PkClass [LocalPkClass]=" + pkClassId);
		if (pkClassId != null) {
			for (UpdateConfig item : pkList) {
				if (item.getClassId().equals(pkClassId)) {
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------比对PkClass成功！");
					return item;
				}
			}
		}
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------比对PkClass失败！");
		return null;
	}

	/**
	 * 打开一个URL连接，支持重试次数
	 * 
	 * @param path
	 *            URL位置
	 * @param RetryCount
	 *            重试次数
	 * @return 一段可读流
	 */
	private InputStream openUrlStream(String path, int RetryCount) {
		// Returns the first stream that opens, trying up to RetryCount times; every caller here
		// passes 1. Only the read timeout is set, to twice CONNECT_TIMEOUT, i.e. 60 s.
		for (int i = 0; i < RetryCount; i++) {
			try {
				URL url = new URL(path);
				URLConnection conn = url.openConnection();
				conn.setReadTimeout(CONNECT_TIMEOUT * 2);
				InputStream is = conn.getInputStream();
				// Kept for saveStream's progress percentage; URLConnection reports -1 when the
				// server gives no length.
				contentLength = conn.getContentLength();
				return is;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------下载出现异常，MalformedURLException");
			} catch (IOException e) {
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------下载出现异常，IOException");
				e.printStackTrace();
			}
		}
		// Null after all attempts fail; callers treat it as a network failure.
		return null;
	}

	/**
	 * 发送安装请求广播
	 * 
	 * @param resultFlag
	 *            结果标识
	 */
	private void sendInstallBroadcast(int resultFlag) {
		// Sends one broadcast on the shared anchovy action, with the download-finished sub-action,
		// the caller's result flag (0 from MSG_INSTALL) and this app's package name as extras.
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------发安装广播！");
		Intent intent = new Intent();
		intent.setAction("cn.raltenex.anchovy.ANCHOVY_ACTION");
		intent.putExtra("result", resultFlag);
		intent.putExtra("actionSub",
				"cn.raltenex.anchovy.AutoUpdater.DownFinished");
		intent.putExtra("packageName", AnchovyManager.getContext()
				.getPackageName());
		AnchovyManager.getContext().sendBroadcast(intent);
	}

	/**
	 * Parse an instance of the R.xml
	 * 
	 * @param is
	 *            an instance of R.xml
	 * @return List which contains <code>FileEntry</code>
	 */
	public ArrayList<FileEntry> parseUpdateXml(InputStream is) {

		// Returns the file list built by UpdateXmlHandler; any exception yields null, which
		// verifyCrc treats as a failed check.
		ArrayList<FileEntry> list = null;

		SAXParserFactory factory = SAXParserFactory.newInstance();

		try {
			SAXParser parser = factory.newSAXParser();
			UpdateXmlHandler handler = new UpdateXmlHandler(
					AnchovyManager.getContext());
			parser.parse(is, handler);
			list = handler.getFileList();
		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * extract an entry to a specific directory
	 * 
	 * @param path
	 *            path that entry is located
	 * @param filename
	 *            filename that entry points to
	 * @param is
	 *            instance of <code>InputStream</code> that entry located
	 * @return true / false
	 */
	public boolean extractEntry(String path, String filename, InputStream is) {
		// Writes one entry to path + filename, so path must end with a separator; a ".gz" name is
		// stripped of that suffix and unpacked on the way, so "lib.so.gz" under "/x/" becomes
		// "/x/lib.so", while other entries are copied byte for byte.
		InputStream input = null;
		OutputStream output = null;
		File outFile = null;
		boolean ret = true;

		try {
			File folder = new File(path);
			if (!folder.exists())
				folder.mkdirs();

			String convertName = filename;
			if (filename.endsWith(".gz"))
				convertName = filename.substring(0, filename.length()
						- ".gz".length());

			outFile = new File(path + convertName);
			// The canonical output path must start with the canonical folder plus a separator; a
			// name such as one with ".." that resolves outside it throws IOException and the
			// method returns false.
			String basePath = folder.getCanonicalPath() + File.separator;
			if (!outFile.getCanonicalPath().startsWith(basePath))
				throw new IOException("Entry is outside of the target dir: "
						+ filename);
			if (outFile.exists())
				outFile.delete();
			outFile.createNewFile();

			if (filename.endsWith(".gz"))
				input = new GZIPInputStream(is);
			else
				input = is;
			output = new FileOutputStream(outFile);
			byte[] buf = new byte[4 * 1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) != -1) {
				output.write(buf, 0, bytesRead);
			}
			output.flush();
		} catch (Exception e) {
			ret = false;
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------解压gz格式出现异常！！！ 001");
			e.printStackTrace();
		} finally {
			// Only the output is closed; the input stream belongs to the caller.
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 计算CRC，仅供内部使用
	 * 
	 * @param fn
	 *            文件路径
	 * @return CRC
	 */
	private long computeCrc32(String fn) {
		// CheckedInputStream updates the CRC32 as bytes are read, so the whole file is read in
		// 128-byte chunks before the value is taken; an I/O error returns 0.
		CheckedInputStream fin;
		byte[] buf = new byte[128];
		long sum = 0;

		try {
			fin = new CheckedInputStream(new FileInputStream(fn), new CRC32());
			new File(fn).length();
			while (fin.read(buf) >= 0) {
			}
			sum = fin.getChecksum().getValue();
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("-------升级包 CRC " + sum);
		} catch (IOException e) {
			e.printStackTrace();
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("-------升级包 CRC异常！！！");
		}
		return sum;
	}

	/**
	 * 更新包下载并安装升级包
	 * 
	 * @return 0 成功，负数为错误码
	 */
	private int prepareUpgradePackage() {
		// Stops at the first failing step; codes are -6 stopped, -1 no connection, -2 no storage,
		// -3 save failed, -4 unzip failed, -5 CRC mismatch, and 0 success.
		int ret = 0;

		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------升级包地址 " + packageInfo.getUrl());
		InputStream is = openUrlStream(packageInfo.getUrl(), 1);
		if (forceStop) {
			ret = -6;
		} else if (is == null) {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------升级包下载失败");
			ret = -1;
		} else {
			String sFilePath = chooseStoragePath();
			if (sFilePath == null) {
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------存储路径不可用！！！");
				ret = -2;
			} else {
				/* 保存升级包 */
				String PackageName = packageInfo.getVersion() + ".zip";
				if (!saveStream(
						sFilePath,
						PackageName,
						is)) {
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------保存原始文件失败!!!");
					ret = -3;
				} else {
					/* 解压并保存升级包 */
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------开始解压保存升级包 " + sFilePath);
					if (!unzipPackage(sFilePath,
							PackageName)) {
						if (FeatureFlags.logEnabled)
							DebugLog.writeLog("--------解压失败!!!");
						ret = -4;
					} else {
						/* 开始检验升级包 */
						if (FeatureFlags.logEnabled)
							DebugLog.writeLog("--------开始CRC检查");
						if (!verifyCrc(sFilePath)) {
							if (FeatureFlags.logEnabled)
								DebugLog.writeLog("--------CRC检查失败！！！");
							ret = -5;
						} else {
							if (FeatureFlags.logEnabled)
								DebugLog.writeLog("--------升级包下载成功！");
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 校验下载的升级包
	 * 
	 * @param sFilePath
	 *            安装包路径
	 * @return 是否校验成功
	 */
	private boolean verifyCrc(String sFilePath) {
		boolean ret = true;
		// Each listed file's CRC32 must equal its recorded crc as a decimal string, e.g. 305419896
		// must be written as "305419896". Files that pass are recorded with UpdateUtils one by
		// one, so a mismatch midway leaves the earlier ones recorded; null entries are skipped and
		// an empty list passes.
		String R_File = sFilePath + "R.xml";
		ArrayList<FileEntry> ufiList = null;
		try {
			ufiList = parseUpdateXml(new FileInputStream(new File(R_File)));
		} catch (FileNotFoundException e) {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------R.xml 分析失败 001");
			e.printStackTrace();
		}

		if (ufiList != null) {
			for (FileEntry upFileInfo : ufiList) {
				if (upFileInfo != null) {
					String PackageFile = sFilePath + upFileInfo.getName();
					if (!upFileInfo.getCrc().equals(
							String.valueOf(computeCrc32(PackageFile)))) {
						ret = false;
						if (FeatureFlags.logEnabled)
							DebugLog.writeLog("-------CRC检测失败 R.xml CRC "
									+ upFileInfo.getCrc());
						break;
					} else {
						UpdateUtils.recordPackageFile(
								AnchovyManager.getContext(),
								PackageFile);
					}
				}
			}
		} else {
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------R.xml 分析失败 002");
			ret = false;
		}
		return ret;
	}

	/**
	 * 将输入流 IS 保存到路径下，保存时将更新下载进度
	 * 
	 * @param sFilePath
	 *            保存路径
	 * @param packageName
	 *            升级包文件名
	 * @param is
	 *            输入流
	 */
	private boolean saveStream(
			String sFilePath, String packageName, InputStream is) {
		// Replaces any existing file, copies the stream in 4 KB chunks and reports progress to the
		// listener.
		boolean ret = true;
		OutputStream output = null;
		File saveFile = null;
		int fileSize = 0;
		int rate = -1;
		try {
			File folder = new File(sFilePath);
			if (!folder.exists())
				folder.mkdirs();
			saveFile = new File(sFilePath + packageName);
			if (saveFile.exists())
				saveFile.delete();
			saveFile.createNewFile();

			output = new FileOutputStream(saveFile);
			byte[] buf = new byte[4 * 1024];
			int bytesRead;

			while ((bytesRead = is.read(buf)) != -1) {
				fileSize += bytesRead;
				output.write(buf, 0, bytesRead);

				// Polled after each chunk is written; a stop leaves the partial file behind and
				// returns false.
				if (forceStop) {
					ret = false;
					break;
				}
				if (listener != null && !forceStop) {
					// 仅当进度到10、20、30这样的整数时候才更新
					int iRate = (int) (((float) fileSize / contentLength) * 100);
					if (iRate >= 100)
						iRate = 100;
					if (rate != -1 && rate / 10 >= iRate / 10)
						continue;
					else {
						rate = iRate;
						listener.onProgress(rate);
					}
				}
			}
			output.flush();
		} catch (Exception e) {
			ret = false;
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------保存文件出现异常！！！ 001");
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 根据路径解压包文件
	 * 
	 * @param sFilePath
	 *            保存路径
	 * @param PackageName
	 *            升级包文件名
	 * @return 解压包是否成功
	 */
	private boolean unzipPackage(String sFilePath,String PackageName) {
		boolean ret = true;
		try {
			// Extracts every entry into sFilePath; extractEntry returning false stops the loop,
			// while an exception on one entry marks failure but moves on to the next.
			ZipFile zipFile = new ZipFile(sFilePath + PackageName);
			Enumeration<? extends ZipEntry> zEntries = zipFile.entries();
			while (zEntries.hasMoreElements()) {
				try {
					ZipEntry entry = zEntries.nextElement();
					Log.i("Unzip: ", "=" + entry);
					Log.i("Unzip: ", "=" + entry.getName());
					if (!extractEntry(sFilePath,
							entry.getName(), zipFile.getInputStream(entry))) {
						ret = false;
						break;
					}
				} catch (Exception e) {
					ret = false;
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------解压出现异常！！！ 001");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
			if (FeatureFlags.logEnabled)
				DebugLog.writeLog("--------解压出现异常！！！ 002");
		}
		return ret;
	}

	/**
	 * 获取ROOT目录剩余空间大小
	 * 
	 */
	public static long getRootFreeSpace() {
		// Free bytes on the data partition: available blocks times block size.
		File root = Environment.getDataDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		return availCount * blockSize;
	}

	/**
	 * 获取SD卡可用空间大小
	 * 
	 */
	public static long getSdCardFreeSpace() {
		// Returns 0 when external storage is not mounted, so such storage always counts as too
		// small.
		long ret = 0;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			long availCount = stat.getAvailableBlocks();
			ret = availCount * blockSize;
		}
		return ret;
	}

	/**
	 * 选择存储路径
	 * 
	 * @return 存储路径，最后有File.separator分隔符
	 */
	private String chooseStoragePath() {
		// Prefers external storage when mounted and falls back to the internal files directory
		// when external has under 2,097,152 bytes (2 MiB) and internal has at least that; null
		// when neither qualifies. Example: mounted card with 1 MiB free and 10 MiB internal gives
		// the internal path, which like every result ends with a separator.
		String path;
		PathHelper pathHelper = new PathHelper();

		// check sdcard free size
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = pathHelper.getExternalRoot() + "Anchovy" + File.separator + "Turtle" + File.separator
					+ AnchovyManager.getContext().getPackageName()
					+ File.separator
					+ UpdateUtils.getVersionDir(packageInfo.getVersion())
					+ File.separator;
			if (getSdCardFreeSpace() < 2097152L) {
				if (getRootFreeSpace() >= 2097152L)
					path = AnchovyManager.getContext().getFilesDir()
							.getAbsolutePath()
							+ File.separator
							+ "Anchovy"
							+ File.separator
							+ "Turtle"
							+ File.separator
							+ AnchovyManager.getContext()
									.getPackageName()
							+ File.separator
							+ UpdateUtils
									.getVersionDir(packageInfo.getVersion())
							+ File.separator;
				else {
					path = null;
					if (FeatureFlags.logEnabled)
						DebugLog.writeLog("--------SDCARD存储空间过小！！！ " + getRootFreeSpace());
				}
			}
		} else {
			path = AnchovyManager.getContext().getFilesDir()
					.getAbsolutePath()
					+ File.separator
					+ "Anchovy"
					+ File.separator
					+ "Turtle"
					+ File.separator
					+ AnchovyManager.getContext().getPackageName()
					+ File.separator
					+ UpdateUtils.getVersionDir(packageInfo.getVersion())
					+ File.separator;
			if (getRootFreeSpace() < 2097152L) {
				if (FeatureFlags.logEnabled)
					DebugLog.writeLog("--------内部存储空间过小！！！ " + getRootFreeSpace());
				path = null;
			}
		}
		return path;
	}

	/*
	 * 获取本地地址
	 */
	public static String getLocalAddress() {
		String sAddress = UpdateUtils.getIpAddress(AnchovyManager
				.getContext());
		return sAddress;
	}

	/**
	 * 设置强行停止升级事件标识
	 * 
	 * @param bStop
	 *            标识
	 */
	public static void setForceStop(boolean bStop) {
		// Can be called from any thread; the worker polls the flag in checkUpgrade,
		// prepareUpgradePackage and saveStream, and MSG_FINISH or MSG_FORCE_STOP resets it to
		// false.
		forceStop = bStop;
		if (FeatureFlags.logEnabled)
			DebugLog.writeLog("--------设置强行停止为 " + bStop);
	}

	public static void sendMessageToUpdater(Message msg) {
		// Messages for a missing or finished thread are dropped silently.
		if (handler != null && handler.getLooper().getThread().isAlive())
			handler.sendMessage(msg);
	}

	/**
	 * 升级事件消息
	 * 
	 */
	private static class MessageUpdateListener implements UpdateListener {
		/**
		 * Default listener: onResult loops back as MSG_DOWNLOAD_RESULT, so without a
		 * caller-supplied listener a newer version is downloaded automatically; progress and
		 * download results are discarded.
		 */
		public MessageUpdateListener() {
		}

		@Override
		public void onResult(int ret) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("ret", ret);
			msg.setData(bundle);
			msg.what = MSG_DOWNLOAD_RESULT;
			// onResult is only called from handleMessage, so the static handler is the current
			// run's.
			handler.sendMessage(msg);
		}

		@Override
		public void onProgress(int iUpgradeProgress) {
			/* 空，不使用 */
		}

		@Override
		public void onDownloadResult(int iValue) {
			/* 空，不使用 */
		}
	}

	/**
	 * 升级事件回调
	 * 
	 */
	public interface UpdateListener {
		/**
		 * 第一时间通知启动结果
		 * 
		 */
		public void onResult(int ret);

		/**
		 * 下载过程状况
		 * 
		 */
		public void onProgress(int iRate);

		/**
		 * 下载升级包动作结束
		 * 
		 */
		public void onDownloadResult(int ret);
	}

}
