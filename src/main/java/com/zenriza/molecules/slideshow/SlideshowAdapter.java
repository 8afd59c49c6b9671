/*
 * A ViewPager adapter that serves pages from one of two sources, chosen by its constructor: a list
 * of ready views, or SlideshowItems turned into pages on demand. Each method branches on whether
 * views is set. In infinite mode the adapter reports Integer.MAX_VALUE pages and folds each
 * position back into the list with modulo. An item page is a RelativeLayout with an image loaded
 * by Picasso. When the item has a video URL, a centred Play StatusIndicator is added, wired to the
 * item's listener. imageViews tracks the item pages between instantiateItem and destroyItem.
 */
package com.zenriza.molecules.slideshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicatorType;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class SlideshowAdapter extends PagerAdapter {

    /**
     * Only the SlideshowItem constructor sets this field; the views path never creates pages, so
     * it never needs a context.
     */
    private Context context;
    private ArrayList<SlideshowItem> slideshowItems;
    private final boolean enableInfiniteScrolling;

    /**
     * This field is non-null only when the views constructor was used, and every method checks it
     * to pick its branch.
     */
    private ArrayList<View> views;

    /**
     * Holds the pages built from items that are currently instantiated, in the order they were created.
     */
    ArrayList<RelativeLayout> imageViews;

    public SlideshowAdapter(ArrayList<View> views, boolean enableInfiniteScrolling) {
        this.views = views;
        this.enableInfiniteScrolling = enableInfiniteScrolling;
    }

    public SlideshowAdapter(Context context, ArrayList<SlideshowItem> slideshowItems, boolean enableInfiniteScrolling) {
        this.context = context;
        this.slideshowItems = slideshowItems;
        this.enableInfiniteScrolling = enableInfiniteScrolling;

        this.imageViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // In finite mode the count is the size of whichever list is set; for example, 5 items give
        // 5 pages.
        return enableInfiniteScrolling ? Integer.MAX_VALUE : (views != null ? views : slideshowItems).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (enableInfiniteScrolling)
            position %= (views != null ? views : slideshowItems).size();  // the modulo operator prevents an
            // Array Index OOB Exception

        if (views != null) {
            // The view itself is returned as the page key, which is what the identity check in
            // isViewFromObject relies on.
            container.addView(views.get(position), 0);
            return views.get(position);
        } else {
            RelativeLayout relativeLayout = new RelativeLayout(context);

            // ADD THE IMAGE
            ImageView imageView = new ImageView(context);
            imageView.setId(ViewIdGenerator.generateViewId());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);

            String thumbnailURL = slideshowItems.get(position).getImageUrl();

            // protocol-relative URLs get an https scheme
            if (thumbnailURL.startsWith("/"))
                thumbnailURL = "https:" + thumbnailURL;
            // Picasso loads the image asynchronously, resizes it to the ImageView's bounds and
            // keeps its aspect ratio inside them.
            Picasso.with(context)
                    .load(thumbnailURL)
                    .fit()
                    .centerInside()
                    .into(imageView);

            relativeLayout.addView(imageView);

            // ADD THE STATUS INDICATOR (ONLY IF THERE'S A VIDEO URL)
            String videoURL = slideshowItems.get(position).getVideoUrl();

            if (videoURL != null && !videoURL.isEmpty()) {
                if (videoURL.startsWith("/"))
                    videoURL = "https:" + videoURL;

                StatusIndicator indicator = new StatusIndicator(context);
                indicator.updateType(StatusIndicatorType.Play);
                indicator.setId(ViewIdGenerator.generateViewId());
                RelativeLayout.LayoutParams relativeParams =
                        new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.WRAP_CONTENT, RelativeLayout
                                .LayoutParams.WRAP_CONTENT);
                // The indicator is centred over the image, so the Play icon sits in the middle of
                // the page.
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                indicator.setLayoutParams(relativeParams);

                // The listener is only set when it is non-null, so an item without one shows a
                // Play indicator that does nothing when tapped.
                final View.OnClickListener listener = slideshowItems.get(position).getListener();
                if (listener != null)
                    indicator.setOnClickListener(slideshowItems.get(position).getListener());
                relativeLayout.addView(indicator);
            }

            // Each built page is recorded here and removed again in destroyItem, so the list holds
            // only pages that are still live.
            imageViews.add(relativeLayout);
            container.addView(relativeLayout, 0);
            return relativeLayout;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (enableInfiniteScrolling)
            position %= (views != null ? views : slideshowItems).size();

        if (views != null)
            container.removeView(views.get(position));
        else {
            // Here the object is the RelativeLayout that instantiateItem returned, so it can be
            // removed from the container and from imageViews directly.
            container.removeView((View) object);
            imageViews.remove(object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check, which holds because both branches of instantiateItem return
        // the exact View they added to the container.
        return view == object;
    }

    public ArrayList<SlideshowItem> getSlideshowItems() {
        // This returns the list the constructor was given, not a copy, and it is null for a
        // views-based adapter.
        return slideshowItems;
    }

    public ArrayList<View> getViews() {
        return views;
    }
}
