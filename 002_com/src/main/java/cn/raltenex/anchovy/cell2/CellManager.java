/*
 * Keeps the latest two Cell snapshots handed in by phone-state listeners and flattens the newest
 * one into plain values for callers and for CellInfo2 records. updateCell must be called before
 * notifyCellChange, because the notification compares the current cell with the one kept before
 * it. Most radio getters unwrap a CellReading to its delegate for GSM and CDMA fields, but read
 * LTE fields from the CellReading itself. Each getter falls back to 0, -1, " " or
 * Integer.MAX_VALUE when there is no usable cell. getOperatorType is separate: it queries the
 * device and connectivity service directly instead of the stored cell.
 */
package cn.raltenex.anchovy.cell2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.ServiceState;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.app.monitor.AppBehaveMonitor;
import cn.raltenex.anchovy.complain.NetworkType;
import cn.raltenex.anchovy.device.DeviceInfo;
import cn.raltenex.anchovy.metrics.CellInfo2;

import java.util.ArrayList;

/**
 * The management of Cell.
 *
 */
public class CellManager {
	private static final boolean DEBUG = false;

	public static final int TYPE_UNKNOWN = 0;

	public static final int TYPE_GSM = 1;

	public static final int TYPE_EDGE = 2;

	public static final int TYPE_UMTS = 3;

	public static final int TYPE_EVDO = 4;

	public static final int TYPE_EVDO_0 = 5;

	public static final int TYPE_EVDO_A = 6;

	public static final int TYPE_CDMA_1X = 7;

	public static final int TYPE_HSDPA = 8;

	public static final int TYPE_HSUPA = 9;

	public static final int TYPE_HSPA = 10;

	public static final int TYPE_IDEN = 11;

	public static final int TYPE_EVDO_B = 12;

	public static final int TYPE_LTE = 13;

	public static final int SIGNAL_NONE = -1;

	/**
	 * Created lazily on the first getInstance call; the constructor is private, so getInstance is
	 * the only way to obtain the manager.
	 */
	private static CellManager instance = null;

	/**
	 * Stays null until setServiceState is called; getOperatorName returns "" until then.
	 */
	private ServiceState serviceState;

	/**
	 * Always the most recent non-null cell passed to updateCell, and also the last element of
	 * cellHistory.
	 */
	private Cell currentCell = null;
	/**
	 * The entry before currentCell in cellHistory, or null until a second cell has arrived.
	 */
	private Cell previousCell = null;
	/**
	 * Holds at most two cells, oldest first; updateCell trims it before each add.
	 */
	private ArrayList<Cell> cellHistory = new ArrayList<Cell>();

	/**
	 * Gets the singleton instance.
	 * 
	 * @return the instance
	 */
	public static CellManager getInstance() {
		if (instance == null)
			instance = new CellManager();
		return instance;
	}

	private CellManager() {
		super();
	}

	/**
	 * Updates the cell object listened from phone state.
	 * 
	 * @param cell
	 *            the information received from phone state.
	 */
	public void updateCell(Cell cell) {
		if (cell == null)
			return;

		// The oldest entry is removed before the add so the size never exceeds two. For example,
		// [A, B] plus C becomes [B, C], with previousCell = B and currentCell = C.
		if (cellHistory.size() >= 2)
			cellHistory.remove(0);
		cellHistory.add(cell);
		currentCell = cell;

		// After the very first update the list holds one cell, so previousCell stays null and
		// notifyCellChange does nothing until a second cell arrives.
		if (cellHistory.size() >= 2)
			previousCell = cellHistory.get(cellHistory.size() - 2);
		else
			previousCell = null;
	}

