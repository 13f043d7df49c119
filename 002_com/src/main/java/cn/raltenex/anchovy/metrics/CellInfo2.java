/*
 * Holds one snapshot of a device's cell, Wi-Fi and SIM readings and judges whether that snapshot
 * can be used. The network kind is kept in type and mobileNetMode as one of the TYPE_ constants.
 * Callers fill it through the setters, then call isValid, the isTypeNComplete checks or
 * isMissingFields, which compare fields against the unset markers they start with: 0, -1, a single
 * space or Integer.MAX_VALUE depending on the field. reset restores those markers so one instance
 * can be refilled, and the copy constructor duplicates another snapshot. The static toNetMode and
 * modeToLevel turn a TelephonyManager network type into a TYPE_ value and then into a generation
 * level.
 */
package cn.raltenex.anchovy.metrics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.cell2.CellReading;

import java.io.Serializable;
import java.text.DecimalFormat;

@SuppressLint("DefaultLocale")/**
* 基站的详细信息 <br/>
* */
public class CellInfo2 extends FormatUtil implements Serializable{
	/**
	 * Operator names that isKnownOperator accepts, compared ignoring case against the operator
	 * field.
	 */
	public static final String CMCC = "CMCC";
	public static final String CMCC_AUTO = "CMCC-AUTO";
	public static final String CMCC_EDU = "CMCC-EDU";
	public static final String CHINANET = "ChinaNet";
	public static final String CHINA_UNICOM = "ChinaUnicom";
	/**
	 * Marker value that hasSnr compares evdoSnr against.
	 */
	public static final int INVALID = -1;
	/**
	 * 未采集到信息
	 */
	public final static int TYPE_NONE = 0;
	/**
	 * GSM 网络
	 */
	public final static int TYPE_1 = 1;
	/**
	 * WCDMA网络
	 */
	public final static int TYPE_2 = 2;
	/**
	 * CDMA网络
	 */
	public final static int TYPE_3 = 3;
	/**
	 * EVDO网络
	 */
	public final static int TYPE_4 = 4;
	/**
	 * LTE网络
	 */
	public static final int TYPE_6 = 6;
	/**
	 * isInvalid treats a record as usable only when mode equals this value; toNetMode never
	 * produces it.
	 */
	public static final int TYPE_7 = 7;
	
	/**
	 * DecimalFormat is not thread-safe, so each thread gets its own formatter for
	 * formatCoordinate.
	 */
	private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = new ThreadLocal<DecimalFormat>()
	{
		@Override
		protected DecimalFormat initialValue() {
			return createFormatter();
		}

		protected DecimalFormat createFormatter() {
			// At least one integer digit and exactly five fraction digits, e.g. 31.2 becomes
			// 31.20000.
			return new DecimalFormat("##0.00000");
		}
	};
	
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;

	private long collectTime = 0;
	private int mode = 0;
	private int type = 0;
	private int phoneType = 0;  //for NetworkManager, store phone type of current network
	private int lac = 0;
	private int cid = 0;
	private int psc = 0;
	private double latitude = 0;
	private double longitude = 0;
	private int signal = 0;
	private int sid = 0;
	private int nid = 0;
	private int tac = 0;
	private int eci = 0;
	private int bid = 0;
	/**
	 * -1 means no status has been set; both reset and resetPartial return it to -1.
	 */
	private int netStatus = -1;
	private int timingAdvance = 0;

	/**
	 * -1 marks these LTE values as not read. isMissingFields only flags 0, so -1 does not count as
	 * missing there, while isType6Complete still fails because rsrp and packedId must be above 0.
	 */
	private int rsrp = -1;
	private int packedId = -1;
	private int pci = -1;
	private int earfcn = -1;
	/**
	 * Integer.MAX_VALUE marks an unmeasured value here, as it does for rsrq and band below.
	 */
	private int minSignal = Integer.MAX_VALUE;
	private int rawSnr = Integer.MAX_VALUE;  //max == invalid

	/**
	 * A single space marks an unset string; isInvalid rejects the record while any of these three
	 * is still a space or null.
	 */
	private String operator = " ";
	private String deviceId = " ";
	private String simOperator = " ";
	/**
	 * While this stays SIM_STATE_UNKNOWN, isInvalid returns true.
	 */
	private int simState = TelephonyManager.SIM_STATE_UNKNOWN;
	
	private int mcc = -1;
	private int mnc = -1;

