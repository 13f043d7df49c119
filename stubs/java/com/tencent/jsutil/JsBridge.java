// Stands in for the QQ open SDK's JavaScript bridge (the QQ SDK is not in the tree).
package com.tencent.jsutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** One WebView per page; a call runs page's JavaScript function with the given arguments. */
public class JsBridge {
	private static final Map<String, JsBridge> bridges = new HashMap<String, JsBridge>();
	private final Context context;
	private final String page;
	private WebView webView;

	private JsBridge(Context context, String page) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.page = page;
	}

	public static synchronized JsBridge getInstance(Context context, String page) {
		JsBridge bridge = bridges.get(page);
		if (bridge == null) {
			bridge = new JsBridge(context, page);
			bridges.put(page, bridge);
		}
		return bridge;
	}

	public void executeMethod(String method, String... args) {
		StringBuilder call = new StringBuilder("javascript:").append(method).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i]));
		}
		final String url = call.append(')').toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (webView == null) {
					webView = new WebView(context);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl(page);
				}
				webView.loadUrl(url);
			}
		});
	}
}
