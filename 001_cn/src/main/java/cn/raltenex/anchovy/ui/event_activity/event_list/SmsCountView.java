/*
 * Panel that walks number records, counts originated and incoming messages, then shows two count
 * rows. recode decides which pair is counted: when it equals the str_KPI_sms_voice string the SMS
 * record names are matched, otherwise the EMS names are.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

public class SmsCountView extends BaseEventDetailView {
	private  int originalSmsCount;
	private  int incomingSmsCount;
	private  int originalEmsCount;
	private  int incomingEmsCount;

	public SmsCountView(Context context, Apricot apricot, int operIndex,
			int eventID, String recode, int number) {
		super(context, apricot, operIndex);
		originalSmsCount = 0;
		incomingSmsCount = 0;
		originalEmsCount = 0;
		incomingEmsCount = 0;
		for (int i = 0; i < number; i++) {
			// As in CallSummaryView, each record i is opened and then read through operIndex, and
			// names are compared with localized string resources.
			apricot.OpenRecordByID(operIndex, i);
			String recordName = apricot.getRecordName(operIndex);
			if (recode.equals(context.getString(R.string.str_KPI_sms_voice))) {
				if (recordName.equals(context.getString(R.string.str_KPI_original_sms))) {
					originalSmsCount++;
				}
				if (recordName.equals(context.getString(R.string.str_KPI_incoming_sms))) {
					incomingSmsCount++;
				}
			} else {
				if (recordName.equals(context.getString(R.string.str_KPI_original_ems))) {
					originalEmsCount++;
				}
				if (recordName.equals(context.getString(R.string.str_KPI_incoming_ems))) {
					incomingEmsCount++;
				}
			}
		}
		// Both branches use the same two sms_Cnt labels; only the counts shown differ.
		if (recode.equals(context.getString(R.string.str_KPI_sms_voice))) {
			addView(new EventItemView(context, getContext().getString(R.string.str_KPI_original_sms_Cnt), "" + originalSmsCount));
			addView(new EventItemView(context, getContext().getString(R.string.str_KPI_incoming_sms_Cnt), "" + incomingSmsCount));
		} else {
			addView(new EventItemView(context, getContext().getString(R.string.str_KPI_original_sms_Cnt), "" + originalEmsCount));
			addView(new EventItemView(context, getContext().getString(R.string.str_KPI_incoming_sms_Cnt), "" + incomingEmsCount));
		}
	}
}
