/*
 * Draws a round color chip by handing its whole bounds to StylekitAtoms.drawColorChip with
 * AspectFit scaling. It passes two colors, the view's selected state and a sold-out flag. The
 * color setters store a value and call invalidate so onDraw repaints. setSize sets the minimum
 * width and height from a dp size held in the nested enum.
 */
package com.zenriza.atoms.atom_color_chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenriza.atoms.StylekitAtoms;
import com.zenriza.utils.stylecommon.PixelUtil;

public class ColorChipAtom extends FrameLayout {
    private boolean soldOut = false;
    private boolean twoColor = true;
    int colorA;
    int colorB;

    public ColorChipAtom(Context context) {
        super(context);
        init(null);
    }

    public ColorChipAtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorChipAtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // FrameLayout, as a ViewGroup, skips onDraw by default; without this the chip would never
        // be painted.
        setWillNotDraw(false);
        // Reads an XML attribute with no namespace. Size.valueOf needs an exact, case-sensitive
        // constant name such as medium and throws IllegalArgumentException for anything else.
        String sizeName = attrs != null ? attrs.getAttributeValue(null, "ColorChipAtom_Size") : null;
        Size size = sizeName != null ? Size.valueOf(sizeName) : Size.medium;
        setSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When twoColor is false, colorA is passed for both colors, so colorB is not used in the
        // drawing.
        StylekitAtoms.drawColorChip(
                canvas,
                new RectF(0,0,getWidth(),getHeight()),
                StylekitAtoms.ResizingBehavior.AspectFit,
                colorA,
                twoColor ? colorB : colorA,
                isSelected(),
                soldOut

        );
    }

    public void setColorA(int color) {
        colorA = color;
        invalidate();
    }

    public void setColorB(int color) {
        colorB = color;
        invalidate();
    }

    /**
     * Null leaves the color unchanged. Color.parseColor throws IllegalArgumentException for
     * strings it cannot parse, such as an unknown color name.
     */
    public void setColorA(String color) {
        if (color == null) return;
        colorA = Color.parseColor(color);
        invalidate();
    }

    public void setColorB(String color) {
        if (color == null) return;
        colorB = Color.parseColor(color);
        invalidate();
    }

    public void setSize(Size size) {
        this.setMinimumHeight(PixelUtil.dpToPixel(size.sizeDp, getContext()));
        this.setMinimumWidth(PixelUtil.dpToPixel(size.sizeDp, getContext()));
        requestLayout();
    }

    public int getColorA() {
        return colorA;
    }

    public int getColorB() {
        return colorB;
    }

    public boolean isTwoColor() {
        return twoColor;
    }

    public void setTwoColor(boolean twoColor) {
        this.twoColor = twoColor;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public enum Size {
        micro(16), small(25), medium(34), large(64);

        final int sizeDp;
        Size(int dp) {
            sizeDp = dp;
        }
    }

}
