/*
 * Pulls cell identity values (tracking area code, cell id, physical cell id) out of radio log
 * lines, but only on a fixed set of device models. A single shared instance is created on first
 * request and checks Build.MODEL once. Each call to parse() picks the line format for the current
 * model, finds a known prefix, splits the text after it and parses fields into shared state,
 * stamping the time of the update. Callers feed lines one at a time and read the getters after
 * parse returns true. Fields keep their last values between calls, and parse never sets lac or
 * cid.
 */
package cn.raltenex.anchovy.cellinfo;

import android.os.Build;

public class HtcCellInfoParser {
	
	private final static String CELLID_PREFIX = "requestRegistrationState line = ^CECELLID: ";
	private final static String REG_STATE_PREFIX = "DATA_REGISTRATION_STATE {";
	private final static String REG_STATE_PREFIX_2 = "DATA_REGISTRATION_STATE {";
	private final static String REG_STATE_PREFIX_3 = "DATA_REGISTRATION_STATE {";
	private final static String BAD_TAC_PREFIX = "[HtcCdmaCellInfoHandler] handlePollStateResultMessage: bad tac states[6]=";
	private final static String BAD_ECI_PREFIX = "[HtcCdmaCellInfoHandler] handlePollStateResultMessage: bad eci states[8]=";
	private final static String BAD_PCI_PREFIX = "[HtcCdmaCellInfoHandler] handlePollStateResultMessage: bad pci states[7]=";
	
	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static HtcCellInfoParser instance = null;

	private long timestamp;
	private int lac = 0;
	/**
	 * A value of -1 means not yet parsed; lac starts at 0 instead.
	 */
	private int tac = -1;
	private int eci = -1;
	private int pci = -1;
	private int cid = -1;
	private boolean supported = false;
	
	private HtcCellInfoParser() {
		// Models are compared ignoring case; on any other model supported stays false, so parse
		// returns false for every line.
		supported = Build.MODEL.equalsIgnoreCase("HUAWEI D2-6070")
				|| Build.MODEL.equalsIgnoreCase("M35t")
				|| Build.MODEL.equalsIgnoreCase("SM-N9008V")
				|| Build.MODEL.equalsIgnoreCase("HS-X6C")
				|| Build.MODEL.equalsIgnoreCase("HTC 619d");
	}
	
	public static HtcCellInfoParser getInstance() {
		if (instance == null)
			instance = new HtcCellInfoParser();
		return instance;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public int getLac() {
		return lac;
	}

	public int getTac() {
		return tac;
	}

	public int getEci() {
		return eci;
	}

	public int getPci() {
		return pci;
	}

	public int getCid() {
		return cid;
	}

	/**
	 * Returns true when the line updated a field. If a number fails to parse, timestamp and any
	 * field assigned before the failure stay updated, but the method still returns false.
	 */
	public boolean parse(String line) {
		if (supported) {
			if (Build.MODEL.equalsIgnoreCase("HUAWEI D2-6070")) {
				int pos = line.indexOf(CELLID_PREFIX);
				if (pos != -1) {
					// The split starts at the prefix itself, so info[0] holds the prefix plus the
					// first value. The decimal fields are eci in info[1], pci in info[2] and tac
					// in info[3]; for example ", 100,20,300" after the first value gives eci 100,
					// pci 20 and tac 300.
					String[] info = line.substring(pos).split(",");
					if (info != null && info.length >= 4) {
						try {
							timestamp = System.currentTimeMillis();
							tac = Integer.parseInt(info[3]);
							eci = Integer.parseInt(info[1]);
							pci = Integer.parseInt(info[2]);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (Build.MODEL.equalsIgnoreCase("M35t")) {
				int pos = line.indexOf(REG_STATE_PREFIX);
				if (pos != -1) {
					String[] info = line.substring(pos + REG_STATE_PREFIX.length()).split(",");
					if (info != null && info.length >= 4) {
						try {
							timestamp = System.currentTimeMillis();
							// Fields after the brace are trimmed and read as hexadecimal; for
							// example " 1, 2a3f, 1b00, ..." gives tac 10815 and eci 6912.
							tac = Integer.parseInt(info[1].trim(), 16);
							eci = Integer.parseInt(info[2].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (Build.MODEL.equalsIgnoreCase("SM-N9008V")) {
				// Uses the same prefix, field positions and hex parsing as the branch above.
				int pos = line.indexOf(REG_STATE_PREFIX);
				if (pos != -1) {
					String[] info = line.substring(pos + REG_STATE_PREFIX.length()).split(",");
					if (info != null && info.length >= 4) {
						try {
							timestamp = System.currentTimeMillis();
							tac = Integer.parseInt(info[1].trim(), 16);
							eci = Integer.parseInt(info[2].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (Build.MODEL.equalsIgnoreCase("HS-X6C")) {
				int pos = line.indexOf(REG_STATE_PREFIX);
				if (pos != -1) {
					String[] info = line.substring(pos + REG_STATE_PREFIX.length()).split(",");
					// Needs eight fields because pci comes from info[7], also read as hex.
					if (info != null && info.length >= 8) {
						try {
							timestamp = System.currentTimeMillis();
							tac = Integer.parseInt(info[1].trim(), 16);
							eci = Integer.parseInt(info[2].trim(), 16);
							pci = Integer.parseInt(info[7].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (Build.MODEL.equalsIgnoreCase("HTC 619d")) {
				int pos = line.indexOf(BAD_TAC_PREFIX);
				if (pos != -1) {
					// Only the text up to the first space after the prefix is parsed as hex, so
					// "1a2b extra" gives tac 6699.
					String[] info = line.substring(pos + BAD_TAC_PREFIX.length()).split(" ");
					if (info != null) {
						try {
							timestamp = System.currentTimeMillis();
							tac = Integer.parseInt(info[0].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				// Reached only when the tac prefix is absent or its value failed to parse, so one
				// line updates at most one of tac, eci and pci.
				pos = line.indexOf(BAD_ECI_PREFIX);
				if (pos != -1) {
					String[] info = line.substring(pos + BAD_ECI_PREFIX.length()).split(" ");
					if (info != null) {
						try {
							timestamp = System.currentTimeMillis();
							eci = Integer.parseInt(info[0].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				pos = line.indexOf(BAD_PCI_PREFIX);
				if (pos != -1) {
					String[] info = line.substring(pos + BAD_PCI_PREFIX.length()).split(" ");
					if (info != null) {
						try {
							timestamp = System.currentTimeMillis();
							pci = Integer.parseInt(info[0].trim(), 16);
							return true;
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Reached for unsupported models, lines without a known prefix, too few fields, or numbers
		// that fail to parse.
		return false;
	}
	
	public boolean isSupported() {
		return supported;
	}
}
