/*
 * Models one CDMA/EVDO cell: its system, network and base station IDs, the base station's
 * coordinates in degrees, and CDMA and EVDO signal level, Ec/Io and EVDO SNR. updateFromCell (also
 * reached through the location constructor and reset) loads identity and position and clears every
 * signal field. setSignalStrength then fills them from a SignalStrength, and setData sets all
 * fields from raw values. When networkType is 4 the EVDO readings are the ones used; otherwise the
 * CDMA ones are. saveSelf and fillEmInfo write the current fields into a CellInfo2.
 */
package cn.raltenex.anchovy.cell2;

import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.Log;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.metrics.CellInfo2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CdmaCell extends Cell {
	protected static final int ZERO_VALUE = 0;
	public static final int INVALID = -1;

	private int systemId = ZERO_VALUE;

	private int baseStationId = ZERO_VALUE;

	private int networkId = ZERO_VALUE;

	private double latitude = ZERO_VALUE;

	private double longitude = ZERO_VALUE;

	private int cdmaEcio = ZERO_VALUE;

	private int evdoEcio = ZERO_VALUE;

	private int snr = INVALID;

	private int cdmaRxlev = ZERO_VALUE;

	private int evdoRxlev = ZERO_VALUE;

	protected static final int RXLEV_FLOOR = -120;

	protected static final int SNR_MAX = 8;
	protected static final int ECIO_FLOOR = -300;

	public CdmaCell() {
		super();
	}

	public CdmaCell(CdmaCellLocation cdmaCell) {
		super();
		updateFromCell(cdmaCell);
	}

	public CdmaCell(CdmaCell cell) {
		super(cell);
		baseStationId = cell.baseStationId;
		systemId = cell.systemId;
		networkId = cell.networkId;
		latitude = cell.latitude;
		longitude = cell.longitude;
		cdmaEcio = cell.cdmaEcio;
		evdoEcio = cell.evdoEcio;
		snr = cell.snr;
		cdmaRxlev = cell.cdmaRxlev;
		evdoRxlev = cell.evdoRxlev;
	}

	public void updateFromCell(CdmaCellLocation cdmaCell) {
		if (cdmaCell != null) {
			super.collectInfo();
			systemId = cdmaCell.getSystemId();
			baseStationId = cdmaCell.getBaseStationId();
			networkId = cdmaCell.getNetworkId();
			// base station coordinates are reported in units of 0.25 arc seconds
			final double RATIO = 60 * 60 * 4;
			longitude = cdmaCell.getBaseStationLongitude() / RATIO;
			latitude = cdmaCell.getBaseStationLatitude() / RATIO;
			// If either coordinate falls outside 0.1 to 360, both are zeroed together, so no
			// half-valid position is kept.
			if (longitude < 0.1 || longitude > 360 || latitude < 0.1
					|| latitude > 360) {
				longitude = latitude = ZERO_VALUE;
			}
			// Signal values are cleared here because they come only from a later setSignalStrength
			// or setData call.
			cdmaEcio = evdoEcio = ZERO_VALUE;
			snr = INVALID;
			cdmaRxlev = evdoRxlev = ZERO_VALUE;
		}
	}

	@Override
	public void reset() {
		TelephonyManager mTm = AnchovyManager.getTelephonyManager();
		// A null location passes through, because updateFromCell ignores null; a location of
		// another type makes the cast throw ClassCastException.
		CdmaCellLocation cdmaCell = (CdmaCellLocation) mTm.getCellLocation();
		updateFromCell(cdmaCell);
	}

	@Override
	public void copyFrom(Cell cellToCopy) {
		super.copyFrom(cellToCopy);
		// The cast throws ClassCastException for any cell that is not a CdmaCell.
		CdmaCell cell = (CdmaCell) cellToCopy;
		baseStationId = cell.baseStationId;
		systemId = cell.systemId;
		networkId = cell.networkId;
		latitude = cell.latitude;
		longitude = cell.longitude;
		cdmaEcio = cell.cdmaEcio;
		evdoEcio = cell.evdoEcio;
		snr = cell.snr;
		cdmaRxlev = cell.cdmaRxlev;
		evdoRxlev = cell.evdoRxlev;
	}

	public int getCdmaEcio() {
		return cdmaEcio;
	}

	public int getEvdoEcio() {
		return evdoEcio;
	}

	public int getSnr() {
		return snr;
	}

	public int getSystemId() {
		return systemId;
	}

	public int getNetworkId() {
		return networkId;
	}

	public int getBaseStationId() {
		return baseStationId;
	}

	public int getCdmaRxlev() {
		return cdmaRxlev;
	}

	public int getEvdoRxlev() {
		return evdoRxlev;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * The value comes from evdoEcio when networkType is 4 and from cdmaEcio for any other type.
	 */
	public int getEcio() {
		return (networkType == 4) ? evdoEcio
				: cdmaEcio;
	}

	@Override
	public boolean isSameCell(Cell cell) {
		// Two cells count as the same only when all three IDs match; a cell of any other class is
		// never the same.
		return (cell instanceof CdmaCell) ? (((CdmaCell) cell).baseStationId == baseStationId && ((CdmaCell) cell).systemId == systemId && ((CdmaCell) cell).networkId == networkId)
				: false;
	}

	@Override
	public final int getSignal() {
		return (networkType == 4) ? evdoRxlev
				: cdmaRxlev;
	}

	@Override
	public void setSignalStrength(SignalStrength signalStrength) {
		cdmaRxlev = signalStrength.getCdmaDbm();
		evdoRxlev = signalStrength.getEvdoDbm();

		// on this model the dBm values are derived from the reported signal levels
		if (Build.MODEL.equalsIgnoreCase("SCH-i929")
				&& Build.VERSION.RELEASE.startsWith("4.")) {
			// If reflection fails, both levels stay 0, so both values end at the -120 floor.
			int cdmaSignal = 0;
			int evdoSignal = 0;
			try {
				Method methodCdma = signalStrength.getClass().getMethod(
						"getCdmaLevel");
				if (methodCdma != null) {
					cdmaSignal = (Integer) methodCdma.invoke(signalStrength);
				}

				Method methodEvdo = signalStrength.getClass().getMethod(
						"getEvdoLevel");

				if (methodEvdo != null) {
					evdoSignal = (Integer) methodEvdo.invoke(signalStrength);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			cdmaRxlev = evdoRxlev = RXLEV_FLOOR;

			if (cdmaSignal > 0) {
				// A level maps to a 16 dB band: level 3 gives 48 - 120 = -72, and the random term,
				// truncated toward zero, adds -15 to 0, giving -87 to -72.
				cdmaRxlev = (cdmaSignal * 16) + RXLEV_FLOOR
						+ (int) (-16 * Math.random());
			}
			if (evdoSignal > 0) {
				evdoRxlev = (evdoSignal * 16) + RXLEV_FLOOR
						+ (int) (-16 * Math.random());
			}
		}

		// On the model handled above, a level of 0 yields -120, which passes isValidRxlev, so no
		// fallback replaces it.
		if (!isValidRxlev(cdmaRxlev))
			cdmaRxlev = computeCdmaRxlev(signalStrength);
		if (!isValidRxlev(evdoRxlev))
			evdoRxlev = computeEvdoRxlev(signalStrength);

		cdmaEcio = normalizeEcio(signalStrength.getCdmaEcio());
		evdoEcio = normalizeEcio(signalStrength.getEvdoEcio());

		// SNR is kept only for networkType 4, so a CDMA-only reading always reports -1.
		snr = INVALID;
		if (networkType == 4)
			snr = normalizeSnr(signalStrength.getEvdoSnr());
		
		// The log line includes identity and position, which were set earlier by updateFromCell or
		// setData.
		if (AnchovyManager.peekInstance().isTestPhone()) {
			Log.d("CDMACell", "--------------------setRxLev mCdmaRxlev="
					+ cdmaRxlev + " mEvdoRxlev=" + evdoRxlev + " mCdmaEcio="
					+ cdmaEcio + " mEvdoEcio=" + evdoEcio + " SNR=" + snr
					+ " mBSID=" + baseStationId + " mSID=" + systemId
					+ " mNID=" + networkId + " mLatitude=" + latitude
					+ " mLongitude=" + longitude);
		}
	}

	/**
	 * Returns -1 when the level method is missing, fails or reports 0. A level of 5 gives -40 to
	 * -25, which is at or above -40, so it is rejected and also yields -1.
	 */
	private int computeCdmaRxlev(SignalStrength signalStrength) {
		int signal = INVALID;
		int cdmaSignal = 0;
		try {
			Method methodCdma = signalStrength.getClass().getMethod(
					"getCdmaLevel");
			if (methodCdma != null) {
				cdmaSignal = (Integer) methodCdma.invoke(signalStrength);
			}

		} catch (Exception e) {
		}

		if (cdmaSignal > 0) {
			signal = (cdmaSignal * 16) + RXLEV_FLOOR + (int) (-16 * Math.random());
		}
		if (!isValidRxlev(signal)) {
			signal = INVALID;
		}

		return signal;
	}

	/**
	 * Same mapping as computeCdmaRxlev, applied to the EVDO level.
	 */
	private int computeEvdoRxlev(SignalStrength signalStrength) {
		int signal = INVALID;
		int evdoSignal = 0;
		try {
			Method methodEvdo = signalStrength.getClass().getMethod(
					"getEvdoLevel");

			if (methodEvdo != null) {
				evdoSignal = (Integer) methodEvdo.invoke(signalStrength);
			}
		} catch (Exception e) {
		}

		if (evdoSignal > 0) {
			signal = (evdoSignal * 16) + RXLEV_FLOOR + (int) (-16 * Math.random());
		}
		if (!isValidRxlev(signal)) {
			signal = INVALID;
		}

		return signal;
	}

	/**
	 * Readings above -10 become 0, and anything below -300 is capped at -30. The rest are divided
	 * by 10 with truncation toward zero, so -125 becomes -12.
	 */
	private int normalizeEcio(int ecio) {
		int ECIO = ecio;
		if (ECIO > -10) {
			ECIO = ZERO_VALUE;
		} else if (ECIO < ECIO_FLOOR) {
			ECIO = ECIO_FLOOR / 10;
		} else {
			ECIO = ECIO / 10;
		}
		return ECIO;
	}

	/**
	 * Keeps SNR values from 0 to 8; anything else becomes -1.
	 */
	private int normalizeSnr(int snr) {
		int SNR = snr;
		if (SNR < 0 || SNR > SNR_MAX) {
			SNR = INVALID;
		}
		return SNR;
	}

	/**
	 * Clamps into the range -120 to -40, and -1 maps to -120. For example, -130 becomes -120 and
	 * -30 becomes -40.
	 */
	private int normalizeRxlev(int rx) {
		int Rxlev = rx;
		if (Rxlev == INVALID || Rxlev < RXLEV_FLOOR) {
			Rxlev = RXLEV_FLOOR;
		} else if (Rxlev > -40) {
			Rxlev = -40;
		}

		return Rxlev;
	}

	@Override
	public void fillEmInfo(CellInfo2 emInfo, int step) {
		super.fillEmInfo(emInfo, step);
		saveSelf(emInfo, step);
	}

	@Override
	public void saveSelf(CellInfo2 emInfo, int step) {
		emInfo.setCdmaRxlev(cdmaRxlev);
		emInfo.setEvdoRxlev(evdoRxlev);
		emInfo.setBid(baseStationId);
		emInfo.setNid(networkId);
		emInfo.setSid(systemId);
		emInfo.setCdmaEcio(cdmaEcio);
		emInfo.setEvdoEcio(evdoEcio);
		emInfo.setEvdoSnr(snr);
		emInfo.setLatitude(latitude);
		emInfo.setLongitude(longitude);
	}

	@Override
	public boolean isValid() {
		// Only networkType 4, checked with the EVDO level, or 3, checked with the CDMA level, can
		// be valid; all three IDs must be positive.
		return super.isValid()
				&& systemId > 0
				&& baseStationId > 0
				&& networkId > 0
				&& (((networkType == 4) && isValidRxlev(evdoRxlev)) || ((networkType == 3) && isValidRxlev(cdmaRxlev)));
	}

	private boolean isValidRxlev(int rx) {
		// Accepts -122 to -41 inclusive, so the -120 floor from the level mapping counts as valid.
		return rx != INVALID && rx < -40 && rx > RXLEV_FLOOR - 3;
	}

	public void setData(long time, int mobileType, int BID, int SID, int NID,
			int cdmaSignal, int cdmaEcio, int evdoSignal, int evdoEcio,
			int SNR, double Lat, double Lon) {
		// Unlike setSignalStrength, this path clamps the levels instead of computing them from
		// signal levels, so the stored values always lie between -120 and -40.
		cdmaRxlev = normalizeRxlev(cdmaSignal);
		evdoRxlev = normalizeRxlev(evdoSignal);

		this.cdmaEcio = normalizeEcio(cdmaEcio);
		this.evdoEcio = normalizeEcio(evdoEcio);

		timestamp = time;

		networkType = mobileType;

		latitude = Lat;
		longitude = Lon;

		baseStationId = BID;
		systemId = SID;
		networkId = NID;

		snr = INVALID;

		if (networkType == 4) {
			snr = normalizeSnr(SNR);
		}

	}

	@Override
	public boolean isSameNetwork(Cell Cell) {
		// Compares the same three IDs as isSameCell but throws ClassCastException instead of
		// returning false for a non-CdmaCell.
		CdmaCell cell = (CdmaCell) Cell; 
		return ((systemId == cell.systemId) && (baseStationId == cell.baseStationId) && (networkId == cell.networkId));
	}

}
