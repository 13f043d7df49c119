/*
 * Builds an identifier string from the running app's package name and the SHA1 fingerprint of its
 * first signing certificate. getAppKey calls formatSignature, which reads signatures through
 * PackageManager, parses the first one as X.509, hashes its encoding with sha1 and Hex, then adds
 * colons. Package lookup and certificate parsing failures are caught silently, which leaves the
 * fingerprint part empty.
 */
package com.baidu.mapapi.coord;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppSignature {
	/**
	 * App签名信息
	 * <p>
	 * 使用Android API读取您的App签名<br>
	 * 返回内容为 (SHA1指纹);(包名) 格式
	 * </p>
	 */
	public static String getAppKey(Context context) {
		String packageName = context.getPackageName();
		String sign = formatSignature(context, packageName);
		
		// The fingerprint comes before the semicolon and the package name after it; with an empty
		// fingerprint the result starts with ";".
		return sign + ";" + packageName;
	}
	
	private static String formatSignature(Context context, String packagename) {
		String sha1 = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					packagename, PackageManager.GET_SIGNATURES);
			// Only the first signature is used; any further signing certificates are ignored.
			Signature[] signs = pinfo.signatures;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(signs[0]
							.toByteArray()));
			sha1 = getCertificateHash(cert);
		} catch (PackageManager.NameNotFoundException e) {
		} catch (CertificateException e) {
		}
		// insert ':' after every two hex digits
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < sha1.length(); i++) {
			char c = sha1.charAt(i);
			buffer.append(c);
			// Adds a colon after each odd index except the last, so "ABCD" becomes "AB:CD" and a
			// 40-character SHA1 hex string gets 19 colons.
			if (i > 0 && i % 2 == 1 && i < sha1.length() - 1) {
				buffer.append(":");
			}
		}
		return buffer.toString();
	}

	/**
	 * Get the SHA1 hash of the encoded certificate as uppercase hex.
	 * 
	 * @param cert certificate to hash
	 * @return hex hash, or null if the certificate cannot be encoded
	 */
	static String getCertificateHash(X509Certificate cert) {
		String ret = null;
		try {
			ret = Hex.toHex(sha1(cert.getEncoded()));
		} catch (CertificateEncodingException e) {
		}
		return ret;
	}

	/**
	 * Use MessageDigest to SHA1
	 */
	static byte[] sha1(byte[] data) {
		byte[] ret = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(data);
			ret = md.digest();
		} catch (NoSuchAlgorithmException e) {
		}
		return ret;
	}

	static class Hex {
		public static String toHex(byte[] buf) {
			final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			StringBuilder sb = new StringBuilder(buf.length * 2);
			for (int i = 0; i < buf.length; i++) {
				// Masking before shifting keeps the byte's sign from spreading, so 0xA5 yields 'A'
				// from its high nibble and '5' from its low nibble.
				sb.append(HEX[(buf[i] & 0xF0) >> 4]);
				sb.append(HEX[buf[i] & 0x0F]);
			}
			return sb.toString();
		}
	}

}
