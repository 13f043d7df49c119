// Stands in for the QQ open SDK's web dialog for a request (the QQ SDK is not in the tree).
package com.tencent.sdkutil;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the request's page under its title; the page's answers come through the handler: 1 the
 * result (JSON) to the listener, 2 a cancel, 3 a tip, 4 the end of loading.
 */
public class TDialog extends Dialog {
	final Handler mHandler;
	private final String url;

	public TDialog(Activity activity, String title, String url, final IUiListener listener, Object token) {
		super(activity);
		setTitle(title);
		this.url = url;
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					try {
						listener.onComplete(new JSONObject(String.valueOf(msg.obj)));
					} catch (JSONException e) {
						listener.onError(new UiError(-4, e.getMessage(), String.valueOf(msg.obj)));
					}
				} else if (msg.what == 2) {
					listener.onCancel();
				} else if (msg.what == 3) {
					Toast.makeText(getContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void show() {
		WebView page = new WebView(getContext());
		page.getSettings().setJavaScriptEnabled(true);
		page.addJavascriptInterface(new TDialogJsCallback(this), "sdk_js_if");
		page.loadUrl(url);
		setContentView(page);
		super.show();
	}
}
