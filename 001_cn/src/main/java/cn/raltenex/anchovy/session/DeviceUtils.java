/*
 * Reads carrier identifiers through the telephony service of the application instance, and
 * provides formatting helpers for rates, timestamps and byte arrays. getMcc and getMnc first parse
 * the network operator string and fall back to the subscriber id. computeRate yields bytes per
 * second, which formatBitRate turns into a Kbps or Mbps label. Each formatting call builds its own
 * SimpleDateFormat or DecimalFormat.
 */
package cn.raltenex.anchovy.session;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.raltenex.anchovy.apricot.TheApp1;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {
	
	public static final int NET_TYPE_1		= 1;
	public static final int NET_TYPE_2 		= 2;
	public static final int NET_TYPE_3 	    = 3; 
	
	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager)TheApp1.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	
	public static String getDeviceId() {
		TelephonyManager tm = getTelephonyManager();
		
		return tm == null ? null : tm.getDeviceId();
	}
	
	public static String getSubscriberId() {
		TelephonyManager tm = getTelephonyManager();
		
		return tm == null ? null : tm.getSubscriberId();
	}
	
	
	/**
	 * The operator string starts with the three-digit country code, so "46000" gives 460. A string
	 * shorter than three characters throws inside the try and leaves -1, which triggers the
	 * fallback to the first three digits of the subscriber id.
	 */
	public static int getMcc() {
		TelephonyManager tm = getTelephonyManager();
		String netOpt = tm.getNetworkOperator();
		
		int mcc = -1;
		if(netOpt != null) {
			try {
				mcc = Integer.parseInt(netOpt.substring(0, 3));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(mcc == -1) {
			String imsi = getSubscriberId();
			if(imsi != null && imsi.length() > 5) {
				try {
					mcc = Integer.parseInt(imsi.substring(0, 3));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return mcc;
	}
	
	public static int getMnc() {
		TelephonyManager tm = getTelephonyManager();
		String netOpt = tm.getNetworkOperator();
		
		int mnc = -1;
		if(netOpt != null) {
			try {
				// Everything after the first three characters is parsed as an integer, so leading
				// zeros are lost: "46001" gives 1. The fallback reads only positions 3 and 4 of
				// the subscriber id.
				mnc = Integer.parseInt(netOpt.substring(3, netOpt.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(mnc == -1) {
			String imsi = getSubscriberId();
			if(imsi != null && imsi.length() > 5) {
				try {
					mnc = Integer.parseInt(imsi.substring(3, 5));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return mnc;
	}
	
	public static String getConfigUrl() {
		return TheApp1.getApricot().getConfigURL();
	}
	
	public static long computeRate(long transnBytes, long intervalMSec) {
		// Example: 5000 bytes over 2000 ms gives 2500. A zero or negative count or interval gives
		// 0 rather than dividing.
		return intervalMSec > 0 && transnBytes > 0 ? transnBytes * 1000 / intervalMSec : 0;
	}
		
	
	public static String formatBitRate(long rate) {
		return formatBitRate((double)rate);
	}
	
	/**
	 * 将 byte/seconds(Bps) 的速率按照 Kbps 或 Mbps 的单位显示输出
	 */
	public static String formatBitRate(double rate) {
		// Bytes become bits and then kilobits: 12800 B/s gives "100.00(Kbps)", and 131072 B/s
		// reaches 1024 kbit and is shown as "1.00(Mbps)".
		rate *= 8;
		
		rate = rate / 1024;
		DecimalFormat df = new DecimalFormat("##0.00");
		if(rate >= 1024) {
			return df.format(rate / 1024) + "(Mbps)";
		}
		else {
			return df.format(rate) + "(Kbps)";
		}
	}
	

	public static String formatTimestamp(String usec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// A string that is not a whole number throws NumberFormatException.
		return sdf.format(new Date(Long.parseLong(usec)));
	}
	

	public static String formatCurrentTimestamp() {
		long ts = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		
		return sdf.format(new Date(ts));
	}
	

	public static String formatClockTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		
		return sdf.format(new Date());
	}
	

	public static String formatDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		return sdf.format(new Date());
	}
	
	public static String formatTimestamp(long usec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return sdf.format(new Date(usec));
	}
	
	public static String toHexString(byte[] buffer) {
		
		String result = null;
		
		if(null == buffer) {
			result = null;
			return result;
		}

		StringBuilder execbuilder = new StringBuilder(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			String numDigits = "0123456789ABCDEF";
			// The mask after the shift discards the sign extension of negative bytes, so the byte
			// 0xAB yields 'A' then 'B'.
			execbuilder.append(numDigits.charAt(buffer[i] >> 4 & 0xf));
			execbuilder.append(numDigits.charAt(buffer[i] & 0xf));
		}

		result = execbuilder.toString();

		return result;
		
	}
}
