/*
 * Plays one video URL into a TextureView inside a retained fragment, and serves as the
 * playback-control target for a VideoControllerView. The player is built only once a URL and a
 * ready surface texture both exist, whichever comes last, and it starts at the saved position when
 * asynchronous preparation finishes. A background HandlerThread runs two one-second loops that
 * reschedule themselves: one jumps back to replay the last 30 seconds when repeat is on, the other
 * posts sticky progress events on EventBus while playing. Across a configuration change the player
 * and texture are kept and only the controller is rebuilt; any other pause saves the position and
 * releases the player.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.callback.CourseFragmentContainer;
import com.zenriza.craftsy.main.eventbus.PlayerCompletionEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.player.VideoControllerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class VideoPlayerFragment extends Fragment implements
        VideoControllerView.MediaPlayerControl, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, Handler.Callback {

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    private View mRootView;

    private VideoControllerView mController;
    private String mVideoURL;

    ProgressBar mSpinner;

    /**
     * Set once the media player has reported an error.
     */
    private boolean mMediaPlayerErrorFlag = false;
    private boolean completeFullScreenMode = true;

    /**
     * End point of the repeat window in milliseconds; playback is sent back to 30000 ms before it
     * whenever the position reaches it.
     */
    private int mRepeatAt = 0;

    /**
     * Message code for the repeat loop on backgroundHandler.
     */
    private static final int REPEAT_CHECK = 10;

    private boolean mRepeat = false;

    /**
     * Message code for the progress-event loop on backgroundHandler.
     */
    private static final int DISCUSSION_CHECK = 20;

    /**
     * Keeps the DISCUSSION_CHECK loop running while true; start and onResume set it, and pause and
     * onPause clear it.
     */
    private boolean mMessageProgress = false;
    private boolean mFullScreen = false;
    private boolean mPaused = false;

    /**
     * The handler for that background loop is backgroundHandler, created in onCreate.
     */
    private Handler mEventMonitorHandler;
    private Handler backgroundHandler;
    TextureView mDisplay;

    /**
     * Kept across view recreation so a new TextureView can reuse the same texture; released only
     * in onDestroy.
     */
    SurfaceTexture mTexture;
    View mBackdrop;

    boolean mTextureReady; // set this if/when the texture changes.

    /**
     * Becomes true in onPrepared and false when the player is released.
     */
    boolean mPrepared;

    MediaPlayer mPlayer;
    private Surface mSurface;
    /**
     * Last buffering percentage reported by the player; getBufferPercentage reports 0 rather than
     * this value.
     */
    int mAmountBuffered;
    boolean mResumed;
    /**
     * Position in milliseconds that onPrepared seeks to; onResume refreshes it from
     * mLastKnownPostion.
     */
    private int mPosition;
    /**
     * Last position read from the player or set by a seek; it answers getCurrentPosition when the
     * player is not playing or has failed.
     */
    private int mLastKnownPostion;

    public VideoPlayerFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoPlayerFragment.
     */
    public static VideoPlayerFragment newInstance() {
        // The arguments bundle is empty; the URL and start position come later through setVideoUrl
        // and setPosition.
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mPlayer, mTexture and the background thread alive across a
        // configuration change, which onPause and onCreateView depend on.
        setRetainInstance(true);

        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        handlerThread.start();

        // Messages sent to this handler run handleMessage on the background thread, not on the
        // main thread.
        backgroundHandler = new Handler(handlerThread.getLooper(), this);

    }

    /**
     * Implemented by activities that contain this fragment.
     */
    public interface VideoPlayerFragmentContainer extends CourseFragmentContainer {
        /**
         * Declared for host activities; nothing in this fragment calls it.
         */
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_video_player, container, false);

        mSpinner = (ProgressBar)mRootView.findViewById(R.id.spinner);

        // Reference backdrop
        mBackdrop = mRootView.findViewById(R.id.backdrop);

        // Setup backdrop with a 16:9 height
        final ViewTreeObserver vto = mBackdrop.getViewTreeObserver();
        // Runs once after the first layout and then unregisters itself. With width 1080, 1080 *
        // 0.5625 + 0.5 = 608.0, so the height becomes 608; the 0.5 rounds instead of truncating.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewGroup.LayoutParams layout = mBackdrop.getLayoutParams();
                int newHeight = (int) (mBackdrop.getWidth() * 0.5625 + 0.5);
                layout.height = newHeight;
                mBackdrop.setLayoutParams(layout);

                mBackdrop.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

        mDisplay = (TextureView) mRootView.findViewById(R.id.playerTextureView);

        // After a configuration change the retained texture is handed to the new TextureView, so
        // the surviving player keeps drawing to the same surface.
        if (mTexture != null) {
            mDisplay.setSurfaceTexture(mTexture);
        }

        mDisplay.bringToFront();

        View view = mRootView.findViewById(R.id.control_anchor_view);
        view.bringToFront();

        // The listener sets mTextureReady, and onSurfaceTextureAvailable may create the player.
        mDisplay.setSurfaceTextureListener(mTextureListener);

        TextView debugURL = (TextView)mRootView.findViewById(R.id.video_player_fragment_text);
        // The URL label is filled in but stays hidden.
        debugURL.setVisibility(View.GONE);

        if (mVideoURL != null) {
            debugURL.setText(mVideoURL);
        }

        FrameLayout videoTextureViewContainer =
                (FrameLayout) mRootView.findViewById(R.id.control_anchor_view);
        // A new controller is built for each view hierarchy; the one tied to the old hierarchy is
        // dropped in onPause through destroyController.
        mController = new VideoControllerView(getActivity().getApplicationContext());
        mController.setMediaPlayerControl(this);
        mController.setAnchorView(videoTextureViewContainer);
        mController.show();

        // Tapping the video brings the controller back after it hides.
        mDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.show();
            }
        });

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resize backdrop when player is resized

        mResumed = true;

        // Restores the position saved by onPause so that a newly built player resumes where the
        // last one stopped.
        mPosition = mLastKnownPostion;

        maybePlayMedia();

        // A non-null player here has survived a configuration change, so its listeners are
        // registered again and the new views are sized to it.
        if (mPlayer != null) {

            mPlayer.setOnVideoSizeChangedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);

            // Posting waits for layout, so the parent width is measured before it is used.
            mDisplay.post(new Runnable() {
                @Override
                public void run() {
                    setViewBounds(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(),
                            ((View) mDisplay.getParent()).getWidth(), mDisplay, mBackdrop);


                }
            });

            if (mPlayer.isPlaying()) {

                // If there this fragements player is playing something, set the flag to keep the screen on.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Continue resuming progress messages
                mMessageProgress = true;

                // Removing first leaves at most one pending progress message in the queue.
                backgroundHandler.removeMessages(DISCUSSION_CHECK);
                backgroundHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // After an error the player's position is not read, and the last good value is kept.
        if (!mMediaPlayerErrorFlag) {
            if (mPlayer != null) {
                mLastKnownPostion = mPlayer.getCurrentPosition();
            }
        }

        // Dont release if we are paused due to configuration change.
        if (!getActivity().isChangingConfigurations()) {

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            releasePlayer();
        } else {

            if (mController != null) {
                destroyController();
            }
        }
        mResumed = false;
        mMessageProgress = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Synchronized with the repeat loop, so the background thread never sees the player nulled in
     * the middle of a repeat step. Stops, resets and releases the player, then frees the Surface
     * wrapping the texture, but not the texture itself.
     */
    public synchronized void releasePlayer() {
        if (mPlayer != null) {

            Log.d(TAG,
                    "playing " + mPlayer.isPlaying() + " prepared " + mPrepared + " progress " + mMessageProgress);
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Stops the repeat loop; start schedules it again for the next player.
            backgroundHandler.removeMessages(REPEAT_CHECK);

        }
    }

    /**
     * Called from onResume, from onSurfaceTextureAvailable and from reloadPlayer; only the call
     * that finds a URL and a ready texture with no player yet builds one, so later calls while a
     * player exists only show the spinner logic and logs.
     */
    void maybePlayMedia() {

        if (mPlayer == null) {
            if (mSpinner != null) {
                mSpinner.setVisibility(View.VISIBLE);
                mSpinner.bringToFront();
            }
        }

        Log.d(TAG, "mVideoUrl: " + mVideoURL);
        Log.d(TAG, "mTextureReady: " + mTextureReady);
        if (mPlayer == null) {
            Log.d(TAG, "mPlayer is null");
        }

        if (mVideoURL != null
                && mTextureReady
                && mPlayer == null) {

            // A new player clears any earlier error flag so that position reads resume.
            mPlayer = new MediaPlayer();
            mMediaPlayerErrorFlag = false;
            mPlayer.setScreenOnWhilePlaying(true);

            try {
                mPlayer.setDataSource(mVideoURL);
                mSurface = new Surface(mTexture);
                // The player draws into a Surface built on the TextureView's texture;
                // releasePlayer frees that Surface.
                mPlayer.setSurface(mSurface);
                mPlayer.setOnVideoSizeChangedListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        mAmountBuffered = percent;
                    }
                });
                // Preparation is asynchronous, so seeking and starting wait for this callback.
                // They go through this class's seekTo and start, which also set the spinner,
                // screen flag and background loops.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPrepared = true;

                        seekTo(mPosition);
                        start();
                        mSpinner.setVisibility(View.INVISIBLE);
                    }
                });
                // The spinner stays visible until preparation completes.
                mPlayer.prepareAsync();
            } catch (IOException ioe) {
                Log.e(TAG, "Can't open video stream.", ioe);
                // An unreadable source leaves no player behind.
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * Drops the controller and the click listener that refers to it; after this, showControls must
     * not be called until onCreateView builds a new controller.
     */
    void destroyController() {
        mController.hide();
        mController.setAnchorView(null);
        mController = null;
        mDisplay.setOnClickListener(null);

    }

    /**
     * Sizes every given view to resizeToWidth and the matching height for the video's aspect
     * ratio. For a 1280x720 video at width 1080, hf = 1080 / 1280 * 720 + 0.5 = 608.0, which
     * becomes 608.
     */
    void setViewBounds(int videoWidth, int videoHeight, float resizeToWidth, View... views) {
        Log.d(TAG, "Resizing to width: " + resizeToWidth + " from source width: " +
                videoWidth + " height: " + videoHeight);

        // Size calculation
        float wv = videoWidth;
        float hv = videoHeight;
        final int wf = (int) resizeToWidth;
        final int hf = (int) (resizeToWidth / wv * hv + 0.5f);

        Log.d(TAG, "Calculated resize width:" + wf + " height: " + hf);

        // A zero width, or a video height that rounds to 0, leaves the views at their current
        // size.
        if (wf == 0 || hf == 0) {
            Log.w(TAG, "won't resize to 0 exiting setViewBounds");
            return;
        }

        for (final View v : views) {

            // Layout changes are posted to each view so they run on that view's thread after the
            // current pass.
            v.post(new Runnable() {
                @Override
                public void run() {

                    ViewGroup.LayoutParams lp = v.getLayoutParams();

                    if (lp != null) {
                        lp.width = wf;
                        lp.height = hf;
                    } else {
                        throw new AssertionError("LayoutParams on TextureView should not be null!");
                    }

                    v.requestLayout();
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The TextureView goes with the view, while the retained mTexture stays for the next view.
        mDisplay = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the background thread; messages still queued for it are not handled.
        backgroundHandler.getLooper().quit();

        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }
    }

    @Override
    public void start() {
        // The window stays awake while playing, and pause clears this flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Continue resuming progress messages
        mMessageProgress = true;
        // Restarts the progress loop with one pending message, so repeated start calls never stack
        // up loops.
        backgroundHandler.removeMessages(DISCUSSION_CHECK);
        backgroundHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);
        if (mPlayer != null) {
            mPlayer.start();
            mPaused = false;
            // The lock, shared with releasePlayer and the repeat step, keeps the check and the
            // scheduling together, so only one REPEAT_CHECK is pending.
            synchronized (this) {
                if (isRepeat() && !backgroundHandler.hasMessages(REPEAT_CHECK)) {
                    backgroundHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
                }
            }
        }
    }

    @Override
    public void pause() {

        // This flag is cleared without checking whether a player exists, matching start, which
        // sets it the same way.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mMessageProgress = false;
        if (mPlayer != null) {
            mPlayer.pause();
            mPaused = true;
        }
    }

    public boolean isPaused() {
        // Reports true only after pause has run on an existing player; start resets it.
        return this.mPaused == true;
    }

    @Override
    public int getDuration() {
        // Returns -1 when there is no player.
        return mPlayer != null
                ? mPlayer.getDuration()
                : -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            // The player is read only while it is playing and has had no error; otherwise the
            // cached value is returned, so this call can be made from the background thread and
            // before preparation.
            if (!mMediaPlayerErrorFlag) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mLastKnownPostion = mPlayer.getCurrentPosition();
                }
            }

        } catch(Exception e) {
            // Any failure while reading the position leaves the last known value in place.
            System.err.println("Exception getting current position");
            e.printStackTrace();
        }
        return mLastKnownPostion;
    }

    @Override
    public void seekTo(int pos) {

        // With no player the request is ignored; an initial position has to be passed through
        // setPosition instead.
        if (mPlayer != null) {
            Log.d(TAG, "seekTo: " + pos);

            // Show spinner while buffering
            mSpinner.post(new Runnable() {
                @Override
                public void run() {
                    mSpinner.setVisibility(View.VISIBLE);
                }
            });

            // Hide spinner when ready
            mPlayer.setOnSeekCompleteListener(getOnSeekCompleteListener());

            mPlayer.seekTo(pos);

            // Cached at once, so a paused player reports the target position before the seek
            // completes.
            mLastKnownPostion = pos;
        }
    }




    private MediaPlayer.OnSeekCompleteListener getOnSeekCompleteListener() {
        return new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mSpinner.setVisibility(View.INVISIBLE);
                Log.d(TAG, "seekTo complete:" + mp.getCurrentPosition());
            }
        };
    }

    @Override
    public void seekTo(long completeFullScreenModePosition) {
        // The long position is cast to int; values above Integer.MAX_VALUE milliseconds do not
        // fit.
        this.seekTo((int) completeFullScreenModePosition);
    }

    @Override
    public boolean isPlaying() {
        return this.mPlayer != null
                && this.mPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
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
        return this.mFullScreen;
    }

    @Override
    public void toggleFullScreen() {

        // Only the flag and a toast change here; the views are not resized.
        if (this.isFullScreen()) {
            Toast.makeText(getActivity(), "EXIT FULL SCREEN", Toast.LENGTH_SHORT).show();
            this.mFullScreen = false;
        } else {
            Toast.makeText(getActivity(), "ENTER FULL SCREEN", Toast.LENGTH_SHORT).show();
            this.mFullScreen = true;
        }
    }

    @Override
    public boolean isRepeat() {
        return mRepeat;
    }


    @Override
    public void toggleRepeat() {

        // Turning repeat off clears the window and cancels the pending check.
        if (mRepeat) {
            mRepeat = false;
            mRepeatAt = 0;

            backgroundHandler.removeMessages(REPEAT_CHECK);

        } else if (mPlayer != null) {
            mRepeat = true;
            mRepeatAt = mPlayer.getCurrentPosition();

            // Repeat the last 30 seconds, starting no earlier than the beginning
            mRepeatAt = mRepeatAt > 30000 ? mRepeatAt : 30000;

            seekTo(mRepeatAt - 30000);

            // This message starts the check loop in handleMessage.
            backgroundHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer.onError called what: " + what + " extra: " + extra);
        // Stops getCurrentPosition and onPause from reading the failed player.
        mMediaPlayerErrorFlag = true;
        // Returning false makes MediaPlayer go on to call onCompletion, so an error is also
        // reported as a PlayerCompletionEvent.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // Retrieve and resize TextureView for orientation changes.
        View displayParentView = (View) mDisplay.getParent();

        // Resizes only when the display's width differs from its parent's width, for example after
        // a rotation.
        if (displayParentView.getWidth() != mDisplay.getWidth()) {
            setViewBounds(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(),
                    displayParentView.getWidth(), mDisplay, mBackdrop);
        } else {
            Log.d(TAG, "Player is already this size.");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        PlayerCompletionEvent event = new PlayerCompletionEvent();
        // Other parts of the program get this event through the default EventBus.
        EventBus.getDefault().post(event);
     }

    /**
     * Takes effect the next time maybePlayMedia builds a player.
     */
    public void setVideoUrl(String videoUrl) {
        this.mVideoURL = videoUrl;
    }

    /**
     * Sets both fields because onResume copies mLastKnownPostion into mPosition, and onPrepared
     * then seeks to mPosition.
     */
    public void setPosition(int pos) {
        mPosition = pos;
        mLastKnownPostion = pos;
    }

    public void setPosition(long pos) {
        // The long value is cast to int.
        mPosition = (int) pos;
        mLastKnownPostion = (int) pos;
    }

    TextureView.SurfaceTextureListener mTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    mTexture = surfaceTexture;
                    mTextureReady = true;
                    // Building the player may have been waiting only on the texture, so it is
                    // tried again here.
                    maybePlayMedia();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    mTexture = surfaceTexture;
                    mTextureReady = true;
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    mTexture = surfaceTexture;
                    mTextureReady = false;
                    // Returning false tells the TextureView not to release the texture, so the
                    // retained fragment can reattach it; onDestroy releases it.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    mTexture = surfaceTexture;
                }
            };

    public void reloadPlayer() {
        // Builds the player if none exists and the URL and texture are ready; otherwise it does
        // nothing beyond showing the spinner.
        maybePlayMedia();
    }

    public void showControls() {
        // Fails once destroyController has set mController to null, until onCreateView creates a
        // new one.
        mController.show();
    }

    @Override
    public boolean handleMessage(Message message) {

        Log.v(TAG, "handleMessage()");

        switch (message.what) {

            case REPEAT_CHECK:

                Log.v(TAG, "Repeat check " + mRepeatAt + " | " + getCurrentPosition());


                if (isRepeat()) {

                    // This runs on the background thread. seekTo posts the spinner change to the
                    // spinner's thread. The lock keeps releasePlayer from dropping the player
                    // meanwhile.
                    synchronized (this) {
                        // Once playback reaches the window end, for example 45000, it jumps back
                        // to 15000, so the same 30 seconds replay for as long as repeat stays on.
                        if (getCurrentPosition() >= mRepeatAt) {
                            seekTo(mRepeatAt - 30000);
                        }

                        // The loop ends with the player, and start schedules it again.
                        if (mPlayer != null && !backgroundHandler.hasMessages(REPEAT_CHECK)) {
                            backgroundHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
                        }
                    }

                } else {
                    // Repeat was turned off after this message was queued, so any pending checks
                    // are dropped.
                    backgroundHandler.removeMessages(REPEAT_CHECK);

                }
                break;

            case DISCUSSION_CHECK:

                // While enabled, this step reschedules itself every second and posts the current
                // position only when the player is actually playing; a paused player keeps the
                // loop alive without posting events.
                if (mMessageProgress) {

                    try {
                        // Read once, since releasePlayer on the main thread may null the field.
                        MediaPlayer player = mPlayer;
                        if (player != null && player.isPlaying()) {
                            // player is in a playing state.

                            Log.v(TAG, "Discussion check " + mMessageProgress + " | " + getCurrentPosition());

                            ApplicationClass.uiThreadCheck();
                            PlayerProgressChangedEvent event =
                                    new PlayerProgressChangedEvent(getCurrentPosition());

                            // A sticky post keeps the latest position for subscribers that
                            // register later.
                            EventBus.getDefault().postSticky(event);
                        }

                        backgroundHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);

                    } catch (IllegalStateException ise) {
                        String errorMessage = ise.getMessage() == null
                                ? "illegal state for mPlayer in sending event PlayerProgressChangedEvent "
                                : ise.getMessage();
                        Log.e(TAG, errorMessage);
                        // A player in an invalid state ends the loop until start or onResume
                        // schedules it again.
                        backgroundHandler.removeMessages(DISCUSSION_CHECK);
                    }
                } else {

                    // Progress messages are off, so any pending tick is dropped and the loop
                    // stops.
                    if (backgroundHandler.hasMessages(DISCUSSION_CHECK)) {
                        backgroundHandler.removeMessages(DISCUSSION_CHECK);
                    }
                }
                break;
        }

        // Every message is reported as handled, including unknown codes.
        return true;
    }
}
