// Stands in for the iFlytek speech SDK's error (the SDK is not in the tree).
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
	public SpeechError(String message) {
		super(message);
	}
}
