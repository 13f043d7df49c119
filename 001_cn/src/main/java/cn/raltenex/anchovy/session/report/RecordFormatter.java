/*
 * Formats the radio and location part of a report line for one Wireless_List row, in one of four
 * layouts chosen by the version field. formatRecord picks the layout. Each layout queries the
 * wireless row by _id and joins blocks built by the helpers: cell identifiers, GPS position looked
 * up in Gps_List through the row's gpsId, cell details and LTE details, followed by a CRLF. When
 * the wireless row is missing, every helper is still called with null or -1, so the line keeps the
 * same number of tab-separated columns. Subclasses such as PingReportFormatter write their own
 * leading fields and then append this part.
 */
package cn.raltenex.anchovy.session.report;

import android.database.Cursor;

import cn.raltenex.anchovy.session.db.DbHelper2;
import cn.raltenex.anchovy.session.db.DbHelper2.GpsListColumns;
import cn.raltenex.anchovy.session.db.DbHelper2.TableName;
import cn.raltenex.anchovy.session.db.DbHelper2.WirelessListColumns;

public class RecordFormatter {

    /**
     * Layouts from fewest to most columns: WIRELESS0 gives 12 fields, WIRELESS1 gives 20,
     * WIRELESS4 gives 26 and WIRELESS5 gives 28.
     */
    public enum ReportVersion {
        WIRELESS0_VERSION, WIRELESS1_VERSION, WIRELESS4_VERSION, WIRELESS5_VERSION
    }

    protected final String TAB = "\t";
    protected final String NEWLINE = "\r\n";
    protected final String EMPTY = "";
    /**
     * Index 3 is WIRELESS5_VERSION, so unless a subclass changes the field, formatRecord uses the
     * full layout.
     */
    protected ReportVersion version = ReportVersion.values()[3];
    protected long reportId;
    /**
     * zero marks an absent value in most integer fields. unset (-1) marks an absent lpci value and
     * is the gps id passed when the wireless row is missing.
     */
    private final int zero = 0;
    private final int unset = -1;

    public RecordFormatter(long recordId) {
        this.reportId = recordId;
    }

    /**
     * Blanks out null and a single space: null gives "", " " gives "" and "12" gives "12". Any
     * other text, including two spaces, passes through unchanged.
     */
    protected String valueOrEmpty(String value) {
        return value == null || value.equalsIgnoreCase(" ") ? "" : value;
    }

    /**
     * Writes value in decimal unless it equals the sentinel anInt; for example, intOrEmpty(0, 0)
     * is "" and intOrEmpty(7, 0) is "7".
     */
    protected String intOrEmpty(int value, int anInt) {
        return value != anInt ? value + "" : "";
    }

    /**
     * Dispatches on version, with the default branch falling back to the simple layout. Every
     * layout's text ends with NEWLINE, so callers do not add one.
     */
    protected String formatRecord(long recrodId) {
        String format;
        switch (version) {
            case WIRELESS0_VERSION:
                format = formatSimpleRecord(recrodId);
                break;
            case WIRELESS1_VERSION:
                format = formatGpsRecord(recrodId);
                break;
            case WIRELESS4_VERSION:
                format = formatBasicRecord(recrodId);
                break;
            case WIRELESS5_VERSION:
                format = formatFullRecord(recrodId);
                break;
            default:
                format = formatSimpleRecord(recrodId);
                break;
        }
        return format;
    }

    /**
     * Selects all Wireless_List columns for the row whose _id is recrodId. The caller owns the
     * returned cursor and must close it.
     */
    private Cursor queryWireless(long recrodId) {
        TableName table = TableName.Wireless_List;
        String column = WirelessListColumns._id.name();
        String selections = column + "=?";
        String[] args = new String[]{String.valueOf(recrodId)};
        return DbHelper2.query(table.name(), null, selections, args, null);
    }

    /**
     * Yields four fields separated by three tabs, with no trailing tab. The fields are longitude,
     * latitude, fix time and source from the first matching Gps_List row, or four empty fields
     * when no row matches. Callers append the separating tab after this block themselves.
     */
    protected String formatGpsLocation(long gpsId) {
        StringBuilder gps = new StringBuilder();
        TableName table = TableName.Gps_List;
        String column = GpsListColumns._id.name();
        String selections = column + "=?";
        String[] args = new String[]{gpsId + ""};
        Cursor gpsCursor = DbHelper2.query(table.name(), null, selections, args, null);
        if (gpsCursor.moveToFirst()) {
            gps.append(valueOrEmpty(gpsCursor.getString(GpsListColumns.lon.ordinal()))).append(TAB);//LONGTIDUTE
            gps.append(valueOrEmpty(gpsCursor.getString(GpsListColumns.lat.ordinal()))).append(TAB);//LANTITUDE
            gps.append(valueOrEmpty(gpsCursor.getString(GpsListColumns.locTime.ordinal()))).append(TAB);//GPSTIME
            gps.append(valueOrEmpty(gpsCursor.getString(GpsListColumns.locSource.ordinal())));//GPSSOURCE
        } else {
            gps.append(EMPTY).append(TAB);//LONGTIDUTE
            gps.append(EMPTY).append(TAB);//LANTITUDE
            gps.append(EMPTY).append(TAB);//GPSTIME
            gps.append(EMPTY);//GPSSOURCE
        }
        gpsCursor.close();
        return gps.toString();
    }

