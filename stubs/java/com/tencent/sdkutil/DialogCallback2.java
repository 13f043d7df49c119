// Stands in for the QQ open SDK's web dialog result callback (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

interface DialogCallback2 {
	void onSuccess(String response);

	void onCancel();
}
