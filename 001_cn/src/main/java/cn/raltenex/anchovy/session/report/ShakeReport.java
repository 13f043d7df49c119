/*
 * Builds tab-separated text from Shake_Report rows for the inherited reportId in two passes: first
 * the rows whose speedType is SPEED_TYPES[0], then those with SPEED_TYPES[1], so every first-type
 * line comes before every second-type line. Both passes write a prefix derived from the type
 * column, wsno, the formatted recTime, imei, imsi, url and avgRate, and the second pass also
 * writes speedType before avgRate. After the formatRecord text for wirelessId, each line loses its
 * last two characters and gains r0 and r1, ending in CRLF.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.ShakeShake.ShakeHttpSpeedTask;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.task2.TaskData.TaskType;

public class ShakeReport extends RecordFormatter{

	/**
	 * Joins the planId and speedType conditions in both selections; SQL treats lowercase "and" the
	 * same as AND.
	 */
	private String conjunction = "and";

	public ShakeReport(long id){
		super(id);
	}

	/**
	 * Both selections concatenate ShakeReportColumns.speedType directly, which relies on the
	 * enum's toString, its name unless overridden; the bound value is the SPEED_TYPES entry turned
	 * into a string.
	 */
	public String buildReport() {
		StringBuilder sb = new StringBuilder();
		// records of the first speed type
		Cursor shakeCursor = DbHelper2.query(
				DbHelper2.TableName.Shake_Report.name(), null,
				DbHelper2.ShakeReportColumns.planId.name() + "=? "+conjunction+" "+DbHelper2.ShakeReportColumns.speedType+"=?",
				new String[] { String.valueOf(reportId),String.valueOf(ShakeHttpSpeedTask.SPEED_TYPES[0]) }, null);
		shakeCursor.moveToFirst();
		while (!shakeCursor.isAfterLast()) {				
			// The prefix comes from the row's type column, read as a TaskType ordinal.
			sb.append(getHttpCodeText(shakeCursor.getInt(DbHelper2.ShakeReportColumns.type.ordinal()))).append("\t");				
			sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.wsno.ordinal()))).append("\t");
			sb.append(DeviceUtils.formatTimestamp(shakeCursor.getString(DbHelper2.ShakeReportColumns.recTime.ordinal()))).append("\t");
			sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.imei.ordinal()))).append("\t");
			sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.imsi.ordinal()))).append("\t");
			sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.url.ordinal()))).append("\t");
			sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.avgRate.ordinal()))).append("\t");
//			无线部分
			sb.append(formatRecord(shakeCursor.getLong(DbHelper2.ShakeReportColumns.wirelessId.ordinal())));
						
			// Removes the last two characters of the whole builder, which at this point are the
			// end of formatRecord's output; if that output were shorter than two characters, the
			// cut would reach into the tab after avgRate. A tab then goes in before r0 and r1.
			sb.delete(sb.toString().length() - 2, sb.toString().length());
			sb.append("\t");
			// r0 and r1 are found by column name through getColumnIndex rather than by enum
			// ordinal.
			sb.append(valueOrEmpty(shakeCursor.getString(shakeCursor.getColumnIndex(DbHelper2.ShakeReportColumns.r0.name())))).append("\t");	
			sb.append(valueOrEmpty(shakeCursor.getString(shakeCursor.getColumnIndex(DbHelper2.ShakeReportColumns.r1.name())))).append("\r\n");	

			shakeCursor.moveToNext();
		}
		shakeCursor.close();	
		
		// records of the second speed type
				shakeCursor = DbHelper2.query(
						DbHelper2.TableName.Shake_Report.name(), null,
						DbHelper2.ShakeReportColumns.planId.name() + "=? "+conjunction+" "+DbHelper2.ShakeReportColumns.speedType+"=?",
						new String[] { String.valueOf(reportId),String.valueOf(ShakeHttpSpeedTask.SPEED_TYPES[1]) }, null);
				shakeCursor.moveToFirst();
				while (!shakeCursor.isAfterLast()) {				
					// The second pass uses the time prefix instead of the code prefix.
					sb.append(getHttpTimeText(shakeCursor.getInt(DbHelper2.ShakeReportColumns.type.ordinal()))).append("\t");				
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.wsno.ordinal()))).append("\t");
					sb.append(DeviceUtils.formatTimestamp(shakeCursor.getString(DbHelper2.ShakeReportColumns.recTime.ordinal()))).append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.imei.ordinal()))).append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.imsi.ordinal()))).append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.url.ordinal()))).append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.speedType.ordinal()))).append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(DbHelper2.ShakeReportColumns.avgRate.ordinal()))).append("\t");
//					无线部分
					sb.append(formatRecord(shakeCursor.getLong(DbHelper2.ShakeReportColumns.wirelessId.ordinal())));
								
					sb.delete(sb.toString().length() - 2, sb.toString().length());
					sb.append("\t");
					sb.append(valueOrEmpty(shakeCursor.getString(shakeCursor.getColumnIndex(DbHelper2.ShakeReportColumns.r0.name())))).append("\t");	
					sb.append(valueOrEmpty(shakeCursor.getString(shakeCursor.getColumnIndex(DbHelper2.ShakeReportColumns.r1.name())))).append("\r\n");	

					shakeCursor.moveToNext();
				}
				shakeCursor.close();

		return sb.toString();
	}

	/**
	 * TaskType.values()[type] throws ArrayIndexOutOfBoundsException when type is not a valid
	 * ordinal. Only TASK_SHAKE_HTTP gets a prefix, EX_HTTPCODE0 for every version; any other type
	 * gives an empty string, so its line starts with a bare tab.
	 */
	private String getHttpCodeText(int type) {
		String prefix = "";

		TaskType taskType = TaskType.values()[type];
		switch (taskType) {
		case TASK_SHAKE_HTTP:
			switch (version) {
			case WIRELESS5_VERSION:
				prefix = "EX_HTTPCODE0";
				break;
			default:
				prefix = "EX_HTTPCODE0";
				break;
			}
			break;
		default:
			break;
		}
		return prefix;
	}

	/**
	 * Has the same shape as getHttpCodeText, giving EX_HTTPTS0 for TASK_SHAKE_HTTP in every
	 * version and an empty string otherwise.
	 */
	private String getHttpTimeText(int type) {
		String prefix = "";

		TaskType taskType = TaskType.values()[type];
		switch (taskType) {
		case TASK_SHAKE_HTTP:
			switch (version) {
			case WIRELESS5_VERSION:
				prefix = "EX_HTTPTS0";
				break;
			default:
				prefix = "EX_HTTPTS0";
				break;
			}
			break;
		default:
			break;
		}
		return prefix;
	}
}
