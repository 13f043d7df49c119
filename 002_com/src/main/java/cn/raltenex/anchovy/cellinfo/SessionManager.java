/*
 * A lazily created singleton shared by the log parsers. It holds the loaded rule sets and the open
 * sessions, whose methods lock on the instance. It also has a static RSA helper that decrypts hex
 * ciphertext.
 */
package cn.raltenex.anchovy.cellinfo;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Holds the loaded rule sets (filters) and the open detection sessions of the log parsers.
 */
public class SessionManager {

	private static SessionManager instance = null;

	/**
	 * Public and not synchronized; addFilter does not take the lock that the session methods take.
	 */
	public List<RuleSet> filters = new ArrayList<RuleSet>();

	private ArrayList<ExpState> sessions = new ArrayList<ExpState>();

	public static synchronized SessionManager getInstance() {
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}

	public void addFilter(RuleSet filter) {
		if (filter != null)
			filters.add(filter);
	}

	public synchronized void addSession(ExpState session) {
		sessions.add(session);
	}

	/**
	 * The latest open session of the parser, or null.
	 */
	public synchronized ExpState findSession(LogParser parser) {
		// The search runs from the newest session back, so a parser with several sessions gets the
		// last one added. Parsers are compared by identity, not equals.
		for (int i = sessions.size() - 1; i >= 0; i--) {
			if (sessions.get(i).getParser() == parser)
				return sessions.get(i);
		}
		return null;
	}

	/**
	 * Decrypts hex RSA/ECB/PKCS1 ciphertext with the rule key (the same key fields as
	 * RuleParser's). Gives null when it can't be decrypted, so the caller falls back to its default.
	 */
	public static String rsaDecryptHex(String hex) {
		// BigInteger parses both key strings as decimal; a string that is not a decimal number
		// throws, and the method returns null.
		String modulus = "RSA_MODULUS_PLACEHOLDER";
		String privateExponent = "RSA_PRIVATE_EXPONENT_PLACEHOLDER";
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(privateExponent)));
			// Each pair of hex digits becomes one byte, so "0aff" gives 0x0a and 0xff. A trailing
			// odd digit is ignored.
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// The plaintext is read as UTF-8. A null hex, bad digits or a failed decryption all
			// end in the catch and return null.
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
