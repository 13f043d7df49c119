/*
 * Summary panel that walks number records, tallies the count and total duration of originated and
 * incoming calls, then shows four rows. Records are matched by comparing their names with
 * localized string resources, so a record name must equal the current locale's string to be
 * counted.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

import java.text.DecimalFormat;

public class CallSummaryView extends BaseEventDetailView {
	private int incomingCallCount;
	private int originalCallCount;
	private long incomingCallDuration;
	private long originalCallDuration;

	public CallSummaryView(Context context, Apricot apricot, int operIndex,
			String recode, int number) {
		super(context, apricot, operIndex);
		incomingCallDuration = 0;
		originalCallDuration = 0;
		originalCallCount = 0;
		incomingCallCount = 0;
		for (int i = 0; i < number; i++) {
			// Each record i is opened first and then read back through operIndex, so the reads
			// depend on the open just before them; after the loop the last record opened is number
			// - 1. With number 0, all counts and durations stay 0.
			apricot.OpenRecordByID(operIndex, i);
			String recordName = apricot.getRecordName(operIndex);
			if (recordName.equals(context.getString(R.string.str_KPI_original_call))) {
				originalCallDuration = originalCallDuration + apricot.getRecordDuration(operIndex);
				originalCallCount++;
			}
			if (recordName.equals(context.getString(R.string.str_KPI_incoming_call))) {
				incomingCallDuration = incomingCallDuration + apricot.getRecordDuration(operIndex);
				incomingCallCount++;
			}
		}
		addView(new EventItemView(context, getContext().getString(R.string.str_KPI_incoming_call_Cnt), " "+ incomingCallCount));
		addView(new EventItemView(context, getContext().getString(R.string.str_KPI_original_call_Cnt), " "+ originalCallCount));
		addView(new EventItemView(context, getContext().getString(R.string.str_KPI_incoming_call_duration), " "+ formatDuration(incomingCallDuration)));
		addView(new EventItemView(context, getContext().getString(R.string.str_KPI_original_call_duration), " "+ formatDuration(originalCallDuration)));
	}
	
	private String formatDuration(long duration){
		// Results are whole units with half-even rounding. 45 prints 45 with the second label, 90
		// becomes 1.5 and prints 2 minutes, 150 becomes 2.5 and prints 2 minutes, and 5400 prints
		// 2 hours.
		DecimalFormat df = new DecimalFormat("0");
		String strDuration = " ";
		if(duration < 60){
			strDuration = duration+getContext().getString(R.string.str_second);
		}else if(duration >= 60 && duration < 3600){
			strDuration = df.format(duration/(double)60)+getContext().getString(R.string.str_minute);
		}else if(duration >= 3600){
			strDuration = df.format(duration/(double)3600)+getContext().getString(R.string.str_hour);
		}
		return strDuration;
	}
}
