/*
 * Serves as Volley's image cache: lookups and stores by URL go straight to one LRU cache, created
 * lazily with the instance.
 */
package com.belsario.core.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The network images' memory cache, one for the whole app, bounded at 8 MB.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static BitmapCache instance = null;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Measuring in bytes makes the limit 8,388,608 bytes. A 1000x1000 ARGB_8888 bitmap
            // counts 4,000,000, so about two fit before the least recently used is dropped.
            return bitmap.getByteCount();
        }
    };

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
