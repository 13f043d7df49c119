/*
 * Turns the ping results stored for one plan into tab-separated report lines. buildPingReport
 * reads every Ping_Report row whose planId column equals reportId. For each row it writes a
 * version tag and ten ping fields, then passes the row's wirelessId to the inherited formatRecord,
 * which appends the radio and GPS columns and ends the line. The inherited version field drives
 * both the tag chosen by pingTag and the record layout, so the tag and the layout follow the same
 * setting.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.PingReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;

public class PingReportFormatter extends RecordFormatter {
    public PingReportFormatter(long reportId) {
        super(reportId);
    }

    /**
     * Returns all matching rows joined into one string, one CRLF-terminated line per row. A plan
     * with no ping rows gives an empty string. Each line starts with the tag and ten fields, each
     * followed by a tab, and the wireless part supplies the remaining columns. The cursor is
     * closed before returning, so callers receive only text.
     */
    public String buildPingReport() {
        StringBuilder pings = new StringBuilder();
        Cursor ping = DbHelper2.query(TableName.Ping_Report.name(), null, PingReportColumns.planId.name() + "=?",
                new String[]{String.valueOf(reportId)}, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        ping.moveToFirst();
        // Fields are read by enum ordinal, so these reads depend on PingReportColumns lining up
        // with the cursor's column positions. Null or single-space values come out as empty fields
        // through valueOrEmpty.
        while (!ping.isAfterLast()) {
            //ping tag
            pings.append(pingTag()).append(TAB);
            //WebServerNumber,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.wsno.ordinal()))).append(TAB);
            //RecordTime
            pings.append(DeviceUtils.formatTimestamp(ping.getString(PingReportColumns.recTime.ordinal()))).append(TAB);
            //IMEI
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.imei.ordinal()))).append(TAB);
            //IMSI
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.imsi.ordinal()))).append(TAB);
            //PackageSize,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.pkgSize.ordinal()))).append(TAB);
            //TryNumber,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.tryNum.ordinal()))).append(TAB);
            //SuccessNumber,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.sucNum.ordinal()))).append(TAB);
            //MaxDelay,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.maxDelay.ordinal()))).append(TAB);
            //MinDelay,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.minDelay.ordinal()))).append(TAB);
            //AvgDelay,
            pings.append(valueOrEmpty(ping.getString(PingReportColumns.avgDelay.ordinal()))).append(TAB);
            //append wireless list
            pings.append(formatRecord(ping.getLong(PingReportColumns.wirelessId.ordinal())));
            ping.moveToNext();
        }
        ping.close();
        return pings.toString();
    }

    /**
     * Maps the version to the line tag; for example, WIRELESS1_VERSION gives EX_PING1. With the
     * default version set in RecordFormatter the tag is EX_PING5.
     */
    private String pingTag() {
        String tag;
        switch (version) {
            case WIRELESS0_VERSION:
                tag = "EX_PING0";
                break;
            case WIRELESS1_VERSION:
                tag = "EX_PING1";
                break;
            case WIRELESS4_VERSION:
                tag = "EX_PING4";
                break;
            case WIRELESS5_VERSION:
                tag = "EX_PING5";
                break;
            default:
                tag = "EX_PING5";
                break;
        }
        return tag;
    }

}
