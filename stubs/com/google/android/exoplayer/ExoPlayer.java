// Plain stand-in for ExoPlayer 1.x (a renderer): decodes nothing; keeps state and a position that runs while playing;
// whatever it plays has a plain nominal length of one hour.
package com.google.android.exoplayer;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    private static final long NOMINAL_DURATION_MS = 60 * 60 * 1000;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long positionSetAt = SystemClock.elapsedRealtime();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * ExoPlayer 1.x's prepare takes the track renderers, passes through STATE_PREPARING and
     * STATE_BUFFERING and tells listeners later through a handler; this stub takes none, goes
     * straight to STATE_READY and calls the listeners before returning.
     */
    public void prepare() {
        setState(playWhenReady, STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            setState(playWhenReady, playbackState);
            for (Listener listener : listeners) {
                listener.onPlayWhenReadyCommitted();
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        positionSetAt = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        boolean playing = playWhenReady && playbackState == STATE_READY;
        return playing ? positionMs + SystemClock.elapsedRealtime() - positionSetAt : positionMs;
    }

    public long getDuration() {
        return NOMINAL_DURATION_MS;
    }

    public void release() {
        positionMs = getCurrentPosition();
        playbackState = STATE_IDLE;
    }

    private void setState(boolean playWhenReady, int playbackState) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
