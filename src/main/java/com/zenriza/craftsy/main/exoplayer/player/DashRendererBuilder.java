/*
 * When a DRM callback was given, checks whether this device's MediaDrm supports the scheme id
 * below. If it does not, it reports an UnsupportedDrmException with the unsupported-scheme reason
 * through the player; otherwise it tells the player its renderers are ready. Only the callback is
 * kept from the constructor arguments.
 */
package com.zenriza.craftsy.main.exoplayer.player;

import android.media.MediaDrm;
import android.widget.TextView;

import java.util.UUID;

/**
 * Renderers for a DASH stream protected by Widevine.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private final WidevineTestMediaDrmCallback drmCallback;

    public DashRendererBuilder(String userAgent, String url, String contentId,
                               WidevineTestMediaDrmCallback drmCallback, TextView debugTextView) {
        this.drmCallback = drmCallback;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // Without a callback no check is made, and the stream is treated as ready.
        if (drmCallback != null && !MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
            player.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
        } else {
            player.onRenderers();
        }
    }
}
