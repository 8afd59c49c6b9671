/*
 * Pairs a ColorChipAtom with a TextLabelAtom, both inflated from color_chip_cell_layout, and
 * forwards chip settings to the atom. Selection is mirrored onto both children, which bolds the
 * label, and a null name hides the label.
 */
package com.zenriza.atoms.atom_color_chip;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

public class ColorChipCell extends FrameLayout {
    private ColorChipAtom colorChipAtom;
    private TextLabelAtom textLabelAtom;

    public ColorChipCell(Context context) {
        super(context);
        init(null);
    }

    public ColorChipCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorChipCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // Inflating with attachToRoot false and then adding the result makes the layout root this
        // cell's single child. Both lookups below search that subtree, and every setter relies on
        // them having found their views.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.color_chip_cell_layout, this, false);
        addView(v);
        colorChipAtom = (ColorChipAtom)findViewById(R.id.color_chip_cell_layout_color_chip_atom);
        textLabelAtom = (TextLabelAtom)findViewById(R.id.color_chip_cell_layout_text_label_atom);
    }

    public void setChipSize(ColorChipAtom.Size size) {
        colorChipAtom.setSize(size);
    }

    public void setColorA(String colorA) {
        colorChipAtom.setColorA(colorA);
    }

    public void setColorB(String colorB) {
        colorChipAtom.setColorB(colorB);
    }

    public void setSoldOut(boolean soldOut) {
        colorChipAtom.setSoldOut(soldOut);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // In this one call the label switches to bold and the chip switches to its selected
        // drawing.
        textLabelAtom.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        colorChipAtom.setSelected(selected);
    }

    public void setName(String name) {
        // Null collapses the label with GONE so it takes no space; any non-null name, including an
        // empty one, shows it again.
        if (name == null) {
            textLabelAtom.setVisibility(View.GONE);
        } else {
            textLabelAtom.setVisibility(View.VISIBLE);
            textLabelAtom.setText(name);
        }
    }
}
