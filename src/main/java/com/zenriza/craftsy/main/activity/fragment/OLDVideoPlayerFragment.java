/*
 * Plays one video URL on a TextureView through a single MediaPlayer that survives configuration
 * changes because the fragment instance is retained. Playback starts only once both the URL is set
 * and the texture surface exists. onCreateView and onSurfaceTextureAvailable each call
 * maybePlayVideo, which sets the data source and prepares asynchronously; the prepared callback
 * seeks to mPosition and starts. The fragment also acts as the VideoControllerView's player
 * control. Repeat mode loops a 30-second window using a one-second REPEAT_CHECK message. While a
 * view exists, a one-second runnable posts the current position as a sticky EventBus event.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.player.VideoControllerView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class OLDVideoPlayerFragment extends Fragment implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        VideoControllerView.MediaPlayerControl, MediaPlayer.OnErrorListener, Handler.Callback {
    private static final String TAG = OLDVideoPlayerFragment.class.getSimpleName();

    /**
     * Message codes handled by handleMessage. REPEAT_CHECK re-sends itself every second for as
     * long as repeat is on.
     */
    private static final int REPEAT_CHECK = 10;
    private static final int DISCUSSION_CHECK = 20;

    private MediaPlayer mPlayer;
    private TextureView mVideoTextureView;
    private VideoControllerView mController;
    private TextView mTextView;
    private String mVideoURL;
    private boolean mFullScreen = false;
    /**
     * Start position in milliseconds, applied by seekTo once the player is prepared. onCreateView
     * also stores the live position here before resetting the player.
     */
    private int mPosition = 0;
    private FrameLayout mVideoTextureViewContainer;
    /**
     * Never reassigned in this class, so onCreateView always removes the text view from the
     * layout.
     */
    private boolean completeFullScreenMode = true;
    /**
     * Set by onError. From then on, getCurrentPosition reports 0 instead of asking the player.
     */
    private boolean mMediaPlayerErrorFlag = false;
    private Handler mEventMonitorHandler;
    private Surface mSurface;

    private Handler backgroundHandler;
    private Handler uiHandler;


    /**
     * End of the repeat window in milliseconds. The loop runs from 30000 ms before this value up
     * to it, and the value is at least 30000 while repeat is on.
     */
    private int mRepeatAt = 0;
    private boolean mRepeat = false;

    public static OLDVideoPlayerFragment newInstance() {
        OLDVideoPlayerFragment fragment = new OLDVideoPlayerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OLDVideoPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mPlayer and its position across configuration changes.
        // onCreate and onDestroy run once, but onCreateView runs for every new view.
        setRetainInstance(true);
        getArguments();
        // The player is created once here and released only in onDestroy. Every view the fragment
        // creates shares it.
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        mController = new VideoControllerView(getActivity().getApplicationContext());
        mController.setMediaPlayerControl(this);

        // Both handlers share handleMessage: REPEAT_CHECK and DISCUSSION_CHECK run on the main
        // thread.
        uiHandler = new Handler(Looper.getMainLooper(), this);
        // The thread's looper is quit in onDestroy, which ends the thread.
        HandlerThread backgroundThread = new HandlerThread("BackgroundThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper(), this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Workaround for API 17 and below: stop the running video when the
        // view is recreated, keeping its position, so it can be restarted
        // once the new layout is ready.
        if (isVideoHackRequired() && mPlayer.isPlaying()) {
            // reset returns the player to idle and drops its data source, so the position is kept
            // first. Because isPlaying is then false, maybePlayVideo below sets the source again
            // and seeks back to this position.
            mPosition = mPlayer.getCurrentPosition();
            mPlayer.reset();
        }
        LinearLayout fragmentLayout = (LinearLayout) inflater.inflate(R.layout.fragment_video_player, container, false);

        mTextView = (TextView) fragmentLayout.findViewById(R.id.video_player_fragment_text);
        mVideoTextureView = (TextureView) fragmentLayout.findViewById(R.id.playerTextureView);
        mVideoTextureViewContainer = (FrameLayout) fragmentLayout.findViewById(R.id.playerTextureViewContainer);
        if (completeFullScreenMode) {
            // The view leaves the layout, but mTextView still refers to it, so the setText below
            // runs without anything being shown.
            fragmentLayout.removeView(mTextView);
        }
        mController.setAnchorView(mVideoTextureViewContainer);

        mVideoTextureView.setSurfaceTextureListener(this);
        if (mVideoURL != null) {
            mTextView.setText(mVideoURL);
        }
        // On a freshly inflated view the texture is usually not yet available, so this call mostly
        // just logs. The real start then comes from onSurfaceTextureAvailable.
        if (!mPlayer.isPlaying()) {
            maybePlayVideo();
        }
        mVideoTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.show();
            }
        });

        // Paired with stopEventNotification in onDestroyView, so progress events are posted only
        // while a view exists.
        startEventNotification();

        return fragmentLayout;
    }


    @Override
    public void onDestroyView() {
        stopEventNotification();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops pending REPEAT_CHECK messages before the player they query is released.
        uiHandler.removeCallbacksAndMessages(null);
        backgroundHandler.getLooper().quit();
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mController.hide();
        // Detaches the texture view from its container, which releases its surface through
        // onSurfaceTextureDestroyed.
        mVideoTextureViewContainer.removeView(mVideoTextureView);
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        mController.hide();
    }


    public void setVideoUrl(String videoUrl) {
        mVideoURL = videoUrl;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setPosition(long position) {
        // Narrowing cast: positions above Integer.MAX_VALUE milliseconds wrap around.
        mPosition = (int) position;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer.onError called");
        mMediaPlayerErrorFlag = true;
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which is empty here.
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        Log.d(TAG, "handleMessage()");
        switch (message.what) {
            case REPEAT_CHECK: {
                Log.i(TAG, "Repeat check " + mRepeatAt + " | " + getCurrentPosition());
                if (isRepeat()) {
                    // Example: with mRepeatAt 90000, once the position reaches 90000 the player
                    // seeks to 60000, so 60–90 s loops. The check runs about once a second, so
                    // playback can pass the end by up to a second.
                    if (getCurrentPosition() >= mRepeatAt) {
                        seekTo(mRepeatAt - 30 * 1000);
                    }
                    // Re-arms the check. The loop stops when repeat is off, either in the else
                    // branch or in toggleRepeat.
                    uiHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
                } else {
                    uiHandler.removeMessages(REPEAT_CHECK);
                }
                break;
            }
            case DISCUSSION_CHECK: {

                Log.i(TAG, "Discussion check" + mRepeatAt + " | " + getCurrentPosition());
                // Once started, reposts itself every second and only logs.
                uiHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);

                break;
            }
        }
        return true;
    }


    private void maybePlayVideo() {
        if (mVideoTextureView.isAvailable() && mVideoURL != null) {
            // This anonymous listener is the one the player calls when preparation finishes. It
            // seeks to mPosition before starting, so a saved position resumes playback there.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mPlayer.seekTo(mPosition);
                    mediaPlayer.start();
                }
            });
            if (!mPlayer.isPlaying()) {
                try {
                    mPlayer.setDataSource(mVideoURL);
                } catch (IOException e) {
                    // An IOException is only logged, and prepareAsync still runs afterwards.
                    Log.e(TAG, e.getMessage());
                }
                // NB: prepareAsync() will access the Video URL asynch.
                // When the URL is readable, mediaPlayer calls its onPrepared()
                // method and that is where the video starts to play.
                mPlayer.prepareAsync();
            }
        } else {
            Log.d(TAG, "TextureView is available: " + mVideoTextureView.isAvailable());
            Log.d(TAG, "mVideoUrl is: " + mVideoURL);
        } //end if then else
    }

    private void playVideo() {
        Log.v(TAG, "startVideoPlayback");
        mPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPrepared called");
        mPlayer.seekTo(mPosition);
        playVideo();
    }


    /**
     * onVideoSizeChanged is also called when a new video is set to be played,
     * but the width and height are zero
     *
     * @param mediaPlayer
     * @param width
     * @param height
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width,
                                   int height) {
        Log.d(TAG, "onVideoSizeChanged called");
        resizeVideo();
    }


    public void resizeVideo() {
        // Starts from match-parent width; the computed size below then replaces these params.
        mVideoTextureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Calculate Video Scaling
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        int newWidth = ((View) mVideoTextureView.getParent()).getWidth();
        // Example: a 1280x720 video in a 1080-pixel-wide parent gives a ratio of 0.5625 and a
        // height of 607. When the reported size is 0x0, 0f/0f is NaN, which casts to a height of
        // 0.
        float aspectRatio = ((float) videoHeight / (float) videoWidth);
        int newHeight = (int) (aspectRatio * newWidth);


        // Set the new dimensions for the Texture View
        ViewGroup.LayoutParams layoutParams = mVideoTextureView.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;

        mVideoTextureView.setLayoutParams(layoutParams);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");

        // When the surface texture is available, we set
        // it to be the surface that the media player will use
        SurfaceTexture surfaceTexture = mVideoTextureView.getSurfaceTexture();
        // Wraps the texture in a Surface the player can render to. The previous Surface is
        // released only after the player has switched to the new one.
        Surface surfaceToRenderVideoOn = new Surface(surfaceTexture);
        mPlayer.setSurface(surfaceToRenderVideoOn);
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = surfaceToRenderVideoOn;
        // Surface is installed, so playback can start if a URL is already set.
        mPlayer.setOnVideoSizeChangedListener(this);
        maybePlayVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /*
      Implement VideoControllerView.MediaPlayerControl
     */

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }


    @Override
    public int getCurrentPosition() {
        // Returns 0 after an error, so the repeat check and the progress events also read 0.
        return !mMediaPlayerErrorFlag ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        Log.d(TAG, "seekTo: " + pos);
        mPlayer.seekTo(pos);
    }

    @Override
    public void seekTo(long pos) {
        seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Buffer progress is not tracked; the controller always receives 0.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void toggleFullScreen() {
        // Only flips mFullScreen and shows a toast; the layout itself is left as it is.
        if (isFullScreen()) {
            Toast.makeText(getActivity(), "EXIT FULL SCREEN", Toast.LENGTH_SHORT).show();
            mFullScreen = false;
        } else {
            Toast.makeText(getActivity(), "ENTER FULL SCREEN", Toast.LENGTH_SHORT).show();
            mFullScreen = true;
        }
    }

    @Override
    public boolean isRepeat() {
        return mRepeat;
    }

    @Override
    public void toggleRepeat() {
        if (mRepeat) {
            mRepeat = false;
            mRepeatAt = 0;
            uiHandler.removeMessages(REPEAT_CHECK);
        } else {
            mRepeat = true;
            // Example: toggled at 45 s, mRepeatAt becomes 45000 and playback seeks to 15000,
            // looping 15–45 s. Toggled at 10 s, the value is clamped to 30000 and playback seeks
            // to 0, looping 0–30 s.
            mRepeatAt = mPlayer.getCurrentPosition();
            mRepeatAt = mRepeatAt > (30 * 1000) ? mRepeatAt : (30 * 1000);
            seekTo(mRepeatAt - 30 * 1000);
            uiHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
        }
    }

    /**
     * Whether the playback reset workaround applies,
     * i.e. Android 4.2 (JELLY_BEAN_MR1, API 17) and below.
     */
    private boolean isVideoHackRequired() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private void startEventNotification() {
        if (mEventMonitorHandler == null) {
            // Created once and reused. A no-argument Handler binds to the calling thread's looper,
            // which is the main thread since onCreateView runs there.
            mEventMonitorHandler = new Handler();
        } //end if

        mEventMonitorHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // broadcast the current position
                PlayerProgressChangedEvent eventMonitor = new PlayerProgressChangedEvent(getCurrentPosition());
                // Sticky, so a subscriber that registers later still receives the latest position.
                EventBus.getDefault().postSticky(eventMonitor);

                // repost self
                mEventMonitorHandler.postDelayed(this, 1000);

            } //end method run

        }, 1000);
    } //end method

    private void stopEventNotification() {
        // Assumes startEventNotification has run, since the handler is created there.
        // onDestroyView always follows onCreateView, so it has.
        mEventMonitorHandler.removeCallbacksAndMessages(null);
    } //end method


}
