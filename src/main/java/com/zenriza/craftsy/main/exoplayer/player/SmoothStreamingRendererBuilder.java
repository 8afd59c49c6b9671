/*
 * When a DRM callback was given, checks whether the device's MediaDrm supports the scheme id
 * below. If it does not, it reports an UnsupportedDrmException with the unsupported-scheme reason;
 * otherwise the player is told its renderers are ready. Only the callback is kept from the
 * constructor.
 */
package com.zenriza.craftsy.main.exoplayer.player;

import android.media.MediaDrm;
import android.widget.TextView;

import java.util.UUID;

/**
 * Renderers for a SmoothStreaming stream protected by PlayReady.
 */
public class SmoothStreamingRendererBuilder implements DemoPlayer.RendererBuilder {

    private static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);

    private final SmoothStreamingTestMediaDrmCallback drmCallback;

    public SmoothStreamingRendererBuilder(String userAgent, String url, String contentId,
                                          SmoothStreamingTestMediaDrmCallback drmCallback, TextView debugTextView) {
        this.drmCallback = drmCallback;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // With a null callback the scheme is never checked, and the stream goes straight to
        // onRenderers.
        if (drmCallback != null && !MediaDrm.isCryptoSchemeSupported(PLAYREADY_UUID)) {
            player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
        } else {
            player.onRenderers();
        }
    }
}
