/*
 * Builds a horizontal row in code from a checkbox, a name label and a bracketed count label, in
 * that order, with the children centred vertically. A click anywhere on the row is passed to the
 * checkbox, so the row toggles it and any listener set through setOnCheckedChangedListener fires.
 * The name and count come from XML attributes at inflation, or from the setters afterwards.
 */
package com.zenriza.molecules.facetgroupcheckboxmolecule;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;

public class FacetGroupCheckboxMoleculeView extends LinearLayout {


    /**
     * Created once in init and never replaced, so the setters and isChecked act on the same
     * checkbox that a row click toggles.
     */
    private CheckBox checkBox;
    private TextView nameTextView;
    private TextView countTextView;


    public FacetGroupCheckboxMoleculeView(Context context) {
        super(context);
        init(null);
    }

    public FacetGroupCheckboxMoleculeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FacetGroupCheckboxMoleculeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FacetGroupCheckboxMoleculeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        checkBox = new CheckBox(this.getContext());
        LayoutParams checkBoxLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp: a 42dp indent on the left and 3dp above and below, with
        // no right margin.
        checkBoxLayoutParams.setMargins(PixelUtil.dpToPixel(42, this.getContext()), PixelUtil.dpToPixel(3, this.getContext()), PixelUtil.dpToPixel(0, this.getContext()), PixelUtil.dpToPixel(3, this.getContext()));
        this.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setLayoutParams(checkBoxLayoutParams);
        this.addView(checkBox);

        nameTextView = new TextView(this.getContext());
        LayoutParams nameTextViewLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTextView.setLayoutParams(nameTextViewLayoutParams);
        this.addView(nameTextView);

        countTextView = new TextView(this.getContext());
        countTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.transparentDark30));
        LayoutParams countTextViewLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countTextViewLayoutParams.setMargins(PixelUtil.dpToPixel(3, this.getContext()), 0, 0, 0);
        countTextView.setLayoutParams(countTextViewLayoutParams);
        this.addView(countTextView);


        // On click listener
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick is used instead of setChecked so the toggle goes through the
                // checkbox's own click handling, which flips its state and notifies the
                // checked-change listener.
                checkBox.performClick();
            }
        });




        // Attributes exist only for XML inflation, so a view built in code starts with an empty
        // name and an empty count label until the setters run.
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.FacetGroupCheckboxMoleculeView);

            String name = a.getString(R.styleable.FacetGroupCheckboxMoleculeView_name);
            // A missing count attribute defaults to 0, so an inflated view with no count shows
            // "(0)".
            int count = a.getInt(R.styleable.FacetGroupCheckboxMoleculeView_count, 0);
            // Both values are copied out before the TypedArray is recycled, and it must not be
            // read after this.
            a.recycle();

            if (name != null) {
                nameTextView.setText(name);
            }

            countTextView.setText("(" + count + ")");



        }
    }

    public void setDisplayName(String displayName) {
        this.nameTextView.setText(displayName);
    }

    /**
     * The argument is unboxed, so it must not be null; a change of state made here also fires the
     * checked-change listener.
     */
    public void setChecked(Boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * The text is wrapped in brackets as given, so "12" shows as "(12)"; unlike the attribute
     * path, the value is not parsed as a number.
     */
    public void setCount(String count) {
        this.countTextView.setText("(" + count + ")");
    }
}
