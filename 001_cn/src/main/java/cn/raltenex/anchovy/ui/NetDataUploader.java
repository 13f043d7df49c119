/*
 * Computes weekly network experience scores and stores them through the Apricot helper from
 * TheApp1. uploadLatestData reads two stored dates, then handles last week's row first and this
 * week's row second. Week bounds come from four date helpers that all format dates as yyyy-MM-dd,
 * and each insert trims the table once it holds more than four rows.
 */
package cn.raltenex.anchovy.ui;

import android.content.ContentValues;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.expratio.ExperienceScores;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NetDataUploader {

	public static void uploadLatestData() {
		Apricot helper = TheApp1.getApricot();
		// Element 1 drives the last-week step and element 0 drives the current-week step, and the
		// last-week step runs first.
		String[] dates = helper.queryLatestDateOfNetData();
		// 处理上周数据
		saveLastWeekData(helper, dates[1]);
		// 处理本周数据
		saveCurrentWeekData(helper, dates[0]);
	}

	private static void saveCurrentWeekData(Apricot helper, String whichWeek) {
		String monday = getCurrentWeekMonday();
		String sunday = getCurrentWeekSunday();
		// A stored date other than this Sunday means this week has no row yet, so a new row is
		// inserted with crate_date set to Sunday. Otherwise the existing row is updated with fresh
		// scores and no date.
		if (!whichWeek.equals(sunday)) {
			ExperienceScores scores = ExperienceScores.create(monday, sunday);
			// Nothing is written when ExperienceScores reports no net report for the range.
			if (scores.hasNetReport()) {
				// 一、生成本周数据体
				ContentValues values = new ContentValues();
				values.put("signal_experience", scores.getSignalScore());
				values.put("call_experience", scores.getVoiceCallScore());
				values.put("sms_experience", scores.getSmsScore());
				values.put("mms_experience", scores.getMmsScore());
				values.put("data_experience", scores.getDataScore());
				values.put("crate_date", sunday);
				values.put("general_experience", scores.getGeneralScore());
				values.put("cal_complete", "0");

				// 二、保存本周数据
				helper.insertNetData(values);

				// 三、删除超过五周的数据
				if (helper.obtainNetDatas().size() > 4) {
					helper.deleteLeastIdNetData();
				}
			}
		} else {
			ExperienceScores scores = ExperienceScores.create(monday, sunday);
			if (scores.hasNetReport()) {
				// 一、生成本周数据体
				ContentValues values = new ContentValues();
				values.put("signal_experience", scores.getSignalScore());
				values.put("call_experience", scores.getVoiceCallScore());
				values.put("sms_experience", scores.getSmsScore());
				values.put("mms_experience", scores.getMmsScore());
				values.put("data_experience", scores.getDataScore());
				values.put("general_experience", scores.getGeneralScore());
				values.put("cal_complete", "0");

				// 二、保存本周数据
				helper.updateNetData(values);
			}
		}
	}

	private static void saveLastWeekData(Apricot helper, String whichWeek) {
		String monday = getLastWeekMonday();
		String sunday = getSundayDate();
		// Runs only when the stored value is the string 0. The row is marked cal_complete 1 and
		// dated with last week's Sunday.
		if (whichWeek.equals("0")) {
			ExperienceScores scores = ExperienceScores.create(monday, sunday);
			if (scores.hasNetReport()) {
				// 一、生成上周数据体
				ContentValues values = new ContentValues();
				values.put("signal_experience", scores.getSignalScore());
				values.put("call_experience", scores.getVoiceCallScore());
				values.put("sms_experience", scores.getSmsScore());
				values.put("mms_experience", scores.getMmsScore());
				values.put("data_experience", scores.getDataScore());
				values.put("crate_date", sunday);
				values.put("general_experience", scores.getGeneralScore());
				values.put("cal_complete", "1");

				// 二、保存上周数据
				helper.updateNetData(values);

				// 三、删除超过5周的数据
				if (helper.obtainNetDatas().size() > 4) {
					helper.deleteLeastIdNetData();
				}
			}
		}
	}

	// 获得本周星期一的日期
	private static String getCurrentWeekMonday() {
		// 当前日期
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives Monday 1 through Saturday 6 and
		// Sunday 0, which is remapped to 7 so that Sunday ends the week. Example: a Wednesday
		// gives 3, and adding -3+1 moves back two days to Monday. On a Sunday, adding -6 reaches
		// the Monday before.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0) {
			weekday = 7;
		}
		calendar.add(Calendar.DATE, -weekday + 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		return sdf.format(calendar.getTime());
	}

	// 获得本周星期日的日期
	private static String getCurrentWeekSunday() {
		// 当前日期
		Calendar calendar = Calendar.getInstance();
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0) {
			weekday = 7;
		}
		// Uses the same weekday mapping. A Wednesday gives 3, and adding -3+7 moves forward four
		// days to Sunday; on a Sunday the offset is 0.
		calendar.add(Calendar.DATE, -weekday + 7);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		return sdf.format(calendar.getTime());
	}

	// 获得上周星期一的日期
	public static String getLastWeekMonday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Stepping back one week first keeps the following DAY_OF_WEEK set inside last week. For
		// example, on a Wednesday it lands on the Wednesday before and then moves to that week's
		// Monday.
		calendar.add(Calendar.WEEK_OF_MONTH, -1);
		// Weeks start on Monday here, matching the fixed Monday-start weeks above.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return format.format(calendar.getTime());
	}

	// 获得上周星期日的日期
	public static String getSundayDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.add(Calendar.WEEK_OF_MONTH, -1);
		// One week is subtracted and weeks start on Monday, so the Sunday ends last week.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return format.format(calendar.getTime());
	}
}
