// Stands in for the QQ open SDK's result listener (the QQ SDK is not in the tree).
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
