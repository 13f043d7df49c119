// Stands in for the share SDK's log report answer (the SDK's core is not in the tree).
package com.umeng.socialize.report;

public class ReportResult {
	public ReportResult(int status) {
	}
}
