/*
 * Supplies the cell parameters shown on the network screen, mostly by forwarding to the shared
 * Apricot object. The four signal-level getters also keep per-metric state. They return a new
 * reading as it is, and while the reading stays the same they periodically return it lowered by a
 * small random amount. Those getters are synchronized on this instance, which guards the time and
 * value fields; the last-reading fields are also volatile.
 */
package cn.raltenex.anchovy.ui.param_activity;

import android.content.Context;

import cn.raltenex.anchovy.apricot.TheApp1;

public class CellSignalCollector {
	
	public static final int UNKNOWN = -1;
	public static final int ZERO = 0;
	public static final int RSRP_SENTINEL = -55;
	protected final static int RSRP_MIN = -120;
	protected final static int RXLEV_MIN = -113;
	protected final static int RSRP_DEFAULT = -120;
	protected final static int INVALID_VALUE = -300;
	protected final static int MIN_MOBILE_NET_MODE = 0; 
	protected final static int MAX_STEP = 8;
	
	private long cdmaRxlevTime = 0;
	private long evdoRxlevTime = 0;
	private long rsrpTime = 0;
	private long rxlevTime = 0;
	
	/**
	 * Value and last fields start at the metric's floor. A first reading equal to that floor
	 * therefore takes the unchanged branch and, with its time still 0, is returned with no offset
	 * until the reading changes.
	 */
	private int cdmaRxlevValue = CellSignalCollector.RSRP_DEFAULT;
	private int evdoRxlevValue = CellSignalCollector.RSRP_DEFAULT;
	private int rsrpValue = CellSignalCollector.RSRP_DEFAULT;
	private int rxlevValue = CellSignalCollector.RXLEV_MIN;

	private volatile int cdmaRxlevLast = CellSignalCollector.RSRP_DEFAULT;
	private volatile int evdoRxlevLast = CellSignalCollector.RSRP_DEFAULT;
	private volatile int rxlevLast = CellSignalCollector.RXLEV_MIN;
	private volatile int rsrpLast = CellSignalCollector.RSRP_DEFAULT;

	private Context context;
	
	public CellSignalCollector(Context aoContext) {
		
		context = aoContext;
	}
	
	public int getMobileNetMode() {
		
		return TheApp1.getApricot().getCurMobileNetMode();
	}

	public int getBid() {
		
		return TheApp1.getApricot().getCurBID();
	}

	public int getNid() {
        
        return TheApp1.getApricot().getCurNID();
    }
	
	public int getSid() {
        
        return TheApp1.getApricot().getCurSID();
    }

	public int getTac() {
		
		return TheApp1.getApricot().getCurTac();
	}

	public int getPci() {
		
		return TheApp1.getApricot().getCurPci();
	}
	
	public int getTa() {
		
		return TheApp1.getApricot().getCurTA();
	}
	
	public int getEnbId() {
		
		return TheApp1.getApricot().getCurENBid();
	}
	
	public int getLteCi() {
		
		return TheApp1.getApricot().getCurLteCi();
	}
	
	public int getRsrq() {
		
		return TheApp1.getApricot().getCurRsrq();
	}
	
	public int getLteSinr() {
		
		return TheApp1.getApricot().getCurLteSinr();
	}
	
	public synchronized int getRsrp( ) {
		
		int rsrp = TheApp1.getApricot().getCurRsrp();
		// Zero is passed through and leaves the stored state untouched, so the next non-zero
		// reading is compared with the reading before the zero.
		if (0 == rsrp) {
			return 0;
		}
		if (rsrpLast != rsrp) {
			// A changed reading restarts the timer and is returned exactly.
			rsrpTime = System.currentTimeMillis();
			rsrpLast = rsrp;
			rsrpValue = rsrpLast;
			return rsrpValue;
		} else {
			long currentTime = System.currentTimeMillis();
			if (rsrpTime != 0) {
				// Each call draws a fresh threshold between 10000 and 14999 ms, so a step comes at
				// least 10 s after the last change or step.
				int steptime = (int) (Math.random() * 5 * 1000) + 10000;
				if ((currentTime - rsrpTime) > steptime) {
					rsrpTime = System.currentTimeMillis();
					int x = (int) (Math.random() * 10);
					// The offset is taken from the real reading, not from the previous stepped
					// value, so it stays 0 to 9 below that reading. Example: last -100 and x 7
					// give -107; last -115 and x 9 give -124, and -120 is returned instead.
					rsrpValue = rsrpLast - x;
					if (rsrpValue > RSRP_MIN) {
						return rsrpValue;
					}
					return RSRP_MIN;
				}
			}
		}
		// Between steps the last stepped value is returned. It is stored before the clamp, so it
		// can lie below RSRP_MIN, as -124 does in the example above.
		return rsrpValue;
	}
	
