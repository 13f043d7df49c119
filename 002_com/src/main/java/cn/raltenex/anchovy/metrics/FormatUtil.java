/*
 * Static helpers turn numbers, timestamps and strings into compact text fields, where zero, a
 * chosen invalid value, null or a single space become an empty string. Timestamps go through a
 * SimpleDateFormat held per thread, because that class keeps mutable state while formatting. The
 * formatted fields are then split, parsed and padded again into one fixed-width digit string.
 * Instances also carry a timestamp that subclasses inherit.
 */
package cn.raltenex.anchovy.metrics;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public class FormatUtil {
	public static final String SPACE = " ";
	public static final String CRLF = "\r\n";
	public static final String TAB = "\t";
	
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMATTER = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormatter();
		}

		protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        }
	};
	
	protected long timestamp = 0;
	
	public void setTimestamp(long info) {
		timestamp = info;		
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	/*
	 * Encode an integer to two code value format.
	 */
	public static String padTwoDigits(final int t) {
		// Values below 10 get one leading zero, so 7 gives "07" and 12 gives "12".
		return (t < 10) ? "0" + Integer.toString(t) : Integer.toString(t);
	}
	
	/*
	 * Encode an integer to three code value format.
	 */
	public static String padThreeDigits(final int t) {
		// For example, 5 gives "005", 42 gives "042" and 123 stays "123".
		return (t < 10) ? "00" + Integer.toString(t) : (t < 100) ? "0"
				+ Integer.toString(t) : Integer.toString(t);
	}
	
	
	public static String formatLongOrEmpty(long v) {
		return (v == 0) ? "" : Long.toString(v);
	}
	
	public static String formatLongUnlessInvalid(long v, long invalid) {
		return (v == invalid) ? "" : Long.toString(v);
	}
	
	public static String emptyIfSpace(String v) {
		return (v == null || v.equalsIgnoreCase(SPACE)) ? "" : v;
	}
	
	public static String stringToHexIfValid(String v) {
		if (v != null && !v.equalsIgnoreCase(SPACE))
			return stringToHex(v);
		else
			return "";
	}
	
	/**
	 * Convert long to string format.
	 */
	public static String formatTimestamp(long time) {
		
		if (time <= 0) {
			return "";
		}
		// The pattern yields six colon-separated fields in the default time zone: year, month,
		// day, hour, minute and second.
		String Date = DATE_FORMATTER.get().format(time);
	
		int timeArray[] = new int[7];
		for (int i = 0; i < Date.split(":").length; i++)
			timeArray[i] = Integer.parseInt(Date.split(":")[i]);
		// Milliseconds come from the raw value, so 1005 gives 5 and is padded to "005". A
		// four-digit year passes through padTwoDigits unchanged, so the result is 4+5*2+3 = 17
		// digits.
		timeArray[6] = (int) (time % 1000);

		return padTwoDigits(timeArray[0]) + padTwoDigits(timeArray[1])
				+ padTwoDigits(timeArray[2]) + padTwoDigits(timeArray[3])
				+ padTwoDigits(timeArray[4]) + padTwoDigits(timeArray[5])
				+ padThreeDigits(timeArray[6]);
	}

	public static String stringToHex(final String info) {

		final byte[] urlArray;
		int b;
		String DSC;

		// A null string or a single space gives "" instead of hex.
		if (info == null || info.equalsIgnoreCase(SPACE))
			return "";

		DSC = new String();
		try {
			urlArray = info.getBytes("UTF8");
			for (int i = 0; i < urlArray.length; i++) {
				// The mask makes each byte unsigned (0-255), so non-ASCII UTF-8 bytes are not
				// sign-extended into long hex strings.
				b = (((int) urlArray[i]) & 0x000000FF);
				// Bytes up to 0x0F get a leading zero, so every byte gives two hex characters: "A"
				// becomes "41" and a tab becomes "09".
				if (b <= 0x000F)
					DSC += "0";
				DSC += Integer.toHexString(b);
			}

		} catch (final UnsupportedEncodingException e) {
			// If the charset is missing, the trace is printed and the string built so far, still
			// empty, is returned.
			e.printStackTrace();
		}

		return DSC;
	}
}
