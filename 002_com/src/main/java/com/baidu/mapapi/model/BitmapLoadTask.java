/*
 * Downloads an image on its own thread and reports it through a BitmapLoader.Callback, passing the
 * requested width and height back unchanged. The whole run holds the lock on BitmapLoader.cache. A
 * cached entry for the URL is reused while it is still held, and concurrent tasks run their
 * lookups and downloads one at a time. A fetched image is decoded into a CachedBitmap, stored
 * under its URL as a soft reference, and handed to onLoaded.
 */
package com.baidu.mapapi.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;

final class BitmapLoadTask extends Thread {

    final String url;
    final BitmapLoader.Callback callback;
    final int width;
    final int height;

    BitmapLoadTask(String url, BitmapLoader.Callback callback, int width, int height) {
        super();

        this.url = url;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        synchronized (BitmapLoader.cache) {
            // Soft references can be cleared by the garbage collector, so a hit whose referent is
            // null falls through to a fresh download.
            SoftReference<CachedBitmap> ref = BitmapLoader.cache.get(url);
            if (ref != null) {
                CachedBitmap bitmap = ref.get();
                if (bitmap != null) {
                    callback.onLoaded(width, height, url, bitmap);
                    return;
                }
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream is = null;

            HttpURLConnection httpConn = null;
            try {
                httpConn = BitmapLoader.openConnection(url);
                if (httpConn != null) {
                    // Allows 20 seconds to connect and 20 seconds for each read.
                    httpConn.setConnectTimeout(20 * 1000);
                    httpConn.setReadTimeout(20 * 1000);
                    httpConn.connect();
                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = httpConn.getInputStream();
                        // Reads at most 2048 bytes per call until read returns -1; a 5000-byte
                        // body can arrive as 2048, 2048 and 904.
                        byte[] temp = new byte[2048];
                        int size = is.read(temp);

                        while (size != -1) {
                            out.write(temp, 0, size);
                            size = is.read(temp);
                        }

                        if (callback != null) {
                            CachedBitmap bitmap = new CachedBitmap(out.toByteArray());
                            ref = new SoftReference<CachedBitmap>(bitmap);
                            BitmapLoader.cache.put(url, ref);
                            callback.onLoaded(width, height, url, bitmap);
                        }
                    }
                } else {
                    // A null connection from BitmapLoader.openConnection is reported with the same
                    // error text as a thrown exception.
                    if (callback != null) {
                        callback.onError(width, height, url, "网络连接失败");
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(width, height, url, "网络连接失败");
                }
                e.printStackTrace();
            } finally {
                // Closes the stream and disconnects whether the download succeeded or failed.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException fe) {
                    fe.printStackTrace();
                }

                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }
    }
}
