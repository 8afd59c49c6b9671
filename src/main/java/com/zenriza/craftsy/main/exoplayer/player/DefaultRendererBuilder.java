package com.zenriza.craftsy.main.exoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

/**
 * Renderers for a plain media file at a URI.
 */
public class DefaultRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final Uri uri;
    private final TextView debugTextView;

    public DefaultRendererBuilder(Context context, Uri uri, TextView debugTextView) {
        this.context = context;
        this.uri = uri;
        this.debugTextView = debugTextView;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers();
    }
}
