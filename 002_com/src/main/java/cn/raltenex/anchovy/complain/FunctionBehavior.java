package cn.raltenex.anchovy.complain;

public abstract class FunctionBehavior extends cn.raltenex.anchovy.metrics.FormatUtil {

	public static final int TYPE_MMS_SEND = 1;
	public static final int TYPE_MMS_RECEIVE = 2;
	public static final int TYPE_SMS_SEND = 3;
	public static final int TYPE_SMS_RECEIVE = 4;

	protected static final int LIMIT = 1000;

	/**
	 * The L makes the product long: 30*24*60*60 is 2,592,000, and times 1000 gives 2,592,000,000,
	 * which is above the int maximum of 2,147,483,647.
	 */
	protected static final long MAX_AGE_MS = 30 * 24 * 60 * 60 * 1000L; // 30 days in milliseconds

	public static final String MMS_SEND_ACTION = "function.behavior.mms.send";
	public static final String MMS_RECEIVE_ACTION = "function.behavior.mms.receive";
	public static final String SMS_SEND_ACTION = "function.behavior.sms.send";
	public static final String SMS_RECEIVE_ACTION = "function.behavior.sms.receive";

	/**
	 * The record's node id, by which NodeRegistry finds it.
	 */
	protected long t = 0;

	public long getNodeId() {
		return t;
	}

	/**
	 * Base value is 0 for any subclass that does not override it.
	 */
	public long getValidityMillis() {
		return 0;
	}

	/**
	 * Null or any other string gives false, since equals is called on the constants.
	 */
	public static boolean isFunctionBehavior(String action) {
		return MMS_SEND_ACTION.equals(action) || MMS_RECEIVE_ACTION.equals(action)
				|| SMS_SEND_ACTION.equals(action) || SMS_RECEIVE_ACTION.equals(action);
	}

	public static boolean isSendBehavior(String action) {
		return MMS_SEND_ACTION.equals(action) || SMS_SEND_ACTION.equals(action);
	}

	public static boolean isReceiveBehavior(String action) {
		return MMS_RECEIVE_ACTION.equals(action) || SMS_RECEIVE_ACTION.equals(action);
	}

	/**
	 * 渠道号
	 */
	public static String getChannelCode() {
		// Checks run in this order, and the first tag found anywhere in the version name wins. A
		// null or empty name, or one with no listed tag, yields an empty string.
		String Ver = cn.raltenex.anchovy.update.version.UpdateUtils
				.getVersionName(cn.raltenex.anchovy.AnchovyManager.getContext());

		if (Ver == null || Ver.equalsIgnoreCase("")) {
			return "";
		} else if (Ver.indexOf(".AN.CA") != -1) {
			return "3030";
		} else if (Ver.indexOf(".AN.BA") != -1) {
			return "3040";
		} else if (Ver.indexOf(".AN.BB") != -1) {
			return "3041";
		} else if (Ver.indexOf(".AN.BC") != -1) {
			return "3042";
		} else if (Ver.indexOf(".AN.BD") != -1) {
			return "3043";
		} else if (Ver.indexOf(".AN.BE") != -1) {
			return "3044";
		} else if (Ver.indexOf(".AN.BF") != -1) {
			return "3045";
		} else if (Ver.indexOf(".AN.BG") != -1) {
			return "3046";
		} else if (Ver.indexOf(".AN.BH") != -1) {
			return "3047";
		} else if (Ver.indexOf(".AU.DA") != -1) {
			return "3050";
		} else if (Ver.indexOf(".AU.DB") != -1) {
			return "3051";
		} else if (Ver.indexOf(".AU.DD") != -1) {
			return "3052";
		} else if (Ver.indexOf(".AU.DE") != -1) {
			return "3053";
		} else if (Ver.indexOf(".AU.DF") != -1) {
			return "3054";
		} else if (Ver.indexOf(".AU.EA") != -1) {
			return "3055";
		} else if (Ver.indexOf(".AN.DA") != -1) {
			return "3056";
		} else if (Ver.indexOf(".AN.EB") != -1) {
			return "3057";
		} else if (Ver.indexOf(".AU.EB") != -1) {
			return "3058";
		} else if (Ver.indexOf(".AN.DD") != -1) {
			return "3059";
		} else if (Ver.indexOf(".AU.EC") != -1) {
			return "3060";
		} else if (Ver.indexOf(".AU.CC") != -1) {
			return "3061";
		} else if (Ver.indexOf(".AU.ED") != -1) {
			return "3062";
		} else if (Ver.indexOf(".AU.EG") != -1) {
			return "3064";
		} else if (Ver.indexOf(".AU.AA") != -1) {
			return "3101";
		} else if (Ver.indexOf(".AU.AB") != -1) {
			return "3102";
		} else if (Ver.indexOf(".AU.HA") != -1) {
			return "3103";
		} else {
			return "";
		}
	}

	public abstract void refresh();
}
