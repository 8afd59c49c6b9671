/*
 * Shows one row made of a color chip, a name label and a quantity stepper, inflated from
 * ssdc_view_layout. Callers switch the row between two states. populate fills it with a real
 * color, name and quantity and wires the stepper buttons, while showDummy hides the chip and shows
 * a disabled placeholder. Both methods reset the chip visibility, the label text and color, and
 * all three stepper listeners, so switching between them carries no listener or hidden chip over
 * from the other state.
 */
package com.zenriza.molecules.ssdc_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.atom_color_chip.ColorChipAtom;
import com.zenriza.atoms.atom_stepper.Stepper;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;

public class SsdcView extends LinearLayout {

    private ColorChipAtom colorChip;
    private TextLabelAtom nameLabel;
    private Stepper stepper;

    public SsdcView(Context context) {
        super(context);
        init(null);
    }

    public SsdcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SsdcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public SsdcView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){

        LayoutInflater.from(getContext()).inflate(R.layout.ssdc_view_layout, this, true);
        colorChip = (ColorChipAtom) findViewById(R.id.colorChip);
        nameLabel = (TextLabelAtom) findViewById(R.id.nameLabel);
        stepper = (Stepper) findViewById(R.id.stepper);

    }

    /**
     * Color strings go through Color.parseColor, which throws IllegalArgumentException on a format
     * it does not recognize. When colorBHex is null, the chip's second color reuses colorAHex,
     * which gives a single-color chip.
     */
    public void populate(String colorAHex, String colorBHex, String name, String quantity, View.OnClickListener decrementClickListener, View.OnClickListener incrementClickListener, TextView.OnEditorActionListener onEditorActionListener) {

        colorChip.setVisibility(VISIBLE);
        colorChip.setColorA(Color.parseColor(colorAHex));
        colorChip.setColorB(Color.parseColor(colorBHex != null ? colorBHex : colorAHex));
        colorChip.setSelected(true);
        nameLabel.setText(name);
        nameLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.None);
        stepper.setValue(quantity);
        stepper.setDisabled(false);
        stepper.setOnIncrement(incrementClickListener);
        stepper.setOnDecrement(decrementClickListener);
        stepper.setOnEditorActionListener(onEditorActionListener);
        stepper.setDisableTextEntry(true);
    }

    /**
     * Sets all three stepper listeners to null, so handlers from an earlier populate call cannot
     * fire while the placeholder is shown. The quantity is fixed at 1 and the stepper is disabled.
     */
    public void showDummy() {

        colorChip.setVisibility(GONE);
        nameLabel.setText("Select a color...");
        nameLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
        stepper.setValue("1");
        stepper.setDisabled(true);
        stepper.setOnIncrement(null);
        stepper.setOnDecrement(null);
        stepper.setOnEditorActionListener(null);
        stepper.setDisableTextEntry(true);
    }

}
