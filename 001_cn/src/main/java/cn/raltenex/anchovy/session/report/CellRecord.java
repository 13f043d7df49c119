/*
 * Captures a snapshot of the serving cell's identifiers and signal level from the Apricot object
 * held by TheApp1, and stages them as string columns in one ContentValues for a single
 * Wireless_List row. The three-argument constructor seeds the plan, task and GPS ids. fillRecord
 * writes the primary cell columns plus MCC, MNC and the mode name, and fillSecondaryRecord writes
 * a second snapshot into the columns suffixed with 1. insertWirelessList then inserts whatever has
 * been put so far, and each fill call reloads the cell fields, so the two snapshots can differ.
 */
package cn.raltenex.anchovy.session.report;

import android.content.ContentValues;
import android.util.Log;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.session.db.DbHelper2;

/**
 * 测试记录
 */
public class CellRecord {
	
    /**
     * Accumulates every column for the one row; a later put of the same key replaces the earlier
     * value, and nothing here clears it, so a second insertWirelessList call inserts the same
     * values again.
     */
    private ContentValues values = new ContentValues();

	private String netModeStr = ""; // 网络制式名称，"WIFI", "CDMA", "EVDO", "GSM", "LTE" ...
	private int mcc; // 移动国家码
	private int mnc; // 移动网络码
	private int lac;
	private int ci;
	private int rx; // 信号强度
	private int ncode; // 网络类型
	private int resCode;
	private int sid, nid, bid; // 3G系统参数
	
	// LTE网络参数
	private int lteCi;
	private int pci;
	private int tac;
	private int enbid;
	
	private final int defaultZero = 0;
	
	public String getNetModeStr() {
		return netModeStr;
	}

	public CellRecord() {
	    
	}
	
	/**
	 * Ids are stored as decimal strings, so testSessId 12 becomes "12"; the no-argument
	 * constructor leaves these three columns unset.
	 */
	public CellRecord(long testSessId, long fileId, long gpsId) {
        values.put(DbHelper2.WirelessListColumns.planId.name(), testSessId + "");
        values.put(DbHelper2.WirelessListColumns.taskId.name(), fileId + "");
        values.put(DbHelper2.WirelessListColumns.gpsId.name(), gpsId + "");
	}

	// 加载当前小区信息
	public void loadCellInfo() {
		// Resetting rx matters: when the data mode matches no branch below, rx keeps this 0
		// instead of a reading from an earlier load. The other fields are all overwritten right
		// after.
		lac = 0;
		ci = 0;
		sid = 0;
		nid = 0;
		bid = 0;
		rx = 0;
		ncode = 0;
		resCode = 0;
		tac = 0;
		enbid = 0;
		lteCi = 0;
		pci = 0;

		Apricot apricot = TheApp1.getApricot();
		lac = apricot.getCurLAC();
		ci = apricot.getCurCI();
		sid = apricot.getCurSID();
		nid = apricot.getCurNID();
		bid = apricot.getCurBID();
		ncode = apricot.getCurRepNetCode();
		resCode = apricot.getCurRepResiCode();
		netModeStr = apricot.getCurRepNetCodeStr();

		tac = apricot.getCurTac();
		enbid = apricot.getCurENBid();
		lteCi = apricot.getCurLteCi();
		pci = apricot.getCurPci();

		// 按数据网络类型读取信号强度
		int datanetmode = apricot.getCurDataNetMode();
		// Mode 6 reads getCurRsrp, 3 the CDMA level, 4 the EVDO level, 1 and 2 the general RX
		// level and 7 the Wi-Fi RSSI; any other mode only logs.
		if (datanetmode == 6) {
			rx = apricot.getCurRsrp();
		} else if (datanetmode == 3) { // 获取cdma信号强度
			rx = apricot.getCurCdmaRxlev();
		} else if (datanetmode == 4) {
			rx = apricot.getCurEvdoRxlev();
		} else if (datanetmode == 1
				|| datanetmode == 2) {
			rx = apricot.getCurRxlev();
		} else if (datanetmode == 7) {
			rx = apricot.getCurWifiRSSI();
		} else {
			Log.e("", "unkown type!!!");
		}

		// Both 0 and -1 become defaultZero, so an unmatched mode, a getter returning -1 and a real
		// 0 all end up as 0 in the row.
		if (rx == 0 || rx == -1) {
			rx = defaultZero;
		}
	}

	/**
	 * 填充RX记录
	 */
	public void fillRecord() {
		loadCellInfo();
		// MCC and MNC come from DeviceUtils rather than the cell snapshot, and only this method
		// writes them; fillSecondaryRecord does not.
		mnc = DeviceUtils.getMnc();
        mcc = DeviceUtils.getMcc();

        values.put(DbHelper2.WirelessListColumns.netModeStr.name(), netModeStr);// 网络制式名称，"WIFI", "CDMA", "EVDO", "GSM", "LTE"
        values.put(DbHelper2.WirelessListColumns.mnc.name(), mnc + "");// 移动网络码
        values.put(DbHelper2.WirelessListColumns.mcc.name(), mcc + "");// 移动国家码
        values.put(DbHelper2.WirelessListColumns.ncode.name(), ncode + "");
        values.put(DbHelper2.WirelessListColumns.resncode.name(), resCode + "");

        values.put(DbHelper2.WirelessListColumns.lac.name(), lac + "");
        values.put(DbHelper2.WirelessListColumns.ci.name(), ci + "");

        values.put(DbHelper2.WirelessListColumns.sid.name(), sid + "");
        values.put(DbHelper2.WirelessListColumns.nid.name(), nid + "");
        values.put(DbHelper2.WirelessListColumns.bid.name(), bid + "");

        values.put(DbHelper2.WirelessListColumns.rx.name(), rx + "");
        // The short LTE column names map le to the eNB id, lt to TAC, lc to the LTE cell id and
        // lpci to PCI.
        values.put(DbHelper2.WirelessListColumns.le.name(), enbid + "");
        values.put(DbHelper2.WirelessListColumns.lt.name(), tac + "");
        values.put(DbHelper2.WirelessListColumns.lc.name(), lteCi + "");
        values.put(DbHelper2.WirelessListColumns.lpci.name(), pci + "");
	}

	/**
	 * 填充RX记录的第二组小区字段
	 */
	public void fillSecondaryRecord() {
		// This is a fresh load, so the suffixed columns hold readings taken at this call, not
		// copies of what fillRecord wrote.
		loadCellInfo();
        values.put(DbHelper2.WirelessListColumns.lac1.name(), lac + "");
        values.put(DbHelper2.WirelessListColumns.ci1.name(), ci + "");

        values.put(DbHelper2.WirelessListColumns.sid1.name(), sid + "");
        values.put(DbHelper2.WirelessListColumns.nid1.name(), nid + "");
        values.put(DbHelper2.WirelessListColumns.bid1.name(), bid + "");

        values.put(DbHelper2.WirelessListColumns.rx1.name(), rx + "");
        values.put(DbHelper2.WirelessListColumns.le1.name(), enbid + "");
        values.put(DbHelper2.WirelessListColumns.lt1.name(), tac + "");
        values.put(DbHelper2.WirelessListColumns.lc1.name(), lteCi + "");
        values.put(DbHelper2.WirelessListColumns.lpci1.name(), pci + "");

	}

	public long insertWirelessList() {
	    // Only the columns put so far are inserted; if neither fill method ran, the row carries
	    // just the constructor's ids.
	    return DbHelper2.insert(values, DbHelper2.TableName.Wireless_List.name());
	}
}
