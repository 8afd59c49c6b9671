/*
 * Shows two thin lines with optional content centered between them, laid out side by side or
 * stacked. The two lines and the content holder are created once and reused.
 * updateInternalConstraints wraps them in a fresh inner LinearLayout whenever the orientation
 * changes, so content set through setChildren survives the change. Orientation comes from an
 * unprefixed XML attribute or from setDividerOrientation.
 */
package com.zenriza.atoms.divider;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.PixelUtil;

public class Divider extends LinearLayout {
    /**
     * Field initializers run after the superclass constructor, so getContext() is already valid
     * here.
     */
    private final View beforeView = new View(getContext());
    private final RelativeLayout dividerContentView = new RelativeLayout(getContext());
    private final View afterView = new View(getContext());
    /**
     * Horizontal is the default when no XML attribute is given; it must not be null, because
     * switching on null throws NullPointerException.
     */
    private DividerOrientation dividerOrientation = DividerOrientation.Horizontal;
    /**
     * Null until the first rebuild; after that it holds the one inner layout currently attached to
     * this view.
     */
    private LinearLayout rootLayout;

    public Divider(Context context) {
        super(context);
        init(null);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Divider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Divider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passes a color resource id, not an ARGB value, because setDividerColor hands it to
        // setBackgroundResource.
        setDividerColor(R.color.neutralMedium);
        dividerContentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            DividerOrientation dividerOrientation = null;
            // Read with a null namespace, so the attribute is written without a prefix. The text
            // must match a constant name exactly, such as "Vertical", or valueOf throws
            // IllegalArgumentException.
            String dividerOrientationValue = attrs.getAttributeValue(null, "Divider_Orientation");
            if (dividerOrientationValue != null)
                dividerOrientation = DividerOrientation.valueOf(dividerOrientationValue);
            if (dividerOrientation != null)
                setDividerOrientation(dividerOrientation);
        }
        updateInternalConstraints();
    }


    public void setChildren(View child) {
        // Only one piece of content is kept: any previous child is dropped first, and a null child
        // just clears it.
        dividerContentView.removeAllViews();
        if (child != null)
            dividerContentView.addView(child, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setChildren(String text) {
        dividerContentView.removeAllViews();
        // Null or empty text leaves the content area empty rather than adding a blank label.
        if (text == null || text.isEmpty())
            return;
        TextLabelAtom label = new TextLabelAtom(getContext());
        label.setText(text);
        dividerContentView.addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setDividerOrientation(DividerOrientation dividerOrientation) {

        this.dividerOrientation = dividerOrientation;
        updateInternalConstraints();
    }

    private void updateInternalConstraints() {

        // Detaches the reused views from the old inner layout before it is dropped, because a view
        // that still has a parent cannot be added to the new one.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            removeAllViews();
        }
        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);

        switch (dividerOrientation) {

            case Vertical: {
                rootLayout.setOrientation(VERTICAL);

                LayoutParams beforeViewLP = new LayoutParams(PixelUtil.dpToPixel(1, getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
                // Each line takes weight .5 of the leftover height, so the two lines split it
                // equally whatever height the content needs. The 3dp margins keep a gap between
                // the lines and the content.
                beforeViewLP.weight = .5f;
                beforeViewLP.setMargins(0, 0, 0, PixelUtil.dpToPixel(3, getContext()));
                beforeView.setLayoutParams(beforeViewLP);

                LayoutParams afterViewLP = new LayoutParams(PixelUtil.dpToPixel(1, getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
                afterViewLP.weight = .5f;
                afterViewLP.setMargins(0, PixelUtil.dpToPixel(3, getContext()), 0, 0);
                afterView.setLayoutParams(afterViewLP);
                break;
            }

            case Horizontal: {


                rootLayout.setOrientation(HORIZONTAL);

                LayoutParams beforeViewLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dpToPixel(1, getContext()));
                beforeViewLP.weight = .5f;
                // Same equal split, here along the width, with 10dp gaps on either side of the
                // content; each line is 1dp tall instead of 1dp wide.
                beforeViewLP.setMargins(0, 0, PixelUtil.dpToPixel(10, getContext()), 0);
                beforeView.setLayoutParams(beforeViewLP);

                LayoutParams afterViewLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dpToPixel(1, getContext()));
                afterViewLP.weight = .5f;
                afterViewLP.setMargins(PixelUtil.dpToPixel(10, getContext()), 0, 0, 0);
                afterView.setLayoutParams(afterViewLP);
            }
        }
        rootLayout.addView(beforeView);
        rootLayout.addView(dividerContentView);
        rootLayout.addView(afterView);
        addView(rootLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        requestLayout();
    }

    /**
     * color is a resource id applied as the background of both lines; the content between them is
     * not recolored.
     */
    public void setDividerColor(int color) {

        beforeView.setBackgroundResource(color);
        afterView.setBackgroundResource(color);
    }
}
