package com.zenriza.craftsy.main.web;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;

import com.zenriza.craftsy.main.eventbus.AsyncTaskEvent;
import com.zenriza.craftsy.main.model.Pattern;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a pattern's PDF to the app's download folder and posts an AsyncTaskEvent at each stage.
 * The result is null on success, else the error text.
 */
public class PatternDownloadTask extends AsyncTask<String, Integer, String> {

    private final Activity mActivity;
    private Pattern mPattern;
    private PowerManager.WakeLock mWakeLock;
    private File mOutputFile;

    public PatternDownloadTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        EventBus.getDefault().post(new AsyncTaskEvent(this, AsyncTaskEvent.Type.onPreExecute, 0, null));
    }

    @Override
    protected String doInBackground(String... urls) {
        mOutputFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "pattern_" + mPattern.getPatternId() + ".pdf");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode();
                }
                int length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(mOutputFile);
                try {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (isCancelled()) {
                            return "cancelled";
                        }
                        out.write(buffer, 0, n);
                        total += n;
                        if (length > 0) {
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return e.toString();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        EventBus.getDefault().post(new AsyncTaskEvent(this, AsyncTaskEvent.Type.onProgressUpdate, progress[0], null));
    }

    @Override
    protected void onPostExecute(String result) {
        EventBus.getDefault().post(new AsyncTaskEvent(this, AsyncTaskEvent.Type.onPostExecute, 100, result));
        // A subscriber that got the event has released the wake lock already; with none (the
        // screen was stopped) the task releases it.
        releaseWakeLock();
    }

    @Override
    protected void onCancelled() {
        // No onPostExecute event follows a cancel, so the task releases the wake lock itself.
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    public Pattern getPattern() {
        return mPattern;
    }

    public void setPattern(Pattern pattern) {
        mPattern = pattern;
    }

    public PowerManager.WakeLock getWakeLock() {
        return mWakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock wakeLock) {
        mWakeLock = wakeLock;
    }

    public File getOutputFile() {
        return mOutputFile;
    }
}
