// Stands in for the iFlytek speech SDK's recognition result (the SDK is not in the tree): the result's
// JSON text, {"ws":[{"cw":[{"w":"..."}]}, ...]}.
package com.iflytek.cloud.speech;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
