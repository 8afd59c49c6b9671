/*
 * Shows an optional header label above a Spinner, both inflated from a layout resource, and paints
 * the spinner's background itself. init finds the two child views once. populate then sets the
 * header text, adapter, initial selection and listener in one call, while the two setters change
 * only the adapter or only the listener. On each layout pass where the spinner has a size, a new
 * bitmap of that size is drawn and set as its background.
 */
package com.zenriza.atoms.drop_down;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zenriza.atoms.R;
import com.zenriza.atoms.StylekitAtoms;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

public class DropDown extends LinearLayout {
    private TextLabelAtom headerLabel;
    private Spinner dropDownSpinner;

    public DropDown(Context context) {
        super(context);
        init(null);
    }

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DropDown(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflates straight into this view, so the layout's views become children here and the
        // lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.drop_down_layout, this, true);
        headerLabel = (TextLabelAtom) this.findViewById(R.id.headerLabel);
        dropDownSpinner = (Spinner) this.findViewById(R.id.dropdownSpinner);
    }

    /**
     * The spinner background is redrawn into a new bitmap on every layout pass where the spinner has a size, sized to the
     * spinner's current width and height, so it follows size changes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Bitmap.createBitmap rejects a zero width or height, which the spinner has before it is
        // first measured.
        if (dropDownSpinner.getWidth() <= 0 || dropDownSpinner.getHeight() <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(dropDownSpinner.getWidth(), dropDownSpinner.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RectF spinnerRect = new RectF(0, 0, dropDownSpinner.getWidth(), dropDownSpinner.getHeight());
        // The color resource is resolved to an ARGB int before drawing.
        StylekitAtoms.drawCanvas2(canvas, spinnerRect, getResources().getColor(R.color.neutralDark));

        Drawable loadedImage = new BitmapDrawable(getResources(), bitmap);
        dropDownSpinner.setBackground(loadedImage);

    }

    public void populate(String headerText, ArrayAdapter<String> spinnerAdapter, int defaultSelected, AdapterView.OnItemSelectedListener itemSelectedListener) {

        // Null hides the header with GONE so it takes no space; an empty string still shows an
        // empty label.
        if (headerText != null) {
            headerLabel.setVisibility(View.VISIBLE);
            headerLabel.setText(headerText);
        } else
            headerLabel.setVisibility(View.GONE);


        dropDownSpinner.setPrompt("Please select one...");
        dropDownSpinner.setAdapter(spinnerAdapter);
        // The index refers to items of the adapter set just above, so the adapter must be in place
        // first.
        dropDownSpinner.setSelection(defaultSelected);
        dropDownSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * Replaces the adapter without touching the header, prompt or listener.
     */
    public void setDropDownSpinnerAdapter(ArrayAdapter<String> adapter) {
        dropDownSpinner.setAdapter(adapter);
    }

    public void setDropDownSpinnerListener(AdapterView.OnItemSelectedListener listener) {
        dropDownSpinner.setOnItemSelectedListener(listener);
    }


}
