/*
 * Static Base64 codec built on one read-only 64-entry table. encode turns each three input bytes
 * into four table characters, pads a final partial group and adds line feeds, then builds a String
 * in the given charset. decode and decodeWithLength reverse this, skipping whitespace and
 * returning null on any byte outside the accepted set.
 */
package com.baidu.codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 utilities.
 * <p/>
 * This class consists exclusively of static methods for encoding and
 * decoding. Base64 is defined in RFC 2045.
 *
 */
public final class Base64Codec {

    private static final byte[] ALPHABET = new byte[]{65, 66, 67, 68, 69, 70,
            71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87,
            88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107,
            108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
            121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    /**
     * Base64 encode a byte array, according to charsetName.
     * A line feed is inserted after every 76 output characters.
     *
     * @throws java.io.UnsupportedEncodingException
     *
     */
    public static String encode(byte[] b, String charsetName) throws UnsupportedEncodingException {
        int linectr = 0;
        // Sized for four output characters per three input bytes, one line feed per 76 characters,
        // and slack for padding; for 10 input bytes that is 13 + 0 + 3 = 16, which is exactly 12
        // characters plus 4 for the last byte.
        byte[] out = new byte[ b.length * 4 / 3 + (b.length * 4 / 3) / 76 + 3];
        int i = 0;
        int max3 = b.length - b.length % 3;
        // Only whole three-byte groups are handled here; max3 leaves out the 1 or 2 trailing
        // bytes, so for 4 input bytes the loop covers 3.
        for (int j = 0; j < max3; j += 3) {
            int b1 = b[j] & 0xff;
            int index = b1 >> 2;
            out[i++] = ALPHABET[index];
            int second = j + 1;
            int b2 = ((b1 & 3) << 4) | ((b[second] & 0xff) >> 4);
            out[i++] = ALPHABET[b2];
            int third = second + 1;
            int b3 = (((b[second] & 0xff) & 15) << 2) | ((b[third] & 0xff) >> 6);
            out[i++] = ALPHABET[b3];
            out[i++] = ALPHABET[(b[third] & 0xff) & 63];
            // i - linectr counts the data characters written so far, so a line feed follows every
            // 76th one.
            if ((i - linectr) % 76 == 0 && i != 0) {
                out[i++] = 10;
                linectr++;
            }
        }
        // 61 is the '=' padding character
        switch (b.length % 3) {
            // One leftover byte gives two characters, the second holding its low 2 bits shifted
            // left by 4, then two pads.
            case 1: {
                int index = (b[max3] & 0xff) >> 2;
                out[i++] = ALPHABET[index];
                out[i++] = ALPHABET[((b[max3] & 3) << 4)];
                out[i++] = 61;
                out[i++] = 61;
                break;
            }
            case 2: {
                int next = max3 + 1;
                int index = (b[max3] & 0xff) >> 2;
                out[i++] = ALPHABET[index];
                out[i++] = ALPHABET[((b[max3] & 3) << 4) | ((b[next] & 0xff) >> 4)];
                out[i++] = ALPHABET[((b[next] & 0xff) & 15) << 2];
                out[i++] = 61;
                break;
            }
        }
        return new String(out, 0, i, charsetName);
    }

    /**
     * Base64 decode a byte array.
     *
     */
    public static byte[] decode(byte[] b) {
        return decodeWithLength(b, b.length);
    }

    /**
     * Base64 decode the first blen bytes of a byte array.
     * Returns null if an invalid character is found.
     *
     */
    public static byte[] decodeWithLength(byte[] b, int blen) {
        // Capacity is three bytes per four input characters; fewer than 4 input bytes gives an
        // empty result without reading b.
        byte[] out = new byte[(blen / 4) * 3];
        if (out.length == 0) {
            return new byte[0];
        }
        int pad = 0;
        int end = blen;
        // skip trailing whitespace and count '=' padding
        while (true) {
            if (b[end - 1] != 10 && b[end - 1] != 13 && b[end - 1] != 32 && b[end - 1] != 9) {
                if (b[end - 1] != 61) {
                    break;
                }
                pad++;
            }
            end--;
        }
        int index = 0;
        int buf = 0;
        int outIndex = 0;
        for (int i = 0; i < end; i++) {
            byte c = b[i];
            if (!(c == 10 || c == 13 || c == 32 || c == 9)) {
                if (c >= 65 && c <= 90) {
                    c -= 65;
                } else if (c >= 97 && c <= 122) {
                    c -= 71;
                } else if (c >= 48 && c <= 57) {
                    c += 4;
                } else if (c == 43) {
                    c = 62;
                } else if (c == 47) {
                    c = 63;
                } else {
                    return null;
                }
                // Each 6-bit value is shifted into buf; after every fourth one the low 24 bits
                // hold three full bytes, and the masks drop the older high bits.
                buf = (buf << 6) | ((byte) c);
                if (index % 4 == 3) {
                    out[outIndex++] = (byte) ((16711680 & buf) >> 16);
                    out[outIndex++] = (byte) ((65280 & buf) >> 8);
                    out[outIndex++] = (byte) (buf & 255);
                }
                index++;
            }
        }
        // The leftover sextets are shifted up to fill 24 bits: with pad 2, 12 bits remain and
        // yield one byte; with pad 1, 18 bits yield two.
        if (pad > 0) {
            int shifted = buf << (pad * 6);
            out[outIndex++] = (byte) ((16711680 & shifted) >> 16);
            if (pad == 1) {
                out[outIndex++] = (byte) ((65280 & shifted) >> 8);
            }
        }
        // Trims out, which is larger than needed whenever whitespace or padding was present.
        byte[] r = new byte[outIndex];
        System.arraycopy(out, 0, r, 0, outIndex);
        return r;
    }
}
