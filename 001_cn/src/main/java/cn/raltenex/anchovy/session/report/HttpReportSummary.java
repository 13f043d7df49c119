/*
 * Builds a tab-separated text summary of the Http_Report rows whose planId equals the inherited
 * reportId. Each row contributes its task-type label, wsno, formatted recTime, imei, imsi, url and
 * avgRate, followed by the inherited formatRecord output for the row's wirelessId. The label
 * depends on both the row's type column and the inherited version field.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.HttpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;

public class HttpReportSummary extends RecordFormatter {

	public HttpReportSummary(long id) {
		super(id);
	}

	public String buildReport() {
		StringBuilder sb = new StringBuilder();
		// The projection is null, so all columns come back in table order. Each getter indexes
		// them by the HttpReportColumns ordinal, which means the enum's declaration order must
		// match the table's column order.
		Cursor c = DbHelper2.query(TableName.Http_Report.name(), null,
				HttpReportColumns.planId.name() + "=?", 
				new String[]{String.valueOf(reportId)},
				null);
		// No rows yields an empty string.
		for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
		{
			sb.append(typeLabel(c.getInt(HttpReportColumns.type.ordinal()))).append("\t");//块名
			sb.append(valueOrEmpty(c.getString(HttpReportColumns.wsno.ordinal()))).append("\t");
			sb.append(DeviceUtils.formatTimestamp(c.getString(HttpReportColumns.recTime.ordinal()))).append("\t");
			sb.append(valueOrEmpty(c.getString(HttpReportColumns.imei.ordinal()))).append("\t");
			sb.append(valueOrEmpty(c.getString(HttpReportColumns.imsi.ordinal()))).append("\t");
			sb.append(valueOrEmpty(c.getString(HttpReportColumns.url.ordinal()))).append("\t");
			sb.append(valueOrEmpty(c.getString(HttpReportColumns.avgRate.ordinal()))).append("\t");
			long id = c.getLong(HttpReportColumns.wirelessId.ordinal());
			sb.append(formatRecord(id));
		}
		c.close();
		return sb.toString();
	}
	
	/**
	 * TaskType.values()[type] throws ArrayIndexOutOfBoundsException for a stored type outside the
	 * enum range. Task types other than the three HTTP ones return "". An unrecognised version
	 * falls to the 5 variant. For example, TASK_HTTP_GAME with WIRELESS1_VERSION gives "EX_GAME1",
	 * and with any unlisted version gives "EX_GAME5".
	 */
	private String typeLabel(int type)
	{
		String label = "";
		switch(cn.raltenex.anchovy.session.task2.TaskData.TaskType.values()[type])
		{
		case TASK_HTTP:
			switch(version)
			{
			case WIRELESS0_VERSION:
				label = "EX_HTTP0";
				break;
			case WIRELESS1_VERSION:
				label = "EX_HTTP1";
				break;
			case WIRELESS4_VERSION:
				label = "EX_HTTP4";
				break;
			case WIRELESS5_VERSION:
				label = "EX_HTTP5";
				break;
			default:
				label = "EX_HTTP5";
				break;
			}
			break;
		case TASK_HTTP_GAME:
			switch(version)
			{
			case WIRELESS0_VERSION:
				label = "EX_GAME0";
				break;
			case WIRELESS1_VERSION:
				label = "EX_GAME1";
				break;
			case WIRELESS4_VERSION:
				label = "EX_GAME4";
				break;
			case WIRELESS5_VERSION:
				label = "EX_GAME5";
				break;
			default:
				label = "EX_GAME5";
				break;
			}
			break;
		case TASK_HTTP_STREAM:
			switch(version)
			{
			case WIRELESS0_VERSION:
				label = "EX_STREAMING0";
				break;
			case WIRELESS1_VERSION:
				label = "EX_STREAMING1";
				break;
			case WIRELESS4_VERSION:
				label = "EX_STREAMING4";
				break;
			case WIRELESS5_VERSION:
				label = "EX_STREAMING5";
				break;
			default:
				label = "EX_STREAMING5";
				break;
			}
			break;
		}
		return label;
	}
	

}
