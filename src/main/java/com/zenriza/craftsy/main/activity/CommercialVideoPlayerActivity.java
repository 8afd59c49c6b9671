/*
 * Plays one intro video full screen and closes the activity when playback ends. onCreate starts a
 * background HEAD request that resolves at most one redirect of the fixed URL, then posts the
 * result to the UI thread, which stores the URL and calls playVideo. Playback needs both the
 * resolved URL and the TextureView's surface texture, so playVideo is called from both events and
 * creates the player only once both are in place. A URL that arrives while the activity is stopped
 * is held as pending and played from onResume. The player is released on completion just before
 * finish, and in onStop unless a configuration change is under way.
 */
package com.zenriza.craftsy.main.activity;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.greenrobot.eventbus.EventBus;

public class CommercialVideoPlayerActivity extends BaseCraftsyActivity {

    private static final String TAG = "CommercialVideoPlayerActivity";

    private MediaPlayer mPlayer;
    /**
     * Read in onPause together with isPlaying to decide whether the player should be shown again
     * on resume; cleared on completion.
     */
    private boolean mPlayerPaused = false;
    private TextureView mDisplay;
    private ProgressBar mSpinner;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Written in onPause and read in onResume to choose between reattaching the existing player
     * and collapsing the view.
     */
    private boolean mVideoPlayerVisible = false;
    /**
     * True from surface-texture available or size-changed until destroyed; one of the two gates in
     * playVideo.
     */
    private boolean mTextureReady;

