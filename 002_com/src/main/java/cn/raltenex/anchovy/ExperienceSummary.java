/*
 * Holds fixed display text as compile-time String constants. Code elsewhere gets each literal
 * copied in when it is compiled, so it sees a change only after it is recompiled. AppState carries
 * only these constants, and getInstance returns one shared object of it, created lazily under the
 * class lock.
 */
package cn.raltenex.anchovy;

/**
 * Namespace of the experience summary's display names.
 */
public class ExperienceSummary {

	/**
	 * Display names of the experience events (by event id), KPI events, network types and
	 * special functions, as they are shown in the lists and written to the reports.
	 */
	public static class AppState {

		/**
		 * Null until the first getInstance call; the object holds no state beyond the static
		 * constants.
		 */
		private static AppState instance = null;

		// experience events
		public static final String NAME_1001 = "Call setup failure";
		/**
		 * The number in each NAME_ constant is the event id it names, e.g. NAME_2002 is event
		 * 2002.
		 */
		public static final String NAME_1002 = "Call setup slow";
		public static final String NAME_2002 = "Call drop";
		public static final String NAME_2005 = "Call quality poor";
		public static final String NAME_3001 = "SMS send failure";
		public static final String NAME_4001 = "MMS send failure";
		public static final String NAME_5003 = "Weak 2G signal";
		public static final String NAME_5004 = "2G no service";
		public static final String NAME_5005 = "Weak 3G signal";
		public static final String NAME_5006 = "3G no service";
		public static final String NAME_5007 = "Fallback from 3G to 2G";
		public static final String NAME_5008 = "Weak 4G signal";
		public static final String NAME_5009 = "4G no service";
		public static final String NAME_5010 = "Slow switch up to 3G";
		public static final String NAME_5011 = "Slow switch up to 4G from 2G";
		public static final String NAME_5012 = "Slow switch up to 4G from 3G";
		public static final String NAME_5013 = "Fallback to 2G";
		public static final String NAME_5014 = "Fallback from 4G to 3G";
		public static final String NAME_5015 = "Fallback from 4G to 2G";
		public static final String NAME_5020 = "4G lost after switch";
		public static final String NAME_5021 = "4G lost";
		public static final String NAME_UNMAPPED = "Other event";

		// network types
		public static final String NET_NAME_UNKNOWN = "Unknown";
		public static final String NET_NAME_1 = "GSM";
		/**
		 * NET_NAME_2A and NET_NAME_2B are two names under the same number.
		 */
		public static final String NET_NAME_2A = "TD-SCDMA";
		public static final String NET_NAME_2B = "WCDMA";
		public static final String NET_NAME_3 = "CDMA";
		public static final String NET_NAME_4 = "EVDO";
		public static final String NET_NAME_6 = "LTE";
		public static final String NET_NAME_7 = "WLAN";

		// KPI events
		public static final String CALL_NAME = "Outgoing call";
		/**
		 * The KPI texts are all distinct from each other, so within this group a text maps back to
		 * exactly one constant.
		 */
		public static final String CALLED_NAME = "Incoming call";
		public static final String SMS_SEND_NAME = "SMS send";
		public static final String SMS_RECEIVE_NAME = "SMS receive";
		public static final String MMS_SEND_NAME = "MMS send";
		public static final String MMS_RECEIVE_NAME = "MMS receive";
		public static final String DATA_2G_NAME = "2G data connect";
		public static final String DATA_3G_NAME = "3G data connect";
		public static final String DATA_WLAN_NAME = "WLAN data connect";
		public static final String DATA_RADIO_NAME = "Radio data connect";
		public static final String PING_NAME = "Switch 3G to 2G";
		public static final String LTE_PING_NAME = "Switch 2G to 3G";
		public static final String DATA_LAST_NAME = "Data session";
		public static final String LTE_RESERVED_NAME = "Switch 4G to 2G";
		public static final String LTE_MAX_NAME = "Switch 2G to 4G";
		public static final String LTE_LAST_NAME = "Switch 4G to 3G";
		public static final String LTE_EXTRA_NAME = "Switch 3G to 4G";

		// special functions
		public static final String SmsSendSpec = "SMS";
		/**
		 * SmsReceiveSpec equals SmsSendSpec, and MmsReceiveSpec equals MmsSendSpec, so these texts
		 * can't tell direction apart.
		 */
		public static final String SmsReceiveSpec = "SMS";
		public static final String MmsSendSpec = "MMS";
		public static final String MmsReceiveSpec = "MMS";
		/**
		 * Some texts repeat across groups: OUTGOING_APP_NAME equals CALL_NAME and DROP_APP_STATE
		 * equals NAME_2002, and as equal literals they are even the same String object.
		 */
		public static final String OUTGOING_APP_NAME = "Outgoing call";
		public static final String INCOMING_APP_NAME = "Incoming call";
		public static final String DROP_APP_STATE = "Call drop";
		public static final String incallName1 = "KPI original call";
		public static final String incallName2 = "KPI incoming call";

		/**
		 * Synchronized, so concurrent first calls still create a single instance.
		 */
		public static synchronized AppState getInstance() {
			if (instance == null)
				instance = new AppState();
			return instance;
		}
	}
}
