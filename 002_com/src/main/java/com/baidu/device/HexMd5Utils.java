/*
 * Formats bytes as hex text, two digits per byte with the separator after every byte including the
 * last, in upper or lower case. md5Hex hashes the input with MD5 and formats the digest with no
 * separator, giving 32 characters.
 */
package com.baidu.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexMd5Utils {

    public static String toHexString(byte[] bytes, String separator, boolean upperCase) {
        StringBuilder md5Str = new StringBuilder();

        for (byte aByte : bytes) {
            int digital = aByte & 0xFF;
            String hexStr = Integer.toHexString(digital);
            if (upperCase) {
                hexStr = hexStr.toUpperCase();
            }
            // Values below 16 give one digit, so a leading zero is added; 10 becomes 0a.
            if (hexStr.length() == 1) {
                md5Str.append("0");
            }
            md5Str.append(hexStr).append(separator);
        }
        return md5Str.toString();
    }

    public static String md5Hex(byte[] input, boolean upperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input);
            return toHexString(md.digest(), "", upperCase);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
    }
}
