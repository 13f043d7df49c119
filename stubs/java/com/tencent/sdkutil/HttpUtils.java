// Stands in for the QQ open SDK's HTTP helper (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

import android.content.Context;

/** The context that the bridge's callbacks run in. */
public class HttpUtils {
	public final Context context;

	public HttpUtils(Context context) {
		this.context = context;
	}
}
