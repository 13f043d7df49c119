/*
 * Holds an LTE cell reading on top of the base Cell data, plus a GSM or CDMA delegate chosen from
 * the phone type. reset fills tac, eci and pci from the cell-info parser singleton when it is
 * supported, or else from the first LTE entry of getAllCellInfo. setSignalStrength adds rsrq and
 * rssnr, and re-reads the signal by reflection when the stored value is out of range. fillEmInfo
 * copies everything into a CellInfo2, while isValid and isSameCell judge readings mainly by tac
 * and eci.
 */
package cn.raltenex.anchovy.cell2;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.cellinfo.HtcCellInfoParser;
import cn.raltenex.anchovy.metrics.CellInfo2;

public class CellReading extends Cell {
	/**
	 * These are Integer.MAX_VALUE markers: incoming identity values equal to one become -1, while
	 * rsrq and rssnr keep it as their missing value.
	 */
	public static final int INVALID_CELL = Integer.MAX_VALUE;
	public static final int INVALID_SECTOR = Integer.MAX_VALUE;
	public static final int INVALID_VALUE = Integer.MAX_VALUE;
	
	/**
	 * This is the plausible signal range in dBm; readings outside it are re-read or set to -1.
	 */
	protected static final int MIN_SIGNAL_DBM = -120;
	protected static final int MAX_SIGNAL_DBM = -51;
	
	/**
	 * Stays 0 until a reading arrives, and isValid rejects both 0 and -1.
	 */
	private int rssi = 0;
	private int tac = -1;
	private int eci = -1;
	private int pci = -1;
	private int timingAdvance = -1;
	private int rsrq = INVALID_VALUE;
	private int rssnr = INVALID_VALUE;
	
	/**
	 * Holds a GSM or CDMA helper chosen from the phone type, and stays null for other phone types.
	 */
	private Cell delegate = null;
	
	public CellReading() {
		createDelegate();
	}
	
	/**
	 * The copy gets its own delegate, filled through its copyFrom, whereas copyFrom below shares
	 * the source's delegate object.
	 */
	public CellReading(CellReading cell) {
		super(cell);
		rssi = cell.rssi;
		tac = cell.tac;
		eci = cell.eci;
		pci = cell.pci;
		rsrq = cell.rsrq;
		rssnr = cell.rssnr;
		timingAdvance = cell.timingAdvance;
		if(delegate == null) {
			createDelegate();
		}
		if(cell.delegate != null) {
			delegate.copyFrom(cell.delegate);
		}
	}
	
	private void createDelegate() {
		TelephonyManager mTm = AnchovyManager.getTelephonyManager();
		if (mTm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM){
			delegate = new GsmCell();
		}
		else if (mTm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA){
			delegate = new CdmaCell();
		}
	}
	
	public Cell getDelegate() {
		return delegate;
	}
	
	@Override
	public int getSignal() {
		return rssi;
	}
	
	public int getTac() {
		return tac;
	}
	
	/**
	 * The 28-bit ECI splits into a 20-bit eNB id and an 8-bit sector. For example, eci 0x1234567
	 * gives eNB 0x12345 and sector 0x67. A non-positive eci gives -1.
	 */
	public int getEnbId() {
		return eci > 0 ? (((eci)>>8)&0xFFFFF) : -1;
	}

	/**
	 * Returns the low 8 bits of eci, or -1 when eci is not positive.
	 */
	public int getSectorId() {
		return eci > 0 ? eci & 0xFF : -1;
	}
	
	public int getPci() {
		return pci;
	}
	
	public int getTimingAdvance() {
		return timingAdvance;
	}
	
	public int getRssnr() {
		return rssnr;
	}
	
	public int getEci() {
		return eci;
	}
	
	/**
	 * Divides by ten with integer truncation, so 135 gives 13 and -47 gives -4, and the MAX_VALUE
	 * marker passes through unchanged.
	 */
	public static int convertSnr(int snr) {
		return snr != INVALID_VALUE ? snr/10 : INVALID_VALUE;
	}

