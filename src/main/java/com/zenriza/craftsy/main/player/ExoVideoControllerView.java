/*
 * Builds a bottom control bar from a layout, hidden until show is called, and forwards taps, seeks
 * and repeat toggles to the player and listener set on it. setAnchorView and setMediaPlayerControl
 * may come in either order, since every use of the player checks for null. While shown, one
 * Handler task refreshes the seek bar, time and play icon each second and another hides the bar
 * once the timeout passes.
 */
package com.zenriza.craftsy.main.player;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.sample.castcompanionlibrary.utils.Utils;
import com.zenriza.craftsy.main.R;

/**
 * Play/pause, position, seek bar and repeat toggle laid over the bottom of an anchor FrameLayout.
 * It drives a MediaPlayerControl and hides itself after the timeout given to show(int).
 */
public class ExoVideoControllerView {

    public interface RepeatToggleListener {
        void onRepeatToggle(boolean state);
    }

    private final View mRoot;
    private final ImageButton mPlayPause;
    private final TextView mTime;
    private final SeekBar mProgress;
    private final ToggleButton mRepeat;
    /**
     * Bound to the Looper of the constructing thread, so the view must be built on the UI thread
     * for its posted tasks to touch views.
     */
    private final Handler mHandler = new Handler();
    private MediaController.MediaPlayerControl mPlayer;
    private RepeatToggleListener mRepeatToggleListener;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            updateViews();
            // Reposts itself only while visible, so once the bar is hidden the loop ends on its
            // next run.
            if (isShowing()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public ExoVideoControllerView(Context context) {
        // No parent is given, so the XML root's layout params are dropped; setAnchorView supplies
        // its own.
        mRoot = LayoutInflater.from(context).inflate(R.layout.exo_video_controller, null);
        mPlayPause = (ImageButton) mRoot.findViewById(R.id.controller_play_pause);
        mTime = (TextView) mRoot.findViewById(R.id.controller_time);
        mProgress = (SeekBar) mRoot.findViewById(R.id.controller_progress);
        mRepeat = (ToggleButton) mRoot.findViewById(R.id.controller_repeat);
        mRoot.setVisibility(View.GONE);

        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                    // Refreshes at once so the icon flips without waiting for the next tick.
                    updateViews();
                }
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress call in updateViews also fires this callback, with fromUser
                // false; the check stops each refresh from seeking the player to where it already
                // is. Dragging seeks at every step.
                if (fromUser && mPlayer != null) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRepeatToggleListener != null) {
                    mRepeatToggleListener.onRepeatToggle(isChecked);
                }
            }
        });
    }

    /** Moves the controls onto the anchor; null only takes them off their current one. */
    public void setAnchorView(FrameLayout anchor) {
        // addView throws IllegalStateException for a view that already has a parent, so the bar is
        // detached first.
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        if (anchor != null) {
            anchor.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setMediaPlayerControl(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        // A null player is accepted; updateViews then returns early and the views keep their last
        // values.
        updateViews();
    }

    public void setRepeatToggleListener(RepeatToggleListener listener) {
        mRepeatToggleListener = listener;
    }

    /** Shows the controls; a timeout above 0 hides them again after that many milliseconds. */
    public void show(int timeout) {
        mRoot.setVisibility(View.VISIBLE);
        // Removing first keeps repeated show calls from running parallel refresh loops.
        mHandler.removeCallbacks(mUpdate);
        mHandler.post(mUpdate);
        // Cancels any earlier timeout so it restarts: show(3000) at 0 s and again at 2 s hides the
        // bar at 5 s. A timeout of 0 or less keeps it shown until hide.
        mHandler.removeCallbacks(mHide);
        if (timeout > 0) {
            mHandler.postDelayed(mHide, timeout);
        }
    }

    public void hide() {
        mHandler.removeCallbacks(mHide);
        mHandler.removeCallbacks(mUpdate);
        mRoot.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mRoot.getVisibility() == View.VISIBLE;
    }

    public void setEnabled(boolean enabled) {
        mPlayPause.setEnabled(enabled);
        mProgress.setEnabled(enabled);
        mRepeat.setEnabled(enabled);
    }

    /**
     * Only changes visibility, without starting the refresh loop or cancelling a pending hide as
     * show and hide do.
     */
    public void setVisibility(int visibility) {
        mRoot.setVisibility(visibility);
    }

    /** The controls' own root view, a child of the anchor FrameLayout. */
    public View getRootView() {
        return mRoot;
    }

    private void updateViews() {
        if (mPlayer == null) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        // Set before the progress, since SeekBar clamps progress to its max: with position 90000
        // and an old max of 100, setting progress first would store 100.
        mProgress.setMax(mPlayer.getDuration());
        mProgress.setProgress(position);
        mTime.setText(Utils.formatMillis(position));
        mPlayPause.setImageResource(mPlayer.isPlaying() ? R.drawable.pause_button : R.drawable.play_button);
    }
}