	/**
	 * Notifies the cell change to other monitors.
	 */
	public void notifyCellChange() {
		if (previousCell == null || currentCell == null)
			return;

		// In the base Cell, isSameCell always returns false, so a cell class that does not
		// override it causes a broadcast on every notification.
		if (!currentCell.isSameCell(previousCell)) {
			Intent i = new Intent();
			// The action is the app's package name plus a fixed suffix, so receivers must register
			// for that exact composed string.
			i.setAction(AnchovyManager.getContext().getPackageName()
					+ ".CpsLite.cell.update");
			AnchovyManager.getContext().sendBroadcast(i);
		}

		// The type here is the connectivity-derived type, so switching between Wi-Fi and mobile
		// data can fire this event even when the telephony cell is unchanged.
		if (previousCell.getType() != currentCell.getType()) {
			CellInfo2 emInfo = new CellInfo2();
			// Level 1 makes fillInfo store the connectivity-derived type rather than the raw
			// telephony type.
			fillInfo(emInfo, 1);
			AppBehaveMonitor.sendEventStart(emInfo);
		}
	}

	/**
	 * Sets the ServiceState object that notified by ServiceState change
	 * interface.
	 * 
	 * @param state
	 *            the ServiceState object that notified by ServiceState change
	 *            interface.
	 */
	public void setServiceState(ServiceState state) {
		serviceState = state;
	}

	/**
	 * Gets the name of operator.
	 * 
	 * @return the name of operator.
	 */
	public String getOperatorName() {
		if (serviceState != null)
			return serviceState.getOperatorAlphaLong();
		else
			return "";
	}

	/**
	 * Gets the timestamp of the latest cell status.
	 * 
	 * @return the timestamp of the latest cell status.
	 */
	public long getTimestamp() {
		// Reads the protected field directly, which works because Cell is in the same package; the
		// value is wall-clock millis set by collectInfo.
		return currentCell == null ? 0 : currentCell.timestamp;
	}

	public int getCurrentScore() {
		// Scores with the connectivity-derived type. With no current cell this passes TYPE_UNKNOWN
		// and -1 for both MCC and MNC.
		int score = NetworkType.netMode(getCurrentNetworkType(),
				getCurrentMcc(), getCurrentMnc());
		return score;
	}

	public int getLastScore() {
		// Differs from getCurrentScore only in using the raw telephony network type instead of the
		// connectivity-derived one.
		int score = NetworkType.netMode(getNetworkTypeRaw(),
				getCurrentMcc(), getCurrentMnc());
		return score;
	}

	/**
	 * Gets the summary about current cell.
	 * 
	 * @return the summary about current cell.
	 */
	public String getCellSummary() {
		// Passes the SSID too, which is a single space when there is no Wi-Fi sub-cell.
		return NetworkType.netTypeName(getCurrentNetworkType(),
				getCurrentMcc(), getCurrentMnc(), getCurrentSsid());
	}

	/**
	 * Gets the network type of current cell. Be aware of that this type maybe
	 * maps to other and cannot get the exact type value. If you want to get to
	 * the network type of current cell, please use getNetworkTypeRaw().
	 * 
	 * @return the network type of current cell.
	 * @see #getNetworkTypeRaw()
	 */
	public int getCurrentNetworkType() {
		// Cell.collectInfo may overwrite this type with the Wi-Fi radio type or the active
		// network's subtype, so it can differ from getNetworkTypeRaw.
		return currentCell == null ? TYPE_UNKNOWN : currentCell.getType();
	}

	/**
	 * Gets the raw network type of current cell.
	 * 
	 * @return the raw value of network type.
	 */
	public int getNetworkTypeRaw() {
		return currentCell == null ? TYPE_UNKNOWN : currentCell
				.getNetworkTypeValue();
	}

	/**
	 * Gets the signal of the current cell.
	 * 
	 * @return the signal, or 0 if it is unknown.
	 */
	public int getCurrentSignal() {
		Cell intrinsicCell = currentCell;
		if (currentCell != null) {
			// A CellReading wraps another cell; GSM and CDMA values are taken from its delegate. A
			// null delegate falls through to return 0.
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				intrinsicCell = cellReading.getDelegate();
			}
			if (intrinsicCell != null) {
				int signal = 0;
				if (intrinsicCell instanceof CdmaCell)
					signal = ((CdmaCell) intrinsicCell).getSignal();
				else if (intrinsicCell instanceof GsmCell)
					signal = ((GsmCell) intrinsicCell).getSignal();
				// Cell.UNKNOWN is -1, so an unknown signal is reported as 0. A cell that is
				// neither CdmaCell nor GsmCell also yields 0.
				if (signal == Cell.UNKNOWN)
					signal = 0;
				return signal;
			}
		}

