// Stands in for the iFlytek speech SDK's listener of its own setup (the SDK is not in the tree).
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onData(byte[] data);

	void onCompleted(SpeechError error);

	void onEvent(int type, Bundle params);
}