	// EM record values
	private int netMode = 0;        //data network mode (TYPE_ value of the data connection)
	private int mobileNetMode = 0;  //mobile network mode (TYPE_ value of the telephony network)
	private String bssid = " ";
	private String mac = " ";
	private int rssi = 0;           //Wi-Fi signal
	private int rsrq = Integer.MAX_VALUE;
	private int band = Integer.MAX_VALUE;
	private int lteCqi = -1;
	private int cdmaRxlev = 0;
	private int evdoRxlev = 0;
	private int cdmaEcio = 0;
	private int evdoEcio = 0;
	private int evdoSnr = 0;
	

	public CellInfo2(){	}

	/**
	 * 拷贝构造
	 * @param cellInfo
	 */
	public CellInfo2(CellInfo2 cellInfo) {
		// A null source leaves every field at its initializer value.
		if (cellInfo == null || cellInfo == this)
			return;

		mode = cellInfo.mode;
		type = cellInfo.type;
		phoneType = cellInfo.phoneType;
		timestamp = cellInfo.timestamp;
		lac = cellInfo.lac;
		cid = cellInfo.cid;
		psc = cellInfo.psc;
		latitude = cellInfo.latitude;
		longitude = cellInfo.longitude;
		signal = cellInfo.signal;
		sid = cellInfo.sid;
		nid = cellInfo.nid;
		collectTime = cellInfo.collectTime;
		tac = cellInfo.tac;
		eci = cellInfo.eci;
		bid = cellInfo.bid;
		netStatus = cellInfo.netStatus;
		simState = cellInfo.simState;
		mcc = cellInfo.mcc;
		mnc = cellInfo.mnc;
		
		// A null string in the source keeps this object's single-space default instead of copying
		// null.
		if (null != cellInfo.operator){
			operator = new String(cellInfo.operator);
		}
		if (null != cellInfo.deviceId){
			deviceId = new String(cellInfo.deviceId);
		}
		if (null != cellInfo.simOperator){
			simOperator = new String(cellInfo.simOperator);
		}
		timingAdvance = cellInfo.timingAdvance;
		
		rsrp = cellInfo.rsrp;
		packedId = cellInfo.packedId;
		pci = cellInfo.pci;
		earfcn = cellInfo.earfcn;
		
		minSignal = cellInfo.minSignal;
		rawSnr = cellInfo.rawSnr;
		netMode = cellInfo.netMode;
		mobileNetMode = cellInfo.mobileNetMode;
		bssid = cellInfo.bssid;
		mac = cellInfo.mac;
		rssi = cellInfo.rssi;
		rsrq = cellInfo.rsrq;
		band = cellInfo.band;
		lteCqi = cellInfo.lteCqi;
		cdmaRxlev = cellInfo.cdmaRxlev;
		evdoRxlev = cellInfo.evdoRxlev;
		cdmaEcio = cellInfo.cdmaEcio;
		evdoEcio = cellInfo.evdoEcio;
		evdoSnr = cellInfo.evdoSnr;
	}

	public void reset(){
		// Restores the same markers as the field initializers, so afterwards isInvalid returns
		// true (mode is 0) and every isTypeNComplete check returns false (type is 0) until fields
		// are set again.
		collectTime = 0;
		mode = 0;
		type = 0;
		phoneType = 0;
		lac = 0;
		cid = 0;
		psc = 0;
		latitude = 0;
		longitude = 0;
		signal = 0;
		sid = 0;
		nid = 0;
		tac = 0;
		eci = 0;
		bid = 0;
		netStatus = -1;
		operator = " ";
		deviceId = " ";
		simOperator = " ";
		simState = TelephonyManager.SIM_STATE_UNKNOWN;
		mcc = -1;
		mnc = -1;
		timingAdvance = 0;
		rsrp = -1;
		packedId = -1;
		pci = -1;
		earfcn = -1;
		minSignal = Integer.MAX_VALUE;
		rawSnr = Integer.MAX_VALUE;
		netMode = 0;
		mobileNetMode = 0;
		bssid = " ";
		mac = " ";
		rssi = 0;
		rsrq = Integer.MAX_VALUE;
		band = Integer.MAX_VALUE;
		cdmaRxlev = 0;
		evdoRxlev = 0;
		cdmaEcio = 0;
		evdoEcio = 0;
		evdoSnr = 0;
	}

	/** keep device info, network/location info */
	public void resetPartial() {
		// Clears only these readings; cid, psc, tac, eci, bid, packedId, pci, mcc, mnc, the
		// coordinates, type, mode and the identity strings keep their values.
		lac = 0;
		signal = 0;
		sid = 0;
		nid = 0;
		timingAdvance = 0;
		earfcn = -1;
		netStatus = -1;
	}

	public long getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(long info) {
		this.collectTime = info;
	}

