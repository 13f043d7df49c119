package cn.raltenex.anchovy.cell2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;

/**
 * The information of cell.
 * 
 */
public class Cell {
	/**
	 * Sentinel for unset mnc and mcc and for the base getSignal. Many CellManager getters turn
	 * it into 0.
	 */
	protected static final int UNKNOWN = -1;
	protected static final int DEFAULT_RSSI = -40;

	public static final int MAX_ASU = 360;

	private static final boolean DEBUG = false;
	protected long timestamp = 0;
	protected long elapsedTime = 0;
	protected int networkType = CellManager.TYPE_UNKNOWN;
	protected int type = CellManager.TYPE_UNKNOWN;
	protected int mnc = UNKNOWN;
	protected int mcc = UNKNOWN;
	protected Cell subCell = null;

	/**
	 * Constructs an object.
	 */
	public Cell() {
		super();
	}

	/**
	 * Constructs an object from another object.
	 * 
	 * @param cell
	 *            the source object
	 */
	public Cell(Cell cell) {
		// elapsedTime is not copied, so the new object starts at 0.
		type = cell.type;
		networkType = cell.networkType;
		timestamp = cell.timestamp;
		mnc = cell.mnc;
		mcc = cell.mcc;
		// The sub-cell is copied only for TYPE_CDMA_1X. It is cast to WifiCell, so a source
		// sub-cell of any other class throws ClassCastException.
		if (type == CellManager.TYPE_CDMA_1X) {
			if (cell.subCell != null) {
				// subCell is always null during construction, so this copy always takes the
				// new-WifiCell branch.
				if (subCell == null)
					subCell = new WifiCell((WifiCell) cell.subCell);
				else
					((WifiCell) subCell).copyFrom((WifiCell) cell.subCell);
			}
		}
	}

	void collectInfo() {
		// Wall-clock milliseconds, unlike elapsedTime, which uses the boot-relative clock.
		timestamp = System.currentTimeMillis();
		networkType = CellInfo2.toNetMode(AnchovyManager.getTelephonyManager()
				.getNetworkType());
		// type starts equal to the telephony value. fillFromConnectivity may then replace it,
		// which is how type and networkType come to differ.
		type = networkType;
		fillFromConnectivity();

		// mnc takes the network MNC and mcc the network MCC. If either is -1, both are re-read
		// from the SIM.
		mnc = DeviceInfo.getNetworkMnc();
		mcc = DeviceInfo.getNetworkMcc();
		if (mnc == -1 || mcc == -1) {
			mnc = DeviceInfo.getImsiMnc();
			mcc = DeviceInfo.getImsiMcc();
		}
	}

	/**
	 * Gets the network type value of the cell.
	 * 
	 * @return the network type value of the cell.
	 */
	public final int getNetworkTypeValue() {
		return networkType;
	}

	/**
	 * Gets the type of the cell.
	 * 
	 * @return the type of the cell.
	 */
	public final int getType() {
		return type;
	}

	/**
	 * Gets the MCC of the cell.
	 * 
	 * @return the MCC.
	 */
	public int getMcc() {
		return mcc;
	}

	/**
	 * Gets the MNC of the cell.
	 * 
	 * @return the MNC.
	 */
	public int getMnc() {
		return mnc;
	}

	/**
	 * Basic function for getting ReLex, need to override in specified cell
	 * object.
	 * 
	 * @return an invalid value here.
	 */
	public int getSignal() {
		// The base class always returns UNKNOWN.
		Log.d("", "--------------getReLex err!!!!!!!!!!!!");
		return UNKNOWN;
	}

	/**
	 * Gets the timestamp.
	 * 
	 * @return the timestamp.
	 */
	public final long getTimestamp() {
		return timestamp;
	}

	/**
	 * Gets the recorded elapsed time.
	 * 
	 * @return the recorded elapsed time.
	 */
	public long getElapsedTime() {
		return elapsedTime;
	}