	public int getRsrq() {
		return rsrq;
	}

	/**
	 * The base collectInfo runs first; the LTE identity fields then come from the parser singleton
	 * if it is supported, or else from collectInfo below.
	 */
	@Override
	public void reset() {
		if(delegate != null) {
			delegate.reset();
		}
		super.collectInfo();
		if (HtcCellInfoParser.getInstance().isSupported()) {
			tac = validateLac(HtcCellInfoParser.getInstance().getTac());
			eci = validateCid(HtcCellInfoParser.getInstance().getEci());
			pci = validatePci(HtcCellInfoParser.getInstance().getPci ());
			rssi = HtcCellInfoParser.getInstance().getLac();
		} else {
			collectInfo();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) @Override
	public void collectInfo() {
		// Takes the first LTE entry that has an identity and stops there; if there is none, or on
		// older platforms, the fields keep their previous values.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			List<CellInfo> cellList = AnchovyManager.getTelephonyManager().getAllCellInfo();
			if(cellList == null) {
			}
			else {
				for(CellInfo c : cellList) {
					if(c instanceof CellInfoLte) {
						CellInfoLte lte = (CellInfoLte) c;
						if(lte.getCellIdentity() == null)
							continue;
						tac = validateLac(lte.getCellIdentity().getTac());
						eci = validateCid(lte.getCellIdentity().getCi());
						pci = validatePci(lte.getCellIdentity().getPci());
						rssi = lte.getCellSignalStrength().getDbm();
						timingAdvance = validateTimingAdvance(lte.getCellSignalStrength().getTimingAdvance());
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void copyFrom(Cell cell) {
		super.copyFrom(cell);
		// The argument must be a CellReading, or the cast throws ClassCastException.
		CellReading reading = (CellReading) cell;
		rssi = reading.rssi;
		tac = reading.tac;
		eci = reading.eci;
		pci = reading.pci;
		rsrq = reading.rsrq;
		rssnr = reading.rssnr;
		timingAdvance = reading.timingAdvance;
		delegate = reading.delegate;
	}
	
	private int validateLac(int v) {
		return (v < 0) ? -1 : ((v == INVALID_CELL) ? -1 : v);
	}
	
	private int validateCid(int v) {
		return (v < 0) ? -1 : ((v == INVALID_CELL) ? -1 : v);
	}
	
	/**
	 * LTE physical cell ids run from 0 to 503, and anything outside that becomes -1.
	 */
	private int validatePci(int v) {
		return (v < 0) ? -1 : ((v > 503) ? -1 : v);
	}
	
	private int validateTimingAdvance(int v) {
		return (v < 0) ? -1 : ((v == INVALID_VALUE) ? -1 : v);
	}
	
	/**
	 * Any reflection failure, including an absent method, yields INVALID_VALUE.
	 */
	private int readLteRsrq(SignalStrength signalStrength) {
		try {
			Method f = signalStrength.getClass().getMethod("getLteRsrq", (Class<?>[]) null);
			if(f != null) {
				return (Integer) f.invoke(signalStrength, (Object[]) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return INVALID_VALUE;
	}
	
	private int readLteRssnr(SignalStrength signalStrength) {
		try {
			Method f = signalStrength.getClass().getMethod("getLteRssnr", (Class<?>[]) null);
			if(f != null) {
				return (Integer) f.invoke(signalStrength, (Object[]) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return INVALID_VALUE;
	}
	
	@Override
	public void setSignalStrength(SignalStrength signalStrength) {
		if(delegate != null) {
			delegate.setSignalStrength(signalStrength);
		}
		
		rsrq = readLteRsrq(signalStrength);
		rssnr = readLteRssnr(signalStrength);
		
		// The signal is re-read only when the stored value lies outside -120 to -51 dBm, which
		// includes the initial 0. Listed models use one fixed getter, and all others go through
		// readRsrp.
		if(rssi > MAX_SIGNAL_DBM || rssi < MIN_SIGNAL_DBM) {
			try{
				if(android.os.Build.MODEL.equalsIgnoreCase("GT-N7108D")
					|| android.os.Build.MODEL.equalsIgnoreCase("SM-N9008V")
					|| android.os.Build.MODEL.equalsIgnoreCase("HUAWEI G716-L070"))
				{
				Method f = signalStrength.getClass().getMethod("getLteRsrp", (Class<?>[]) null);
				if(f != null) {
					rssi = (Integer) f.invoke(signalStrength, (Object[]) null);
				}
				}
				else if(android.os.Build.MODEL.equalsIgnoreCase("HUAWEI D2-6070")
						|| android.os.Build.MODEL.equalsIgnoreCase("M35t"))
				{
					Method f = signalStrength.getClass().getMethod("getDbm", (Class<?>[]) null);
					if(f != null) {
						rssi = (Integer) f.invoke(signalStrength, (Object[]) null);
					}
				}
				else {
					if(!isValidRsrp(rssi)) {
						rssi = readRsrp(signalStrength);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// values outside the plausible range are treated as invalid
			if(rssi < MIN_SIGNAL_DBM) {
				rssi = -1;
			}
			else if(rssi > MAX_SIGNAL_DBM) {
				rssi = -1;
			}
		}
	}
	
	private boolean isValidRsrp(int signal) {
		if(signal == -1) return false;
		if(signal == 0) return false;
		if(signal > MAX_SIGNAL_DBM) return false;
		if(signal < MIN_SIGNAL_DBM) return false;
		return true;
	}
	
	/**
	 * Tries getLteRsrp, then getDbm, and returns the first valid value, so -140 followed by -95
	 * gives -95 and two invalid reads give -1.
	 */
	private int readRsrp(SignalStrength signalStrength) {
		Method f;
		int signal = -1;
		try {
			f = signalStrength.getClass().getMethod("getLteRsrp", (Class<?>[]) null);
			if(f != null) {
				signal = (Integer) f.invoke(signalStrength, (Object[]) null);
			}
			if(isValidRsrp(signal)) {
				return signal;
			}
		} catch (Exception e) {
		}
		try {
			f = signalStrength.getClass().getMethod("getDbm", (Class<?>[]) null);
			if(f != null) {
				signal = (Integer) f.invoke(signalStrength, (Object[]) null);
			}
			if(isValidRsrp(signal)) {
				return signal;
			}
		} catch (Exception e) {
		}
		return -1;
	}
	
	@Override
	public void fillEmInfo(CellInfo2 emInfo, int mode) {
		super.fillEmInfo(emInfo, mode);
		if(delegate != null) {
			delegate.saveSelf(emInfo, mode);
		}
		// rssi is stored as RSRP, and eci is written both as eci and as the packed id.
		emInfo.setRsrp(rssi);
		emInfo.setTac(tac);
		emInfo.setEci(eci);
		emInfo.setPackedId(eci);
		emInfo.setPci(pci);
		emInfo.setRsrq(rsrq);
		emInfo.setRawSnr(rssnr);
		emInfo.setTimingAdvance(timingAdvance);
	}
	
	@Override
	public boolean isValid() {
		// tac and eci must be positive, eci must stay below 268435455 (2^28−1, the all-ones 28-bit
		// value), and the signal must be neither -1 nor 0.
		return super.isValid()
		&& tac > 0
		&& eci > 0
		&& eci < 268435455
		&& rssi != -1
		&& rssi != 0;
	}
	
	/**
	 * Cells match on tac and eci only, pci and signal are ignored, and any argument that is not a
	 * CellReading never matches.
	 */
	@Override
	public boolean isSameCell(Cell cell) {
		if(cell instanceof CellReading) {
			return ((CellReading) cell).tac == tac
					&& ((CellReading) cell).eci == eci;
		}
		return false;
	}
	
}
