/*
 * Records phone radio readings into the "emTest" table, exports that table as a comma-separated
 * file, and replays such a file through region checks. recordSignalStrength gathers cell location,
 * signal levels, the active data network and WiFi details into one row per call. exportRecords
 * writes every row in Time order under a header line. loadRecords reads a file line by line and
 * hands each line to parseLine. parseLine turns a line into a Cell, runs the CellRegionTracker
 * checks against it and keeps the latest ten cells in the shared list, so lines must be fed in
 * time order.
 */
package cn.raltenex.anchovy.cell2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.database.EventTables;
import cn.raltenex.anchovy.metrics.CellInfo2;
import cn.raltenex.anchovy.cellinfo.CellRegionTracker;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.device.StorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SignalRecorder {
	
	/**
	 * Sliding window of the most recently parsed cells, oldest first; parseLine keeps at most ten
	 * and treats the last entry as the previous cell.
	 */
	ArrayList<Cell> cells  =  new ArrayList<Cell>();
	
	/**
	 * Set by getInstance on first use, after which callers of getInstance share the same object
	 * and so the same window.
	 */
	private static SignalRecorder instance = null;
	private CellRegionTracker infoCollector = null;

	
	/**
	 * Package-private, so outside code goes through getInstance; the tracker is fetched once and
	 * reused by each parseLine call.
	 */
	SignalRecorder(){
		infoCollector = CellRegionTracker.getInstance();
	}
	
	/**
	 * Parses one exported line into a CdmaCell or GsmCell and feeds it to the tracker. Null lines
	 * and the header line, which starts with "Time", are skipped. A line with too few fields or a
	 * bad number throws and is dropped by the catch; when that happens during field parsing, the
	 * window is left as it was.
	 */
	public void parseLine(String line){
		
		long time;
		int mobileType;
		int gsmSingal,LAC,CI,BID,SID,NID;
		int cdmaSignal,cdmaEcio,evdoSignal,evdoEcio,SNR;
		double Lat,Lon;
		
		Cell  mCellData =null;
		if(line == null||line.startsWith("Time"))
			return;

		try {
	    // Columns follow the header written by exportRecords

		SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			
		// Field 2 holds DataNetType and is not read here; fields 3 to 15 map to the signal, cell
		// and coordinate columns in the order exportRecords writes them.
		time = mFormatter.parse(line.split(",")[0]).getTime();	
		mobileType = Integer.parseInt(line.split(",")[1]);
		gsmSingal = Integer.parseInt(line.split(",")[3]);
		LAC = Integer.parseInt(line.split(",")[4]);    
		CI = Integer.parseInt(line.split(",")[5]);    
		BID = Integer.parseInt(line.split(",")[6]);    
		SID = Integer.parseInt(line.split(",")[7]);    
		NID = Integer.parseInt(line.split(",")[8]);    
		cdmaSignal = Integer.parseInt(line.split(",")[9]);    
		cdmaEcio = Integer.parseInt(line.split(",")[10]);    
		evdoSignal = Integer.parseInt(line.split(",")[11]);    
		evdoEcio = Integer.parseInt(line.split(",")[12]);    
		SNR = Integer.parseInt(line.split(",")[13]);   
		Lat = Double.parseDouble(line.split(",")[14]); 
		Lon = Double.parseDouble(line.split(",")[15]); 
		
		// Drops the oldest entry before adding, so the list never exceeds ten: with ten cells
		// held, the eleventh line removes index 0 and the list ends at ten again.
		if(cells.size() >= 10){
			Cell oldcell =cells.get(0);
			cells.remove(0);
		}

		// Mobile types 3 and 4 are read as CDMA and keep the CDMA fields and coordinates; every
		// other type keeps only GSM signal, LAC and CI.
		if(mobileType ==3 ||mobileType ==4){
			 mCellData = new CdmaCell();
		}else{
			 mCellData = new GsmCell();
		}
		if(mobileType ==3 ||mobileType ==4){
			((CdmaCell) mCellData).setData(time, mobileType, BID, SID, NID, cdmaSignal, cdmaEcio, evdoSignal, evdoEcio, SNR, Lat, Lon);
		}else{
		((GsmCell)mCellData).setValues(time,mobileType, gsmSingal, LAC, CI);
		}
		// The previous cell must be read before the new one is added, otherwise the type-change
		// check would compare the cell with itself; on the first line there is no previous cell,
		// so that check is skipped.
		infoCollector.checkSignalWeak(mCellData, time);
		if(!cells.isEmpty()){
			infoCollector.checkTypeChangeSwitch(mCellData, cells.get(cells.size()-1), time);
		}
		cells.add(mCellData);
		// Region checks run after the window is updated, using the line's own time rather than the
		// clock.
		infoCollector.checkAllRegions(time);
		
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Replays a file from a fixed path, decoded as GB2312, through parseLine one line at a time;
	 * if the file cannot be opened, the catch reports it and nothing is parsed.
	 */
	public void loadRecords(){
		String path = "/sdcard/anchovy/SingalRecord.txt";
        FileInputStream s = null;
        File f = new File(path);
        try {
            s = new FileInputStream(f);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s, "gb2312"));
            String Line = "";
            while((Line=reader.readLine()) != null){
            	parseLine(Line);
            }
        } catch (Exception e) {
        	e.printStackTrace();;
        }
	}

	/**
	 * Dumps the emTest table, oldest Time first, to SingalRecord.txt under the storage base path,
	 * overwriting any earlier file. The table's WifiIP column, which recordSignalStrength fills
	 * with the WiFi MAC address, is written as MacAddr.
	 */
	public void exportRecords(){
		String[] col = new String[]{"Time","LAC", "CI", "BSID","SID","NID","MobileNetType","DataNetType","gsmRxLev","cdmaRxLev","cdmaECiO",
									"SNR","evdoRxLev","evdoECiO","BS_Latitude","BS_Longitude","WifiIP","WIFIRxLev","SSID"};		
		String where = null;
		String[] wherecase = null;
		Cursor cur =EventTables.queryRecords("emTest", col, where, wherecase, "Time ASC");
		// An empty table creates no file, so an earlier export stays in place.
		if(cur != null && cur.getCount() == 0){
			cur.close();
			return;
		}
		PrintStream ps = null;
		try{
			String fileName = StorageUtil.getBasePath()+"SingalRecord.txt";
			File file = new File(fileName);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			ps = new PrintStream(fos);
			// Every line, header included, ends with a trailing comma before CRLF; the split in
			// parseLine drops the resulting empty last field.
			ps.print("Time,MobileNetType,DataNetType,GsmSignal,LAC,CI,BID,SID,NID,CdmaSignal,CdmaEcio,EvdoSignal,EvdoEcio,SNR,Lat,Lon,SSID,WifiSignal,MacAddr,\r\n");
			int LAC, CI, BID, SID, NID, SNR, MobileNetType, DataNetType, GsmSignal, EvdoSignal,  CdmaSignal;
			double Lat, Lon;
			int CdmaEcio, EvdoEcio, WifiSignal;
			String Time, SSID, MacAddr;
			cur.moveToFirst();
			while(!cur.isAfterLast()){
				Time = new String(cur.getString(cur.getColumnIndex("Time")));
				LAC = cur.getInt(cur.getColumnIndex("LAC"));
				CI = cur.getInt(cur.getColumnIndex("CI"));
				BID = cur.getInt(cur.getColumnIndex("BSID"));
				SID = cur.getInt(cur.getColumnIndex("SID"));
				NID = cur.getInt(cur.getColumnIndex("NID"));
				SNR = cur.getInt(cur.getColumnIndex("SNR"));
				MobileNetType = cur.getInt(cur.getColumnIndex("MobileNetType"));
				DataNetType = cur.getInt(cur.getColumnIndex("DataNetType"));
				GsmSignal = cur.getInt(cur.getColumnIndex("gsmRxLev"));
				EvdoSignal = cur.getInt(cur.getColumnIndex("evdoRxLev"));
				CdmaSignal = cur.getInt(cur.getColumnIndex("cdmaRxLev"));
				Lat = cur.getDouble(cur.getColumnIndex("BS_Latitude"));
				Lon = cur.getDouble(cur.getColumnIndex("BS_Longitude"));
				CdmaEcio = cur.getInt(cur.getColumnIndex("cdmaECiO"));
				EvdoEcio = cur.getInt(cur.getColumnIndex("evdoECiO"));
				SSID = new String(cur.getString(cur.getColumnIndex("SSID")));
				MacAddr = new String(cur.getString(cur.getColumnIndex("WifiIP")));
				WifiSignal = cur.getInt(cur.getColumnIndex("WIFIRxLev"));
				
				ps.print(Time + "," +
						MobileNetType + "," +
						DataNetType + "," +
						GsmSignal + "," +
						LAC + "," +
						CI + "," +
						BID + "," +
						SID + "," +
						NID + "," +
						CdmaSignal + "," +
						CdmaEcio + "," +
						EvdoSignal + "," +
						EvdoEcio + "," +
						SNR + "," +
						Lat + "," +
						Lon + "," +
						SSID + "," +
						WifiSignal + "," +
						MacAddr + "," +
						"\r\n");

				cur.moveToNext();	
			}
		}catch(Exception ex){
			ex.printStackTrace();
			
		}finally{
			// Closing both here covers failures part-way through as well as normal completion.
			if(ps != null) ps.close();
			if(cur != null) cur.close();
		}		
	}
	
	/**
	 * Stores one reading per call, only on a test phone; other devices return before anything is
	 * read or logged.
	 */
	public void recordSignalStrength(SignalStrength signalStrength){

		if(AnchovyManager.peekInstance().isTestPhone()==false)
			return;
		
		Log.v("test"," MNC="+DeviceInfo.getNetworkMnc());
		Log.v("test"," MCC="+DeviceInfo.getNetworkMcc());
		Log.v("test"," IMEI="+DeviceInfo.getDeviceId());
		Log.v("test"," IMSI="+DeviceInfo.getSubscriberId());
		Log.v("test", "getSimSerialNumber="+AnchovyManager.getTelephonyManager().getSimSerialNumber());
		Log.v("test", "getSimState="+AnchovyManager.getTelephonyManager().getSimState());
		
		ConnectivityManager cManager = (ConnectivityManager)AnchovyManager.peekInstance().getService(Context.CONNECTIVITY_SERVICE);

		// Fields for the network kind not in use stay at zero, and all of them do when no cell
		// location is available.
		int LAC=0,CI=0,SID=0,BSID=0,NID=0;
		double LONG=0,LAT=0;
		if(AnchovyManager.getTelephonyManager() !=null && AnchovyManager.getTelephonyManager().getCellLocation() != null){
			// Any location that is not GSM is treated as CDMA.
			if(AnchovyManager.getTelephonyManager().getCellLocation() instanceof GsmCellLocation){
				GsmCellLocation gsmCell = (GsmCellLocation) (AnchovyManager.getTelephonyManager().getCellLocation());		
				LAC = gsmCell.getLac();
				CI = gsmCell.getCid();
			}else{
				CdmaCellLocation cdmaCell = (CdmaCellLocation)(AnchovyManager.getTelephonyManager().getCellLocation());

				SID = cdmaCell.getSystemId();
				BSID = cdmaCell.getBaseStationId();
				NID = cdmaCell.getNetworkId();
				// base station coordinates come in units of 0.25 arc seconds
				LONG = cdmaCell.getBaseStationLongitude()/14400.00;
				// There are 14400 quarter arc seconds in a degree, so a raw value of 1440000
				// becomes 100.0 degrees.
				LAT = cdmaCell.getBaseStationLatitude()/14400.00;
			}

		}
		
		int GSMSignal, EvdoDbm, EvdoEcio, CdmaDbm, CdmaEcio;
		int mDataNetType;
		GSMSignal =(int) (signalStrength.getGsmSignalStrength());
		
		EvdoDbm = signalStrength.getEvdoDbm();
		EvdoEcio = signalStrength.getEvdoEcio();
		CdmaDbm = signalStrength.getCdmaDbm();
		CdmaEcio =signalStrength.getCdmaEcio();
		// Default kept when there is no active network; WiFi is stored as 10, anything else as the
		// mode for the network subtype.
		mDataNetType = CellInfo2.toNetMode(-1);
		
		if(cManager!=null&&cManager.getActiveNetworkInfo()!=null){
			if(cManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)
				mDataNetType = 10;
			else
				mDataNetType = CellInfo2.toNetMode(cManager.getActiveNetworkInfo().getSubtype());
			
			int mNetworkType = CellInfo2.toNetMode(cManager.getActiveNetworkInfo().getSubtype());
		}
		
		Log.v("test"," mobileType="+AnchovyManager.getTelephonyManager().getNetworkType() +"\n"+
										   " gsmSingal="+GSMSignal+"\n"+
					                       " LAC="+LAC+"\n"+
				                           " CI="+CI+"\n"+
				                           " BID="+BSID+"\n"+
				                           " SID="+SID+"\n"+
				                           " NID="+NID+"\n"+
				                           " cdmaSignal="+CdmaDbm+"\n"+
				                           " cdmaEcio="+CdmaEcio+"\n"+
				                           " evdoSignal="+EvdoDbm+"\n"+
				                           " evdoEcio="+EvdoEcio+"\n"+
				                           " Lat="+LAT+"\n"+
				                           " Lon="+LONG+"\n"
		
				);

		WifiManager wifi = (WifiManager)AnchovyManager.peekInstance().getService(Context.WIFI_SERVICE);
		String wifimac = "";
		int wifiRxlev = 0;
		String SSID = "";
		// SSID, RSSI and MAC are filled only when connection info and its SSID are present;
		// otherwise the row keeps empty strings and zero.
		if(wifi !=null&&wifi.getConnectionInfo()!=null)
		if(wifi.getConnectionInfo().getSSID()!=null){
			SSID =new String(wifi.getConnectionInfo().getSSID());
			wifiRxlev = wifi.getConnectionInfo().getRssi();
			wifimac = wifi.getConnectionInfo().getMacAddress();

		}
		
		
		ContentValues values = new ContentValues();
		SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Stored as text in the same pattern parseLine parses, milliseconds included.
		values.put("Time", mFormatter.format(System.currentTimeMillis()));
		values.put("LAC", LAC);
		values.put("CI", CI);
		values.put("BSID", BSID);
		values.put("SID", SID);
		values.put("NID", NID);

		
		// MobileNetType comes from the telephony network type, while DataNetType reflects the
		// active connection.
		values.put("MobileNetType", CellInfo2.toNetMode(AnchovyManager.getTelephonyManager().getNetworkType()));
		values.put("DataNetType", mDataNetType);
		// dBm = 2 * ASU - 113
		values.put("gsmRxLev", GSMSignal * 2 - 113);
		values.put("cdmaRxLev", CdmaDbm);
		values.put("cdmaECiO", CdmaEcio);
		values.put("SNR", signalStrength.getEvdoSnr());
		values.put("evdoRxLev", EvdoDbm);
		values.put("evdoECiO", EvdoEcio);
		values.put("BS_Latitude", LAT);
		values.put("BS_Longitude", LONG);
		// The WifiIP column receives the adapter MAC address.
		values.put("WifiIP", wifimac);
		values.put("WIFIRxLev", wifiRxlev);
		values.put("SSID", SSID);
		EventTables.insertRecord(values, "emTest");
	}
	
	
	/**
	 * Creates the recorder on the first call and returns that same one afterwards.
	 */
	public final static SignalRecorder getInstance() {
	    if ( instance == null )
	      instance = new SignalRecorder();
	    return instance;
	  }
	
}
