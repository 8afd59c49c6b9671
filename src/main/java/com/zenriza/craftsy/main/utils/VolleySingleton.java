/*
 * Lazily builds one RequestQueue and one ImageLoader on the first getInstance call and returns the
 * same pair to every later caller. The image loader looks up bitmaps by URL in an in-memory
 * LruCache before it asks the queue to fetch them.
 */
package com.zenriza.craftsy.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue and image loader (with a small in-memory bitmap cache).
 */
public class VolleySingleton {

    private static VolleySingleton sInstance;

    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        // The application context keeps the long-lived queue from holding on to whichever Activity
        // first asked for it.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts each entry as 1, so this holds at most 40 bitmaps
            // whatever their byte size, evicting the least recently used.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(40);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call can't build two queues; the context
     * matters only on that first call.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolleySingleton(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