		return 0;
	}

	public int getCurrentCdmaRxlev() {
		if (currentCell != null) {
			Cell cell = currentCell;
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				cell = cellReading.getDelegate();
			}
			if (cell != null) {
				int signal = 0;
				// Only a CdmaCell supplies this level; every other cell type reports 0.
				if (cell instanceof CdmaCell)
					signal = ((CdmaCell) cell).getCdmaRxlev();
				if (signal == Cell.UNKNOWN)
					signal = 0;
				return signal;
			}
		}
		return 0;
	}

	public int getCurrentEvdoRxlev() {
		if (currentCell != null) {
			Cell cell = currentCell;
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				cell = cellReading.getDelegate();
			}
			if (cell != null) {
				int signal = 0;
				if (cell instanceof CdmaCell)
					signal = ((CdmaCell) cell).getEvdoRxlev();
				if (signal == Cell.UNKNOWN)
					signal = 0;
				return signal;
			}
		}
		return 0;
	}

	public int getCurrentSid() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		// The CDMA identifiers and Ec/Io values in this group are returned as the CdmaCell gives
		// them, with no UNKNOWN-to-0 mapping, unlike the signal and Rx level getters.
		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getSystemId();

		return 0;
	}

	public int getCurrentNid() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getNetworkId();

		return 0;
	}

	public int getCurrentBid() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getBaseStationId();

		return 0;
	}

	public int getCurrentCdmaEcio() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getCdmaEcio();

		return 0;
	}

	public int getCurrentEvdoEcio() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getEvdoEcio();

		return 0;
	}

	public int getCurrentEcio() {
		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getEcio();

		return 0;
	}

	public double getCurrentCdmaLongitude() {
		if (currentCell == null)
			return 0.0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0.0;

		// Non-CDMA cells report 0.0, not a sentinel, so a caller cannot tell "no CDMA cell" from a
		// zero coordinate.
		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getLongitude();

		return 0.00;
	}

	public int getCurrentEnbId() {
		int instance = 0;
		if (currentCell != null) {
			// The eNB id is read from the CellReading itself, not its delegate; any other cell
			// type gives 0.
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				instance = cellReading.getEnbId();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	public double getCurrentCdmaLatitude() {
		if (currentCell == null)
			return 0.0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0.0;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getLatitude();

		return 0.00;
	}

	/**
	 * Unlike most getters, the fallback here is -1 rather than 0, both with no cell and with a
	 * non-CDMA cell.
	 */
	public int getCurrentEvdoSnr() {
		if (currentCell == null)
			return -1;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return -1;

		if (intrinsicCell instanceof CdmaCell)
			return ((CdmaCell) intrinsicCell).getSnr();

		return -1;
	}

	public int getCurrentLac() {
		if (currentCell == null)
			return 0;

		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;

		// The LAC comes only from a GsmCell (possibly the delegate of a CellReading); CDMA and
		// other cells give 0.
		if (intrinsicCell instanceof GsmCell)
			return ((GsmCell) intrinsicCell).getLac();

		return 0;
	}

	public int getCurrentRsrp() {
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				// RSRP is whatever CellReading.getSignal returns, with UNKNOWN mapped to 0 below.
				instance = cellReading.getSignal();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	public int getCurrentCi() {

		if (currentCell == null)
			return 0;
		Cell intrinsicCell = currentCell;
		if (currentCell instanceof CellReading)
			intrinsicCell = ((CellReading) currentCell).getDelegate();
		if (intrinsicCell == null)
			return 0;
		if (intrinsicCell instanceof GsmCell) {
			GsmCell gsmCell = (GsmCell) intrinsicCell;
			// Cell id for GSM-family cells; LTE cell identity is reported separately by
			// getCurrentLteCi and getCurrentEci.
			return gsmCell.getCid();
		}

		return 0;
	}

	public int getCurrentRsrq() {
		if (currentCell == null)
			return Integer.MAX_VALUE;
		Cell cellReading = currentCell;

		if (cellReading instanceof CellReading) {
			return ((CellReading) cellReading).getRsrq();
		}

		return Integer.MAX_VALUE;
	}

	public int getCurrentLteSinr() {
		if (currentCell == null)
			return Integer.MAX_VALUE;
		Cell cellReading = currentCell;
		if (cellReading instanceof CellReading) {
			// The raw RSSNR is passed through convertSnr here, while getCurrentRssnr returns the
			// unconverted value.
			return CellReading.convertSnr(((CellReading) cellReading).getRssnr());
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * Gets the MCC of the current cell.
	 * 
	 * @return the MCC, or -1 if there is no current cell.
	 */
	public int getCurrentMcc() {
		// Cell.collectInfo fills mcc from the network MCC, or from the SIM MCC when either network
		// code is -1.
		return currentCell == null ? -1 : currentCell.getMcc();
	}

	/**
	 * Gets the MNC of the current cell.
	 * 
	 * @return the MNC, or -1 if there is no current cell.
	 */
	public int getCurrentMnc() {
		// -1 matches the UNKNOWN sentinel Cell uses for an unset code.
		return currentCell == null ? -1 : currentCell.getMnc();
	}

	/**
	 * Returns a single space, not an empty string, when there is no Wi-Fi sub-cell. The same holds
	 * for getCurrentBssid and getCurrentWifiMac.
	 */
	public String getCurrentSsid() {
		// subCell is created only when the active network is Wi-Fi at collection time, so this
		// reflects Wi-Fi state when the cell was captured, not now.
		if (currentCell == null || currentCell.subCell == null)
			return " ";
		if (!(currentCell.subCell instanceof WifiCell))
			return " ";
		return ((WifiCell) currentCell.subCell).getSsid();
	}

	public String getCurrentBssid() {
		if (currentCell == null || currentCell.subCell == null)
			return " ";
		if (!(currentCell.subCell instanceof WifiCell))
			return " ";
		return ((WifiCell) currentCell.subCell).getBssid();
	}

	public int getCurrentWifiRssi() {
		if (currentCell == null || currentCell.subCell == null)
			return 0;
		if (!(currentCell.subCell instanceof WifiCell))
			return 0;
		// Returns 0 when there is no Wi-Fi sub-cell, otherwise the WifiCell's signal as it reports
		// it.
		return ((WifiCell) currentCell.subCell).getSignal();
	}

	public String getCurrentWifiMac() {
		if (currentCell == null || currentCell.subCell == null)
			return " ";
		if (!(currentCell.subCell instanceof WifiCell))
			return " ";
		return ((WifiCell) currentCell.subCell).getMac();
	}

	public boolean isServing() {
		// Cell.isValid needs a known network type and both MCC and MNC different from -1.
		return currentCell == null ? false : currentCell.isValid();
	}

	public boolean isTdCell() {
		if (currentCell == null)
			return false;

		// True for any valid CellReading, whatever its network type.
		if (currentCell instanceof CellReading && isServing())
			return true;

		return false;
	}

	public boolean isGsmCell() {
		if (currentCell == null)
			return false;

		// True only for a valid CdmaCell whose raw network type value is 3, the value of
		// TYPE_UMTS.
		if (currentCell instanceof CdmaCell && isServing()
				&& currentCell.getNetworkTypeValue() == 3)
			return true;

		return false;
	}

	public boolean isUmtsCell() {
		if (currentCell == null)
			return false;

		// True only for a valid CdmaCell whose raw network type value is 4, the value of
		// TYPE_EVDO.
		if (currentCell instanceof CdmaCell && isServing()
				&& currentCell.getNetworkTypeValue() == 4)
			return true;

		return false;
	}

	public boolean isLteCell() {
		if (currentCell == null)
			return false;

		// True for any valid GsmCell.
		if (currentCell instanceof GsmCell && isServing())
			return true;

		return false;
	}

	public boolean isRegistered() {

		if (currentCell == null || currentCell.subCell == null)
			return false;
		// Requires the connectivity-derived type to be TYPE_CDMA_1X and a WifiCell sub-cell; both
		// checks on that sub-cell must then pass.
		if (currentCell.getType() != TYPE_CDMA_1X)
			return false;

		if (!(currentCell.subCell instanceof WifiCell))
			return false;
		WifiCell cdma = (WifiCell) currentCell.subCell;
		return cdma.isValid3() && cdma.isKnownCarrier();
	}

	public int getOperatorType() {
		int opeType = -1;

		// Reads the network codes from DeviceInfo each call rather than from currentCell, and does
		// not fall back to the SIM codes as Cell.collectInfo does.
		int MCC = DeviceInfo.getNetworkMcc();
		int MNC = DeviceInfo.getNetworkMnc();

		// -1 means either network code is unknown; 0 means a country code other than 460.
		if (MCC == -1 || MNC == -1)

			return opeType;

		// 460 is the mobile country code of China
		if (MCC != 460) {
			opeType = 0;
			return opeType;
		}
		int NetMode = CellInfo2.toNetMode(AnchovyManager.getTelephonyManager()
				.getNetworkType());
		ConnectivityManager cManager = (ConnectivityManager) AnchovyManager.peekInstance()
				.getService(Context.CONNECTIVITY_SERVICE);

		if ((cManager != null) && cManager.getActiveNetworkInfo() != null) {
			NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
			// An active Wi-Fi connection forces mode 7; any other active network uses its subtype.
			// With no active network the telephony mode is kept.
			if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
				NetMode = 7;
			else
				NetMode = CellInfo2
						.toNetMode(cManager.getActiveNetworkInfo().getSubtype());
		}
		String SSID;
		// Mode 0 returns -1, and modes with no case of their own give 0. For example, MCC 460, MNC
		// 1 and mode 2 gives 10, and mode 3 gives 5 whatever the MNC.
		switch (NetMode) {
		case 0:
			return opeType;
		case 1:
			switch (MNC) {
			// CMCC
			case 0:
			case 2:
			case 7:
				opeType = 1;
				break;
			// Unicom
			case 1:
			case 6:
				opeType = 9;
				break;
			default:
				opeType = 0;
				break;
			}
			break;
		case 2:
			switch (MNC) {
			// CMCC
			case 0:
			case 2:
			case 7:
				opeType = 2;
				break;
			// Unicom
			case 1:
			case 6:
				opeType = 10;
				break;
			default:
				opeType = 0;
				break;
			}
			break;
		case 3:
			opeType = 5;
			break;
		case 4:
			opeType = 6;
			break;
		case 6:
			switch (MNC) {
			// CMCC
			case 0:
			case 2:
			case 7:
				opeType = 3;
				break;
			// Unicom
			case 1:
			case 6:
				opeType = 11;
				break;
			// CTELECOM
			case 3:
			case 5:
			case 11:
				opeType = 7;
				break;
			default:
				opeType = 0;
				break;
			}
			break;
		// Any path that ends in mode 7, including a telephony mode of 7 with no active network, is
		// classified by the connected SSID. It stays 0 if the Wi-Fi service, its connection info
		// or the SSID is null.
		case 7:
			opeType = 0;
			WifiManager wifi = (WifiManager) AnchovyManager.peekInstance().getService(
					Context.WIFI_SERVICE);
			if ((wifi != null) && (wifi.getConnectionInfo() != null)) {
				SSID = wifi.getConnectionInfo().getSSID();
				if (SSID != null) {
					// getSSID can return the name wrapped in double quotes, so they are stripped
					// first; "\"CMCC\"" then matches and gives 4.
					SSID = SSID.replace("\"", "");
					if (SSID.equalsIgnoreCase("CMCC") || SSID.equalsIgnoreCase("CMCC-AUTO")
							|| SSID.equalsIgnoreCase("CMCC-EDU"))
						opeType = 4;
					else if (SSID.equalsIgnoreCase("ChinaNet"))
						opeType = 8;
					else if (SSID.equalsIgnoreCase("ChinaUnicom"))
						opeType = 12;
					else
						opeType = 13;
				}
			}
			break;
		default:
			opeType = 0;
			break;
		}

		return opeType;
	}

	/**
	 * Gets the LTE PCI of the current cell.
	 * 
	 * @return the PCI, or 0 if unknown.
	 */
	public int getCurrentPci() {
		// Each getter from here to getCurrentTimingAdvance reads the CellReading only and maps
		// UNKNOWN to 0. getCurrentRssnr is the exception: it keeps Integer.MAX_VALUE and does no
		// mapping.
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				instance = cellReading.getPci();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	public int getCurrentLteCi() {
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				// The value stored for the LTE cell id is the CellReading's sector id, with
				// UNKNOWN mapped to 0.
				instance = cellReading.getSectorId();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;

	}

	public int getCurrentEci() {
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				instance = cellReading.getEci();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	public int getCurrentRssnr() {
		int instance = Integer.MAX_VALUE;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				instance = cellReading.getRssnr();
			}
		}
		return instance;
	}

	public int getCurrentTimingAdvance() {
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				instance = cellReading.getTimingAdvance();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	/**
	 * Gets the LTE TAC of the current cell.
	 * 
	 * @return the TAC, or 0 if unknown.
	 */
	public int getCurrentTac() {
		int instance = 0;
		if (currentCell != null) {
			if (currentCell instanceof CellReading) {
				CellReading cellReading = (CellReading) currentCell;
				// Same pattern as the LTE getters above it: CellReading only, with UNKNOWN mapped
				// to 0.
				instance = cellReading.getTac();
			}
		}
		if (instance == Cell.UNKNOWN)
			instance = 0;
		return instance;
	}

	/**
	 * Fills the information to CellInfo object for other using.
	 * 
	 * @param emInfo
	 *            the EmInfo object.
	 * @param level
	 *            the filling detail level.
	 * @return always true.
	 */
	public synchronized boolean fillInfo(CellInfo2 emInfo, int level) {
		// Level 1 stores the connectivity-derived type; every other level stores the raw telephony
		// type. Cell.fillEmInfo, by contrast, sets it only for levels 1 and 3.
		if (level == 1)
			emInfo.setType(getCurrentNetworkType());
		else
			emInfo.setType(getNetworkTypeRaw());

		// Mobile net mode always gets the raw telephony type and net mode the connectivity-derived
		// one, whatever the level.
		emInfo.setMobileNetMode(getNetworkTypeRaw());
		emInfo.setNetMode(getCurrentNetworkType());
		emInfo.setTimestamp(getTimestamp());
		emInfo.setMcc(getCurrentMcc());
		emInfo.setMnc(getCurrentMnc());
		// The operator field receives the Wi-Fi SSID, which is a single space when the current
		// cell has no Wi-Fi sub-cell.
		emInfo.setOperator(getCurrentSsid());
		emInfo.setBssid(getCurrentBssid());
		emInfo.setRssi(getCurrentWifiRssi());
		emInfo.setMac(getCurrentWifiMac());
		emInfo.setSignal(getCurrentSignal());
		emInfo.setEvdoRxlev(getCurrentEvdoRxlev());
		emInfo.setLac(getCurrentLac());
		// Only GSM-family cells fill this; for LTE the id goes into the eci and packed id fields
		// below.
		emInfo.setCid(getCurrentCi());
		emInfo.setBid(getCurrentBid());
		emInfo.setNid(getCurrentNid());
		emInfo.setSid(getCurrentSid());
		emInfo.setCdmaEcio(getCurrentCdmaEcio());
		emInfo.setEvdoEcio(getCurrentEvdoEcio());
		emInfo.setEvdoSnr(getCurrentEvdoSnr());
		emInfo.setLongitude(getCurrentCdmaLongitude());
		emInfo.setLatitude(getCurrentCdmaLatitude());
		emInfo.setRsrp(getCurrentRsrp());
		emInfo.setTac(getCurrentTac());
		emInfo.setEci(getCurrentEci());
		// The packed id is given the same ECI value as the eci field.
		emInfo.setPackedId(getCurrentEci());
		emInfo.setRsrq(getCurrentRsrq());
		// The raw RSSNR is stored here; the converted form from getCurrentLteSinr is not written.
		emInfo.setRawSnr(getCurrentRssnr());
		emInfo.setTimingAdvance(getCurrentTimingAdvance());

		// Every field is written even with no current cell, each getting its getter's fallback
		// value, so the result is always true.
		return true;
	}
}
