/*
 * Converts between Java strings and byte arrays under a named charset. Every fixed-charset helper
 * delegates to encode or decode. Those two pass null through as null and wrap
 * UnsupportedEncodingException in an unchecked IllegalStateException whose message starts with the
 * charset name.
 */
package com.umeng.common.util;

import java.io.UnsupportedEncodingException;

public class CharsetConverter {
	public static byte[] encodeIso88591(String charseq) {
		return encode(charseq, Charsets.ISO_8859_1);
	}

	public static byte[] encodeUsAscii(String charseq) {
		return encode(charseq, Charsets.US_ASCII);
	}
	public static byte[] encodeUtf16(String charseq) {
		return encode(charseq, Charsets.UTF_16);
	}

	public static byte[] encodeUtf16Be(String charseq) {
		return encode(charseq, Charsets.UTF_16BE);
	}

	public static byte[] encodeUtf16Le(String charseq) {
		return encode(charseq, Charsets.UTF_16LE);
	}

	public static byte[] encodeUtf8(String charseq) {
		return encode(charseq, Charsets.UTF_8);
	}

	/**
	 * Encodes a character sequence into a byte-array employing the indicated
	 * charset. An illegal state exception surfaces upon applying nonexistent
	 * charset.
	 */
	public static byte[] encode(String charseq, String charset) {
		try {
			// A null input returns null rather than throwing, so callers must check the result; an
			// empty string yields an empty array.
			return charseq == null ? null : charseq.getBytes(charset);
		} catch (UnsupportedEncodingException uee) {
			throw newCharsetException(charset, uee);
		}
	}

	/**
	 * Returns rather than throws the exception so callers can write throw newCharsetException(...)
	 * and the compiler sees the method end there.
	 */
	private static IllegalStateException newCharsetException(String charset, UnsupportedEncodingException uee) {
		return new IllegalStateException(charset + ": " + uee);
	}

	
	public static String decode(byte[] byteseq, String charset) {
		try {
			// Malformed bytes do not raise here, since the String constructor substitutes
			// replacement characters; only an unknown charset name reaches the catch.
			return byteseq == null ? null : new String(byteseq, charset);
		} catch (UnsupportedEncodingException uee) {
			throw newCharsetException(charset, uee);
		}
	}

	public static String decodeIso88591(byte[] byteseq) {
		return decode(byteseq, Charsets.ISO_8859_1);
	}

	public static String decodeUsAscii(byte[] byteseq) {
		return decode(byteseq, Charsets.US_ASCII);
	}
	
	/**
	 * UTF-16 decoding honors a leading byte-order mark and assumes big endian without one, while
	 * encodeUtf16 writes a big-endian mark first.
	 */
	public static String decodeUtf16(byte[] byteseq) {
		return decode(byteseq, Charsets.UTF_16);
	}

	public static String decodeUtf16Be(byte[] byteseq) {
		return decode(byteseq, Charsets.UTF_16BE);
	}

	public static String decodeUtf16Le(byte[] byteseq) {
		return decode(byteseq, Charsets.UTF_16LE);
	}

	public static String decodeUtf8(byte[] byteseq) {
		return decode(byteseq, Charsets.UTF_8);
	}
}
