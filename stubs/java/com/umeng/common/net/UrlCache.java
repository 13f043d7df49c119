// Stands in for the share SDK's download cache (the SDK's core is not in the tree).
package com.umeng.common.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Downloads a URL once into a temporary file and gives that file's path. */
public final class UrlCache {
	private static final Map<String, String> files = new HashMap<String, String>();

	private UrlCache() {
	}

	public static void fetch(String url) {
		synchronized (files) {
			if (files.containsKey(url)) {
				return;
			}
		}
		try {
			File file = File.createTempFile("umeng_cache", null);
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			synchronized (files) {
				files.put(url, file.getAbsolutePath());
			}
		} catch (Exception e) {
			// not cached: getCached gives null
		}
	}

	public static String getCached(String url) {
		synchronized (files) {
			return files.get(url);
		}
	}
}
