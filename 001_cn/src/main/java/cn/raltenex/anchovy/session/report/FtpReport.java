/*
 * Turns the Ftp_Report rows whose planId equals the inherited reportId into tab-separated text in
 * one pass over the cursor. Each row is the version prefix, wsno, the formatted recTime, imei,
 * imsi and fileSize, then maxUp, minUp, avgUp, maxDn, minDn and avgDn, and finally the text that
 * formatRecord builds for the row's wirelessId.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class FtpReport extends RecordFormatter {

	public FtpReport(long id) {
		super(id);
	}

	public String buildReport() {
		StringBuilder sb = new StringBuilder();
		Cursor ftpCursor = DbHelper2.query(
				DbHelper2.TableName.Ftp_Report.name(), null,
				DbHelper2.FtpReportColumns.planId.name() + "=?",
				new String[] { String.valueOf(reportId) }, null);
		// An empty cursor reports isAfterLast at once, so the result is an empty string.
		ftpCursor.moveToFirst();
		while (!ftpCursor.isAfterLast()) {
			sb.append(getExceptionPrefix()).append("\t");
			sb.append(
					valueOrEmpty(ftpCursor
							.getString(DbHelper2.FtpReportColumns.wsno.ordinal())))
					.append("\t");
			sb.append(
					DeviceUtils.formatTimestamp(ftpCursor
							.getString(DbHelper2.FtpReportColumns.recTime
									.ordinal())))
					.append("\t");
			sb.append(
					valueOrEmpty(ftpCursor
							.getString(DbHelper2.FtpReportColumns.imei.ordinal())))
					.append("\t");
			sb.append(
					valueOrEmpty(ftpCursor
							.getString(DbHelper2.FtpReportColumns.imsi.ordinal())))
					.append("\t");
			// fileSize is read as stored text, unlike the columns after it, which go through
			// getInt.
			sb.append(
					valueOrEmpty(ftpCursor
							.getString(DbHelper2.FtpReportColumns.fileSize
									.ordinal()))).append("\t");
			// Each of these columns is read with getInt and prefixed with an empty string, so
			// valueOrEmpty always receives a decimal string such as "0" or "512" and never null.
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.maxUp
											.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.minUp
											.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.avgUp
											.ordinal())))
					.append("\t");
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.maxDn
											.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.minDn
											.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(""
							+ ftpCursor
									.getInt(DbHelper2.FtpReportColumns.avgDn
											.ordinal())))
					.append("\t");
			// 无线部分
			sb.append(formatRecord(ftpCursor
					.getLong(DbHelper2.FtpReportColumns.wirelessId.ordinal())));
			ftpCursor.moveToNext();
		}
		ftpCursor.close();

		
		return sb.toString();
	}

	/**
	 * Uses the same version mapping as the DNS report but with FTP prefixes; a version not listed
	 * gives EX_FTP5.
	 */
	private String getExceptionPrefix() {
		String prefix = "";

		switch (version) {
		case WIRELESS0_VERSION:
			prefix = "EX_FTP0";
			break;
		case WIRELESS1_VERSION:
			prefix = "EX_FTP1";
			break;
		case WIRELESS4_VERSION:
			prefix = "EX_FTP4";
			break;
		case WIRELESS5_VERSION:
			prefix = "EX_FTP5";
			break;
		default:
			prefix = "EX_FTP5";
			break;
		}
		return prefix;
	}

}
