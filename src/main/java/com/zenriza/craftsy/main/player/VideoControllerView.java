package com.zenriza.craftsy.main.player;

import android.content.Context;
import android.widget.MediaController;

/**
 * The controls of the older MediaPlayer screens: those of ExoVideoControllerView, with the repeat
 * toggle driving the player's own repeat state, shown for three seconds at a time.
 */
public class VideoControllerView extends ExoVideoControllerView {
    private static final int DEFAULT_TIMEOUT = 3000;

    public interface MediaPlayerControl extends MediaController.MediaPlayerControl {
        void seekTo(long pos);

        boolean isFullScreen();

        void toggleFullScreen();

        boolean isRepeat();

        void toggleRepeat();

        @Override
        default int getAudioSessionId() {
            return 0;
        }
    }

    public VideoControllerView(Context context) {
        super(context);
    }

    public void setMediaPlayerControl(final MediaPlayerControl player) {
        super.setMediaPlayerControl(player);
        setRepeatToggleListener(new RepeatToggleListener() {
            @Override
            public void onRepeatToggle(boolean state) {
                if (state != player.isRepeat()) {
                    player.toggleRepeat();
                }
            }
        });
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }
}