    private static final String COMMERCIAL_URL = "http://www.video-intro.example/mobileintro";
    /**
     * Starts as the fixed URL and is replaced on the UI thread by the redirect target when one is
     * found.
     */
    private String mVideoUrl = COMMERCIAL_URL;
    /**
     * Second gate in playVideo; set once the redirect lookup finishes, whether or not it found a
     * redirect.
     */
    private boolean mUrlReady = false;
    /**
     * True between onStop and onResume, so a URL that arrives in the background does not start
     * playback.
     */
    private boolean mStopped = false;
    private boolean mPlayPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_video_player);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        mSpinner = (ProgressBar) findViewById(R.id.spinner);
        mDisplay = (TextureView) findViewById(R.id.playerTextureView);
        if (mSurfaceTexture != null) {
            mDisplay.setSurfaceTexture(mSurfaceTexture);
        }
        mDisplay.setSurfaceTextureListener(getSurfaceTextureListener());
        // Re-sizes the video whenever the parent's width changes, such as after rotation;
        // displayWidth keeps the last width applied, so the layout pass caused by the resize
        // itself does not trigger another resize.
        mDisplay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            int parentWidth;
            int displayWidth = 0;

            @Override
            public void onGlobalLayout() {
                parentWidth = ((View) mDisplay.getParent()).getWidth();
                if (mPlayer != null && displayWidth != parentWidth) {
                    Log.d(TAG, "resizing");
                    displayWidth = parentWidth;
                    setViewBounds(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(), displayWidth, mDisplay);
                }
            }

        });

        // Playback is not started here; it begins from the UI-thread callback posted by the
        // redirect task.
        followRedirect(mVideoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the player was playing or paused at the last onPause, a new Surface is wrapped
        // around the current texture and the listeners are set again.
        if (mVideoPlayerVisible && mPlayer != null) {

            mDisplay.setVisibility(View.VISIBLE);
            mDisplay.bringToFront();
            mPlayer.setSurface(new Surface(mSurfaceTexture));
            mPlayer.setOnErrorListener(getMediaPlayerOnErrorListener());
            mPlayer.setOnCompletionListener(getMediaPlayerOnCompleteListener());
            mPlayer.setOnVideoSizeChangedListener(getMediaPlayerOnVideoSizeChangedListener());
            // Posted so the parent has been laid out and reports a real width before the bounds
            // are computed.
            mDisplay.post(new Runnable() {
                @Override
                public void run() {
                    // Resize to our parents width.
                    setViewBounds(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(),
                            ((View) mDisplay.getParent()).getWidth(), mDisplay);
                }
            });
        } else {
            // Otherwise the view is shrunk to 1x1 rather than left at its layout size.
            hideVideoPlayer();
        }
        // mStopped is cleared before the pending play runs, so a URL that arrives later plays
        // straight away.
        mStopped = false;
        if (mPlayPending) {
            mPlayPending = false;
            playVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        Log.d(TAG, "onPause()");

        if ((mPlayer != null && mPlayer.isPlaying()) || mPlayerPaused) {
            mVideoPlayerVisible = true;

        } else {
            mVideoPlayerVisible = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
        mStopped = true;

        if (VolleySingleton.getInstance(getApplicationContext()).getRequestQueue() != null) {
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);
        }

        // Release is skipped when the stop is part of a configuration change such as rotation.
        if (!isChangingConfigurations()) {
            releasePlayer();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_commercial_video_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Main video player logic. It gets called based on two triggers, when there is
     * a streamUrl available to play and the mTextureView has been loaded.
     */
    public void playVideo() {
        Log.d(TAG, "playVideo");
        // Until the redirect lookup finishes, nothing is shown; the spinner only appears once a
        // URL is known.
        if (!mUrlReady) {
            return;
        }
        mDisplay.setVisibility(View.VISIBLE);
        mSpinner.setVisibility(View.VISIBLE);
        // If the texture is not ready yet, the view and spinner are shown but no player is made;
        // onSurfaceTextureAvailable calls this again later.
        if (mVideoUrl != null && mTextureReady) {
            Log.d(TAG, "streamUrl:" + mVideoUrl);
            try {
                // Only one player exists at a time, so repeated calls while it is alive change
                // nothing but visibility.
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                    // Allow the player to follow redirects across domains.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("android-allow-cross-domain-redirect", "true");
                    mPlayer.setDataSource(this, Uri.parse(mVideoUrl), headers);
                    mPlayer.setSurface(new Surface(mSurfaceTexture));
                    mPlayer.setOnErrorListener(getMediaPlayerOnErrorListener());
                    mPlayer.setOnCompletionListener(getMediaPlayerOnCompleteListener());
                    mPlayer.setOnVideoSizeChangedListener(getMediaPlayerOnVideoSizeChangedListener());
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mPlayer.start();
                            mDisplay.bringToFront();
                        }
                    });
                    // prepareAsync returns at once; start happens in onPrepared, so the spinner
                    // stays up while the stream buffers.
                    mPlayer.prepareAsync();
                }
            } catch (IOException e) {
                Log.e(TAG, "Can't open video stream.", e);
                // An unreadable stream is turned into an unchecked exception, which ends the
                // activity with a crash.
                throw new RuntimeException("Can't open video stream.");
            }
        }
    }

    public TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            /**
             * If this gets recreated then we'll get this call. We'll
             * want to grab the new SurfaceTexture
             */
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "onSurfaceTextureAvailable");
                // The texture and flag are stored before playVideo so its texture gate passes.
                mSurfaceTexture = surface;
                mTextureReady = true;
                playVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                mTextureReady = true;
            }

            /**
             * Called when the surface texture is destroyed; the texture is
             * marked as not ready until a new one becomes available.
             */
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                mSurfaceTexture = surface;
                mTextureReady = false;
                // Returning false means TextureView does not release the texture itself, leaving
                // that to the listener.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                mSurfaceTexture = surface;
            }
        };
    }

    private MediaPlayer.OnErrorListener getMediaPlayerOnErrorListener() {
        return new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "MediaPlayer.onError called what: " + what + " extra: " + extra);
                return false; // when false it will call the onCompletionListener
            }

        };
    }

    /**
     * Listener to know when the video is done playing. This is invoked after video completes.
     */
    private MediaPlayer.OnCompletionListener getMediaPlayerOnCompleteListener() {
        return new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "Media player onCompletion");
                // Completion also arrives after an unhandled error, so either way the view
                // collapses, the player is freed and the activity closes after a single play.
                mPlayerPaused = false;
                hideVideoPlayer();
                releasePlayer();
                finish();

            }
        };
    }

    /**
     * Listener to know when the video is loaded and we can get the total size and setup the view to
     * the correct size.
     */
    private MediaPlayer.OnVideoSizeChangedListener getMediaPlayerOnVideoSizeChangedListener() {
        return new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                View parent = (View) mDisplay.getParent();
                // The width and height arguments are ignored; the size is read back from the
                // player and fitted to the parent's width.
                setViewBounds(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(), parent.getWidth(), mDisplay);
            }
        };
    }

    /**
     * Hides the spinner and shrinks the video view to a single pixel.
     */
    public void hideVideoPlayer() {
        mSpinner.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = mDisplay.getLayoutParams();
        // The view keeps its place in the layout at one pixel square instead of having its
        // visibility changed.
        params.height = 1;
        params.width = 1;
        mDisplay.setLayoutParams(params);
    }

    /**
     * Stops and releases the player and its resources.
     */
    public void releasePlayer() {
        // Safe to call more than once: after the first call mPlayer is null and later calls do
        // nothing.
        if (mPlayer != null) {
            Log.d(TAG, "Releasing the player and setting it to null");
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // Still preparing or in the error state; reset and release are valid in any state.
                Log.w(TAG, "stop() not valid in the current player state", e);
            }
            mPlayer.reset();
            mPlayer.release();
            // Clearing the field lets a later playVideo create a fresh player.
            mPlayer = null;
        }
    }

    /**
     * Resizes the given views to the new width while keeping the aspect ratio
     * of the source size, so that the video is as large as possible while
     * maintaining its overall shape.
     */
    void setViewBounds(int sourceWidth, int sourceHeight, float newViewWidth, View... views) {
        Log.d(TAG, "Resizing to width: " + newViewWidth
                + " from source width: " + sourceWidth
                + " height: " + sourceHeight);
        final int width = (int) newViewWidth;
        // Height keeps the source aspect ratio and is rounded to nearest: source 1280x720 into
        // width 1080 gives 720 * 0.84375 = 607.5, plus 0.5 is 608. An unknown 0x0 source gives 0 *
        // Infinity = NaN, which casts to 0 and is caught below.
        final int height = (int) (((float) sourceHeight * (newViewWidth / (float) sourceWidth)) + 0.5f);
        Log.d(TAG, "Calculated resize width:" + width + " height: " + height);
        // Also covers a parent not yet laid out, whose width of 0 makes width 0.
        if (width == 0 || height == 0) {
            Log.w(TAG, "won't resize to 0 exiting setViewBounds");
            return;
        }
        for (final View v : views) {
            // Posted so the change is applied on the UI thread, after the current layout pass.
            v.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp == null) {
                        throw new AssertionError("LayoutParams on TextureView should not be null!");
                    }
                    lp.width = width;
                    lp.height = height;
                    // Editing the existing LayoutParams in place does not re-layout the view, so a
                    // layout is requested explicitly.
                    v.requestLayout();
                }
            });

        }
    }

    /**
     * Follows a single redirect from the given url in a background thread and
     * then starts playback with the resulting url, or the default one.
     */
    public void followRedirect(final String originalUrl) {
        Runnable task = new Runnable() {
            public void run() {
                HttpResponse response = null;
                String url = null;
                // HEAD asks only for the status and headers, so no video data is downloaded to
                // find the redirect.
                HttpHead request = new HttpHead(originalUrl);
                HttpParams params = new BasicHttpParams();

                AndroidHttpClient client = AndroidHttpClient.newInstance("");
                try {
                    // A network failure leaves response null, which falls through to the default
                    // URL.
                    response = client.execute(request);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    client.close();
                }
                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only 301 and 302 are followed, and only one hop; any other status keeps the
                    // fixed URL.
                    if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
                        url = response.getHeaders("Location")[0].toString();
                        // The header's string form is "Location: <value>", so the prefix is
                        // stripped to leave the bare URL.
                        url = url.replace("Location: ", "");
                    }
                }
                final String finalUrl = url;
                // All player state is written on the UI thread, so the background thread only
                // hands over the found URL.
                runOnUiThread(new Runnable() {
                    public void run() {
                        mVideoUrl = (finalUrl != null) ? finalUrl : COMMERCIAL_URL;
                        mUrlReady = true;
                        // While stopped, playback is deferred to onResume through mPlayPending
                        // instead of starting in the background.
                        if (mStopped) {
                            mPlayPending = true;
                        } else {
                            playVideo();
                        }
                    }
                });
                client.close();
            }

        };
        // A plain thread not tied to the lifecycle, so its callback can arrive after onStop;
        // mStopped covers that case.
        Thread thread = new Thread(task);
        thread.start();

    }
}
