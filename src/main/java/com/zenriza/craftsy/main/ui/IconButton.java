/*
 * A Button that centers a left or right compound drawable together with its text.
 * setCompoundDrawablesWithIntrinsicBounds records the drawable's width and side and requests a
 * layout. onLayout then measures the text and works out the offset that centers icon, padding and
 * text. It applies that offset as padding on the icon side and as negative compound-drawable
 * padding. The icon padding comes from the iconPadding styleable attribute or from setIconPadding.
 */
package com.zenriza.craftsy.main.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zenriza.craftsy.main.R;

public class IconButton extends Button {

    protected int mDrawableWidth;
    protected DrawablePositions mDrawablePosition;
    protected int mIconPadding;
    /**
     * Reused on every layout pass so that text measuring does not allocate a new Rect each time.
     */
    Rect bounds = new Rect();

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * This constructor reads no attributes, so mIconPadding stays 0 until setIconPadding is
     * called.
     */
    public IconButton(Context context) {
        super(context);
    }

    public void setIconPadding(int value) {
        mIconPadding = value;
        requestLayout();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // recycle in the finally block returns the TypedArray even if reading the dimension
        // throws.
        final TypedArray defaultStyle = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconButton, 0, 0);
        try {
            mIconPadding = defaultStyle.getDimensionPixelOffset(R.styleable.IconButton_iconPadding, 0);
        } finally {
            defaultStyle.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Center the icon
        Paint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        int totalWidth = mDrawableWidth + mIconPadding + textWidth;
        // For example, a width of 300 with a 24px icon, 8px padding and 100px of text gives a
        // total of 132, so the offset is 150 - 66 = 84 and the drawable padding is -84 + 8 = -76.
        int contentOffset = (int) ((double) getWidth() / 2d - (double) totalWidth / 2d);
        setCompoundDrawablePadding(-contentOffset + mIconPadding);
        switch (mDrawablePosition) {
            case LEFT:
                setPadding(contentOffset, 0, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, contentOffset, 0);
                break;
            default:
                setPadding(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The left drawable takes precedence: if both sides are given, only its width is used. Top
        // and bottom drawables are not considered.
        if (left != null) {
            mDrawableWidth = left.getIntrinsicWidth();
            mDrawablePosition = DrawablePositions.LEFT;
        } else if (right != null) {
            mDrawableWidth = right.getIntrinsicWidth();
            mDrawablePosition = DrawablePositions.RIGHT;
        } else {
            mDrawablePosition = DrawablePositions.NONE;
        }
        requestLayout();
    }

    private enum DrawablePositions {
        NONE, LEFT, RIGHT;
    }

}
