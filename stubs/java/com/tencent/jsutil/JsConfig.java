// Stands in for the QQ open SDK's JavaScript bridge settings (the QQ SDK is not in the tree).
package com.tencent.jsutil;

public class JsConfig {
	/** The bundled page that the bridge's calls go to. */
	public static String mTencentFileProtocolPath = "file:///android_asset/tencent/js/tencent.html";
}
