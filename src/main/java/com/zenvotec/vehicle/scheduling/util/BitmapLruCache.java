/*
 * LruCache for BitmapCache whose capacity and entry weights are counted in bytes instead of
 * entries.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
            Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Bytes held by the pixels; a 1200x1600 RGB_565 bitmap has 2400-byte rows and weighs
        // 3,840,000.
        return value.getRowBytes() * value.getHeight();
    }
}
