package com.umeng.common.util;

/**
 * Standard charset names.
 */
public class Charsets {

	/**
	 * Every Java platform must support all six of these charset names. This is why
	 * CharsetConverter treats an unsupported name as an illegal state, not as a recoverable error.
	 */
	public static final String ISO_8859_1 = "ISO-8859-1";

	public static final String US_ASCII = "US-ASCII";
	 
	/**
	 * Sixteen-bit Unicode character set (Universal Multiple-Octet Coded
	 * Character Set, ISO-10646).
	 */
	public static final String UTF_16 = "UTF-16";

	/**
	 * Sixteen-bit Unicode character set (Universal Multiple-Octet Coded
	 * Character Set, ISO-10646), big endian transmission format.
	 */
	public static final String UTF_16BE = "UTF-16BE";

	/**
	 * Sixteen-bit Unicode character set (Universal Multiple-Octet Coded
	 * Character Set, ISO-10646), little-endian transmission format.
	 */
	public static final String UTF_16LE = "UTF-16LE";

	/** Eight-bit Unicode character set (Universal Multiple-Octet Coded
	 *  Character Set, ISO-10646). 
	 */
	public static final String UTF_8 = "UTF-8";

}
