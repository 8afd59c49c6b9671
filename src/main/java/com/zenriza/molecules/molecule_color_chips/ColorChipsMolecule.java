/*
 * Shows an optional header above a set of color chips, rendered by one of two paths chosen by chip
 * size. For the large size, items go to a single-column RecyclerView whose adapter shows chip
 * names; for any other size, chips are built by hand and placed in a RelativeLayout grid without
 * names. setSize sets which container is visible and which path setViewModel takes, so it should
 * come first; until it is called, setViewModel feeds the adapter. On either path, clicking a chip
 * that is not sold out toggles its model's selection and then notifies the listener.
 */
package com.zenriza.molecules.molecule_color_chips;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.atom_color_chip.ColorChipAtom;
import com.zenriza.atoms.atom_color_chip.ColorChipCell;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;

import java.util.List;

public class ColorChipsMolecule extends FrameLayout {
    private TextLabelAtom headerLabel;
    private RelativeLayout relativeLayout;
    private RecyclerView recyclerView;
    private ColorChipsRecyclerAdapter adapter;
    private ColorChipClickListener colorChipClickListener;
    private boolean useRelativeLayout;
    private ColorChipAtom.Size chipSize = ColorChipAtom.Size.medium;
    /**
     * -1 marks the chips-per-row count as unset; setMaxColorLength() fills it from chipSize on
     * first use.
     */
    private int maxColorLength = -1;

    public ColorChipsMolecule(Context context) {
        super(context);
        init(null);
    }

    public ColorChipsMolecule(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorChipsMolecule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // this frame's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.color_chips_molecule_layout, this, false);
        addView(view);

        headerLabel = (TextLabelAtom) findViewById(R.id.headerLabel);

        recyclerView = (RecyclerView) findViewById(R.id.color_chips_molecule_layout_recycler_view);
        recyclerView.setAdapter(adapter = new ColorChipsRecyclerAdapter());
        adapter.setShowName(true);
        // A span count of 1 makes the grid a single column, one chip per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        recyclerView.setLayoutManager(layoutManager);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
    }

    public void setHeader(String text) {
        // Only null hides the header; an empty string keeps it visible.
        headerLabel.setVisibility(text == null ? GONE : VISIBLE);
        headerLabel.setText(text);
    }

    public void setMaxColorLength(int maxColorLength) {
        this.maxColorLength = maxColorLength;
    }

    /**
     * Fills the count only while it is still -1, so once set, explicitly or here, a later setSize
     * does not change it; for medium chips it becomes 7 per row.
     */
    public void setMaxColorLength() {
        if (maxColorLength == -1) {
            switch (chipSize) {
                case micro:
                    maxColorLength = 10;
                    break;
                case small:
                    maxColorLength = 9;
                    break;
                case medium:
                    maxColorLength = 7;
                    break;
                case large:
                    maxColorLength = 5;
                    break;
            }
        }
    }

    public void setViewModel(List<ColorChipViewModel> items) {
        if (useRelativeLayout)
            updateRelativeLayoutView(items);
        else
            adapter.setItems(items);
    }

    /**
     * Places chips in rows of maxColorLength using ids i + 1; for index 9 with 7 per row, column 2
     * puts it right of id 2 (index 1) and row 1 puts it below id 7 (index 6).
     */
    private void updateRelativeLayoutView(List<ColorChipViewModel> items) {
        relativeLayout.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            final ColorChipViewModel colorChipModel = items.get(i);

            final ColorChipCell chip = new ColorChipCell(getContext());
            // Names are cleared on this path; only the adapter path shows them.
            chip.setName(null);
            chip.setColorA(colorChipModel.getColorA());
            chip.setColorB(colorChipModel.getColorB());
            chip.setSelected(colorChipModel.isSelected());
            chip.setSoldOut(colorChipModel.isSoldOut());
            chip.setId(i + 1);
            chip.setChipSize(chipSize);

            // The first chip gets no rules and so sits at the top-left of the RelativeLayout.
            if (i > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Called on every iteration but only assigns while the count is still -1.
                setMaxColorLength();

                // positioning the chips horizontally
                if (i % maxColorLength > 0)
                    params.addRule(RelativeLayout.RIGHT_OF, i % maxColorLength);

                // positioning the chips vertically
                if (i / maxColorLength > 0)
                    params.addRule(RelativeLayout.BELOW,  i - (i % maxColorLength));

                chip.setLayoutParams(params);
            }
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, or for a sold-out chip, a click changes nothing, not
                    // even the chip's own selected look.
                    if (colorChipClickListener != null && !colorChipModel.isSoldOut()) {
                        colorChipModel.setSelected(!colorChipModel.isSelected());
                        chip.setSelected(colorChipModel.isSelected());
                        colorChipClickListener.onColorChipClicked(colorChipModel);
                    }
                }
            });
            relativeLayout.addView(chip);
        }
    }

    /**
     * Only switches containers and records the size; chips already built keep their old size until
     * setViewModel runs again.
     */
    public void setSize(ColorChipAtom.Size size) {
        this.chipSize = size;

        recyclerView.setVisibility(size == ColorChipAtom.Size.large ? VISIBLE : GONE);
        relativeLayout.setVisibility(size != ColorChipAtom.Size.large ? VISIBLE : GONE);
        useRelativeLayout = (size != ColorChipAtom.Size.large);
    }

    /**
     * Kept here for the RelativeLayout path and forwarded to the adapter for the RecyclerView
     * path, so both paths notify the same listener.
     */
    public void setColorChipClickListener(ColorChipClickListener clickListener) {
        this.colorChipClickListener = clickListener;
        adapter.setColorChipClickListener(clickListener);
    }
}
