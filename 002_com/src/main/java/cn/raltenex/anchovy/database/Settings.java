/*
 * Stores each setting as text in a two-column Settings table keyed by name, on the shared
 * action.db connection. get returns the stored string, or the default when the row is missing or
 * its value is NULL, and put writes String.valueOf the value with insert-or-replace, so a key
 * never has two rows. Typed readers parse that text and fall back to the default on bad input, and
 * daily counters prefix the count with today's date so they restart at 0 each day. Both
 * createTable and upgradeTable only create the table when it is missing, so stored values outlive
 * version changes, and initialize empties it.
 */
package cn.raltenex.anchovy.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.raltenex.anchovy.device.FeatureFlags;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's persisted settings, one key/value row each in the Settings table of action.db. A key
 * with no row reads as its default.
 */
public class Settings {
	public static final String tableName = "Settings";
	public static final String keyColumn = "Key";
	public static final String valueColumn = "Value";

	/**
	 * Stored key names; renaming one leaves its saved value behind, and the setting then reads as
	 * its default.
	 */
	private static final String CONFIG_URL = "ConfigUrl";
	private static final String INTERNAL_URL = "InternalUrl";
	private static final String PK_LIST_PATH = "PkListPath";
	private static final String MODEL_OS_VERSION = "ModelOsVersion";
	private static final String PHONE_NUMBER = "PhoneNumber";
	private static final String LOG_ENABLED = "LogEnabled";
	private static final String EVENT_SOUND = "EventSound";
	private static final String EVENT_STATE_BAR = "EventStateBar";
	private static final String EVENT_PAUSE_TIME = "EventPauseTime";
	private static final String GPS_ON = "GpsOn";
	private static final String UPLOAD_CYCLE = "UploadCycle";
	private static final String UPLOAD_TIME = "UploadTime";
	private static final String TODAY_UPLOAD_COUNT = "TodayUploadCount";
	private static final String TODAY_EXP_COUNT = "TodayExpCount";
	private static final String LAST_UPGRADE_CHECK_TIME = "LastUpgradeCheckTime";

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + keyColumn + " TEXT PRIMARY KEY,"
				+ valueColumn + " TEXT);");
	}

	/**
	 * Settings are kept across version changes.
	 */
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTable(db);
	}

	/**
	 * Removes every stored setting, so all of them read as their defaults again.
	 */
	public static void initialize() {
		DatabaseManager.getDatabase().delete(tableName, null, null);
	}

	private static String get(String key, String def) {
		Cursor cur = DatabaseManager.getDatabase().query(tableName, new String[] { valueColumn },
				keyColumn + "=?", new String[] { key }, null, null, null);
		try {
			// A NULL value is treated like a missing row and yields the default.
			if (cur.moveToFirst() && !cur.isNull(0))
				return cur.getString(0);
			return def;
		} finally {
			cur.close();
		}
	}

	private static void put(String key, Object value) {
		ContentValues cv = new ContentValues();
		cv.put(keyColumn, key);
		// Booleans are stored as "true" or "false" and numbers in decimal, which getBoolean and
		// getLong parse back; a null value becomes the text "null".
		cv.put(valueColumn, String.valueOf(value));
		// CONFLICT_REPLACE removes the row with the same Key before inserting, so one call both
		// creates and overwrites.
		DatabaseManager.getDatabase().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static long getLong(String key, long def) {
		try {
			// The default goes through get as text so a missing key parses back to def; stored
			// text such as "abc" also gives def.
			return Long.parseLong(get(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static boolean getBoolean(String key, boolean def) {
		// parseBoolean is true only for "true" in any case, so other stored text reads as false
		// even when def is true.
		return Boolean.parseBoolean(get(key, String.valueOf(def)));
	}

	private static String today() {
		// Local date in the default time zone, so a daily count restarts at local midnight.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * A daily count is stored as "date:count"; on another day it reads as 0.
	 */
	private static int getTodayCount(String key) {
		// With today as D, a stored "D:3" gives 3, while a missing key (""), a value from an
		// earlier day or "D:x" gives 0.
		String value = get(key, "");
		String prefix = today() + ":";
		if (!value.startsWith(prefix))
			return 0;
		try {
			return Integer.parseInt(value.substring(prefix.length()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void setTodayCount(String key, int count) {
		// Overwrites whatever day was stored before, so only the current day's count is kept.
		put(key, today() + ":" + count);
	}

	public static String getConfigUrl() {
		return get(CONFIG_URL, "");
	}

	public static void setConfigUrl(String url) {
		put(CONFIG_URL, url);
	}

	public static String getInternalUrl() {
		return get(INTERNAL_URL, "");
	}

	public static boolean isInternalUrlValid() {
		// An unset URL reads as "" and so counts as invalid.
		return getInternalUrl().length() > 0;
	}

	public static String getPkListPath() {
		return get(PK_LIST_PATH, "");
	}

	public static String getModelOsVersion() {
		return get(MODEL_OS_VERSION, "");
	}

	public static void setModelOsVersion(String version) {
		put(MODEL_OS_VERSION, version);
	}

	public static long getPhoneNumber() {
		return getLong(PHONE_NUMBER, 0);
	}

	public static void setPhoneNumber(long number) {
		put(PHONE_NUMBER, number);
	}

	public static boolean isLogEnabled() {
		return getBoolean(LOG_ENABLED, false);
	}

	/**
	 * Also switches DebugLog, which reads FeatureFlags.logEnabled.
	 */
	public static void setLogEnabled(boolean enabled) {
		put(LOG_ENABLED, enabled);
		// The row is written first, then the in-memory flag; isLogEnabled reads only the row.
		FeatureFlags.logEnabled = enabled;
	}

	public static boolean isEventSoundOn() {
		// Sound, state-bar notice and GPS default to on, while logging defaults to off.
		return getBoolean(EVENT_SOUND, true);
	}

	public static void setEventSoundOn(boolean on) {
		put(EVENT_SOUND, on);
	}

	public static boolean isEventStateBarOn() {
		return getBoolean(EVENT_STATE_BAR, true);
	}

	public static void setEventStateBarOn(boolean on) {
		put(EVENT_STATE_BAR, on);
	}

	/**
	 * The host stores the time the pause began, or 0 to end it.
	 */
	public static void setEventPauseTime(long time) {
		put(EVENT_PAUSE_TIME, time);
	}

	public static boolean isEventPaused() {
		// Any nonzero stored time counts as paused however long ago it was; a missing key reads 0,
		// so events are not paused.
		return getLong(EVENT_PAUSE_TIME, 0) != 0;
	}

	public static boolean isGpsOn() {
		return getBoolean(GPS_ON, true);
	}

	/**
	 * Days between two statistics uploads.
	 */
	public static int getUploadCycle() {
		// A missing or unparsable value gives 1; a stored value outside int range is cut down by
		// the cast.
		return (int) getLong(UPLOAD_CYCLE, 1);
	}

	public static long getUploadTime() {
		return getLong(UPLOAD_TIME, 0);
	}

	public static void setUploadTime(long time) {
		put(UPLOAD_TIME, time);
	}

	public static int getTodayUploadCount() {
		return getTodayCount(TODAY_UPLOAD_COUNT);
	}

	public static void setTodayUploadCount(int count) {
		setTodayCount(TODAY_UPLOAD_COUNT, count);
	}

	public static int getTodayExpCount() {
		return getTodayCount(TODAY_EXP_COUNT);
	}

	public static void setTodayExpCount(int count) {
		setTodayCount(TODAY_EXP_COUNT, count);
	}

	public static void setLastUpgradeCheckTime(long time) {
		put(LAST_UPGRADE_CHECK_TIME, time);
	}
}
