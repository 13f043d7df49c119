/*
 * Holds a snapshot of the current WiFi connection: SSID, BSSID, adapter MAC and a clamped RSSI
 * read from WifiManager. The no-argument constructor and reset read the live connection, the copy
 * constructor and copyFrom duplicate another snapshot, and fillInfo passes the values on to a
 * CellInfo2. A single space marks a text field that was never filled, which isValid3 checks for.
 */
package cn.raltenex.anchovy.cell2;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.metrics.CellInfo2;

public class WifiCell extends Cell{
	
	/**
	 * Bounds of the range collectInfo clamps readings into.
	 */
	public static final int WEAK_RSSI = -110;
	public static final int STRONG_RSSI = -50;
	private String ssid = " ";				// SSID name of the WiFi
	private String bssid = " ";				// MAC address of the base station
	private String mac = " ";				// MAC address of the WiFi card
	private int rssi = 0;
	
	
	public WifiCell(){
		collectInfo();
	}
	public WifiCell(WifiCell cell) {
		rssi = cell.rssi;
		if (cell.ssid != null) 
			ssid = new String(cell.ssid);
		if (cell.bssid != null) 
			bssid = new String(cell.bssid);
		if (cell.mac != null) 
			mac = new String(cell.mac);
	}

	public String getBssid() {
		return bssid;
	}

	public String getSsid() {
		return ssid;
	}

	public String getMac() {
		return mac;
	}

	@Override
	public int getSignal(){
		return rssi;
	}
	@Override
	void collectInfo(){
		WifiManager wifi = (WifiManager)AnchovyManager.peekInstance().getService(Context.WIFI_SERVICE);
		
		// Without connection info the fields keep their previous values, so reset then leaves the
		// earlier snapshot unchanged.
		if(wifi !=null&&wifi.getConnectionInfo()!=null){
			rssi = wifi.getConnectionInfo().getRssi();
			// A reading of -1 or below -110 becomes -110 and one above -50 becomes -50, so -120
			// gives -110 and -40 gives -50.
			if(rssi == -1||rssi<WEAK_RSSI)
				rssi = WEAK_RSSI;
			else if(rssi >STRONG_RSSI)
				rssi =STRONG_RSSI;
			// Surrounding quotes are stripped from SSID and BSSID, so a quoted name is stored as
			// the bare name.
			String info = wifi.getConnectionInfo().getSSID();
			if(info!=null)
				ssid = new String(info.replace("\"", ""));
			
			info = wifi.getConnectionInfo().getBSSID();
			if(info!=null)
				bssid = new String(info.replace("\"", ""));
			
			info = wifi.getConnectionInfo().getMacAddress();
			if(info!=null)
				mac = new String(info);
		}
	}
	@Override
	public void reset() {
		collectInfo();
	}
    public void copyFrom(WifiCell cell){
		rssi = cell.rssi;
		if (cell.ssid != null) 
			ssid = new String(cell.ssid);
		if (cell.bssid != null) 
			bssid = new String(cell.bssid);
		if (cell.mac != null) 
			mac = new String(cell.mac);
	}

	/**
	 * The SSID is handed over as the operator.
	 */
	public void fillInfo(CellInfo2 emInfo) {
		emInfo.setOperator(ssid);
		emInfo.setBssid(bssid);
		emInfo.setRssi(rssi);
		emInfo.setMac(mac);
	}
	
    public int getRadioType() {
    	return 7;
    }
	/**
	 * True only when all three text fields were filled and rssi is non-zero; after collectInfo,
	 * rssi is zero only if no connection info was read, since a clamped reading lies between -110
	 * and -50.
	 */
	public boolean isValid3() {
		if(ssid == null || ssid.equalsIgnoreCase(" "))
			return false;
		
		if(bssid == null || bssid.equalsIgnoreCase(" "))
			return false;
		
		if(mac == null || mac.equalsIgnoreCase(" "))
			return false;
		
		if(rssi == 0)
			return false;
		return true;
	}
	/**
	 * Case-insensitive match of the SSID against a fixed list of five names.
	 */
	public boolean isKnownCarrier() {
		if(ssid == null)
			return false;
		return ssid.equalsIgnoreCase("CMCC")||
		 		ssid.equalsIgnoreCase("CMCC-AUTO")||
		 		ssid.equalsIgnoreCase("CMCC-EDU")||
		 		ssid.equalsIgnoreCase("ChinaNet")||
		 		ssid.equalsIgnoreCase("ChinaUnicom");
	}
}
