/*
 * Decodes image bytes into an Android Bitmap once, at construction. getBitmap returns null after
 * the no-argument constructor, when decoding runs out of memory, or when the bytes are not a
 * decodable image.
 */
package com.baidu.mapapi.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CachedBitmap {
    private Bitmap bitmap;

    public CachedBitmap() {

    }

    public CachedBitmap(byte[] data) {
        try {
            this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
