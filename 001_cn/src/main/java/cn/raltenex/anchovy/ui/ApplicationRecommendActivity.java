/*
 * Shows a fixed web page of recommended apps in a WebView, with a progress bar while pages load
 * and an error panel with a refresh button when loading fails. Links open inside the same WebView,
 * and downloads are handed to whatever app handles a view intent for the download URL.
 */
package cn.raltenex.anchovy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.raltenex.anchovy.R;

public class ApplicationRecommendActivity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private LinearLayout errorLayout;
	// 请求的主页面URL
	private String url = "http://apps.example:9212/app/index.html";
	/**
	 * Gates the error log in onReceivedError; it is false here.
	 */
	private boolean debug = false;
	private String TAG = "ApplicationRecommendActivity";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.application_recommend);

		webView = (WebView) this.findViewById(R.id.application_recommend_webView);
		progressBar = (ProgressBar) this.findViewById(R.id.recommend_web_progressbar);
		
		// 设置WebView属性,能够执行JavScript脚本
		webView.getSettings().setJavaScriptEnabled(true); 
		
		// When offline, the cache and current page are cleared before loading, so a stale cached
		// copy is not shown.
		if (false == NetworkHelper.isNetworkAvailable()) {
			// 清除缓存和当前页面
			webView.clearCache(true);
			webView.clearView();
		}
		
		// 使用宽视图并以概览模式加载
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true);
		// 允许JavaScript自动打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setScrollbarFadingEnabled(true);
		// 设置滚动条样式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 设置下载监听器
		webView.setDownloadListener(new DownloadHandler());
		
		// 设置WebViewClient
		webView.setWebViewClient(new WebClient());
		webView.loadUrl(url);
		
		errorLayout = (LinearLayout)findViewById(R.id.webview_error_layout);
		Button btnRefresh = (Button)findViewById(R.id.webview_refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Undoes what onReceivedError did: shows the WebView and progress bar again, hides
				// the error panel and reloads the same URL after clearing the cache.
				webView.clearCache(true);
				webView.clearView();
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				webView.loadUrl(url);
			}
		});
	}

	class WebClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// INVISIBLE keeps the bar's space in the layout, unlike GONE.
			progressBar.setVisibility(View.INVISIBLE);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Returning true after loading the URL here keeps every clicked link inside this WebView
		 * instead of an external browser.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 在当前WebView中打开链接
			view.loadUrl(url);
			return true;
		}
		
		/**
		 * Swaps the WebView for the error panel until the refresh button swaps them back; the log
		 * line runs only when debug is true.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			progressBar.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			if (debug)
				Log.e(TAG, "WebView loadUrl Error---" + description);
		}
	}

	class DownloadHandler implements DownloadListener {
		// url - the full url to the content that should be downloaded
		// mimetype - the mimetype of the content reported by the server
		// contentLength - the file size reported by the server
		// userAgent - the user agent to be used for the download.
		// contentDisposition - Content-disposition http header, if present.
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// 下载
			Uri uri = Uri.parse(url);
			// startActivity throws ActivityNotFoundException if no installed app handles a view
			// intent for this URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
