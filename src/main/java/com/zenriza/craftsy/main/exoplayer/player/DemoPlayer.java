package com.zenriza.craftsy.main.exoplayer.player;

import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer: a renderer builder readies the stream on prepare, player state changes and
 * errors go to the listeners, and a MediaPlayerControl lets a controller view drive it.
 */
public class DemoPlayer implements ExoPlayer.Listener {

    /**
     * Builds the renderers for one stream, then calls back {@link #onRenderers()} or
     * {@link #onRenderersError(Exception)}.
     */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    public interface TextListener {
        void onText(String text);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final MediaController.MediaPlayerControl playerControl;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler();
    private TextListener textListener;
    private Surface surface;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = new ExoPlayer();
        player.addListener(this);
        playerControl = new PlayerControl();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    /** The renderers are built after this call returns, as a stream's manifest loads first. */
    public void prepare() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                rendererBuilder.buildRenderers(DemoPlayer.this);
            }
        });
    }

    /** Called by the renderer builder once the stream's renderers are ready. */
    void onRenderers() {
        player.prepare();
    }

    /** Called by the renderer builder when the stream can't be played. */
    void onRenderersError(Exception e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void blockingClearSurface() {
        surface = null;
    }

    /**
     * The renderers decode no tracks of their own here, so no track of the given type is
     * selected (-1).
     */
    public int getSelectedTrackIndex(int type) {
        return -1;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        player.release();
        surface = null;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        onRenderersError(error);
    }

    private class PlayerControl implements MediaController.MediaPlayerControl {

        @Override
        public void start() {
            player.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            player.setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return (int) player.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return (int) player.getCurrentPosition();
        }

        @Override
        public void seekTo(int positionMs) {
            player.seekTo(positionMs);
        }

        @Override
        public boolean isPlaying() {
            int state = player.getPlaybackState();
            return player.getPlayWhenReady() && state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_ENDED;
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
        public int getAudioSessionId() {
            return 0;
        }
    }
}
