package com.zenriza.craftsy.main.exoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

/**
 * Renderers for a plain media file at a URI.
 */
public class DefaultRendererBuilder implements DemoPlayer.RendererBuilder {

    public DefaultRendererBuilder(Context context, Uri uri, TextView debugTextView) {
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers();
    }
}
