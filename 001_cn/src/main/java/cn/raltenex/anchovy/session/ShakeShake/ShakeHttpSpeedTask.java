/*
 * Runs a sequence of HTTP speed tests, one for each entry of the URL list read from the last
 * Http_Config row. doWork turns the current entry into SpeedTest request values through
 * getHttpValues and starts that SpeedTest on its thread, and SpeedTest then calls back into this
 * task through the listener methods. onSpeedUpdate forwards each progress batch to the
 * ShakeListener and, when a batch reports an exception, restarts on the next URL of the same
 * carrier group. onResult buffers results in the ShakeRecordWriter and passes them on. onComplete
 * advances urlIndex and either flushes the records and completes the task after the last entry, or
 * starts the next entry after one second.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import cn.raltenex.anchovy.session.ShakeShake.SpeedTest.SpeedTestKey;
import cn.raltenex.anchovy.session.core.Session;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpConfigColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.task2.Task;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;
import cn.raltenex.anchovy.session.task2.StatusHolder.TaskStatus;

public class ShakeHttpSpeedTask extends Task implements SpeedTest.SpeedTestListener {
	/**
	 * Timeout in seconds used only for entries that carry neither the upload nor the download
	 * prefix.
	 */
	private final int timeoutSeconds = 5;
	
	/**
	 * Timeout for upload, download and retry requests; getTimeoutSeconds reports this value too.
	 */
	private final int maxTimeoutSeconds = 15;
	
	public static final String TAB_SEPARATOR = "\t";

	public static final String CRLF_SEPARATOR = "\r\n";
	
	public static final String LF_CR_SEPARATOR = "\n\r";

	public static final String MOBILE_URL_TITLE = "ChinaMobileUrlTitle";

	public static final String UNICOM_URL_TITLE = "ChinaUnicomUrlTitle";
	
	public static final String TELECOM_URL_TITLE = "ChinaTelecomUrlTitle";
	
	public static final String DOWNLOAD_PREFIX = "download";
	
	public static final String UPLOAD_PREFIX = "upload";
	
	/**
	 * Selects the carrier group that getHttpValues and onSpeedUpdate use: 1, 2 and 3 match the
	 * three title constants, and any other value falls back to the MOBILE_URL_TITLE group. The
	 * constructor sets it to 1.
	 */
	private int carrierType = 0;

	/**
	 * Values written as speedtestType: index 0 (-1) for entries with no recognized prefix, index 1
	 * (0) for download and retry requests, and index 2 (1) for upload.
	 */
	public final static int[] SPEED_TYPES = new int[] { 
		-1, 0, 1
	};
	
	/**
	 * Receives every speed update batch, including batches flagged as exceptions, after
	 * onSpeedUpdate has started any retry.
	 */
	public static interface ShakeListener extends Task.TaskListener {
		//传递会话的二次传输数据
		void onSecondTransValues(ContentValues testValues);
	}
	
	private boolean debug = false;
	
	private String logTag = "ShakeTaskHttpTask";
	
	private ShakeListener shakeListener;
	
	private String timeoutValue;
	
	private static String IMAGE_SIZE = "3000x3000";
	
	public static String[] SERVER_URLS = {
		"http://111.13.55.17:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://211.139.85.34:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://speedtest1.ha.chinamobile.com:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://183.237.5.158:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://speedtest2.bjtelecom.net:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://222.85.88.178:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://sp1.szunicom.info:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://speedtest-mirror.example:80/speedtest/random" + IMAGE_SIZE + ".jpg"
		};
	
	public static String[] UNICOM_SERVERS = {
		"http://sp1.szunicom.info:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://speedtest-mirror.example:80/speedtest/random" + IMAGE_SIZE + ".jpg"
		};
	
	public static String[] TELECOM_SERVERS = {
		"http://speedtest2.bjtelecom.net:80/speedtest/random" + IMAGE_SIZE + ".jpg",
		"http://222.85.88.178:80/speedtest/random" + IMAGE_SIZE + ".jpg"
	};
	
	private String logPrefix = "ShakeTaskHttpTask---";

	/**
	 * URL list of the matching carrier group, filled by getHttpValues and read by onSpeedUpdate
	 * for retries. It stays null until a download entry containing that group has been built.
	 */
	private String[] mobileUrls;
	
	private String[] unicomUrls;
	
	private String[] telecomUrls;
	
	private SpeedTest session;
	
	private Timer timer;
	
	//当前测试地址
	private String[] urlList = new String[] {};
	/**
	 * Position in urlList of the entry now under test. Only onComplete advances it and nothing in
	 * this class resets it, so one task run walks the list once.
	 */
	private int urlIndex = 0;

	/**
	 * Retry cursors into the carrier arrays. getHttpValues zeroes them for each new entry, and
	 * onSpeedUpdate increments one before each lookup, so the first retry uses element 1.
	 */
	private int mobileIndex = 0;
	
	private int unicomIndex = 0;
	
	private int telecomIndex = 0;
	
	/**
	 * Created only when a config row exists, which is why every use checks for null.
	 */
	private ShakeRecordWriter shakeMonitor;

	/**
	 * Keys of the ContentValues exchanged with SpeedTest. This class reads only isTestException,
	 * which triggers a retry when true.
	 */
	public static enum ShakeResultKey {
		avgSpeed, 
		currSpeed, 
		maxSpeed, 
		minSpeed, 
		totalProgress,
		currentProgress,
		isTestException, 
		curTestUrl
	}

	
	public ShakeHttpSpeedTask(ContentValues taskValues, ShakeListener listener, int retryLimit) {
		super(TaskType.TASK_SHAKE_HTTP, taskValues, listener);
		if (debug) {
			System.out.println(logPrefix + "ShakeTaskHttpTask");
		}
		this.shakeListener = listener;
		// 默认为中国移动测速
		carrierType = 1;

		String tableName = TableName.Http_Config.name();
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;

		// Only the last row is used, so the most recently stored configuration wins. With no rows,
		// urlList stays empty and getHttpValues takes its fallback branch with an empty URL.
		Cursor cursor = DbHelper2.query(tableName, null, selection, selectionArgs, sortOrder);
		
		if (debug) {
			System.out.println(logPrefix + "cursor.moveToLast()=" + cursor.moveToLast());
		}

		if (cursor.moveToLast()) {
			String urls = cursor.getString(cursor.getColumnIndex(HttpConfigColumns.url.name()));

			// Each CRLF-separated line of the url column is one test entry that starts with upload
			// or download, followed by its payload.
			urlList = urls.split(CRLF_SEPARATOR);

			timeoutValue = cursor.getString(cursor.getColumnIndex(HttpConfigColumns.timeout.name()));
			
			shakeMonitor = new ShakeRecordWriter(this.getWsno(), this.getPlanId(), this.getTaskId(), this.getGpsId(), 
					getTaskType());
		}
		if (debug) {
			System.out.println(logPrefix + "urlStringList=" + urlList);
		}
		cursor.close();
	}
	
	

	@Override
	protected void doWork() throws Exception {
		if (debug) {
			System.out.println(logPrefix + "taskRun");
		}

		if (debug) {
			System.out.println(logPrefix + "shakeHttpMonitor=" + shakeMonitor);
		}
		if (shakeMonitor != null) {
			shakeMonitor.reset();
		}
		// Building the request also resets the carrier retry cursors, so retries for the new entry
		// start from its first URL.
		ContentValues testValues = getHttpValues();
		session = new SpeedTest(testValues, this);
		session.startThread();
	}
            
	
	@Override
	public void onSpeedUpdate(ContentValues testValues) {
		if (debug) {
			System.out.println(logPrefix + "onSessionSecondTransInfo");
			}
		
		// 测试异常时换用同一运营商的下一个测速链接
		if(testValues.containsKey(ShakeResultKey.isTestException.name())) {
			// When the carrier's list is used up or was never filled, url stays empty and a new
			// SpeedTest is still started with it. The update is forwarded to the listener whether
			// or not a retry began.
			if(testValues.getAsBoolean(ShakeResultKey.isTestException.name())) {
				String url = "";
				switch (carrierType) {
				case 1/* 中国移动 */  :
					mobileIndex++;
					if(mobileUrls != null && mobileIndex < mobileUrls.length) {
						url = mobileUrls[mobileIndex];
					} 
					break;
					
				case 2/*中国联通*/:
					unicomIndex++;
					if(unicomUrls != null && unicomIndex < unicomUrls.length) {
						url = unicomUrls[unicomIndex];
					}
					break;
					
				case 3/*中国电信*/:
					telecomIndex++;
					if(telecomUrls != null && telecomIndex < telecomUrls.length) {
						url = telecomUrls[telecomIndex];
					}
					break;
					
				default:   /*未知*/
					mobileIndex++;
					if (mobileUrls != null && mobileIndex < mobileUrls.length) {
						url = mobileUrls[mobileIndex];
					}
				}
			 
				// getAgainSession always builds a download request, so a retry uses the download
				// timeout and type even after an upload entry.
				session = new SpeedTest(getAgainSession(url), this);
				session.startThread();
			}
		}
		
        shakeListener.onSecondTransValues(testValues);
		}


	
	/**
	 * Maps urlList[urlIndex] to request values by its prefix. An upload entry becomes a post to
	 * the rest of the line, and a download entry becomes a get whose URL is chosen from the
	 * carrier groups. Any other entry, or an empty list, becomes a get with an empty URL and the
	 * short timeout.
	 */
	private ContentValues getHttpValues() {
		if (debug) {
			System.out.println(logPrefix + "getHttpValues");
		}
		ContentValues testValues = new ContentValues();
		mobileIndex = 0;
		unicomIndex = 0;
		telecomIndex = 0;
		
		if (urlList != null && urlList.length > 0
				&& urlList[urlIndex].startsWith(UPLOAD_PREFIX)) {
			testValues.put(SpeedTestKey.type.name(), "post");
			testValues.put(SpeedTestKey.speedtest.name(), true + "");
			testValues.put(SpeedTestKey.url.name(), urlList[urlIndex].substring(UPLOAD_PREFIX.length()));
			
			testValues.put(SpeedTestKey.TimeOuts.name(), maxTimeoutSeconds);
			testValues.put(SpeedTestKey.speedtestType.name(), SPEED_TYPES[2]);
		} else if (urlList != null && urlList.length > 0
				&& urlList[urlIndex].startsWith(DOWNLOAD_PREFIX)) {
			testValues.put(SpeedTestKey.type.name(), "get");
			testValues.put(SpeedTestKey.speedtest.name(), true + "");
			
			// The download payload holds carrier groups separated by LF CR, and each group is a
			// title constant directly followed by tab-separated URLs. For example,
			// "downloadChinaMobileUrlTitleA\tB\n\rChinaUnicomUrlTitleC" gives the groups
			// "ChinaMobileUrlTitleA\tB" and "ChinaUnicomUrlTitleC", so case 1 sets mobileUrls to
			// {A, B} and picks A.
			String[] id_mobile_unicom_telecom_multiple = urlList[urlIndex].substring(DOWNLOAD_PREFIX.length())
					.split(LF_CR_SEPARATOR);
			
			String url = "";
			switch (carrierType) {
				case 1 /* 中国移动 */  :
					if(debug)Log.i(logTag, "当前运营商为移动");
					// Every group is scanned, so if a title appears twice, the later group
					// replaces both the array and the chosen URL.
					for (int index = 0; index < id_mobile_unicom_telecom_multiple.length; index++) {
						if (id_mobile_unicom_telecom_multiple[index].startsWith(MOBILE_URL_TITLE)) {
							mobileUrls = id_mobile_unicom_telecom_multiple[index].substring(MOBILE_URL_TITLE.length())
							.split(TAB_SEPARATOR);
							if(mobileUrls.length > 0) {
								url = mobileUrls[0];
							}
						}
					}
					break;
					
				case 2/*中国联通*/:
					if(debug)Log.i(logTag, "当前运营商为联通");
					for (int index = 0; index < id_mobile_unicom_telecom_multiple.length; index++) {
						if (id_mobile_unicom_telecom_multiple[index].startsWith(UNICOM_URL_TITLE)) {
							unicomUrls = id_mobile_unicom_telecom_multiple[index].substring(UNICOM_URL_TITLE.length())
							.split(TAB_SEPARATOR);
							if(unicomUrls.length > 0) {
								url = unicomUrls[0];
							}
						}
					}
					break;
					
				case 3/*中国电信*/:
					if(debug)Log.i(logTag, "当前运营商为电信");
					for (int index = 0; index < id_mobile_unicom_telecom_multiple.length; index++) {
						if (id_mobile_unicom_telecom_multiple[index].startsWith(TELECOM_URL_TITLE)) {
							telecomUrls = id_mobile_unicom_telecom_multiple[index].substring(TELECOM_URL_TITLE.length())
							.split(TAB_SEPARATOR);
							if(telecomUrls.length > 0) {
								url = telecomUrls[0];
							}
						}
					}
					break;
					
				default:   /*未知*/
					if(debug)Log.i(logTag, "当前运营商未知");
					for (int index = 0; index < id_mobile_unicom_telecom_multiple.length; index++) {
						if (id_mobile_unicom_telecom_multiple[index].startsWith(MOBILE_URL_TITLE)) {
							String[] defaultUrls = id_mobile_unicom_telecom_multiple[index].substring(MOBILE_URL_TITLE.length())
							.split(TAB_SEPARATOR);
							if(defaultUrls.length > 0) {
								url = defaultUrls[0];
							}
						}
					}
					break;
				}
			
			//未找到对应运营商的测速链接时，从第一组链接中随机选择一个
			if (url.equals("")) {
				// Only the first group is tried, and only when it starts with one of the three
				// titles; otherwise url stays empty. A single-URL group such as
				// "ChinaUnicomUrlTitleC" always yields C because nextInt(1) is 0. The random pick
				// does not fill the carrier arrays, so retries for this entry use whatever those
				// arrays already hold.
				if(id_mobile_unicom_telecom_multiple.length > 0) {
					String connectType = id_mobile_unicom_telecom_multiple[0];
					if(connectType.startsWith(MOBILE_URL_TITLE)) {
						String[] randomUrls = connectType.substring(MOBILE_URL_TITLE.length())
								.split(TAB_SEPARATOR);
						url = randomUrls[new Random().nextInt(randomUrls.length)];
					} else if(connectType.startsWith(UNICOM_URL_TITLE)) {
						String[] randomUrls = connectType.substring(UNICOM_URL_TITLE.length())
								.split(TAB_SEPARATOR);
						url = randomUrls[new Random().nextInt(randomUrls.length)];
					} else if(connectType.startsWith(TELECOM_URL_TITLE)) {
						String[] randomUrls = connectType.substring(TELECOM_URL_TITLE.length())
								.split(TAB_SEPARATOR);
						url = randomUrls[new Random().nextInt(randomUrls.length)];
					}
				}	
			}
			
			testValues.put(SpeedTestKey.url.name(), url);
			if(debug)Log.i(logTag, "server url:" + testValues.getAsString(SpeedTestKey.url.name()));
			testValues.put(SpeedTestKey.TimeOuts.name(), maxTimeoutSeconds);
			testValues.put(SpeedTestKey.speedtestType.name(), SPEED_TYPES[1]);
		} else {
			testValues.put(SpeedTestKey.type.name(), "get");
			testValues.put(SpeedTestKey.url.name(), "");
			testValues.put(SpeedTestKey.TimeOuts.name(), timeoutSeconds);
			testValues.put(SpeedTestKey.speedtestType.name(), SPEED_TYPES[0]);
		}

		return testValues;
	}

	/**
	 * Builds a download request for one retry URL with the long timeout and the download type,
	 * without reading urlList.
	 */
	private ContentValues getAgainSession(String url) {
		if (debug) {
			System.out.println(logPrefix + "getAgainSession");
		}

		ContentValues testValues2 = new ContentValues();

		testValues2.put(SpeedTestKey.type.name(), "get");
		testValues2.put(SpeedTestKey.speedtest.name(), true + "");
		testValues2.put(SpeedTestKey.url.name(), url);
		testValues2.put(SpeedTestKey.TimeOuts.name(), maxTimeoutSeconds);
		testValues2.put(SpeedTestKey.speedtestType.name(), SPEED_TYPES[1]);

		return testValues2;
	}

	@Override
	public void onInfo(Session arg0, String info) {
		if (debug) {
			System.out.println(logPrefix + "onSessionInfo");
		}
	}

	@Override
	public void onAbort(Session arg0, Throwable arg1) {
		if (debug) {
			System.out.println(logPrefix + "onSessionUncaughtException");
		}
		// Passes the session failure to the base Task's abort.
		abort(arg1);
	}

	@Override
	public void onResult(Session arg0, ContentValues testValues) {
		if (debug) {
			System.out.println(logPrefix + "onSessionResult");
		}
		
		// Stores and forwards a new ContentValues built from the session's values rather than the
		// object SpeedTest passed in.
		ContentValues ctValues = new ContentValues(testValues);
		
		if(shakeMonitor != null) {
			shakeMonitor.addRecord(ctValues);
		}
		
		notifyData(ctValues);
	}

	@Override
	public void onStart(Session arg0) {
		if (debug) {
			System.out.println(logPrefix + "onSessionStart");
		}
	}

	@Override
	public void onComplete(Session arg0) {
		if (debug) {
			System.out.println(logPrefix + "onSessionFinish");
		}

		urlIndex++;
		
		// After the last entry, the records are flushed and the current session's final values are
		// reported. If handleInterrupt has already marked the task cancelled, nothing is flushed
		// or completed here.
		if (urlIndex == urlList.length && getStatus() != TaskStatus.TASK_STATUS_CANCEL) {
			if(shakeMonitor != null) {
				shakeMonitor.flushRecords();
			}
			
			notifyUpdated(session.getResultValues());
			complete();
		} else {
			// 一秒后继续测试下一个地址
			timer = new Timer();
			// The one-second timer cancels itself when it fires. After a cancel, urlIndex can
			// equal the list length, so the guard below keeps runWork() from running past the end.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {

					timer.cancel();
					timer.purge();
					timer = null;

					if (urlIndex < urlList.length) {
						runWork();
					}

				}
			}, 1000);
		}

		if (debug) {
			System.out.println(logPrefix + "sessionCnt=" + urlIndex);
		}
	}

	@Override
	public void onCancel(Session arg0) {
		if (debug) {
			System.out.println(logPrefix + "onSessionInterrupt");
		}
		// A cancellation reported by the session is passed to the base Task's cancel.
		cancel();
	}
	
	   @Override
	   public void handleInterrupt(){
	     if (debug) {
		 System.out.println(logPrefix + "setTaskInterrupt");
	     }
	        // The cancel status is set before the session is interrupted, so any later onComplete
	        // sees it and does not flush or complete.
	        setStatus(TaskStatus.TASK_STATUS_CANCEL);
	        session.onInterrupted();
	    }

	@Override
	public void onError(Session session, Exception exception) {
		if (debug) {
			System.out.println(logPrefix + "onSessionException");
		}
	}

	/**
	 * Reports the long timeout, not the short one used for unprefixed entries.
	 */
	public int getTimeoutSeconds() {
		return this.maxTimeoutSeconds;
	}

}
