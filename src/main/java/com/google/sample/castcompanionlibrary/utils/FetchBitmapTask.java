/*
 * Downloads an image over HTTP on a background thread, decodes it to a Bitmap and optionally
 * scales it down or up to a preferred size. The caller builds the task with a preferred width and
 * height, or none, then calls start with exactly one Uri. doInBackground fetches and decodes the
 * image, and passes it to scaleBitmap only when both preferred dimensions are positive. Bad input
 * and failed requests give a null result.
 */
package com.google.sample.castcompanionlibrary.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * AsyncTask to fetch a Bitmap given a Uri
 */
public abstract class FetchBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

    private final int mPreferredWidth;
    private final int mPreferredHeight;

    /**
     * A width or height of zero or less turns scaling off, because doInBackground scales only when
     * both are positive.
     */
    public FetchBitmapTask(int preferredWidth, int preferredHeight) {
        mPreferredWidth = preferredWidth;
        mPreferredHeight = preferredHeight;
    }

    public FetchBitmapTask() {
        this(0, 0);
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        // Exactly one non-null Uri is required; anything else returns null without touching the
        // network.
        if (params.length != 1 || params[0] == null) {
            return null;
        }
        URL url;
        try {
            url = new URL(params[0].toString());
        } catch (MalformedURLException e) {
            return null;
        }
        Bitmap map = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            // Only an HTTP 200 response is decoded; any other status leaves the result null.
            if (urlConnection.getResponseCode() == 200) {
                BufferedInputStream in = new BufferedInputStream(urlConnection
                        .getInputStream());
                map = BitmapFactory.decodeStream(in);
                if (map != null && mPreferredWidth > 0 && mPreferredHeight > 0) {
                    map = scaleBitmap(map);
                }
            }
        } catch (IOException e) {
            // On an I/O error this returns whatever had been assigned to map by then; the finally
            // block still disconnects.
            return map;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return map;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void start(Uri... params) {
        // From API 11 on, plain execute runs tasks one after another, so the thread pool executor
        // is used to let several fetches run at once.
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            execute(params);
        }
    }

    /**
     * Scales by the smaller of the two preferred-to-actual ratios, so the whole image fits the
     * preferred box and keeps its aspect ratio, and rounds each side to the nearest pixel; a
     * 400x200 bitmap with a preferred 200x200 gets ratios 0.5 and 1.0, uses 0.5 and becomes
     * 200x100.
     */
    private Bitmap scaleBitmap(Bitmap map) {
        int width = map.getWidth();
        int height = map.getHeight();
        int deltaX = width - mPreferredWidth;
        int deltaY = height - mPreferredHeight;

        if (deltaX == 0 && deltaY == 0) {
            return map;
        }

        boolean scalingUp = deltaX <= 0 && deltaY <= 0;
        float xScale;
        if (scalingUp) {
            xScale = (float) mPreferredWidth / (float) width;
            float yScale = (float) mPreferredHeight / (float) height;
            xScale = Math.min(xScale, yScale);
        } else {
            xScale = (float) mPreferredWidth / (float) width;
            float yScale = (float) mPreferredHeight / (float) height;
            xScale = Math.min(xScale, yScale);
        }
        return Bitmap.createScaledBitmap(map, (int) (width * xScale + 0.5f),
                (int) (height * xScale + 0.5f), false);
    }
}
