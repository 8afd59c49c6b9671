/*
 * Wraps a Slideshow in a relative layout and overlays a pill on its bottom-left corner, showing a
 * photo icon and a page counter such as 2/5. Either create method builds a new Slideshow from
 * views or items. createCarousel then swaps it into the container together with the pill and a
 * page listener that keeps the counter current. A null or empty list hides the whole carousel
 * instead. The move and getter methods delegate to whichever slideshow was built last.
 */
package com.zenriza.organisms.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.pill_button.PillButton;
import com.zenriza.molecules.slideshow.Slideshow;
import com.zenriza.molecules.slideshow.SlideshowItem;
import com.zenriza.organisms.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

import java.util.ArrayList;

public class Carousel extends RelativeLayout {

    private RelativeLayout mainCarouselLayout;
    private Slideshow slideshow;

    public Carousel(Context context) {
        super(context);
        init(null);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Carousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public Carousel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){

        LayoutInflater.from(getContext()).inflate(R.layout.carousel_layout, this, true);
        mainCarouselLayout = (RelativeLayout) findViewById(R.id.mainCarouselLayout);

    }

    /**
     * A null or empty list hides the carousel and returns without touching the existing slideshow.
     * The infinite flag passed on to createCarousel is read from the slideshow after it has been
     * filled, not taken from the argument, so the counter follows the slideshow's own setting.
     */
    public void createCarouselFromViews(ArrayList<View> views, boolean enableInfiniteScrolling) {

        if (views == null || views.isEmpty()){

            Log.w(getClass().getSimpleName(), "Views list is null or empty; no Carousel will be created");
            setVisibility(GONE);
            return;
        }

        // Create a Slideshow from the view list
        slideshow = new Slideshow(getContext());
        // The generated id is needed because createCarousel aligns the pill to this id with
        // RelativeLayout rules.
        slideshow.setId(ViewIdGenerator.generateViewId());
        slideshow.addViewsToSlideshow(views, enableInfiniteScrolling);

        // Convert Slideshow to Carousel
        createCarousel(slideshow, views.size(), slideshow.isInfiniteScrolling());

        setVisibility(VISIBLE);
        setMinimumWidth(50);
        setMinimumHeight(50);
    }

    /**
     * Follows the same flow as createCarouselFromViews, except the slideshow is filled from
     * SlideshowItem entries and their count sizes the counter.
     */
    public void createCarouselFromSlideshowItems(ArrayList<SlideshowItem> slideshowItems, boolean enableInfiniteScrolling) {

        if (slideshowItems == null || slideshowItems.isEmpty()){

            Log.w(getClass().getSimpleName(), "Urls list is null or empty; no Carousel will be created");
            setVisibility(GONE);
            return;
        }

        // Create a Slideshow from the item list
        slideshow = new Slideshow(getContext());
        slideshow.setId(ViewIdGenerator.generateViewId());
        slideshow.addItemsToSlideshow(slideshowItems, enableInfiniteScrolling);

        // Convert Slideshow to Carousel
        createCarousel(slideshow, slideshowItems.size(), slideshow.isInfiniteScrolling());

        setVisibility(VISIBLE);
        setMinimumWidth(50);
        setMinimumHeight(50);
    }

    /**
     * Needs a prior successful create call, since slideshow is only assigned there.
     */
    public void moveToItem(long currentItem) {
        slideshow.moveToItem(currentItem);
    }

    public void moveToItemIndex(int currentItemIndex) {
        slideshow.moveToItemIndex(currentItemIndex);
    }

    /**
     * Clears the container, then builds the pill contents in order: the icon first, then a label
     * that starts at 1/size.
     */
    private void createCarousel(Slideshow slideshow, final int size, final boolean enableInfiniteScrolling) {

        mainCarouselLayout.removeAllViews();

        ArrayList<View> contents = new ArrayList<>();

        SVGView svgView = new SVGView(getContext(), 22);
        svgView.setId(ViewIdGenerator.generateViewId());
        svgView.setSvgNameAndColor("SVGPhotos", R.color.white);

        contents.add(svgView);

        final TextLabelAtom textLabelAtom = new TextLabelAtom(getContext());

        textLabelAtom.setId(ViewIdGenerator.generateViewId());
        textLabelAtom.setText("1/"+size);
        textLabelAtom.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        contents.add(textLabelAtom);

        PillButton pillButton = new PillButton(getContext());
        pillButton.createPill(R.color.neutralDark, contents, false);

        LayoutParams paramsPillButton = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Both rules reference the slideshow's id, which places the pill on the slideshow's
        // bottom-left corner. The pill then gets 15 dp of padding on its left and bottom.
        paramsPillButton.addRule(RelativeLayout.ALIGN_BOTTOM, slideshow.getId());
        paramsPillButton.addRule(RelativeLayout.ALIGN_LEFT, slideshow.getId());

        pillButton.setPadding(PixelUtil.dpToPixel(15, getContext()), 0, 0, PixelUtil.dpToPixel(15, getContext()));

        // add a listener to the slideshow that updates the page counter text
        slideshow.addListenerToSlideshow(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Turns the zero-based page position into a one-based counter. With infinite scrolling
            // the position is first reduced modulo size: for size 5, page 7 becomes 7 % 5 = 2 and
            // shows 3/5. Without infinite scrolling, page 0 shows 1/5.
            @Override
            public void onPageSelected(int position) {
                if (enableInfiniteScrolling)
                    position %= size;

                position++;

                textLabelAtom.setText(position+"/"+size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The slideshow is added before the pill, so the pill is drawn on top of it.
        mainCarouselLayout.addView(slideshow);
        mainCarouselLayout.addView(pillButton, paramsPillButton);
    }

    /**
     * Returns null until a carousel has been built by either create method.
     */
    public ArrayList<SlideshowItem> getCarouselUrls() {
        if (slideshow != null)
            return slideshow.getSlideshowItems();

        return null;
    }

    public ArrayList<View> getCarouselViews() {
        if (slideshow != null)
            return slideshow.getSlideshowViews();

        return null;
    }
}