    /**
     * Reads four primary and four secondary identifier columns from the caller's current cursor
     * row, and a null cursor leaves all eight at zero. The output interleaves each pair as sid,
     * sid1, nid, nid1, bid, bid1, rx, rx1. Because zero becomes an empty field, a null cursor
     * yields just seven tabs.
     */
    private String formatWirelessIds(Cursor wireless) {
        StringBuilder wids = new StringBuilder();
        int s = zero;
        int n = zero;
        int b = zero;
        int r = zero;
        int sd = zero;
        int nd = zero;
        int bd = zero;
        int rd = zero;
        if (wireless != null) {
            s = wireless.getInt(WirelessListColumns.sid.ordinal());// SID,
            n = wireless.getInt(WirelessListColumns.nid.ordinal());// NID,
            b = wireless.getInt(WirelessListColumns.bid.ordinal());// BID,
            r = wireless.getInt(WirelessListColumns.rx.ordinal());// RX,
            sd = wireless.getInt(WirelessListColumns.sid1.ordinal());//SID,
            nd = wireless.getInt(WirelessListColumns.nid1.ordinal());//NID,
            bd = wireless.getInt(WirelessListColumns.bid1.ordinal());//BID,
            rd = wireless.getInt(WirelessListColumns.rx1.ordinal());//RX,
        }
        wids.append(intOrEmpty(s, zero)).append(TAB);//SID,
        wids.append(intOrEmpty(sd, zero)).append(TAB);//SID,
        wids.append(intOrEmpty(n, zero)).append(TAB);//NID,
        wids.append(intOrEmpty(nd, zero)).append(TAB);//NID,
        wids.append(intOrEmpty(b, zero)).append(TAB);//BID,
        wids.append(intOrEmpty(bd, zero)).append(TAB);//BID,
        wids.append(intOrEmpty(r, zero)).append(TAB);//RX,
        wids.append(intOrEmpty(rd, zero));//RX.
        return wids.toString();
    }

    /**
     * Writes eight fields in read order. Zero network code, LAC and CI values become empty, but
     * the resident network code, MCC and MNC are written as numbers even when zero. A null cursor
     * therefore yields one empty field, three 0 fields and four empty fields.
     */
    private String formatCellInfo(Cursor wireless) {
        StringBuilder wids = new StringBuilder();
        int nc = zero;
        int rn = zero;
        int mc = zero;
        int mn = zero;
        int l = zero;
        int ld = zero;
        int c = zero;
        int cd = zero;
        if (wireless != null) {
            nc = wireless.getInt(WirelessListColumns.ncode.ordinal());//NETWORKCODE
            rn = wireless.getInt(WirelessListColumns.resncode.ordinal());//RESNETCODE
            mc = wireless.getInt(WirelessListColumns.mcc.ordinal());//MCC
            mn = wireless.getInt(WirelessListColumns.mnc.ordinal());//MNC
            l = wireless.getInt(WirelessListColumns.lac.ordinal());//LAC
            ld = wireless.getInt(WirelessListColumns.lac1.ordinal());//LAC
            c = wireless.getInt(WirelessListColumns.ci.ordinal());//CI
            cd = wireless.getInt(WirelessListColumns.ci1.ordinal());//CI
        }
        wids.append(intOrEmpty(nc, zero)).append(TAB);//NETWORKCODE
        wids.append(rn).append(TAB);//RESNETCODE
        wids.append(mc).append(TAB);//MCC
        wids.append(mn).append(TAB);//MNC
        wids.append(intOrEmpty(l, zero)).append(TAB);//LAC
        wids.append(intOrEmpty(ld, zero)).append(TAB);//LAC
        wids.append(intOrEmpty(c, zero)).append(TAB);//CI
        wids.append(intOrEmpty(cd, zero));// CI
        return wids.toString();
    }

