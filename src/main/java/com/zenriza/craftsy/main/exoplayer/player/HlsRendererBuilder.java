/*
 * Keeps nothing from its arguments and reports the renderers as ready at once, so the player
 * prepares straight away.
 */
package com.zenriza.craftsy.main.exoplayer.player;

/**
 * Renderers for an HLS stream.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    public HlsRendererBuilder(String userAgent, String url, String contentId) {
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers();
    }
}
