/*
 * Builds a vertical bio block entirely in code, in this order: a hidden call-to-action label, a
 * container of BioHeader rows, a RelativeLayout of project images laid out two per row, a hidden
 * "More from this designer" clickable, and a horizontal row holding two hidden text-link
 * clickables of equal width. setHeaders rebuilds the header container, putting an "&" divider
 * between consecutive headers. setProjectImageUrls stores the URLs and creates one positioned
 * ImageView per URL, then requests layout. onLayout sizes those images to squares from the
 * container's measured width and loads each URL into its ImageView with Picasso. For that,
 * imageUrls and imageViews have to stay the same length and in the same order.
 */
package com.zenriza.molecules.bio;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.divider.Divider;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

/**
 * The Bio is a {@link LinearLayout} with a top action label, a list of {@link BioHeader}s,
 * a relative layout with ImageViews arranged in a pseudo {@link android.widget.GridView} fashion,
 * and a row of Clickables below.
 */
@SuppressWarnings("unused")
public class Bio extends LinearLayout {
    /**
     * Field initializers run after the LinearLayout super constructor returns, so getContext() is
     * already set when these child views are built.
     */
    private final TextLabelAtom actionTextLabel = new TextLabelAtom(getContext());
    private final LinearLayout headerLinearLayout = new LinearLayout(getContext());
    private final RelativeLayout imagesRelativeLayout = new RelativeLayout(getContext());
    /**
     * Set by setProjectImageUrls to the caller's own list, not a copy. onLayout reads it by index
     * alongside imageViews.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds one ImageView per entry of imageUrls, in the same order; onLayout pairs them by
     * position.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();


    /**
     * These three clickables are created and added by init but start out GONE.
     */
    private final ClickableAtom moreFromClickable = new ClickableAtom(getContext());
    private final ClickableAtom contactClickable = new ClickableAtom(getContext());
    private final ClickableAtom websiteClickable = new ClickableAtom(getContext());

    /**
     * Every constructor passes through to init, so the child hierarchy is the same whether the
     * view is built in code or inflated from XML.
     */
    public Bio(Context context) {
        super(context);
        init(null);
    }

    public Bio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Bio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(21)
    public Bio(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Gives the view its own params, which fill the parent in both directions. A parent that
        // adds it with explicit params replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);

        actionTextLabel.setStyle(TextLabelAtom.Style.Header3);
        actionTextLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
        actionTextLabel.setText("ACTION TEXT");
        // Starts hidden. setActionText changes the text and shows the label.
        actionTextLabel.setVisibility(View.GONE);
        // The label wraps its text, so it hugs the left edge instead of stretching across the
        // width.
        LinearLayout.LayoutParams textLabelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(actionTextLabel, textLabelLayoutParams);

        headerLinearLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each section below the label (headers, images, the "More from" clickable and the link
        // row) gets the same 10dp top margin.
        headerLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);
        addView(headerLinearLayout, headerLayoutParams);

        LinearLayout.LayoutParams imagesRelativeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imagesRelativeLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);
        addView(imagesRelativeLayout, imagesRelativeLayoutParams);

