// Stand-in for the Baidu map SDK's BitmapLoader internals that BitmapLoadTask uses: the URL cache,
// the connection opener and the result callback.
package com.baidu.mapapi.model;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class BitmapLoader {
	static final Map<String, SoftReference<CachedBitmap>> cache = new HashMap<String, SoftReference<CachedBitmap>>();

	static HttpURLConnection openConnection(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}

	interface Callback {
		void onLoaded(int width, int height, String url, CachedBitmap bitmap);

		void onError(int width, int height, String url, String message);
	}
}
