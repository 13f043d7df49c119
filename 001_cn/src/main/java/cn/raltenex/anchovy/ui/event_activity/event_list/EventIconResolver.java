/*
 * Static lookups from numeric event codes to drawable resource ids. getEventIconRes picks the
 * small "_s" event icons, and getDurationIconRes picks the icons for codes 6001 to 6006. Both
 * return 0 for codes they do not list.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import cn.raltenex.anchovy.R;

public class EventIconResolver {

	/**
	 * Unlisted codes return 0, which Android never uses as a resource id, so callers can test for
	 * it. Some codes share a drawable: 2002 and 2005 give net_drop_s, 6011 and 5007 give
	 * net_3g_2g_s, 6014 and 5020 give net_4g_2g_s, and 6016 and 5021 give net_4g_3g_s.
	 */
	public static int getEventIconRes(int eventCode) {
		int imgRes = 0;
		switch (eventCode) {
		case 1001:
			imgRes = R.drawable.call_drop_s;
			break;
		case 1002:
			imgRes = R.drawable.call_setup_fail_s;
			break;
		case 5003:
			imgRes = R.drawable.exp_2g_weak_signal_s;
			break;
		case 5004:
			imgRes = R.drawable.exp_2g_outof_service_s;
			break;
		case 5005:
			imgRes = R.drawable.exp_3g_weak_signal_s;
			break;
		case 5006:
			imgRes = R.drawable.exp_3g_outof_service_s;
			break;
		case 5008:
			imgRes = R.drawable.exp_4g_weak_signal_s;
			break;
		case 5009:
			imgRes = R.drawable.exp_4g_outof_service_s;
			break;
		case 2005:
		case 2002:
			imgRes = R.drawable.net_drop_s;
			break;
		case 3001:
			imgRes = R.drawable.sms_send_fail_s;
			break;
		case 4001:
			imgRes = R.drawable.mms_send_fail_s;
			break;
		case 6001:
			imgRes = R.drawable.mo_call_establish_duration_s;
			break;
		case 6002:
			imgRes = R.drawable.mt_call_establish_duration_s;
			break;
		case 6003:
			imgRes = R.drawable.sms_send_duration_s;
			break;
		case 6004:
			imgRes = R.drawable.sms_receive_duration_s;
			break;
		case 6005:
			imgRes = R.drawable.mms_send_duration_s;
			break;
		case 6006:
			imgRes = R.drawable.mms_receive_duration_s;
			break;
		case 6007:
			imgRes = R.drawable.net_2g_s;
			break;
		case 6008:
			imgRes = R.drawable.net_3g_s;
			break;
		case 6009:
			imgRes = R.drawable.wlan_s;
			break;
		case 6010:
			imgRes = R.drawable.app_data_speed_s;
			break;
		case 6011:
			imgRes = R.drawable.net_3g_2g_s;
			break;
		case 6012:
			imgRes = R.drawable.net_2g_3g_s;
			break;
		case 5007:
			imgRes = R.drawable.net_3g_2g_s;
			break;
		case 5010:
			imgRes = R.drawable.net_2g_3g_overtime;
			break;
		case 5013:
			imgRes = R.drawable.net_3g_2g_overtime;
			break;
		case 6013:
			imgRes = R.drawable.net_4g_s;
			break;
		case 6014:
			imgRes = R.drawable.net_4g_2g_s;
			break;
		case 6015:
			imgRes = R.drawable.net_2g_4g_s;
			break;
		case 5012:
			imgRes = R.drawable.net_3g_4g_overtime;
			break;
		case 5014:
			imgRes = R.drawable.net_4g_3g_overtime;
			break;
		case 5011:
			imgRes = R.drawable.net_2g_4g_overtime;
			break;
		case 5015:
			imgRes = R.drawable.net_4g_2g_overtime;
			break;
		case 6016:
			imgRes = R.drawable.net_4g_3g_s;
			break;
		case 6017:
			imgRes = R.drawable.net_3g_4g_s;
			break;
		case 5020:
			imgRes = R.drawable.net_4g_2g_s;
			break;
		case 5021:
			imgRes = R.drawable.net_4g_3g_s;
			break;

		default:
			imgRes = 0;
			break;
		}
		return imgRes;
	}

	public static int getDurationIconRes(int eventCode) {
		// The initial value is overwritten in every branch, so unlisted codes still return 0.
		// Codes pair up on one drawable: 6001 and 6002 give mo_call_establish_duration, 6003 and
		// 6004 give sms_send_duration, and 6005 and 6006 give mms_send_duration.
		int imgRes = R.drawable.mo_call_establish_duration;
		switch (eventCode) {
		case 6001:
			imgRes = R.drawable.mo_call_establish_duration;
			break;
		case 6002:
			imgRes = R.drawable.mo_call_establish_duration;
			break;
		case 6003:
			imgRes = R.drawable.sms_send_duration;
			break;
		case 6004:
			imgRes = R.drawable.sms_send_duration;
			break;
		case 6005:
			imgRes = R.drawable.mms_send_duration;
			break;
		case 6006:
			imgRes = R.drawable.mms_send_duration;
			break;
		default:
			imgRes = 0;
			break;
		}
		return imgRes;
	}
}
