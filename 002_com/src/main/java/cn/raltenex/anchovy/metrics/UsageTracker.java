/*
 * Adds up time spent in each mode for the current local day and writes the totals to
 * NetResidentStats. switchMode closes sessions in modeSessions. recordMode then adds each closed
 * session's duration to today's totals, or splits it at midnight into next-day totals, and removes
 * it. On a date change, recordMode saves the old day, carries the next-day totals over and creates
 * the new day's record; otherwise it rewrites the current day at most every 180 seconds. The
 * constructor reloads today's stored totals so counting resumes after a restart.
 */
package cn.raltenex.anchovy.metrics;

import android.os.SystemClock;

import cn.raltenex.anchovy.complain.NetResidentStats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UsageTracker {

	/**
	 * The values 1, 2, 3 and 99 are also recognised by ModeSession(int), while MODE_LONG is set
	 * only by the constructor.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_FOREGROUND = 1;
	public static int MODE_BACKGROUND = 2;
	public static int MODE_SERVICE = 3;
	public static int MODE_SPECIAL = 99;
	public static int MODE_LONG = 100;

	/**
	 * A session that has run longer than 3 * 60 * 1000 = 180000 ms is split between the old and
	 * new mode when the mode changes.
	 */
	private final int sessionTimeoutMs;
	private ArrayList<ModeSession> modeSessions;
	private long foregroundMs = 0;
	private long backgroundMs = 0;
	private long serviceMs = 0;
	/**
	 * 无服务
	 */
	private long specialMs = 0;
	/**
	 * 关机时长
	 */
	private long longMs = 0;

	/**
	 * Parts of sessions that fall after midnight, held until recordMode sees the date change and
	 * makes them the new day's totals.
	 */
	private long nextForegroundMs = 0;
	private long nextBackgroundMs = 0;
	private long nextServiceMs = 0;
	private long nextSpecialMs = 0;
	private long nextLongMs = 0;
	/**
	 * 上次写入统计的时间(elapsedRealtime)
	 */
	private long lastCheckMs = 0;
	/**
	 * 当前日期(yyyy-MM-dd)
	 */
	private String currentDate;

	

	public UsageTracker() {
		// 三分钟
		sessionTimeoutMs = 3 * 60 * 1000;
		modeSessions = new ArrayList<ModeSession>();
		ModeSession session = new ModeSession();
		NetResidentStats report = new NetResidentStats();
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

		// Date strings use SimpleDateFormat's default time zone, so days follow local midnight.
		// Today's stored record seeds the five totals: resident2g, resident3g, resident4g,
		// outOfService and powerOff go to foreground, background, service, special and long.
		currentDate = formater.format(Long.valueOf(System.currentTimeMillis()));
		report.loadByDate(formater.format(Long.valueOf(System
				.currentTimeMillis())));
		foregroundMs = report.getResident2g();
		backgroundMs = report.getResident3g();
		serviceMs = report.getResident4g();
		specialMs = report.getOutOfService();
		longMs = report.getPowerOff();
		long lastPowerofftime = report.getLastPowerOffTime();

		// A stored power-off time makes the first session a MODE_LONG one that starts at that
		// time. Its elapsedStart is moved back by the wall-clock gap and can be negative, because
		// elapsedRealtime counts from boot. The first switchMode therefore measures the whole time
		// since power-off.
		if (lastPowerofftime != 0) {
			session.mode = MODE_LONG;
			session.wallStart = lastPowerofftime;
			// 关机时刻对应的elapsedRealtime
			session.elapsedStart = SystemClock.elapsedRealtime()
					- (System.currentTimeMillis() - lastPowerofftime);
		}
		modeSessions.add(session);
	}

	/**
	 * 日期变化时清空统计数据
	 */
	public void resetForNewDay() {
		// Unlike recordMode, this writes nothing to storage, so totals gathered since the last
		// write are discarded, and a fresh MODE_NONE session replaces all open ones.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		String day = formater.format(Long.valueOf(System.currentTimeMillis()));
		// 到了第二天,清空统计数据
		if (!currentDate.equals(day)) {

			modeSessions.clear();
			foregroundMs = 0;
			backgroundMs = 0;
			serviceMs = 0;
			specialMs = 0;
			longMs = 0;

			nextForegroundMs = 0;
			nextBackgroundMs = 0;
			nextServiceMs = 0;
			nextSpecialMs = 0;
			nextLongMs = 0;
			ModeSession session = new ModeSession();
			modeSessions.add(session);
			currentDate = day;
		}

	}

	/**
	 * Meant to be called repeatedly. Each call closes the open session through switchMode, books
	 * the closed sessions, then handles a date change or the periodic write.
	 */
	public void recordMode(int curMode) {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		// 状态切换
		switchMode(curMode);
		// 检查已结束的会话并处理跨天的时间
		for (int i = modeSessions.size() - 1; i >= 0; i--) {
			// Walks from the end so that remove(i) does not shift indexes still to be visited;
			// sessions with wallEnd 0 are still open and stay in place.
			ModeSession state = modeSessions.get(i);
			// 状态结束
			if (state.wallEnd != 0) {

				String beginTime = formater.format(Long
						.valueOf(state.wallStart));
				String endTime = formater
						.format(Long.valueOf(state.wallEnd));
				// 不在同一天
				if (!beginTime.equals(endTime)) {
					// timeOfDayMs gives the time from midnight to the session's end; that part
					// goes to the following day and the rest to the current day. For example, a
					// 30-minute session ending at 00:10:00 adds 600000 ms to next-day totals and
					// 1200000 ms to today.
					long timeOfDay = timeOfDayMs(state.wallEnd);
					// 存放两天时间（ms）
					addToModeTotal(state, state.durationMs - timeOfDay);
					addToNextDayTotal(state, timeOfDay);
				}
				// 在同一天
				else {
					addToModeTotal(state, state.durationMs);
				}
				// 删除会话
				if (state.wallEnd != 0) {
					modeSessions.remove(i);
				}

			}
		}
		String day = formater.format(Long.valueOf(System.currentTimeMillis()));
		// 到了第二天,结算第一天数据
		if (!currentDate.equals(day)) {
			// Order matters here. The old day is written with its own totals before they are
			// replaced by the carried-over next-day values. reportAndReset then creates the new
			// day's record if none exists.
			reportDay(currentDate);
			currentDate = day;
			foregroundMs = nextForegroundMs;
			backgroundMs = nextBackgroundMs;
			serviceMs = nextServiceMs;
			specialMs = nextSpecialMs;
			longMs = nextLongMs;

			nextForegroundMs = 0;
			nextBackgroundMs = 0;
			nextServiceMs = 0;
			nextSpecialMs = 0;
			nextLongMs = 0;
			reportAndReset(day);
		}

		else {
			// 初始化
			if (lastCheckMs == 0) {

				// The first call only starts the 180-second write timer.
				lastCheckMs = SystemClock.elapsedRealtime();
			} else if (SystemClock.elapsedRealtime() - lastCheckMs > 1000 * 180) {

				reportDay(currentDate);
				lastCheckMs = SystemClock.elapsedRealtime();
			}
		}

	}

	// 用于跨越两天的模式持续时间
	long timeOfDayMs(long time) {
		// Returns milliseconds since local midnight at second precision; for example, 01:02:03
		// gives (3600 + 120 + 3) * 1000 = 3723000.
		SimpleDateFormat detailformater = new SimpleDateFormat("HH:mm:ss");
		String Date = detailformater.format(Long.valueOf(time));
		int[] timeArray = new int[3];
		for (int i = 0; i < Date.split(":").length; i++) {
			timeArray[i] = Integer.parseInt(Date.split(":")[i]);

		}
		return (timeArray[0] * 3600 + timeArray[1] * 60 + timeArray[2]) * 1000;
	}

	/**
	 * A session with any other mode, such as MODE_NONE, adds nothing.
	 */
	void addToModeTotal(ModeSession state, long value) {

		if (state.mode == MODE_FOREGROUND)
			foregroundMs += value;
		else if (state.mode == MODE_BACKGROUND)
			backgroundMs += value;
		else if (state.mode == MODE_SERVICE)
			serviceMs += value;
		else if (state.mode == MODE_SPECIAL)
			specialMs += value;
		else if (state.mode == MODE_LONG)
			longMs += value;

	}

	void addToNextDayTotal(ModeSession state, long value) {

		if (state.mode == MODE_FOREGROUND)
			nextForegroundMs += value;
		else if (state.mode == MODE_BACKGROUND)
			nextBackgroundMs += value;
		else if (state.mode == MODE_SERVICE)
			nextServiceMs += value;
		else if (state.mode == MODE_SPECIAL)
			nextSpecialMs += value;
		else if (state.mode == MODE_LONG)
			nextLongMs += value;

	}

	/**
	 * Writes the current totals for the date. If no record exists for that date it creates one
	 * through reportAndReset; otherwise it updates the existing one. The stored power-off time is
	 * set to 0 either way.
	 */
	private void reportDay(String date) {
		NetResidentStats report = new NetResidentStats();
		report.setResident2g(foregroundMs);
		report.setResident3g(backgroundMs);
		report.setResident4g(serviceMs);
		report.setOutOfService(specialMs);
		report.setPowerOff(longMs);
		report.setLastPowerOffTime(0);
		if (!NetResidentStats.existsOnDate(date))
			reportAndReset(date);
		else
			report.updateByDate(date);

	}

	private void reportAndReset(String date) {

		NetResidentStats report = new NetResidentStats();
		report.setResident2g(foregroundMs);
		report.setResident3g(backgroundMs);
		report.setResident4g(serviceMs);
		report.setDate(date);
		report.setOutOfService(specialMs);
		report.setPowerOff(longMs);
		report.setLastPowerOffTime(0);
		if (!NetResidentStats.existsOnDate(date))
			report.save();
	}

	/**
	 * 切换状态激活,同时对上一个状态进行持续时间检查
	 * 
	 * @param curMode
	 */
	private void switchMode(int curMode) {

		// Works on the last session, which is the open one. A MODE_NONE session is simply started
		// in curMode; any other session is closed now and a fresh session in curMode is added at
		// the end.
		ModeSession cur = modeSessions.get(modeSessions.size() - 1);
		if (cur.mode == MODE_NONE) {
			cur.mode = curMode;

			cur.elapsedStart = SystemClock.elapsedRealtime();
			cur.wallStart = System.currentTimeMillis();

		} else {
			long duration = SystemClock.elapsedRealtime() - cur.elapsedStart;
			// Past the timeout, a mode change is treated as having happened partway through. The
			// elapsed time is shared between the old mode and a back-dated, already closed session
			// for the new mode.
			if (duration > sessionTimeoutMs) {
				// 状态没有发生变化
				if (cur.mode == curMode) {
					cur.durationMs = duration;
					cur.wallEnd = System.currentTimeMillis();
				}
				// 状态发生了变化
				else {
					ModeSession newState = new ModeSession(curMode);
					// 关机时长,无服务时长  两种情况不拆分
					if (cur.mode == MODE_SPECIAL || cur.mode == MODE_LONG) {
						// Time after a MODE_SPECIAL or MODE_LONG session goes wholly to that old
						// mode.
						newState.durationMs = 0;
						cur.durationMs = duration;
					}
					// 这一次为无服务,对半拆分
					else if (curMode == MODE_SPECIAL) {
						newState.durationMs = duration / 2;
						cur.durationMs = duration / 2;

					}

					// 上一次为后台或服务状态,按1:3拆分
					else if (cur.mode == MODE_BACKGROUND
							|| cur.mode == MODE_SERVICE) {
						// For example, 400000 ms after a background session gives the new mode
						// 100000 ms and the old one 300000 ms; integer division can drop up to 3
						// ms.
						newState.durationMs = duration / 4;
						cur.durationMs = duration / 4 * 3;
					}
					// 这一次为后台或服务状态,按3:1拆分
					else if (curMode == MODE_BACKGROUND
							|| curMode == MODE_SERVICE) {
						newState.durationMs = duration / 4 * 3;
						cur.durationMs = duration / 4;
					}

					// 计算新会话开始时间
					newState.elapsedStart = SystemClock.elapsedRealtime()
							- newState.durationMs;
					// The new-mode session is back-dated by its share and closed now, and the old
					// one ends its share after its own start, so the next loop in recordMode books
					// both. When none of the split rules applies, both shares stay 0.
					newState.wallStart = System.currentTimeMillis()
							- newState.durationMs;
					newState.wallEnd = System.currentTimeMillis();
					cur.wallEnd = cur.wallStart + cur.durationMs;
					modeSessions.add(newState);

				}

			} else {
				cur.durationMs = duration;
				cur.wallEnd = System.currentTimeMillis();
			}
			// Added in every non-NONE case, so after this call the last session is open with
			// wallEnd 0.
			modeSessions.add(new ModeSession(curMode));
		}

	}

	class ModeSession {

		int mode = MODE_NONE;

		long elapsedStart = 0;
		long wallStart = 0;
		long wallEnd = 0;// 0 表示该阶段未结束
		long durationMs = 0;

		ModeSession() {

		}

		/**
		 * Only the codes 1, 2, 3 and MODE_SPECIAL are kept; any other value leaves MODE_NONE,
		 * which switchMode later treats as a session not yet started.
		 */
		ModeSession(int mode) {

			elapsedStart = SystemClock.elapsedRealtime();
			wallStart = System.currentTimeMillis();
			this.mode = MODE_NONE;
			if (mode == 1)
				this.mode = MODE_FOREGROUND;
			else if (mode == 2)
				this.mode = MODE_BACKGROUND;
			else if (mode == 3)
				this.mode = MODE_SERVICE;
			else if (mode == MODE_SPECIAL)
				this.mode = MODE_SPECIAL;

		}
	}

	/**
	 * Sums the special and long totals.
	 */
	public long getOtherMs() {
		return specialMs + longMs;
	}

	public long getForegroundMs() {
		return foregroundMs;
	}

	public long getBackgroundMs() {
		return backgroundMs;
	}

	public long getServiceMs() {
		return serviceMs;
	}
}
