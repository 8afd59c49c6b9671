/*
 * Builds a collapsible filter section on top of Expandable from two parts: a header row holding
 * the caption and an optional counter pill, and a child view. The child view is either supplied by
 * the caller or built as a column of checkbox rows from FilterItem values. Both createFilter
 * overloads set the title view, then the child view, then a click listener on the whole section
 * that flips the expanded state. Each row reads the checkbox listener from a field at the moment
 * it is built. So setOnFilterChangedListener must be called before createFilter, or the rows get
 * no listener.
 */
package com.zenriza.molecules.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.atom_expandable.Expandable;
import com.zenriza.atoms.atom_form_input_checkbox.FormInputCheckbox;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.pill_button.PillButton;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

/**
 * A filter
 */
@Deprecated
public class Filter extends Expandable {

    /**
     * Shared by every checkbox row that createFilterExpandedView builds; it stays null until
     * setOnFilterChangedListener is called, and rows built before then get null.
     */
    private FormInputCheckbox.OnCheckboxChangedListener listener;

    public Filter(Context context) {
        super(context);
        init(null);
    }

    public Filter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Filter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Filter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Adds no setup of its own; createFilter builds the header and body later.
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
    }

    /**
     * Creates the filter
     *
     * @param caption       filter caption
     * @param optionCounter filter option counter, by default will show in a pill element
     * @param filterItems   filter items
     */
    public void createFilter(String caption, String optionCounter, ArrayList<FilterItem> filterItems) {
        setTitleView(createFilterHeader(caption, optionCounter));
        setChildView(createFilterExpandedView(filterItems));
        setExpandClickListener();
    }

    /**
     * Follows the same sequence as the list overload, but the caller supplies the expanded body,
     * so the stored checkbox listener is not used.
     */
    public void createFilter(String caption, String optionCounter, View view) {
        setTitleView(createFilterHeader(caption, optionCounter));
        setChildView(view);
        setExpandClickListener();
    }

    /**
     * Creates filter header
     *
     * @param caption       filter title
     * @param optionCounter filter option counter, by default will show in a pill element
     * @return filer header
     */
    private LinearLayout createFilterHeader(String caption, String optionCounter) {

        LinearLayout horizontalLinearLayout =
                new LinearLayout(this.getContext());
        LinearLayout.LayoutParams horizontalLinearLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        horizontalLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // These margins, like the others in this class, are raw pixel values passed straight to
        // setMargins, with no dp conversion.
        horizontalLinearLayoutParams.setMargins(12, 0, 12, 0);
        horizontalLinearLayout.setLayoutParams(horizontalLinearLayoutParams);
        horizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Filter Title
        TextLabelAtom titleTextLabel = new TextLabelAtom(this.getContext());
        titleTextLabel.setText(caption);
        titleTextLabel.setStyle(TextLabelAtom.Style.Header6);
        titleTextLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
        LinearLayout.LayoutParams titleTextLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextLabelParams.setMargins(0, 0, 12, 0);
        titleTextLabel.setLayoutParams(titleTextLabelParams);
        horizontalLinearLayout.addView(titleTextLabel);

        // A null or empty counter adds no pill, so the header holds only the title; with "3", a
        // pill wrapping a label that reads 3 is added after the title.
        if (optionCounter != null && !optionCounter.isEmpty()) {


            // Filter Item number
            TextLabelAtom textLabelAtom = new TextLabelAtom(this.getContext());
            textLabelAtom.setText(optionCounter);


            // Filter Item number Background Pill
            PillButton pillButton = new PillButton(this.getContext());
            pillButton.createPill(R.color.secondary80, textLabelAtom, true);

            horizontalLinearLayout.addView(pillButton);

        }


        return horizontalLinearLayout;

    }

    /**
     * The listener for expanding and shrinking the filter
     */
    public void setExpandClickListener() {
        // Set on the whole section, so a tap on it that no child consumes toggles between expanded
        // and collapsed; calling this again replaces the earlier listener.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsExpanded(!isExpanded());
            }
        });
    }

    /**
     * Expanded view includes a list of check boxes
     *
     * @param filterItems filter items
     * @return expanded view
     */
    private View createFilterExpandedView(ArrayList<FilterItem> filterItems) {

        LinearLayout verticalLinearLayout = new LinearLayout(this.getContext());
        verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams verticalLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLinearLayoutParams.setMargins(10, 10, 10, 10);
        verticalLinearLayout.setLayoutParams(verticalLinearLayoutParams);

        // An empty list gives an empty column; a null list throws when it is iterated.
        for (FilterItem filterItem : filterItems) {
            verticalLinearLayout.addView(createFilterItem(filterItem));
        }

        return verticalLinearLayout;

    }

    /**
     * Creates individual filter item
     *
     * @param filterItem filter item
     * @return individual filter item
     */
    private RelativeLayout createFilterItem(FilterItem filterItem) {

        RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
        relativeLayout.setId(ViewIdGenerator.generateViewId());

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(12, 0, 12, 0);
        relativeLayout.setLayoutParams(rowParams);

        // Is enabled Filter Item checkbox
        FormInputCheckbox checkbox = new FormInputCheckbox(this.getContext());
        // The row and its checkbox get generated ids because the counter label is placed RIGHT_OF
        // the checkbox id, and RelativeLayout resolves that rule by id.
        checkbox.setId(ViewIdGenerator.generateViewId());

        checkbox.setInputId(filterItem.itemId);
        checkbox.setText(filterItem.itemName);
        checkbox.setChecked(filterItem.isSelected);
        checkbox.setOnCheckboxChangedListener(listener);

        RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams.setMargins(0, 0, 12, 0);
        checkboxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkbox.setLayoutParams(checkboxParams);

        relativeLayout.addView(checkbox);

        // A null or empty itemCounter adds no counter label; otherwise "42" shows as "(42)" in
        // size-12 text to the right of the checkbox.
        if (filterItem.itemCounter != null && !filterItem.itemCounter.isEmpty()) {

            // Is enabled Filter Item number
            TextLabelAtom counterLabel = new TextLabelAtom(this.getContext());
            counterLabel.setId(ViewIdGenerator.generateViewId());

            counterLabel.setText("(" + filterItem.itemCounter + ")");
            counterLabel.setTextSize(12);
            counterLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);

            RelativeLayout.LayoutParams counterLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            counterLabelParams.setMargins(0, 0, 12, 0);
            counterLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            counterLabelParams.addRule(RelativeLayout.RIGHT_OF, checkbox.getId());
            counterLabel.setLayoutParams(counterLabelParams);

            relativeLayout.addView(counterLabel);

        }

        return relativeLayout;
    }

    /**
     * Set a listener for individual filter item
     *
     * @param onCheckboxChangedListener listener
     */
    public void setOnFilterChangedListener(FormInputCheckbox.OnCheckboxChangedListener onCheckboxChangedListener) {
        // Only stores the listener; rows built earlier keep the listener they were given.
        this.listener = onCheckboxChangedListener;
    }

    public FormInputCheckbox.OnCheckboxChangedListener getOnFilterChangedListener() {
        return listener;
    }
}
