/*
 * Builds, in code, a row of two numeric text fields for a minimum and a maximum price, followed by
 * a tappable go label. Every constructor runs init, which creates the three children and chains
 * them left to right with RelativeLayout RIGHT_OF rules keyed on generated view ids. Callers read
 * the raw field text through the getters and attach a listener to the label to act on it.
 */
package com.zenriza.molecules.pricefilteroptionmolecule;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

public class PriceCustomRangeFilterOption extends RelativeLayout {

    private EditText minPriceEditText;
    private EditText maxPriceEditText;
    private TextView goTextView;

    public PriceCustomRangeFilterOption(Context context) {
        super(context);
        init();
    }

    public PriceCustomRangeFilterOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceCustomRangeFilterOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public PriceCustomRangeFilterOption(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        // Create the min price edit text view
        minPriceEditText = new EditText(getContext());
        minPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The max field's RIGHT_OF rule refers to this id, so it must be set before that rule is
        // built.
        minPriceEditText.setId(ViewIdGenerator.generateViewId());

        RelativeLayout.LayoutParams layoutParamsMinPrice = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6dp right margin separates this field from the next one, and the 44dp minimum width
        // keeps an empty field at least that wide.
        layoutParamsMinPrice.setMargins(0, 0, PixelUtil.dpToPixel(6, getContext()), 0);
        minPriceEditText.setMinimumWidth(PixelUtil.dpToPixel(44, getContext()));
        addView(minPriceEditText, layoutParamsMinPrice);

        // Create the max price edit text view
        maxPriceEditText = new EditText(getContext());
        maxPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxPriceEditText.setId(ViewIdGenerator.generateViewId());

        RelativeLayout.LayoutParams layoutParamsMaxPrice = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMaxPrice.setMargins(0, 0, PixelUtil.dpToPixel(6, getContext()), 0);

        maxPriceEditText.setMinimumWidth(PixelUtil.dpToPixel(44, getContext()));
        // Places the max field to the right of the min field, using the id that was read from it
        // when this rule was added.
        layoutParamsMaxPrice.addRule(RelativeLayout.RIGHT_OF, minPriceEditText.getId());
        addView(maxPriceEditText, layoutParamsMaxPrice);

        // Create the go text view
        goTextView = new TextView(getContext());
        goTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        goTextView.setText(getContext().getResources().getString(R.string.go));
        goTextView.setId(ViewIdGenerator.generateViewId());

        RelativeLayout.LayoutParams layoutParamsGo = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the label vertically in this layout rather than aligning it to the top.
        layoutParamsGo.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsGo.setMargins(0, 0, PixelUtil.dpToPixel(6, getContext()), 0);

        layoutParamsGo.addRule(RelativeLayout.RIGHT_OF, maxPriceEditText.getId());
        addView(goTextView, layoutParamsGo);
    }

    // Gets the min price
    public String getMinPrice() {
        // Returns the typed text unparsed, so an empty field gives an empty string and callers
        // must convert and check the number themselves.
        return minPriceEditText.getText().toString();
    }

    // Gets the max price
    public String getMaxPrice() {
        return maxPriceEditText.getText().toString();
    }

    // Sets the go on click listener
    public void setGoOnClickListener(View.OnClickListener l) {
        // Only the go label gets this listener; the edit fields have no listener set here.
        goTextView.setOnClickListener(l);
    }

}
