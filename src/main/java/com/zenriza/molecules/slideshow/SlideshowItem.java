/*
 * The four values are set once in the constructor and the fields are final, so an item never
 * changes; showing a different page means building a new item, and the getters only hand the
 * stored values back.
 */
package com.zenriza.molecules.slideshow;

import android.view.View;

/**
 * One slideshow page: its image, an optional video, and the listener of its play button.
 */
public class SlideshowItem {
    private final long itemId;
    private final String imageUrl;
    private final String videoUrl;
    private final View.OnClickListener listener;

    /**
     * Nothing here checks the arguments, so a null videoUrl or listener is stored and returned as
     * given.
     */
    public SlideshowItem(long itemId, String imageUrl, String videoUrl, View.OnClickListener listener) {
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.listener = listener;
    }

    public long getItemId() {
        return itemId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
