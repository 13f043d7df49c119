// Stands in for the share SDK's log report (the SDK's core is not in the tree).
package com.umeng.socialize.report;

import com.umeng.common.net.HttpClient;

/** A log text sent to the log collector. */
public class ReportInfo extends HttpClient.Exchange<ReportResult> {
	public String body;

	@Override
	protected ReportResult toResult(HttpClient.Result result) {
		return new ReportResult(result.status);
	}
}
