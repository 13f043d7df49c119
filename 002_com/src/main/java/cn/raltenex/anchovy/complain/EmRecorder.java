/*
 * Samples the phone's cell signal at most once per 15 minutes and stores each sample as a row in
 * the EMRecord table, then reads those rows back for statistics and export. recordSignal refreshes
 * a Cell, converts it into the shared mRecord through fillEmInfo, and saveRecord maps mRecord's
 * getters onto columns. computeExperience scans the stored rows over a date range and turns signal
 * readings into percentages of good samples. writeRecords reloads each row into mRecord with
 * loadFromCursor and prints tab-separated "EX_R6" lines, so the line builders only see the row
 * most recently loaded. Static helpers count rows, trim the table, drop rows older than 30 days
 * and move the upload pending id to the finished id.
 */
package cn.raltenex.anchovy.complain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.cell2.Cell;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.metrics.FormatUtil;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.database.Settings;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EmRecorder extends FunctionBehavior {
    public final static String TABLE_NAME = "EMRecord";
    /**
     * 15 * 60 * 1000 = 900,000 ms, the minimum gap between two samples that recordSignal will
     * store.
     */
    public static final long REFRESH_INTERVAL_MS = 15 * 60 * 1000;
    /**
     * Written in place of any signal reading of -1 or higher by the line builders, so a missing or
     * non-negative level is exported as 99.
     */
    private static final int UNKNOWN_VALUE = 99;    //无效默认值
    /**
     * trimIfOverLimit clears the whole table once the row count goes past this number, rather than
     * removing only the oldest rows.
     */
    private static final int MAX_RECORD_COUNT = 2000;
    private static EmRecorder sInstance = null;
    /**
     * Shared by both paths: recordSignal and saveRecord fill and store it, while loadFromCursor
     * replaces it with a row that the line builders then print.
     */
    private CellInfo2 mRecord = null;
    /**
     * Zero means nothing has been sampled yet, so the first unpaused call to recordSignal always
     * stores a row.
     */
    private long mLastRefreshTime = 0;

    public final static String KEY_TIME                 = "Time";
    public final static String KEY_MOBILE_NET_TYPE      = "MobileNetType";
    public final static String KEY_DATA_NET_TYPE        = "DataNetType";
    public final static String KEY_LAC                  = "LAC";
    public final static String KEY_CI                   = "CI";
    public final static String KEY_BSID                 = "BSID";
    public final static String KEY_SID                  = "SID";
    public final static String KEY_NID                  = "NID";
    public final static String KEY_GSM_RX_LEV           = "gsmRxLev";
    public final static String KEY_CDMA_RX_LEV          = "cdmaRxLev";
    public final static String KEY_EVDO_RX_LEV          = "evdoRxLev";
    public final static String KEY_BS_LATITUDE          = "BS_Latitude";
    public final static String KEY_BS_LONGITUDE         = "BS_Longitude";
    public final static String KEY_CDMA_ECIO            = "cdmaECIO";
    public final static String KEY_EVDO_ECIO            = "evdoECIO";
    public final static String KEY_EVDO_SNR             = "evdoSNR";
    public final static String KEY_SSID                 = "SSID";
    public final static String KEY_BSSID                = "BSSID";
    public final static String KEY_WIFI_RX_LEV          = "wifiRxLev";
    public final static String KEY_MCC                  = "MCC";
    public final static String KEY_MNC                  = "MNC";
    public final static String KEY_LTE_RSRP             = "LteRsrp";
    public final static String KEY_LTE_TAC              = "LteTac";
    public final static String KEY_LTE_ECI              = "LteEci";
    public final static String KEY_LTE_PCI              = "LtePci";
    public final static String KEY_LTE_TA               = "LteTA";
    public final static String KEY_LTE_SNR              = "LteSNR";
    public final static String KEY_LTE_RSRQ             = "LteRSRQ";

    /**
     * Column projection for queryRecords. The reads in this file look columns up by name, so order
     * does not matter to them, but a new column must be added here or those reads will not find
     * it.
     */
    public final static String[] ALL_KEYS = {KEY_TIME, KEY_MOBILE_NET_TYPE, KEY_DATA_NET_TYPE,
        KEY_LAC, KEY_CI, KEY_BSID, KEY_SID, KEY_NID,
        KEY_GSM_RX_LEV, KEY_CDMA_RX_LEV, KEY_EVDO_RX_LEV,
        KEY_CDMA_ECIO, KEY_EVDO_ECIO, KEY_EVDO_SNR,
        KEY_SSID, KEY_BSSID, KEY_WIFI_RX_LEV,
        KEY_BS_LATITUDE, KEY_BS_LONGITUDE, KEY_MCC, KEY_MNC,
        KEY_LTE_RSRP, KEY_LTE_TAC, KEY_LTE_ECI, KEY_LTE_PCI,
        KEY_LTE_TA, KEY_LTE_SNR, KEY_LTE_RSRQ
    };

    private static final boolean ENABLED_FLAG = false;

    /**
     * A null argument leaves mRecord null; getInstance always passes a new, empty CellInfo2.
     */
    public EmRecorder(CellInfo2 em) {
        if (em != null) {
            mRecord = em;
        }
    }

    /**
     * 保存信号相关信息。
     */
    public void recordSignal(SignalStrength signalStrength) {
        // Returns before the refresh time is touched, so a pause does not delay the next sample
        // once events resume.
        if (Settings.isEventPaused()) {
            return;
        }

        //每15分钟刷新1次数据。
        if (mLastRefreshTime != 0 && (SystemClock.elapsedRealtime() - mLastRefreshTime < REFRESH_INTERVAL_MS)) {
            return;
        }

        // Updated before createCell is checked, so a null Cell still uses up the 15-minute window
        // without writing a row.
        mLastRefreshTime = SystemClock.elapsedRealtime();

        Cell mCellData = Cell.createCell();

        if (mCellData != null) {
            // Both objects are reset before being filled, so values from the previous sample
            // cannot leak into the new row.
            mCellData.reset();
            mCellData.setSignalStrength(signalStrength);    //更新信号信息

            //刷新数据后再转换格式。
            mRecord.reset();
            mCellData.fillEmInfo(mRecord, 1);

            //保存，更新
            saveRecord();
        }
    }

    /**
     * 保存记录到数据库。
     */

    public void saveRecord() {
        // Builds one row per call from mRecord's current values; EventTables.insertRecord does the
        // actual insert.
        ContentValues values = new ContentValues();

        values.put(KEY_TIME, mRecord.getTimestamp());
        values.put(KEY_MOBILE_NET_TYPE, mRecord.getMobileNetMode());
        values.put(KEY_DATA_NET_TYPE, mRecord.getNetMode());
        values.put(KEY_LAC, mRecord.getLac());
        values.put(KEY_CI, mRecord.getCid());
        values.put(KEY_BSID, mRecord.getBid());
        values.put(KEY_SID, mRecord.getSid());
        values.put(KEY_NID, mRecord.getNid());
        values.put(KEY_EVDO_SNR, mRecord.getEvdoSnr());

        // A null BSSID or operator is stored as a single space; buildEvdoSnrLine passes these
        // fields through emptyIfSpace when printing. The SSID column holds the operator value.
        values.put(KEY_BSSID, mRecord.getBssid() == null ? " " : mRecord.getBssid());
        values.put(KEY_SSID, mRecord.getOperator() == null ? " " : mRecord.getOperator());

        TelephonyManager tm = AnchovyManager.getTelephonyManager();

        // The phone type decides which column gets mRecord's signal, and the other column gets 0.
        // computeExperience and loadFromCursor both read 0 as "no reading", which lets the two
        // columns be told apart again.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            values.put(KEY_CDMA_RX_LEV, mRecord.getSignal());
            values.put(KEY_GSM_RX_LEV, 0);
        } else {
            values.put(KEY_GSM_RX_LEV, mRecord.getSignal());
            values.put(KEY_CDMA_RX_LEV, 0);
        }

        values.put(KEY_EVDO_RX_LEV, mRecord.getEvdoRxlev());
        values.put(KEY_BS_LATITUDE, mRecord.getLatitude());
        values.put(KEY_BS_LONGITUDE, mRecord.getLongitude());
        values.put(KEY_CDMA_ECIO, mRecord.getCdmaEcio());
        values.put(KEY_EVDO_ECIO, mRecord.getEvdoEcio());
        values.put(KEY_WIFI_RX_LEV, mRecord.getRssi());

        values.put(KEY_MCC, mRecord.getMcc());
        values.put(KEY_MNC, mRecord.getMnc());

        values.put(KEY_LTE_RSRP, mRecord.getRsrp());
        values.put(KEY_LTE_TAC, mRecord.getTac());
        values.put(KEY_LTE_PCI, mRecord.getPci());
        values.put(KEY_LTE_ECI, mRecord.getEci());
        values.put(KEY_LTE_TA, mRecord.getTimingAdvance());
        values.put(KEY_LTE_SNR, mRecord.getRawSnr());
        values.put(KEY_LTE_RSRQ, mRecord.getRsrq());

        EventTables.insertRecord(values, TABLE_NAME);
    }

    /**
     * Created on first use with an empty CellInfo2 and reused after that.
     */
    public static final EmRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new EmRecorder(new CellInfo2());
        }

        return sInstance;
    }

    @Override
    public void refresh() {
        /* do nothing */
    }


    /**
     * Returns every row of EMRecord with the ALL_KEYS columns, sorted by Time ascending; callers
     * must close the cursor.
     */
    public static Cursor queryRecords(int id) {
        final String where = null;
        final String[] wherecase = null;

        return EventTables.queryRecords(TABLE_NAME, ALL_KEYS, where, wherecase, KEY_TIME
                + " ASC");
    }


    /**
     * Scans every stored row, keeps those whose date lies between date1 and date2 inclusive, and
     * for each network class reports the percentage of non-zero readings above its threshold. It
     * also marks experienceInfo as having a report whenever at least one row falls inside the
     * range.
     */
    public static void computeExperience(ExperienceInfo experienceInfo, String date1,
            String date2) {

        int rx2G = 0;
        int rx2GCount = 0;
        int rx3G = 0;
        int rx3GCount = 0;
        int rx4G = 0;
        int rx4GCount = 0;

        final Cursor cursor = queryRecords(-1);

        while (cursor.moveToNext()) {
            long time = cursor.getLong(cursor.getColumnIndex(KEY_TIME));
            String date = formatDate(time);

            // Plain string comparison works because the zero-padded yyyy-MM-dd format sorts in
            // date order. date1 and date2 must use the same format, for example "2000-01-05" lies
            // between "2000-01-01" and "2000-01-31".
            if (date.compareTo(date1) >= 0 && date.compareTo(date2) <= 0) {
                experienceInfo.setHasEmReport(true);

                int traffic2G = cursor.getInt(cursor.getColumnIndex(KEY_GSM_RX_LEV));
                int trafficCDMA = cursor.getInt(cursor.getColumnIndex(KEY_CDMA_RX_LEV));

                int traffic3G = cursor.getInt(cursor.getColumnIndex(KEY_EVDO_RX_LEV));

                int traffic4G = cursor.getInt(cursor.getColumnIndex(KEY_LTE_RSRP));

                //注意：有可能是从cdma中获取的2G信号强度，更兼容gms(理论上可以分开,不需要合一起,但无所谓)
                if (traffic2G != 0) {
                    rx2GCount++;

                    if (traffic2G > -95) {
                        rx2G++;
                    }
                }

                if (trafficCDMA != 0) {
                    rx2GCount++;

                    if (trafficCDMA > -95) {
                        rx2G++;
                    }
                }

                if (traffic3G != 0) {
                    rx3GCount++;

                    if (traffic3G > -95) {
                        rx3G++;
                    }
                }

                // -1 is the record's "no LTE reading" value (a GSM or CDMA sample).
                if (traffic4G != 0 && traffic4G != -1) {
                    rx4GCount++;

                    // LTE uses RSRP with a lower bar: a reading better than -110 counts as good.
                    if (traffic4G > -110) {
                        rx4G++;
                    }
                }
            }
        }

        // Raising an empty count to 1 avoids division by zero and gives 0% when no readings exist.
        // Example: 7 good out of 9 readings gives 700 / 9 = 77, because integer division
        // truncates.
        if (rx2GCount == 0) {
            rx2GCount = 1;
        }

        if (rx3GCount == 0) {
            rx3GCount = 1;
        }

        if (rx4GCount == 0) {
            rx4GCount = 1;
        }

        experienceInfo.setAvg2G(rx2G * 100 / rx2GCount);
        experienceInfo.setAvg3G(rx3G * 100 / rx3GCount);
        experienceInfo.setAvg4G(rx4G * 100 / rx4GCount);

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Formats with the device's default time zone, so the day a timestamp maps to can change with
     * that setting.
     */
    private static String formatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(new Date(time));
    }

    public static int getRecordCount() {
        int count = 0;
        Cursor cur = queryRecords(-1);

        if (cur != null) {
            count = cur.getCount();
            cur.close();
        }

        return count;
    }

    /**
     * Reads the row count through a full query, then deletes every row if it is over
     * MAX_RECORD_COUNT.
     */
    public static void trimIfOverLimit() {
        int count = getRecordCount();

        if (count > MAX_RECORD_COUNT) {
            deleteAllRecords(-1);
        }
    }

    public static void deleteAllRecords(int id) {
        final String where = null;
        final String[] wherecase = null;

        EventTables.deleteRecords(TABLE_NAME, where, wherecase);
    }

    public static void clearRecords() {
        EventTables.deleteRecords(TABLE_NAME, null, null);
    }

    public static void deleteExpiredRecords() {
        //删除30天前的数据。
        long ExpireTime = System.currentTimeMillis() - 2592000000L;

        // The cutoff is only 0 or less when the system clock reads earlier than 30 days after the
        // epoch; in that case nothing is deleted.
        if (ExpireTime > 0) {
            String where = KEY_TIME + "< ?";
            String[] wherecase = {Long.toString(ExpireTime)};
            EventTables.deleteRecords(TABLE_NAME, where, wherecase);
        }
    }

    /**
     * Reads only the cursor's current row, without moving the cursor, into a new CellInfo2 that
     * replaces mRecord. Fields with no column keep CellInfo2's defaults.
     */
    public void loadFromCursor(Cursor cur) {
        if (cur != null) {
            mRecord = new CellInfo2();

            mRecord.setTimestamp(cur.getLong(cur.getColumnIndex(KEY_TIME)));
            mRecord.setMobileNetMode(cur.getInt(cur.getColumnIndex(KEY_MOBILE_NET_TYPE)));
            mRecord.setNetMode(cur.getInt(cur.getColumnIndex(KEY_DATA_NET_TYPE)));
            mRecord.setLac(cur.getInt(cur.getColumnIndex(KEY_LAC)));
            mRecord.setCid(cur.getInt(cur.getColumnIndex(KEY_CI)));
            mRecord.setBid(cur.getInt(cur.getColumnIndex(KEY_BSID)));
            mRecord.setSid(cur.getInt(cur.getColumnIndex(KEY_SID)));
            mRecord.setNid(cur.getInt(cur.getColumnIndex(KEY_NID)));
            mRecord.setEvdoRxlev(cur.getInt(cur.getColumnIndex(KEY_EVDO_RX_LEV)));
            mRecord.setCdmaEcio(cur.getInt(cur.getColumnIndex(KEY_CDMA_ECIO)));
            mRecord.setEvdoEcio(cur.getInt(cur.getColumnIndex(KEY_EVDO_ECIO)));
            mRecord.setEvdoSnr(cur.getInt(cur.getColumnIndex(KEY_EVDO_SNR)));
            mRecord.setOperator(cur.getString(cur.getColumnIndex(KEY_SSID)));
            mRecord.setBssid(cur.getString(cur.getColumnIndex(KEY_BSSID)));
            mRecord.setRssi(cur.getInt(cur.getColumnIndex(KEY_WIFI_RX_LEV)));
            mRecord.setLatitude(cur.getDouble(cur.getColumnIndex(KEY_BS_LATITUDE)));
            mRecord.setLongitude(cur.getDouble(cur.getColumnIndex(KEY_BS_LONGITUDE)));

            mRecord.setMcc(cur.getInt(cur.getColumnIndex(KEY_MCC)));
            mRecord.setMnc(cur.getInt(cur.getColumnIndex(KEY_MNC)));

            final int gsmRxLev = cur.getInt(cur.getColumnIndex(KEY_GSM_RX_LEV));
            final int cdmaRxLev = cur.getInt(cur.getColumnIndex(KEY_CDMA_RX_LEV));
            // Undoes saveRecord's split by taking the GSM column if it is non-zero and the CDMA
            // column otherwise.
            mRecord.setSignal(gsmRxLev != 0 ? gsmRxLev : cdmaRxLev);

            mRecord.setRsrp(cur.getInt(cur.getColumnIndex(KEY_LTE_RSRP)));
            mRecord.setTac(cur.getInt(cur.getColumnIndex(KEY_LTE_TAC)));
            mRecord.setEci(cur.getInt(cur.getColumnIndex(KEY_LTE_ECI)));
            mRecord.setPci(cur.getInt(cur.getColumnIndex(KEY_LTE_PCI)));
            mRecord.setTimingAdvance(cur.getInt(cur.getColumnIndex(KEY_LTE_TA)));
            mRecord.setRawSnr(cur.getInt(cur.getColumnIndex(KEY_LTE_SNR)));
            mRecord.setRsrq(cur.getInt(cur.getColumnIndex(KEY_LTE_RSRQ)));
        }
    }
    
    /**
     * 获取最后pending标记，并根据这个标记更新完成标记
     */
    public static void flushPending(){
    	// A pending id above 0 is promoted to the finished id and then cleared to 0; with no
    	// pending id, both stay unchanged.
    	long lastPendingID = UploadHistoryStore.getPendingId(TABLE_NAME);
    	
    	if(lastPendingID>0){
    		UploadHistoryStore.setFinishId(TABLE_NAME, lastPendingID);
    		UploadHistoryStore.setPendingId(TABLE_NAME, 0);
    	}
    }


    /**
     * 将数据输出到指定的输出流。
     * @param psEob PrintStream对象。
     */

    public void writeRecords(PrintStream psEob) {
        Cursor cur = null;

        try {
            cur = queryRecords(-1);

            // An empty table produces no output; the cursor is still closed in the finally block.
            if (cur != null && cur.getCount() == 0) {
                return;
            }

            cur.moveToFirst();

            // Each row is loaded into mRecord and printed before the cursor moves on, so mRecord
            // is left holding the last row.
            while (!cur.isAfterLast()) {
                loadFromCursor(cur);
                writeRecordLines(psEob);
                cur.moveToNext();
            }
        } catch (Exception e) {
            // Any exception stops the export partway through and is only printed, so lines already
            // written stay in the stream.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    public void writeRecordLines(PrintStream psEob) {
        String line;

        // Rows with an MCC or MNC of -1 produce no lines at all.
        if (mRecord.getMcc() == -1 || mRecord.getMnc() == -1) {
            return;
        }

        // An LTE row prints an LTE line as master, plus one non-master line whose format depends
        // on the current phone type: CDMA phones get buildCdmaLine, other phones get
        // buildCdmaEcioLine.
        if (mRecord.isLte()) {	// 有4G信号则只有一份2G和一份4G信号
            line = buildGsmLine(1);
            psEob.print(line + "\r\n");

        	if (AnchovyManager.getTelephonyManager().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
        		line = buildCdmaLine(0);
        	} else {
        		line = buildCdmaEcioLine(0);
        	}	            	
            
            psEob.print(line + "\r\n");
        } else if (mRecord.isCdma() || mRecord.isEvdo()) {	// CDMA的有CDMA和Evdo信号	            	
        	// 判断评判CDMA还是Evdo主信号
        	int CDMA_ISMASTER = 0; //0表示非主信号
        	int EVDO_ISMASTER = 0;
        	// Mobile net mode 3 makes the CDMA line the master; any other mode makes the EVDO line
        	// the master, so exactly one of the two is marked 1.
        	if (mRecord.getMobileNetMode() == 3) {
        		CDMA_ISMASTER = 1; // 1表示主信号
        	} else {
        		EVDO_ISMASTER = 1; //1表示主信号
        	}
        	
            line = buildCdmaLine(CDMA_ISMASTER);
            psEob.print(line + "\r\n");
            
            line = buildEvdoLine(EVDO_ISMASTER);
            psEob.print(line + "\r\n");
        } else if (mRecord.isGsm()) { // 只有2G信号
            line = buildCdmaEcioLine(1);
            psEob.print(line + "\r\n");
        }

        // Added after whichever branch ran, as a non-master line, whenever the record has both
        // EVDO and SNR.
        if (mRecord.hasEvdo() && mRecord.hasSnr()) {
            line = buildEvdoSnrLine(0);
            psEob.print(line + "\r\n");
        }
    }

    /**
     * Builds the LTE line from the mobile net mode, MCC and MNC. The long run of empty tabs keeps
     * the LTE fields in their fixed column positions. Each value is passed with its invalid marker
     * (-1, or Integer.MAX_VALUE for RSRQ and SNR) to formatLongUnlessInvalid.
     */
    private String buildGsmLine(int IsMaster) {
        final int lteReportNetMode = NetworkType.netMode(mRecord.getMobileNetMode(),mRecord.getMcc(),mRecord.getMnc());
        StringBuilder sb = new StringBuilder();
        
        sb.append("EX_R6")
        .append("\t").append(IsMaster)
        .append("\t").append(FormatUtil.formatTimestamp(mRecord.getTimestamp()))
        .append("\t").append(lteReportNetMode)
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMcc(),-1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMnc(),-1L))
        .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t")
        .append(FormatUtil.formatLongUnlessInvalid(mRecord.getTac(), -1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getEci(), -1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getLteCqi(), -1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getPci(), -1L))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getRsrp()))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getTimingAdvance(), -1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getRsrq(), (long) Integer.MAX_VALUE))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getSnr(), (long) Integer.MAX_VALUE));
        return sb.toString();
    }

    /**
     * Builds the CDMA line with net mode fixed at 4. LocSource is 0 if either coordinate formats
     * to an empty string and 2 otherwise. A signal of -80 is printed as-is, while 0 or -1 becomes
     * 99.
     */
    private String buildCdmaLine(int IsMaster) { //输入参数为该信号是否为主信号
    	final String LON = mRecord.formatCoordinate(mRecord.getLongitude());
        final String LAT = mRecord.formatCoordinate(mRecord.getLatitude());    
        final String LocSource = FormatUtil.formatLongOrEmpty(
        									(LAT.equalsIgnoreCase("")|| LON.equalsIgnoreCase(""))
        									? 0 : 2);  // LocSource
        final int cdmaReportNetMode = 4;
        int rxlev = mRecord.getSignal();
        if (rxlev >= -1) {
            rxlev = UNKNOWN_VALUE;
        }
        
        StringBuilder sb = new StringBuilder(); 
        sb.append("EX_R6")
        .append("\t").append(IsMaster)
        .append("\t").append(FormatUtil.formatTimestamp(mRecord.getTimestamp()))
        .append("\t").append(cdmaReportNetMode)
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMcc(),-1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMnc(),-1L))
        .append("\t\t\t").append(FormatUtil.formatLongOrEmpty(mRecord.getSid()))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getNid()))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getBid()))
        .append("\t\t\t").append(rxlev)
        .append("\t\t").append(FormatUtil.formatLongOrEmpty(mRecord.getCdmaEcio()))
        .append("\t\t\t\t").append(LON)
        .append("\t").append(LAT)
        .append("\t\t").append(LocSource)
        .append("\t\t\t\t\t\t\t\t");
        return sb.toString();
    }

    /**
     * Uses the same layout as buildCdmaLine, with net mode 5 and the EVDO level and EcIo. The EVDO
     * SNR fills one of the four empty columns that the CDMA line leaves before the longitude, so
     * LON and LAT stay in the same positions.
     */
    private String buildEvdoLine(int IsMaster) {
        final String LON = mRecord.formatCoordinate(mRecord.getLongitude());
        final String LAT = mRecord.formatCoordinate(mRecord.getLatitude());        	
        final String LocSource = FormatUtil.formatLongOrEmpty(
        											(LAT.equalsIgnoreCase("")|| LON.equalsIgnoreCase(""))
        											? 0 : 2);  // LocSource
        final int evdoReportNetMode = 5;
        int rxlev = mRecord.getEvdoRxlev();
        if (rxlev >= -1) {
            rxlev = UNKNOWN_VALUE;
        }
        StringBuilder sb = new StringBuilder();    
        sb.append("EX_R6")
        .append("\t").append(IsMaster)
        .append("\t").append(FormatUtil.formatTimestamp(mRecord.getTimestamp()))
        .append("\t").append(evdoReportNetMode)
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMcc(),-1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMnc(),-1L))
        .append("\t\t\t").append(FormatUtil.formatLongOrEmpty(mRecord.getSid()))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getNid()))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getBid()))
        .append("\t\t\t").append(rxlev)
        .append("\t\t").append(FormatUtil.formatLongOrEmpty(mRecord.getEvdoEcio()))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getEvdoSnr(),-1L))
        .append("\t\t\t").append(LON)
        .append("\t").append(LAT)
        .append("\t\t").append(LocSource)
        .append("\t\t\t\t\t\t\t\t");
        return sb.toString();
    }

    /**
     * Builds a GSM-style line with LAC, CI and the signal level, which are the only cell fields it
     * fills. Its net mode is derived from the mobile net type.
     */
    private String buildCdmaEcioLine(int IsMaster) {
        int rxlev = mRecord.getSignal();
        if (rxlev >= -1) {
            rxlev = UNKNOWN_VALUE;
        }
        final int reportNetMode = NetworkType.netMode(mRecord.getMobileNetMode(),mRecord.getMcc(),mRecord.getMnc());
        StringBuilder sb = new StringBuilder();
        sb.append("EX_R6")
        .append("\t").append(IsMaster)
        .append("\t").append(FormatUtil.formatTimestamp(mRecord.getTimestamp()))
        .append("\t").append(reportNetMode)
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMcc(),-1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMnc(),-1L))
        .append("\t\t\t\t\t\t").append(FormatUtil.formatLongOrEmpty(mRecord.getLac()))
        .append("\t").append(FormatUtil.formatLongOrEmpty(mRecord.getCid()))
        .append("\t").append(rxlev)
        .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
        return sb.toString();
    }

    /**
     * Builds the line from the WiFi RSSI, SSID and BSSID. Unlike the other builders, its net mode
     * is derived from the data net type.
     */
    private String buildEvdoSnrLine(int IsMaster) {
        int rxlev = mRecord.getRssi();
        if (rxlev >= -1) {
            rxlev = UNKNOWN_VALUE;
        }
        final int reportnetmode = NetworkType.netMode(mRecord.getNetMode(),mRecord.getMcc(),mRecord.getMnc());
        StringBuilder sb = new StringBuilder();
        sb.append("EX_R6")
        .append("\t").append(IsMaster)
        .append("\t").append(FormatUtil.formatTimestamp(mRecord.getTimestamp()))
        .append("\t").append(reportnetmode)
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMcc(),-1L))
        .append("\t").append(FormatUtil.formatLongUnlessInvalid(mRecord.getMnc(),-1L))
        .append("\t").append(FormatUtil.emptyIfSpace(mRecord.getOperator())) // SSID
        .append("\t").append(FormatUtil.emptyIfSpace(mRecord.getBssid())) // BSSID
        .append("\t\t\t\t\t\t\t").append(rxlev)
        .append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
        return sb.toString();
    }
}