	/**
	 * Creates a suitable object for getting the status of specified cell.
	 * 
	 * @return an object according to the network type.
	 */
	public static Cell createCell() {
		Cell cell = null;
		TelephonyManager mTm = AnchovyManager.getTelephonyManager();
		// LTE is checked before phone type. Any phone type other than GSM or CDMA yields null,
		// which CellManager.updateCell ignores.
		if (mTm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
			cell = new CellReading();
		} else if (mTm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
			cell = new GsmCell();
		else if (mTm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
			cell = new CdmaCell();
		return cell;
	}

	/**
	 * Checks whether the specified object is same as current object.
	 * 
	 * @param cell
	 *            the specified object to compare with current object.
	 * @return true if same, otherwise false.
	 */
	public boolean isSameCell(Cell cell) {
		// The base class never reports a match, so CellManager broadcasts on every update unless a
		// subclass overrides this.
		return false;
	}

	/**
	 * Checks whether current object is valid.
	 * 
	 * @return true if valid, otherwise false.
	 */
	public boolean isValid() {
		// Valid only when network type, mnc and mcc are all set.
		return (networkType != CellManager.TYPE_UNKNOWN) && (mnc != UNKNOWN)
				&& (mcc != UNKNOWN);
	}

	/** Records the current elapsed time. */
	public void recordElapsedTime() {
		// Boot-relative time that does not move when the wall clock is changed.
		elapsedTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Fills the information into EmInfo object for using it.
	 * 
	 * @param info
	 *            a pre-constructed EmInfo object.
	 * @param type
	 *            the filling level.
	 */
	public void fillEmInfo(CellInfo2 info, int type) {
		// Levels other than 1 and 3 leave the network type unset. The fields below are written at
		// every level.
		switch (type) {
		case 1:
			info.setType(this.type);
			break;
		case 3:
			info.setType(networkType);
			break;
		}
		info.setMobileNetMode(networkType);
		info.setNetMode(this.type);
		info.setTimestamp(timestamp);
		info.setMcc(mcc);
		info.setMnc(mnc);
		if (this.type == CellManager.TYPE_CDMA_1X && subCell != null)
			((WifiCell) subCell).fillInfo(info);
	}

	/**
	 * Saves the status, need to override in specified cell object.
	 * 
	 * @param savor
	 *            the object to save the cell to.
	 * @param type
	 *            the save type.
	 */
	public void saveSelf(CellInfo2 savor, int type) {
		Log.d("", "--------------SaveSelf err!!!!!!!!!!!!");
	}

	/**
	 * Copies from another Cell.
	 * 
	 * @param cell
	 *            the information source.
	 */
	public void copyFrom(Cell cell) {
		// Unlike the copy constructor, an existing subCell is reused via assignFrom. A source
		// without a sub-cell leaves the current one in place. elapsedTime is not copied.
		type = cell.type;
		networkType = cell.networkType;
		timestamp = cell.timestamp;
		mnc = cell.mnc;
		mcc = cell.mcc;
		if (type == CellManager.TYPE_CDMA_1X) {
			if (cell.subCell != null) {
				if (subCell == null)
					subCell = new WifiCell((WifiCell) cell.subCell);
				else
					((WifiCell) subCell).copyFrom((WifiCell) cell.subCell);
			}
		}
	}

	/**
	 * A basic function for reseting the cell, override in specified cell class.
	 */
	public void reset() {
		Log.d("", "--------------Reset err!!!!!!!!!!!!");
	}

	public void setSignalStrength(SignalStrength signalStrength) {
		Log.d("", "--------------setRxLev err!!!!!!!!!!!!");
	}

	/**
	 * Checks whether the cell is under the same network as the specified cell.
	 * 
	 * @param cell
	 *            the specified cell to compare.
	 * @return always true here.
	 */
	public boolean isSameNetwork(Cell cell) {
		// The base class always reports the same network.
		return true;
	}

	/**
	 * Fills information from connectivity service.
	 */
	public void fillFromConnectivity() {
		// Any exception is printed and swallowed, leaving type as collectInfo had set it so far.
		try {
			ConnectivityManager cManager = (ConnectivityManager) AnchovyManager.peekInstance()
					.getService(Context.CONNECTIVITY_SERVICE);

			if ((cManager != null) && cManager.getActiveNetworkInfo() != null) {
				NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
				if ((networkInfo != null)
						&& (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
					// A new WifiCell is created on every call, replacing any previous sub-cell.
					subCell = new WifiCell();
					type = ((WifiCell) subCell).getRadioType();
				} else
					type = CellInfo2.toNetMode(cManager
							.getActiveNetworkInfo().getSubtype());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// if connected to wifi, fill wifi info
	public void fillFromWifi() {
		try {
			ConnectivityManager cManager = (ConnectivityManager) AnchovyManager.peekInstance()
					.getService(Context.CONNECTIVITY_SERVICE);
			if ((cManager != null) && cManager.getActiveNetworkInfo() != null) {
				NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
				if ((networkInfo != null)
						&& (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
					// Reuses and resets an existing sub-cell. When not on Wi-Fi, neither type nor
					// subCell changes.
					if (subCell == null)
						subCell = new WifiCell();
					else
						((WifiCell) subCell).reset();
					type = ((WifiCell) subCell).getRadioType();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
