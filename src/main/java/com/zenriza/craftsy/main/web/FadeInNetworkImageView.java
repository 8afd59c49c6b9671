/*
 * NetworkImageView that fades a freshly downloaded bitmap in from a transparent layer, while a
 * bitmap already in the image cache appears at once. setImageUrl decides whether the coming bitmap
 * needs the fade, and setImageBitmap reads that decision when the bitmap arrives, so the two must
 * run in that order.
 */
package com.zenriza.craftsy.main.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class FadeInNetworkImageView extends NetworkImageView {
    private boolean fadeInImage = false;
    private int fadeInTime = 500;

    private Context mContext;
    private boolean shouldAnimate = false;
    private int fadeInColor = android.R.color.transparent;

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setFadeInImage(boolean fadeInImage) {
        this.fadeInImage = fadeInImage;
    }

    public void setFadeInTime(int time) {
        this.fadeInTime = time;
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (fadeInImage) {
            int width = getWidth();
            int height = getHeight();
            boolean wrapWidth = false;
            boolean wrapHeight = false;
            if (getLayoutParams() != null) {
                wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
                wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // A wrap-content side is checked with size 0, the size NetworkImageView requests for
            // it, so the lookup matches the cache key of the load that follows; this must happen
            // before super.setImageUrl, which can deliver a cached bitmap within the call.
            shouldAnimate = !imageLoader.isCached(url, wrapWidth ? 0 : width, wrapHeight ? 0 : height);
        }

        super.setImageUrl(url, imageLoader);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // When fadeInImage is off, a leftover shouldAnimate value is ignored, since both flags
        // must hold for the fade.
        if (fadeInImage && shouldAnimate) {

            Drawable[] layers = new Drawable[2];
            layers[0] = ContextCompat.getDrawable(mContext, fadeInColor);
            layers[1] = new BitmapDrawable(getContext().getResources(), bm);

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(fadeInTime);
        } else {
            super.setImageBitmap(bm);
        }
    }
}