	public void setCid(int info) {
		this.cid = info;
	}
	
	public void setLac(int info) {
		this.lac = info;
	}
	
	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}
	
	public int getMcc () {
		return mcc;
	}
	
	public int getMnc () {
		return mnc;
	}

	public int getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(int info) {
		this.phoneType = info;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int info) {
		this.mode = info;
	}

	public int getType() {
		return type;
	}

	public void setType(int info) {
		this.type = info;
	}

	public int getLac() {
		return lac;
	}

	public int getCid() {
		return cid;
	}

	public int getPsc() {
		return psc;
	}

	public void setPsc(int info) {
		this.psc = info;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double info) {
		this.latitude = info;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double info) {
		this.longitude = info;
	}

	public int getSignal() {
		return signal;
	}

	public void setSignal(int info) {
		this.signal = info;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int info) {
		this.sid = info;
	}

	public int getNid() {
		return nid;
	}

	public void setNid(int info) {
		this.nid = info;
	}

	public int getTac() {
		return tac;
	}

	public void setTac(int info) {
		this.tac = info;
	}

	public int getEci() {
		return eci;
	}

	public void setEci(int info) {
		this.eci = info;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int info) {
		this.bid = info;
	}

	public int getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(int info) {
		this.netStatus = info;
	}

	/** modem当前的TA值	<br/> */
	public int getTimingAdvance() {
		return timingAdvance;
	}

	public void setTimingAdvance(int info) {
		this.timingAdvance = info;
	}

    /**
     * 获取RSRP（Reference Signal Receive Pow）：RSRP是在某一符号内承载参考信号的所有RE上接收到的信号功率的平均值，
     * 单位与RSSI相同；RSRP是对服务小区和邻区进行测量判断小区覆盖强度的一个主要参数。
     */
	public int getRsrp() {
		return rsrp;
	}

	public void setRsrp(int info) {
		this.rsrp = info;
	}

	/** Composed by enbid(20bit) + sectorid(8bit) */
	public int getPackedId() {
		return packedId;
	}

	public void setPackedId(int info) {
		this.packedId = info;
	}

    /** EnodeB id, 20bit above the low 8 bits */
	public int getEnbId() {
		// >> binds tighter than &, so bits 8 to 27 are taken: packedId 0x12345AB gives 0x12345. A
		// packedId of 0 or below, including the -1 default, gives -1.
		return packedId > 0 ? packedId >> 8 & 0xfffff : -1;
	}

    /** low 8 bits */
	public int getSectorId() {
		// Uses the same guard as getEnbId; packedId 0x12345AB gives 0xAB, that is 171.
		return packedId > 0 ? packedId & 0xff : -1;
	}

	public int getPci() {
		return pci;
	}

	public void setPci(int info) {
		this.pci = info;
	}

	public int getEarfcn() {
		return earfcn;
	}

	public void setEarfcn(int info) {
		this.earfcn = info;
	}
	
	public int getMinSignal() {
		return minSignal;
	}
	
	public void setMinSignal (int info) {
		this.minSignal = info;
	}
	
	public int getRawSnr() {
		return rawSnr;
	}
	
	public void setRawSnr (int info) {
		this.rawSnr = info;
	}
	
	public int getSnr () {
		// Hands the stored raw value, which may still be the Integer.MAX_VALUE marker, to
		// CellReading.convertSnr.
		return CellReading.convertSnr(rawSnr);
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String info) {
		// As in the other string setters, a null argument is ignored and the previous value is
		// kept; otherwise a new String instance is stored.
		if (info != null) {
			operator = new String(info);
		}
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String info) {
		if (info != null) {
			deviceId = new String(info);
		}
	}

	public String getSimOperator() {
		return simOperator;
	}

	public void setSimOperator(String info) {
		if (info != null) {
			simOperator = new String(info);
		}
	}

	public void setSimState(int info) {
		simState = info;
	}

	public int getSimState() {
		return simState;
	}
	
	/** TYPE_4 EVDO */
	public boolean isType4Complete() {
		// Unlike isType3Complete this needs a non-zero signal rather than a non-zero lac; tac, eci
		// and bid must be positive in both.
		return (type == TYPE_4 && tac > 0 && eci > 0 && bid > 0 && signal != 0);
	}
	
	/** TYPE_3 CDMA */
	public boolean isType3Complete() {
		return (type == TYPE_3 && tac > 0 && eci > 0 && bid > 0 && lac != 0);
	}
	
	/** TYPE_1 GSM TYPE_2 WCDMA */
	public boolean isType12Complete() {
		boolean ret = false;
		// Any other type yields false whatever the fields hold.
		if (type == TYPE_1 || type == TYPE_2) {
			ret = (cid > 0 && psc > 0 && lac != 0);
		}
		return ret;
	}

	/** TYPE_6 LTE */
	public boolean isType6Complete(){
		// timingAdvance only has to be non-zero, so a negative value passes, while rsrp and
		// packedId must be above 0 and their -1 defaults fail.
		return (type == TYPE_6 && rsrp > 0 && packedId > 0 && timingAdvance != 0);
	}
	
	public boolean isValid(){
		return !isInvalid();
	}
	
	public boolean isInvalid(){
		// A record is valid only when mode equals TYPE_7, the SIM state is known, and operator,
		// deviceId and simOperator are each non-null and not a single space. A freshly built or
		// reset object already fails on mode.
		if (mode != CellInfo2.TYPE_7 || operator == null || operator.equalsIgnoreCase(" ")
				|| deviceId == null || deviceId.equalsIgnoreCase(" ")
				|| simOperator == null || simOperator.equalsIgnoreCase(" ")
				|| simState == TelephonyManager.SIM_STATE_UNKNOWN) {
			return true;
		}
		return false;
	}
	
	/**
	 * whether fields required by the current type are missing
	 * @return 
	 * 			return <b>true</b> if a required field is 0
	 * */
	public boolean isMissingFields(){
		boolean ret = false; //not missing
		// The case labels are the TYPE_ values written as numbers; type 0, type 7 and any other
		// value fall through to false. Only exact zeros count as missing, so a -1 rsrp or packedId
		// is not reported here.
		switch(type){
		case 6:
			if (rsrp == 0 || packedId == 0){
				ret = true;
			}
			break;
		case 3:
		case 4: 
			if (tac == 0 || bid == 0 || eci == 0){
				ret = true;
			}
			break;
		case 1:
		case 2:
			if (cid == 0 || psc == 0){
				ret = true;
			}
			break;
		}
		return ret;
	}
	
	/**
	* 格式化GPS信息，小于0.1时返回空串，逗号替换为点 <br/>
	* @param loc : 经纬度<br/> 
	* @return String <br/>
	*/
	@SuppressLint("DefaultLocale")
	public String formatCoordinate(double loc){
		String newStr = "";
		// Values below 0.1 give an empty string, and this includes 0 and every negative
		// coordinate; e.g. 121.47 gives 121.47000.
		if (loc < 0.1) {
			newStr = "";
		} else {
			String str = DECIMAL_FORMAT.get().format(loc);
			// Under a default locale whose decimal separator is a comma the formatter yields
			// 121,47000, and this turns it into 121.47000.
			newStr = str.replace(",", ".");
			if (null == newStr) {
				newStr = str;
			}
		}
		return newStr;
	}
	

    /**
     * 是否已知的运营商，比如，中国移动、联通、电信等<br/>
     */
	public boolean isKnownOperator() {
		// Each name is matched in full, ignoring case, against the five constants above; a null
		// operator gives false.
		return (null != operator &&
			(operator.equalsIgnoreCase(CMCC)
				|| operator.equalsIgnoreCase(CMCC_AUTO)
				|| operator.equalsIgnoreCase(CMCC_EDU)
				|| operator.equalsIgnoreCase(CHINANET)
				|| operator.equalsIgnoreCase(CHINA_UNICOM)));
	}

	/** CDMA电话记为3，否则LTE网络记为1 */
    public void updatePhoneType() {
        // The phone type is read live from the telephony service, so a CDMA handset gets 3
        // whatever type holds. Otherwise an LTE type gets PHONE_TYPE_GSM, and in any other case
        // phoneType is left unchanged.
        if (TelephonyManager.PHONE_TYPE_CDMA
            == AnchovyManager.getTelephonyManager().getPhoneType()) {
            phoneType = 3;

        } else if (TYPE_6 == type) {
            phoneType = TelephonyManager.PHONE_TYPE_GSM;
        }
    }

	public int getNetMode() {
		return netMode;
	}

	public void setNetMode(int info) {
		netMode = info;
	}

	public int getMobileNetMode() {
		return mobileNetMode;
	}

	public void setMobileNetMode(int info) {
		mobileNetMode = info;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String info) {
		if (info != null) {
			bssid = new String(info);
		}
	}

	/** Wi-Fi MAC address */
	public String getMac() {
		return mac;
	}

	public void setMac(String info) {
		if (info != null) {
			mac = new String(info);
		}
	}

	/** Wi-Fi signal */
	public int getRssi() {
		return rssi;
	}

	public void setRssi(int info) {
		rssi = info;
	}

	public int getRsrq() {
		return rsrq;
	}

	public void setRsrq(int info) {
		rsrq = info;
	}

	public int getBand() {
		return band;
	}

	/** Nothing measures the CQI, so it stays -1 (not known). */
	public int getLteCqi() {
		return lteCqi;
	}

	public void setCdmaRxlev(int info) {
		cdmaRxlev = info;
	}

	public int getEvdoRxlev() {
		return evdoRxlev;
	}

	public void setEvdoRxlev(int info) {
		evdoRxlev = info;
	}

	public int getCdmaEcio() {
		return cdmaEcio;
	}

	public void setCdmaEcio(int info) {
		cdmaEcio = info;
	}

	public int getEvdoEcio() {
		return evdoEcio;
	}

	public void setEvdoEcio(int info) {
		evdoEcio = info;
	}

	public int getEvdoSnr() {
		return evdoSnr;
	}

	public void setEvdoSnr(int info) {
		evdoSnr = info;
	}

	/** The mobile network of the record is LTE */
	public boolean isLte() {
		return mobileNetMode == TYPE_6;
	}

	public boolean isCdma() {
		return mobileNetMode == TYPE_3;
	}

	public boolean isEvdo() {
		return mobileNetMode == TYPE_4;
	}

	public boolean isGsm() {
		return mobileNetMode == TYPE_1 || mobileNetMode == TYPE_2;
	}

	/** An EVDO signal was measured */
	public boolean hasEvdo() {
		// Only zero counts as not measured, and zero is the value after construction or reset.
		return evdoRxlev != 0;
	}

	/** An EVDO SNR was measured (CdmaCell gives -1 when none) */
	public boolean hasSnr() {
		// Compared against INVALID (-1); the reset value 0 does not match, so an object with no
		// EVDO SNR set still returns true.
		return evdoSnr != INVALID;
	}

	public boolean isWifiDisabled() {
		// Queries the Wi-Fi service directly rather than any stored field; a missing WifiManager
		// counts as disabled.
		WifiManager wifi = (WifiManager) AnchovyManager.peekInstance().getService(Context.WIFI_SERVICE);
		return wifi == null || !wifi.isWifiEnabled();
	}

	/** The mobile data connection is up */
	public boolean isMobileDataOn() {
		ConnectivityManager cm = (ConnectivityManager) AnchovyManager.peekInstance().getService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no mobile NetworkInfo both give false; only a connected
		// mobile network gives true.
		NetworkInfo mobile = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isConnected();
	}

    /**
     * Maps a TelephonyManager network type to a TYPE_ value: GPRS and EDGE to 1, UMTS and the HSPA
     * family to 2, CDMA and 1xRTT to 3, the EVDO kinds and eHRPD to 4, LTE to 6, unknown to 0.
     */
    public static int toNetMode(int NetType) {
        int NetMode;
        switch(NetType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                NetMode = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                NetMode = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                NetMode = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                NetMode = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                NetMode = 4;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                NetMode = 6;
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                // only these models report TD-SCDMA as 3G
                NetMode = -1;
                // TD-SCDMA maps to 2 only when Build.MODEL matches one of these names ignoring
                // case; every other model gets -1.
                if (Build.MODEL.equalsIgnoreCase("HUAWEI D2-6070") ||
                    Build.MODEL.equalsIgnoreCase("M35t") ||
                    Build.MODEL.equalsIgnoreCase("GT-N7108D") ||
                    Build.MODEL.equalsIgnoreCase("SM-N9008V")) {
                    NetMode = 2;
                }
            }
            	break;
            default:
                // Any type not listed above, for example NETWORK_TYPE_NR, gives -1, which
                // modeToLevel turns into 0.
                NetMode = -1;
        }
        return NetMode;
    }

	/**
	 * get network level according to network type provided
	 * @return
	 *         0: unknown
	 *         1: 2G
	 *         2: 3G
	 *         3: 4G
	 * */
	public static int netTypeToLevel(int netType) {
		// E.g. NETWORK_TYPE_HSPA gives mode 2 and then level 2; NETWORK_TYPE_LTE gives mode 6 and
		// then level 3.
		int NetType = toNetMode(netType);
		return modeToLevel(NetType);
	}

	public static int modeToLevel(int netType) {
		int Level = 0;
		// 1 and 3 give level 1, 2 and 4 give level 2, 6 gives level 3; 0, -1, 7 and any other
		// value stay at 0.
		switch(netType) {
			case 1:
			case 3:
				Level = 1;
				break;
			case 2:
			case 4:
				Level = 2;
				break;
			case 6:
				Level = 3;
				break;
		}
		return Level;
	}
}
