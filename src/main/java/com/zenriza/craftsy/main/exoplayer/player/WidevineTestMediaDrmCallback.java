package com.zenriza.craftsy.main.exoplayer.player;

/**
 * The Widevine key callback of a DASH stream, for one content id.
 */
public class WidevineTestMediaDrmCallback {

    final String contentId;

    public WidevineTestMediaDrmCallback(String contentId) {
        this.contentId = contentId;
    }
}
