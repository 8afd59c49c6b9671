/*
 * Draws a favourite marker as two stacked, centred vector images: a round backdrop and a heart on
 * top at half the backdrop's size. The constructors read optional XML attributes, build both child
 * views once, and then show the starting state. Afterwards, callers drive the display only through
 * updateFavorite, which chooses the heart image or hides both images.
 */
package com.zenriza.atoms.atom_favorite_indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class FavoriteIndicator extends RelativeLayout {

    /**
     * Base pixel size passed to the backdrop view, and halved for the heart. It stays 50 unless
     * the XML attribute sets it.
     */
    private int size = 50;

    private boolean isShown;
    private boolean isFavorited;

    private SVGView svgView;
    private SVGView svgHeart;


    public FavoriteIndicator(Context context) {
        super(context);
        init(null);
    }

    public FavoriteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FavoriteIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public FavoriteIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Attributes are looked up in the app's res-auto namespace under these literal names,
            // and each falls back to false or 50 when absent.
            isShown = attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "FavoriteIndicator_isShown", false);
            isFavorited = attributeSet.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "FavoriteIndicator_isFavorited", false);

            size = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "FavoriteIndicator_size", 50);
        }

        // createView must run first, because updateFavorite dereferences svgView and svgHeart.
        createView(size);
        updateFavorite(isShown, isFavorited);
    }

    private void createView(int size) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.TRANSPARENT);


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so this turns the centring rule on.
        params1.addRule(CENTER_IN_PARENT, -1);
        svgView = new SVGView(getContext(), size);
        addView(svgView, params1);


        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(CENTER_IN_PARENT, -1);
        // Integer division halves the size, so 50 gives 25 and 51 also gives 25.
        svgHeart = new SVGView(getContext(), size / 2);
        svgHeart.setGravity(Gravity.CENTER);
        addView(svgHeart, params2);
    }


    /**
     * The parameters shadow the fields of the same name, so this method leaves the stored isShown
     * and isFavorited at their values from init.
     */
    public void updateFavorite(boolean isShown, boolean isFavorited) {
        Log.d("FavoriteIndicator", "isShown=" + isShown + " isFavorited=" + isFavorited);
        if (isShown) {
            svgView.setSvgNameAndColor("SVGRoughCircle1", R.color.white);
            svgView.setVisibility(View.VISIBLE);

            // Both branches make the heart visible; only the image changes, solid when favourited
            // and outline when not, in the same colour.
            if (isFavorited) {
                svgHeart.setSvgNameAndColor("SVGFavoriteSolid", R.color.primaryDark);
                svgHeart.setVisibility(View.VISIBLE);
            } else {
                svgHeart.setSvgNameAndColor("SVGFavorite", R.color.primaryDark);
                svgHeart.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden images take no layout space.
            svgView.setVisibility(View.GONE);
            svgHeart.setVisibility(View.GONE);
        }

        invalidate();
    }

}
