package cn.raltenex.anchovy.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DnsServerHelper {
 
	/**
	 * @param context The Context of current Activity
	 * @return The DNS server of the active WIFI or mobile network, "" otherwise
	 */
	public static String getDnsServer(Context context) {
		// Wi-Fi is checked before mobile. Both checks read the same active network, so at most one
		// branch can match, and any other network type, or no network at all, gives "".
		if (isWifiConnected(context)) {
			return getDhcpDns(context);
		} else if (isMobileConnected(context)) {
			return readDnsProperty();
		} else {
			return "";
		}
	}
 
    /**
     * Reads the system property net.dns1
     *
     * @return The Address of DNS
     */
    public static String readDnsProperty() {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Runs the getprop shell command and keeps only the first line of its output; if there
            // is no output, the caller gets "".
            java.lang.Process pro = Runtime.getRuntime().exec("getprop net.dns1");
            is = pro.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String adr = br.readLine();
            if (adr != null) {
                return adr;
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
 
    /**
     * @param context The Context of current Activity
     * @return The DHCP DNS
     */
    public static String getDhcpDns(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpinfo = wifimanager.getDhcpInfo();
        if (dhcpinfo != null) {
            return Formatter.formatIpAddress(dhcpinfo.dns1);
        } else {
            return "";
        }
    }
 
    /**
     * Check the connect state of network
     *
     * @param context The Context of current Activity
     * @return true if the WIFI connect,false otherwise
     */
	private static boolean isWifiConnected(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network counts. A null result means nothing is connected and gives
		// false.
		NetworkInfo mWifi = connectMgr.getActiveNetworkInfo();
		if (mWifi != null) {
			if (mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
	 		} else {
				return false;
			}
		}
		else {
			return false;
		}
	}
 
    /**
     * @param context The Context of current Activity
     * @return true if the Mobile connect,false otherwise
     */
	private static boolean isMobileConnected(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same active-network rule as isWifiConnected, so this is false whenever Wi-Fi is the
		// active network.
		NetworkInfo mMobile = connectMgr.getActiveNetworkInfo();
		if (mMobile != null) {
			if (mMobile.getType() == ConnectivityManager.TYPE_MOBILE) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
