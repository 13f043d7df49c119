/*
 * Guesses an image or media format from the first two bytes of a byte array and returns its
 * lowercase name from FORMAT_NAMES, or an empty string when nothing matches. The int constants are
 * indices into FORMAT_NAMES, so the two must stay in the same order.
 */
package com.umeng.socialize.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageTypeDetector {
	public static final int JPEG = 0;
	public static final int GIF = 1;
	public static final int PNG = 2;
	public static final int BMP = 3;
	public static final int PCX = 4;
	public static final int IFF = 5;
	public static final int RAS = 6;
	public static final int PBM = 7;
	public static final int PGM = 8;
	public static final int PPM = 9;
	public static final int PSD = 10;
	public static final int SWF = 11;
	
	public static final String[] FORMAT_NAMES = { 
		"jpeg", "gif", "png", "bmp", "pcx", "iff", "ras", "pbm", "pgm", "ppm", "psd", "swf" };
	
	/**
	 * Empty input reads -1 for both bytes and matches nothing, so it gives ""; null input fails
	 * when the stream is built, and the catch also returns "".
	 */
	public static String detectFormat(byte[] data) {
		
		InputStream in = null;
		try {
			in = new ByteArrayInputStream(data);
			int firstByte = in.read();
			int secondByte = in.read();
			if ((0x47 == firstByte) && (0x49 == secondByte)) {
				return FORMAT_NAMES[GIF];
			} else if ((0x89 == firstByte) && (0x50 == secondByte)) {
				return FORMAT_NAMES[PNG];
			} else if ((0xFF == firstByte) && (0xD8 == secondByte)) {
				return FORMAT_NAMES[JPEG];
			} else if ((0x42 == firstByte) && (0x4D == secondByte)) {
				return FORMAT_NAMES[BMP];
			} else if ((0x0A == firstByte) && (secondByte < 0x06)) {
				return FORMAT_NAMES[PCX];
			} else if ((0x46 == firstByte) && (0x4F == secondByte)) {
				return FORMAT_NAMES[IFF];
			} else if ((0x59 == firstByte) && (0xA6 == secondByte)) {
				return FORMAT_NAMES[RAS];
			} else if ((0x50 == firstByte) && (secondByte >= 0x31) && (secondByte <= 0x36)) {
				// The second byte picks one of three formats in a cycle. For 0x35, version is 5,
				// (5 - 1) % 3 is 1, and index 1 of {PBM, PGM, PPM} gives "pgm"; versions 1 and 4
				// both give "pbm".
				int version = (secondByte - 0x30);
				if ((version >= 1) && (version <= 6)) {
					int formatIndex = (version - 1) % 3;
					int[] formatVersions = { PBM, PGM, PPM };
					return FORMAT_NAMES[formatVersions[formatIndex]];
				} else {
					return "";
				}
			} else if ((0x38 == firstByte) && (0x42 == secondByte)) {
				return FORMAT_NAMES[PSD];
			} else if ((0x46 == firstByte) && (0x57 == secondByte)) {
				return FORMAT_NAMES[SWF];
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	}
}