    /**
     * Writes six fields in the order of the enum constants read: lt, lt1, le, le1, lc, lc1. Each
     * field is empty when its value is zero.
     */
    private String formatLteInfo(Cursor wireless) {
        StringBuilder wids = new StringBuilder();
        int lt = zero;
        int ld = zero;
        int le = zero;
        int lc = zero;
        int lu = zero;
        int lud = zero;
        if (wireless != null) {
            lt = wireless.getInt(WirelessListColumns.lt.ordinal());//小区跟踪区域码
            ld = wireless.getInt(WirelessListColumns.lt1.ordinal());//小区跟踪区域码
            le = wireless.getInt(WirelessListColumns.le.ordinal());//eNodeB ID
            lc = wireless.getInt(WirelessListColumns.le1.ordinal());//eNodeB ID
            lu = wireless.getInt(WirelessListColumns.lc.ordinal());//小区号
            lud = wireless.getInt(WirelessListColumns.lc1.ordinal());//小区号
        }
        wids.append(intOrEmpty(lt, zero)).append(TAB);//小区跟踪区域码
        wids.append(intOrEmpty(ld, zero)).append(TAB);//小区跟踪区域码
        wids.append(intOrEmpty(le, zero)).append(TAB);//eNodeB ID
        wids.append(intOrEmpty(lc, zero)).append(TAB);//eNodeB ID
        wids.append(intOrEmpty(lu, zero)).append(TAB);//小区号
        wids.append(intOrEmpty(lud, zero));//小区号
        return wids.toString();
    }

    /**
     * Full layout: the identifier, GPS, cell and LTE blocks, then the lpci and lpci1 values, 28
     * fields in all. The helpers read from the cursor's current row, so the cursor stays open
     * until the whole line is built.
     */
    private String formatFullRecord(long recordId) {
        StringBuilder pings = new StringBuilder();
        Cursor wireless = queryWireless(recordId);
        if (wireless.moveToFirst()) {
            long gps = wireless.getLong(WirelessListColumns.gpsId.ordinal());
            //append wireless list
            pings.append(formatWirelessIds(wireless)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(gps)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(wireless)).append(TAB);
            //append lte info
            pings.append(formatLteInfo(wireless)).append(TAB);
            int tAdvance = wireless.getInt(WirelessListColumns.lpci.ordinal());
            int tAdvanceD = wireless.getInt(WirelessListColumns.lpci1.ordinal());
            // The lpci pair uses -1 rather than zero as the empty marker, so a stored 0 is written
            // as 0.
            pings.append(intOrEmpty(tAdvance, unset)).append(TAB);
            pings.append(intOrEmpty(tAdvanceD, unset));
        } else {
            //append wireless list
            pings.append(formatWirelessIds(null)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(unset)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(null)).append(TAB);
            //append lte info
            pings.append(formatLteInfo(null)).append(TAB);
            // intOrEmpty(unset, unset) is always empty and only keeps the two trailing columns in
            // place.
            pings.append(intOrEmpty(unset, unset)).append(TAB);
            pings.append(intOrEmpty(unset, unset));
        }
        pings.append(NEWLINE);
        wireless.close();
        return pings.toString();
    }

    /**
     * Smallest layout, with 8 identifier fields and 4 GPS fields. It is used for WIRELESS0 and for
     * the default branch of formatRecord.
     */
    private String formatSimpleRecord(long recordId) {
        StringBuilder pings = new StringBuilder();
        Cursor wireless = queryWireless(recordId);
        if (wireless.moveToFirst()) {
            long gps = wireless.getLong(WirelessListColumns.gpsId.ordinal());
            //append wireless list
            pings.append(formatWirelessIds(wireless)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(gps));
        } else {
            //append wireless list
            pings.append(formatWirelessIds(null)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(unset));
        }
        pings.append(NEWLINE);
        wireless.close();
        return pings.toString();
    }

    /**
     * WIRELESS4 layout: the full layout without the two lpci fields, giving 26 fields.
     */
    private String formatBasicRecord(long recordId) {
        StringBuilder pings = new StringBuilder();
        Cursor wireless = queryWireless(recordId);
        if (wireless.moveToFirst()) {
            long gps = wireless.getLong(WirelessListColumns.gpsId.ordinal());
            //append wireless list
            pings.append(formatWirelessIds(wireless)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(gps)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(wireless)).append(TAB);
            //append lte info
            pings.append(formatLteInfo(wireless));
        } else {
            //append wireless list
            pings.append(formatWirelessIds(null)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(unset)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(null)).append(TAB);
            //append lte info
            pings.append(formatLteInfo(null));
        }
        pings.append(NEWLINE);
        wireless.close();
        return pings.toString();
    }

    /**
     * WIRELESS1 layout: identifier, GPS and cell blocks with no LTE block, giving 20 fields.
     */
    private String formatGpsRecord(long recordId) {
        StringBuilder pings = new StringBuilder();
        Cursor wireless = queryWireless(recordId);
        if (wireless.moveToFirst()) {
            long gps = wireless.getLong(WirelessListColumns.gpsId.ordinal());
            //append wireless list
            pings.append(formatWirelessIds(wireless)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(gps)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(wireless));
        } else {
            //append wireless list
            pings.append(formatWirelessIds(null)).append(TAB);
            //append gps info
            pings.append(formatGpsLocation(unset)).append(TAB);
            //append cell info
            pings.append(formatCellInfo(null));
        }
        pings.append(NEWLINE);
        wireless.close();
        return pings.toString();
    }

}