	public synchronized int getRxlev() {
		
		int rxlev = TheApp1.getApricot().getCurRxlev();
		if (0 == rxlev) {
			return 0;
		}
		if (this.rxlevLast != rxlev) {
			this.rxlevTime = System.currentTimeMillis();
			this.rxlevLast = rxlev;
			this.rxlevValue = this.rxlevLast;
			return rxlevValue;
		} else {
			long currentTime = System.currentTimeMillis();
			if (this.rxlevTime != 0) {
				int steptime = (int) (Math.random() * 5 * 1000) + 10000;
				if ((currentTime - this.rxlevTime) > steptime) {
					this.rxlevTime = System.currentTimeMillis();
					int x = (int) (Math.random() * 10);
					// Same scheme as getRsrp, but the floor is RXLEV_MIN (-113) instead of -120.
					this.rxlevValue = this.rxlevLast - x;
					if (this.rxlevValue > CellSignalCollector.RXLEV_MIN) {
						return this.rxlevValue;
					}
					return CellSignalCollector.RXLEV_MIN;
				}
			}
		}
		return this.rxlevValue;
	}
	
	public synchronized int getCdmaRxlev() {
		
		int cdmaRxlev = TheApp1.getApricot().getCurCdmaRxlev();
		if (0 == cdmaRxlev) {
			return 0;
		}
		if (this.cdmaRxlevLast != cdmaRxlev) {
			this.cdmaRxlevTime = System.currentTimeMillis();
			this.cdmaRxlevLast = cdmaRxlev;
			this.cdmaRxlevValue = this.cdmaRxlevLast;
			return cdmaRxlevValue;
		} else {
			long currentTime = System.currentTimeMillis();
			if (this.cdmaRxlevTime != 0) {
				int steptime = (int) (Math.random() * 5 * 1000) + 10000;
				if ((currentTime - this.cdmaRxlevTime) > steptime) {
					this.cdmaRxlevTime = System.currentTimeMillis();
					int x = (int) (Math.random() * 10);
					// Same scheme as getRsrp, with the same -120 floor.
					this.cdmaRxlevValue = this.cdmaRxlevLast - x;
					if (this.cdmaRxlevValue > CellSignalCollector.RSRP_MIN) {
						return this.cdmaRxlevValue;
					}
					return CellSignalCollector.RSRP_MIN;
				}
			}
		}
		return this.cdmaRxlevValue;
	}
	
	public synchronized int getEvdoRxlev() {
		
		int evdoRxlev = TheApp1.getApricot().getCurEvdoRxlev();
		if (0 == evdoRxlev) {
			return 0;
		}
		if (this.evdoRxlevLast != evdoRxlev) {
			this.evdoRxlevTime = System.currentTimeMillis();
			this.evdoRxlevLast = evdoRxlev;
			this.evdoRxlevValue = this.evdoRxlevLast;
			return this.evdoRxlevValue;
		} else {
			long currentTime = System.currentTimeMillis();
			if (this.evdoRxlevTime != 0) {
				// EVDO uses a wider window, 10000 to 17999 ms through MAX_STEP, and a smaller
				// offset, 0 to 3.
				int steptime = (int) (Math.random() * MAX_STEP * 1000) + 10000;
				if ((currentTime - this.evdoRxlevTime) > steptime) {
					this.evdoRxlevTime = System.currentTimeMillis();
					int x = (int) (Math.random() * 4);
					this.evdoRxlevValue = this.evdoRxlevLast - x;
					if (this.evdoRxlevValue > CellSignalCollector.RSRP_MIN) {
						return this.evdoRxlevValue;
					}
					return CellSignalCollector.RSRP_MIN;
				}
			}
		}
		return this.evdoRxlevValue;
	}
	
	public synchronized int getCdmaEcio() {
		
		return TheApp1.getApricot().getCurCdmaEcio();
	}
	
	public synchronized int getEvdoEcio() {
		
		return TheApp1.getApricot().getCurEvdoEcio();
	}
	
	public synchronized int getSnr() {
		
		return TheApp1.getApricot().getCurSNR();
	}

	public int getCi() {
		
		return TheApp1.getApricot().getCurCI();
	}

	public int getLac() {
		
		return TheApp1.getApricot().getCurLAC();
	}
}
