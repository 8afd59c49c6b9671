/*
 * Lays out a fixed horizontal row of colorChipCount single-colour chips with line drawing turned
 * off, each a square whose side is chipHeightInDp converted to pixels. Callers address chips by
 * index to set a colour or a click listener. Valid indexes run from 0 to colorChipCount minus one,
 * and any other index fails with the list's IndexOutOfBoundsException.
 */
package com.zenriza.molecules.facetgroupcolormolecule;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.colorchipatom.ColorChipAtom;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class ColorFilterOptionView extends LinearLayout {

    /**
     * Number of chips built in init; getColorCount reports the list size, which equals this value
     * after construction.
     */
    private static final int colorChipCount = 5;

    private List<ColorChipAtom> colorChipViews;

    private static final int chipHeightInDp = 44;

    public ColorFilterOptionView(Context context) {
        super(context);
        init(null);
    }

    public ColorFilterOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorFilterOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorFilterOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);


        int chipDimensionInPx = PixelUtil.dpToPixel(chipHeightInDp, this.getContext());
        // One LayoutParams instance is shared by every chip, so all chips get the same square
        // size.
        LayoutParams ColorChipAtomLayoutParams
                = new LayoutParams(chipDimensionInPx, chipDimensionInPx);

        colorChipViews = new ArrayList<>();

        // Create 5 color chip atoms
        for (int i = 0; i < colorChipCount; i++) {
            ColorChipAtom colorChipView = new ColorChipAtom(this.getContext());
            colorChipView.setmTwoColor(false);
            colorChipView.setmDrawLines(false);

            colorChipViews.add(colorChipView);
            this.addView(colorChipView, ColorChipAtomLayoutParams);
        }
    }

    public void setColor(int index, int colorResource) {
        colorChipViews.get(index).setPrimaryColor(colorResource);
    }

    public void setOnclickColorListener(int index, View.OnClickListener listener) {
        colorChipViews.get(index).setOnClickListener(listener);
    }

    public int getColorCount() {
        return colorChipViews.size();
    }

    /**
     * Returns the field itself, so changes made through the list affect the chips that setColor
     * and setOnclickColorListener reach by index.
     */
    public List<ColorChipAtom> getColorChipViews() {
        return colorChipViews;
    }

    /**
     * Static, so the chip size can be read without an instance.
     */
    public static int getChipHeightInDp() {
        return chipHeightInDp;
    }

    public static int getColorChipCount() {
        return colorChipCount;
    }
}
