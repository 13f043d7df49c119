/*
 * Turns the Radio_Coverage_Report rows of one plan into a text report with one tab-separated,
 * CRLF-terminated line per row. buildReport walks the cursor and picks a line builder by the row's
 * NETMODE. Each builder reads columns by RadioCoverageReportColumns ordinal, formats coordinates
 * through formatCoord and starts the line with the tag from getRecordPrefix. Runs of empty tabs
 * keep each value in a fixed column whatever the network mode, and version2 decides both the
 * prefix and whether LTE lines carry two extra fields.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.FtpReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.RadioCoverageReportColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;

import java.text.DecimalFormat;

/**
 * 覆盖率报告
 */
public class CoverageReportWriter extends RecordFormatter {
    
    /**
     * The version affects only the line prefix and the tail of LTE lines.
     */
    public enum ReportVersion { COVERAGE4_VERSION, COVERAGE6_VERSION }

    /**
     * values()[1] is COVERAGE6_VERSION, so output uses the EX_RX6 prefix and LTE lines include
     * RSRQ and SINR; reordering the enum constants would change this default.
     */
    private ReportVersion version2 = ReportVersion.values()[1]; // 默认输出v6格式

    /**
     * DecimalFormat is not thread-safe, so each thread gets its own instance, built by
     * initialValue on that thread's first get.
     */
    final static private ThreadLocal<DecimalFormat> decimalFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return createFormat();
        }

        protected DecimalFormat createFormat() {
            // The pattern gives five decimals and at least one integer digit: 116.3974 becomes
            // "116.39740" and 0.5 becomes "0.50000".
            return new DecimalFormat("##0.00000");
        }
    };
    
    /**
     * Substituted for any signal reading of -1 or higher: -75 is kept, while -1, 0 or 5 become 99.
     */
    final int fallbackValue = 99;
    
    public CoverageReportWriter(long planId) {
        super(planId);
    }

    public String formatCoord(double coord) {
        String lonStr = "";
        // Any coordinate below 0.1, including 0 and every negative value, yields an empty field,
        // which leaves that column blank in the line.
        if (coord < 0.1) 
            lonStr = "";
        else {
            lonStr = decimalFormat.get().format(coord);
            // DecimalFormat uses the default locale's symbols, which may use a comma as the
            // decimal separator; the replace keeps dot notation, so "116,39740" becomes
            // "116.39740".
            lonStr = lonStr.replace(",", ".");
            if (lonStr == null)
                lonStr = decimalFormat.get().format(coord);
        }
        return lonStr;
    }
    
    private String buildWifiLine(Cursor c) {
        // Wi-Fi lines carry no coordinates or cell ids: SSID and BSSID sit right after MNC, and
        // the RSSI follows seven empty tabs.
        int rssi = c.getInt(RadioCoverageReportColumns.RSSI.ordinal());
        if (rssi >= -1) rssi = fallbackValue;
        StringBuilder b = new StringBuilder();
        b.append(getRecordPrefix()).append("\t")
        .append(c.getString(RadioCoverageReportColumns.ISMASTER.ordinal())).append("\t")
        .append(DeviceUtils.formatTimestamp(c.getString(RadioCoverageReportColumns.RECTIME.ordinal()))).append("\t")
        .append(c.getString(RadioCoverageReportColumns.NCODE.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MCC.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MNC.ordinal())).append("\t")
        .append(valueOrEmpty(c.getString(RadioCoverageReportColumns.SSID.ordinal()))).append("\t")
        .append(valueOrEmpty(c.getString(RadioCoverageReportColumns.BSSID.ordinal())))
        .append("\t\t\t\t\t\t\t")
        .append(rssi)
        .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n");
        
        return b.toString();
    }
    
    // GSM网络类型，无Sid,Nid,EcIo等3G参数
    private String formatCellInfo(Cursor c) {
        int rxlev = c.getInt(RadioCoverageReportColumns.RXLEV.ordinal());
        // The literal 99 is the same value as fallbackValue.
        if (rxlev >= -1) rxlev = 99;
        String lonStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LON.ordinal()));
        String latStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LAT.ordinal()));
        
        StringBuilder b = new StringBuilder();
        // Positions relative to MNC: six tabs put LAC at +6, CI at +7 and the level at +8, and six
        // more tabs put longitude at +14, the same longitude column that the CDMA, EVDO and LTE
        // lines reach.
        b.append(getRecordPrefix()).append("\t")
        .append(c.getString(RadioCoverageReportColumns.ISMASTER.ordinal())).append("\t")
        .append(DeviceUtils.formatTimestamp(c.getString(RadioCoverageReportColumns.RECTIME.ordinal()))).append("\t")
        .append(c.getString(RadioCoverageReportColumns.NCODE.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MCC.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MNC.ordinal()))
        .append("\t\t\t\t\t\t")
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LAC.ordinal()), 0))).append("\t")
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.CI.ordinal()), 0))).append("\t")
        .append(rxlev)
        .append("\t\t\t\t\t\t")
        .append(lonStr).append("\t")
        .append(latStr).append("\t\t")
        .append(c.getString(RadioCoverageReportColumns.LOCSOURCE.ordinal()))
        .append("\t\t\t\t\t\t\t\r\n");
        
        return b.toString();
    }

    private String buildEvdoLine(Cursor c) {
        String lonStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LON.ordinal()));
        String latStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LAT.ordinal()));

        int rxlev = c.getInt(RadioCoverageReportColumns.RXLEV.ordinal());
        if (rxlev >= -1) rxlev = fallbackValue;
        StringBuilder b = new StringBuilder();
        // The layout matches buildCdmaLine except that SNR fills the slot after ECIO. Here ECIO is
        // followed by a tab, SNR and three tabs, which matches ECIO plus four tabs there, so
        // longitude stays at MNC+14.
        b.append(getRecordPrefix()).append("\t")
        .append(c.getString(RadioCoverageReportColumns.ISMASTER.ordinal())).append("\t")
        .append(DeviceUtils.formatTimestamp(c.getString(RadioCoverageReportColumns.RECTIME.ordinal()))).append("\t")
        .append(c.getString(RadioCoverageReportColumns.NCODE.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MCC.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MNC.ordinal()))
        .append("\t\t\t")
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.SID.ordinal()), 0)).append("\t") // SID
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.NID.ordinal()), 0)).append("\t") // NID
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.BID.ordinal()), 0)) // BID
        .append("\t\t\t")
        .append(rxlev)
        .append("\t\t")
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.ECIO.ordinal()), 0)).append("\t") // EC IO
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.SNR.ordinal()), -1)) // SNR
        .append("\t\t\t")
        .append(lonStr).append("\t")
        .append(latStr).append("\t\t")
        .append(c.getString(RadioCoverageReportColumns.LOCSOURCE.ordinal()))
        .append("\t\t\t\t\t\t\t\r\n");
        
        return b.toString();
    }

    private String buildCdmaLine(Cursor c) {
        String lonStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LON.ordinal()));
        String latStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LAT.ordinal()));
        int rxlev = c.getInt(RadioCoverageReportColumns.RXLEV.ordinal());
        if (rxlev >= -1) rxlev = fallbackValue;

        StringBuilder b = new StringBuilder();
        // SID, NID and BID take columns MNC+3 to +5, the level +8 and ECIO +10; the runs of three
        // and two tabs in between keep those positions.
        b.append(getRecordPrefix()).append("\t")
        .append(c.getString(RadioCoverageReportColumns.ISMASTER.ordinal())).append("\t")
        .append(DeviceUtils.formatTimestamp(c.getString(RadioCoverageReportColumns.RECTIME.ordinal()))).append("\t")
        .append(c.getString(RadioCoverageReportColumns.NCODE.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MCC.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MNC.ordinal()))
        .append("\t\t\t")
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.SID.ordinal()), 0)).append("\t") // SID
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.NID.ordinal()), 0)).append("\t") // NID
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.BID.ordinal()), 0)) // BID
        .append("\t\t\t")
        .append(rxlev)
        .append("\t\t")
        .append(intOrEmpty(c.getInt(RadioCoverageReportColumns.ECIO.ordinal()), 0)) // ECIO
        .append("\t\t\t\t")
        .append(lonStr).append("\t")
        .append(latStr).append("\t\t")
        .append(c.getString(RadioCoverageReportColumns.LOCSOURCE.ordinal()))
        .append("\t\t\t\t\t\t\t\r\n");
        
        return b.toString();
    }
    
    private String buildLteLine(Cursor c) {
        String lonStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LON.ordinal()));
        String latStr = formatCoord(c.getDouble(RadioCoverageReportColumns.LAT.ordinal()));

        // The field is empty for v4, so v4 LTE lines end after the TA field. For v6 it holds RSRQ
        // and SINR, each followed by a tab, with Integer.MAX_VALUE as the second intOrEmpty
        // argument.
        String ltextFiledInV6 = "";
        switch (version2) {
        case COVERAGE4_VERSION:
            break;
        case COVERAGE6_VERSION:
            ltextFiledInV6 = intOrEmpty(c.getInt(RadioCoverageReportColumns.LRSRQ.ordinal()), Integer.MAX_VALUE) + "\t"
                    + intOrEmpty(c.getInt(RadioCoverageReportColumns.LSINR.ordinal()), Integer.MAX_VALUE) + "\t";
            break;
        }
        
        StringBuilder b = new StringBuilder();
        // LTE lines have no GSM or CDMA fields: fourteen tabs after MNC jump straight to
        // longitude. The TAC, eNB id, cell id, PCI, RSRP and TA come after the location source,
        // each followed by a tab.
        b.append(getRecordPrefix()).append("\t")
        .append(c.getString(RadioCoverageReportColumns.ISMASTER.ordinal())).append("\t")
        .append(DeviceUtils.formatTimestamp(c.getString(RadioCoverageReportColumns.RECTIME.ordinal()))).append("\t")
        .append(c.getString(RadioCoverageReportColumns.NCODE.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MCC.ordinal())).append("\t")
        .append(c.getString(RadioCoverageReportColumns.MNC.ordinal()))
        .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t")
        .append(lonStr).append("\t") // Longitude
        .append(latStr).append("\t\t") // Latitude
        .append(c.getString(RadioCoverageReportColumns.LOCSOURCE.ordinal())).append("\t")
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LTAC.ordinal()), -1))).append("\t") // LteTAC
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LENBID.ordinal()), -1))).append("\t") // LteENB
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LCELLID.ordinal()), -1))).append("\t") // LteCellId
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LPCI.ordinal()), -1))).append("\t") // LtePCI
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LRSRP.ordinal()), 0))).append("\t") // LteRSRP
        .append((intOrEmpty(c.getInt(RadioCoverageReportColumns.LTA.ordinal()), 0))).append("\t") // LteTA
        .append(ltextFiledInV6)
        .append("\r\n");
        
        return b.toString();
    }

    public String buildReport() {
        StringBuilder result = new StringBuilder();
        // Rows are selected by planId equal to reportId. A null projection returns all columns,
        // and every builder indexes them by RadioCoverageReportColumns ordinal, so that enum's
        // order must match the table's column order.
        Cursor cursor = DbHelper2.query(TableName.Radio_Coverage_Report.name(), null,
                FtpReportColumns.planId.name() + "=?", new String[] { reportId + "" }, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            // Mode names are compared ignoring case. A row whose mode is none of the five produces
            // no line, and a plan with no rows yields an empty string.
            String netStr = cursor.getString(RadioCoverageReportColumns.NETMODE.ordinal());
            if (netStr.equalsIgnoreCase("LTE")) {
                result.append(buildLteLine(cursor));
            } else if (netStr.equalsIgnoreCase("CDMA")) {
                result.append(buildCdmaLine(cursor));
            } else if (netStr.equalsIgnoreCase("EVDO")) {
                result.append(buildEvdoLine(cursor));
            } else if (netStr.equalsIgnoreCase("GSM")) {
                result.append(formatCellInfo(cursor));
            } else if (netStr.equalsIgnoreCase("WIFI")) {
                result.append(buildWifiLine(cursor));
            }
        }
        // The cursor is closed only after the loop, because every builder reads from its current
        // row.
        cursor.close();
        return result.toString();
    }
    
    private String getRecordPrefix() {
        // The variable starts as EX_RX6, so every branch other than COVERAGE4_VERSION gives the v6
        // tag.
        String prefix = "EX_RX6";
        switch(version2) {
        case COVERAGE4_VERSION:
            prefix = "EX_RX4";
            break;
        case COVERAGE6_VERSION:
            prefix = "EX_RX6";
            break;
        default:
            prefix = "EX_RX6";
            break;
        }
        return prefix;
    }
}
