/*
 * Turns the Dns_Report rows whose planId equals the inherited reportId into tab-separated text.
 * Each row gets a prefix chosen by version, then wsno, the formatted recTime, imei, imsi,
 * des_domain, des_ip, dns_ip, state and delay, and finally the text that formatRecord builds from
 * the row's wirelessId.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;

public class DnsReport extends RecordFormatter{
	public DnsReport(long id){
		super(id);
	}
	public String buildReport() {
		StringBuilder sb = new StringBuilder();

		Cursor dnsCursor = DbHelper2.query(
				DbHelper2.TableName.Dns_Report.name(), null,
				DbHelper2.DnsReportColumns.planId.name() + "=?",
				new String[] { String.valueOf(reportId) }, null);
		// On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
		// string is returned.
		dnsCursor.moveToFirst();
		while (!dnsCursor.isAfterLast()) {
			sb.append(getExceptionPrefix()).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.wsno.ordinal())))
					.append("\t");
			// recTime goes straight to DeviceUtils.formatTimestamp instead of through
			// valueOrEmpty.
			sb.append(
					DeviceUtils.formatTimestamp(dnsCursor
							.getString(DbHelper2.DnsReportColumns.recTime
									.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.imei.ordinal())))
					.append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.imsi.ordinal())))
					.append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.des_domain
									.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.des_ip
									.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.dns_ip
									.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.state
									.ordinal()))).append("\t");
			sb.append(
					valueOrEmpty(dnsCursor
							.getString(DbHelper2.DnsReportColumns.delay
									.ordinal()))).append("\t");
			//无线部分
			sb.append(formatRecord(dnsCursor.getLong(DbHelper2.DnsReportColumns.wirelessId.ordinal())));
			dnsCursor.moveToNext();
		}
		dnsCursor.close();
		return sb.toString();
	}

	/**
	 * Maps the inherited version to a DNS prefix; any version not listed gets the same prefix as
	 * WIRELESS5_VERSION, so an unknown version gives EX_DNS5.
	 */
	private String getExceptionPrefix() {
		String prefix = "";

		switch (version) {
		case WIRELESS0_VERSION:
			prefix = "EX_DNS0";
			break;
		case WIRELESS1_VERSION:
			prefix = "EX_DNS1";
			break;
		case WIRELESS4_VERSION:
			prefix = "EX_DNS4";
			break;
		case WIRELESS5_VERSION:
			prefix = "EX_DNS5";
			break;
		default:
			prefix = "EX_DNS5";
			break;
		}
		return prefix;
	}


}
