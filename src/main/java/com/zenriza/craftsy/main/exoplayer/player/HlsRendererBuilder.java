package com.zenriza.craftsy.main.exoplayer.player;

/**
 * Renderers for an HLS stream.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    private final String userAgent;
    private final String url;
    private final String contentId;

    public HlsRendererBuilder(String userAgent, String url, String contentId) {
        this.userAgent = userAgent;
        this.url = url;
        this.contentId = contentId;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers();
    }
}