        LayoutParams moreFromClickableLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moreFromClickableLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);
        moreFromClickable.setType(ClickableAtom.Type.Tertiary);
        moreFromClickable.setText("More from this designer");
        addView(moreFromClickable, moreFromClickableLayoutParams);
        moreFromClickable.setVisibility(View.GONE);

        LayoutParams clickableLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clickableLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);

        // Horizontal row that holds the contact and website clickables side by side.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        addView(linearLayout, clickableLayoutParams);


        // A width of 0 with weight 1 on both clickables splits the row into two equal halves
        // whatever their text lengths. For example, a 600px row gives each 300px.
        LayoutParams clickable2LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clickable2LayoutParams.width = 0;
        clickable2LayoutParams.weight = 1;
        contactClickable.setType(ClickableAtom.Type.TextLink);
        contactClickable.setText("Contact");
        contactClickable.setLeftIconDrawable("SVGEmail");
        linearLayout.addView(contactClickable, clickable2LayoutParams);
        contactClickable.setVisibility(View.GONE);

        LayoutParams clickable3LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clickable3LayoutParams.width = 0;
        clickable3LayoutParams.weight = 1;
        websiteClickable.setType(ClickableAtom.Type.TextLink);
        websiteClickable.setText("View website");
        websiteClickable.setLeftIconDrawable("SVGEmail");
        linearLayout.addView(websiteClickable, clickable3LayoutParams);
        websiteClickable.setVisibility(View.GONE);
    }

    /**
     * Runs after super has laid out the children, so the images container's measured width is
     * known here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Each image takes half of the container width as a square
        for (int i = imagesRelativeLayout.getChildCount() - 1; i >= 0; i--) {
            // The cast assumes the container holds only ImageViews, which holds as long as
            // setProjectImageUrls is its only source of children.
            ImageView imageView = (ImageView) imagesRelativeLayout.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Pixel size, not dp: half the container width minus 10. For example, a 720px
            // container gives 350x350 squares, so two of them side by side fill 700px.
            int size = imagesRelativeLayout.getMeasuredWidth() / 2 - 10;
            // Params change and requestLayout is called only when the size differs, so the
            // follow-up layout pass finds a match and does not request another one.
            if (layoutParams.width != size || layoutParams.height != size) {
                layoutParams.width = size;
                layoutParams.height = size;
                imageView.requestLayout();
            }
        }

        // Starts a Picasso load on every layout pass. imageUrls.get(i) relies on imageViews having
        // no more entries than imageUrls.
        int i = 0;
        for (ImageView imageView : imageViews) {
            String urlToLoad = imageUrls.get(i);
            // Picasso resizes each download to the same square as the view and centre-crops it, so
            // a non-square image fills the square without distortion.
            Picasso.with(getContext()).load(urlToLoad).resize(imagesRelativeLayout.getMeasuredWidth() / 2 - 10, imagesRelativeLayout.getMeasuredWidth() / 2 - 10).centerCrop().into(imageView);
            i++;
        }
    }

    /**
     * Sets the Text of the call to action {@link com.zenriza.atoms.atom_text_label.TextLabelAtom}
     *
     * @param actionText The text to change is to
     */
    public void setActionText(String actionText) {
        actionTextLabel.setText(actionText);
        // The label starts GONE in init, so the first call to this method is what makes it appear.
        actionTextLabel.setVisibility(View.VISIBLE);
    }


    /**
     * Add's the appropriate {@link BioHeader}s separated by an &
     *
     * @param headers The models to load the {@link BioHeader}s with
     */
    public void setHeaders(ArrayList<BioHeaderType> headers) {
        // Clearing first means each call replaces the earlier headers instead of appending to
        // them. An empty list leaves the container empty.
        headerLinearLayout.removeAllViews();

        int i = 0;
        for (BioHeaderType header : headers) {
            // The divider goes before every header except the first, so n headers give n−1
            // dividers. For example, three headers lay out as header, &, header, &, header.
            if (i > 0) {
                Divider divider = new Divider(getContext());
                TextLabelAtom textLabelAtom = new TextLabelAtom(getContext());
                textLabelAtom.setStyle(TextLabelAtom.Style.JumboHeader);
                textLabelAtom.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
                textLabelAtom.setText("&");
                divider.setChildren(textLabelAtom);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // 10dp above and below keeps the "&" divider apart from the headers on either
                // side.
                layoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, PixelUtil.dpToPixel(10, getContext()));
                headerLinearLayout.addView(divider, layoutParams);
            }
            BioHeader bioHeader = new BioHeader(getContext());
            bioHeader.setAvatarUrl(header.getImageUrl());
            bioHeader.setDisplayName(header.getDisplayName());
            bioHeader.setByLine(header.getByLine());
            bioHeader.setBioText(header.getBioText());
            headerLinearLayout.addView(bioHeader);
            i++;
        }
    }


    /**
     * Sets the {@link ImageView}'s to the corresponding Urls
     *
     * @param imageUrlsToSet List of String urls to set on the ImageViews
     */
    public void setProjectImageUrls(ArrayList<String> imageUrlsToSet) {
        // Stored before the views are rebuilt, so the requested layout pass below reads the new
        // URLs.
        this.imageUrls = imageUrlsToSet;

        imagesRelativeLayout.removeAllViews();
        imageViews = new ArrayList<>();
        // Ids of the images added so far. Its size is the index of the image being placed, and it
        // supplies the anchors for later rows.
        ArrayList<Integer> viewIds = new ArrayList<>();

        for (String ignored : imageUrlsToSet) {
            RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // An even index goes in the left column and an odd index in the right. Indices 0 and 1
            // pin to the parent's top corners.
            if ((viewIds.size() % 2) == 0) {
                if (viewIds.size() < 2) {
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    imageViewLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);
                    // Later rows stack below the image two places back, which is the same column
                    // one row up, and keep its edge. For example, index 4 goes below index 2 on
                    // the left and index 5 goes below index 3 on the right.
                    imageViewLayoutParams.addRule(RelativeLayout.BELOW, viewIds.get(viewIds.size() - 2));
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, viewIds.get(viewIds.size() - 2));
                }
            } else {
                if (viewIds.size() < 2) {
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    imageViewLayoutParams.setMargins(0, PixelUtil.dpToPixel(10, getContext()), 0, 0);
                    imageViewLayoutParams.addRule(RelativeLayout.BELOW, viewIds.get(viewIds.size() - 2));
                    imageViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, viewIds.get(viewIds.size() - 2));
                }
            }
            ImageView imageView = new ImageView(getContext());
            // A colour background shows in each slot until Picasso fills it.
            imageView.setBackgroundResource(R.color.textMedium);
            imagesRelativeLayout.addView(imageView, imageViewLayoutParams);
            // The id is set before the next pass of the loop so that images two places later can
            // name it in their BELOW and ALIGN rules.
            imageView.setId(ViewIdGenerator.generateViewId());
            viewIds.add(imageView.getId());
            imageViews.add(imageView);
        }

        // Triggers the onLayout pass that sizes the new images and starts their loads.
        requestLayout();
    }

}
