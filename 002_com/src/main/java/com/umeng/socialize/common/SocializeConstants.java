/*
 * Collects the SDK's shared constants: configuration key names, result suffixes, one-character
 * strings and many integer codes, plus a few non-final static fields that act as process-wide
 * mutable settings. Callers read the fields directly, and the compiler inlines the final ones that
 * have constant initializers into the calling classes, so changing one means recompiling its
 * users.
 */
package com.umeng.socialize.common;

/**
 * Socialize的常量类
 */
public class SocializeConstants {

	public static final int BUFFER_SIZE = 24;

	// 特殊字符串
	public static final String OPEN_PAREN = "(";
	/**
	 * Held as one-character Strings rather than chars so they join other text with plain
	 * concatenation.
	 */
	public static final String CLOSE_PAREN = ")";
	public static final String PLUS_SIGN = "+";
	public static final String MINUS_SIGN = "-";
	/**
	 * Unlike the keys built on PREFIX_SOCIALIZE, these two use "umeng_social" without "ize", so
	 * they cannot be rebuilt from that prefix.
	 */
	public static final String METHOD_CONFIG_KEY = "umeng_social_method";
	public static final String OAUTH_CONFIG_KEY = "umeng_social_oauth";

	/*
	 * 摇一摇配置文件名称
	 */
	public static final String SHAKE_CONFIG_KEY = "umeng_social_shake";

	// Flag
	public static final int FLAG_NONE = 0;

	public static final String PARAM_KEY = "param";

	public static final int FLAG_ONE = 1;

	/**
	 * STATE_ZERO and FLAG_NONE both hold 0, and FLAG_ONE holds 1, so comparing a value cannot show
	 * which of these names it came from.
	 */
	public static final int STATE_ZERO = 0;

	public static final int INVALID_VALUE = -1;
	/**
	 * 分享成功后缀
	 */
	public static final String SHARE_SUFFIX_S = "-3-s";
	/**
	 * 分享失败后缀
	 */
	public static final String SHARE_SUFFIX_F = "-3-f";
	/**
	 * 摇一摇value
	 */
	public static final String SHAKE_VALUE = "shake";
	/*
	 * Appkey配置文件中的名称
	 */
	public static final String APP_KEY_NAME = "umeng_socialize_key";
	
	/*
	 * Appkey的秘钥
	 */
	public static final String APP_SECRET_NAME = "umeng_socialize_secret";

	/**
	 * Many codes repeat a value under another name: CODE_15, CODE_15_ALT and CODE_15_B are all 15,
	 * so no single switch may use two of them as case labels.
	 */
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_13 = 13;
	public static final int SHORT_ONE = 1;
	public static final String SDK_VERSION = "3.3.5140218";
	public static final int CODE_1 = 1;
	public static final String PACKAGE_NAME = "com.umeng.socialize";
	public static final int CODE_16 = 16;
	public static final String PROTOCOL_VERSION = "2.0";
	public static final int CODE_32 = 32;
	public static final int CODE_15 = 15;
	public static final int CODE_2 = 2;
	public static final int CODE_14 = 14;

	/**
	 * Prefix shared by APP_KEY_NAME, APP_SECRET_NAME and QQ_CONFIG_KEY; appending "_key" gives
	 * "umeng_socialize_key".
	 */
	public static final String PREFIX_SOCIALIZE = "umeng_socialize";

	public static final int CODE_5 = 5;
	public static final int CODE_3 = 3;
	public static final int CODE_15_ALT = 15;
	public static final int CODE_4 = 4;
	public static final int CODE_240 = 240;
	public static final int CODE_16_ALT = 16;
	public static final int CODE_1998 = 1998;
	public static final String PLATFORM_NAME = "Android";

	public static final int CODE_5_ALT = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;

	// QQ配置文件名称
	public static final String QQ_CONFIG_KEY = "umeng_socialize_qq";
	public static final int CODE_6_ALT = 6;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_7_ALT = 7;
	public static final int CODE_13_ALT = 13;
	public static final int CODE_14_ALT = 14;
	public static final int CODE_8_ALT = 8;
	public static final int CODE_15_B = 15;
	public static final int CODE_16_B = 16;
	public static final int CODE_9_ALT = 9;
	public static final int CODE_17_B = 17;
	public static final int SHORT_ONE_ALT = 1;
	public static final int CODE_10_ALT = 10;
	public static final int CODE_2_ALT = 2;
	public static final int CODE_11_ALT = 11;
	public static final int CODE_18_B = 18;
	public static final int CODE_3_ALT = 3;
	public static final int CODE_12_ALT = 12;

	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;

	public static final int CODE_21 = 21;
	public static final int CODE_4_ALT = 4;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;

	/**
	 * These fields are not final, so any class may reassign them and every reader in the process
	 * sees the change; they are not inlined like the constants above.
	 */
	public static String EMPTY_TEXT_B = "";
	public static String EMPTY_TEXT_C = "";
	public static boolean ENABLED_FLAG_B = true;
	public static boolean ENABLED_FLAG_C = true;
	public static boolean ENABLED_FLAG_D = true;
	public static boolean DISABLED_FLAG_B = false;
	public static boolean DISABLED_FLAG_C = false;
	/**
	 * Starts as null, so readers must check it before dereferencing.
	 */
	public static String NULL_TOKEN_B = null;
}
