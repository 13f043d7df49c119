// Stands in for the feedback SDK's reply date formatter (the SDK's core is not in the tree).
package com.umeng.feedback.core;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class ReplyFormatter {
	private ReplyFormatter() {
	}

	/** The reply's time in the device's date and time format; empty without one. */
	public static String formatReplyDetail(Date detail, Context context) {
		return detail == null ? "" : DateFormat.getDateFormat(context).format(detail) + " "
				+ DateFormat.getTimeFormat(context).format(detail);
	}

	/** The same, for a conversation's last reply in the list. */
	public static String formatDetail(Date detail, Context context) {
		return formatReplyDetail(detail, context);
	}
}
