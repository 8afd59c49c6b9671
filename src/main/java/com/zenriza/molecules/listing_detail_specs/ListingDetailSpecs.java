/*
 * Renders a list of category/value pairs as a vertical spec sheet, optionally headed by a title
 * label, inside a container taken from an inflated layout. Every constructor runs init, which
 * inflates the layout and finds that container; both addSpecsToView overloads then clear it and
 * rebuild its contents from the given Spec list. Each spec becomes a horizontal row whose width is
 * split 40/60 between category and value, with a thin divider between consecutive rows.
 */
package com.zenriza.molecules.listing_detail_specs;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class ListingDetailSpecs extends LinearLayout {
    private LinearLayout mainSpecsLayout;
    /**
     * Scratch references that createSpecSheet reassigns for every row; after a non-empty rebuild
     * they point at the views of the last row built.
     */
    private LinearLayout specRow;
    private TextLabelAtom specCategoryLabel;
    private TextLabelAtom specValueLabel;
    private View specDivider;


    public ListingDetailSpecs (Context context) {
        super(context);
        init(null);
    }

    public ListingDetailSpecs(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ListingDetailSpecs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public ListingDetailSpecs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * attachToRoot is true, so the layout's views become children of this view; mainSpecsLayout
     * must be found here before any addSpecsToView call, or those calls would throw. attrs is not
     * read.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.listing_detail_specs_layout, this, true);

        mainSpecsLayout = (LinearLayout) findViewById(R.id.mainSpecsLayout);

    }

    public void addSpecsToView(String header, ArrayList<Spec> specs) {
        // Clearing first makes repeated calls replace the sheet instead of appending a second one
        // below it.
        mainSpecsLayout.removeAllViews();
        mainSpecsLayout.addView(createHeader(header));
        mainSpecsLayout.addView(createSpecSheet(specs));
    }

    public void addSpecsToView(ArrayList<Spec> specs) {
        mainSpecsLayout.removeAllViews();
        mainSpecsLayout.addView(createSpecSheet(specs));
    }

    private TextLabelAtom createHeader(String header) {
        TextLabelAtom specHeader = new TextLabelAtom(getContext());
        specHeader.setId(ViewIdGenerator.generateViewId());
        specHeader.setText(header);
        specHeader.setStyle(TextLabelAtom.Style.Header5);
        // Padding values are raw pixels, not dp.
        specHeader.setPadding(0,10,0,10);

        return specHeader;
    }

    /**
     * Builds a new vertical layout on each call; an empty list yields an empty layout, while a
     * null list throws at specs.size().
     */
    private LinearLayout createSpecSheet(ArrayList<Spec> specs) {
        LinearLayout specLayout = new LinearLayout(getContext());
        specLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < specs.size(); i ++) {
            specRow = new LinearLayout(getContext());
            specRow.setOrientation(LinearLayout.HORIZONTAL);
            // With a weight sum of 100 and zero widths, the weights 40 and 60 alone decide the
            // split: the category gets 40% of the row width and the value 60%.
            specRow.setWeightSum(100);
            specCategoryLabel = new TextLabelAtom(getContext());
            specValueLabel = new TextLabelAtom(getContext());
            specDivider = new View(getContext());

            specCategoryLabel.setStyle(TextLabelAtom.Style.Header3);
            specValueLabel.setStyle(TextLabelAtom.Style.Paragraph);
            specDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralMedium));

            specCategoryLabel.setText(specs.get(i).getSpecCategory());
            specValueLabel.setText(specs.get(i).getSpecValue());

            specCategoryLabel.setId(ViewIdGenerator.generateViewId());
            specValueLabel.setId(ViewIdGenerator.generateViewId());
            specDivider.setId(ViewIdGenerator.generateViewId());


            LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 10 on each side and 20 above and below every row.
            rowLayoutParam.setMargins(10, 20, 10, 20);

            LinearLayout.LayoutParams categoryLayoutParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            categoryLayoutParam.weight = 40;
            specCategoryLabel.setLayoutParams(categoryLayoutParam);

            LinearLayout.LayoutParams valueLayoutParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            valueLayoutParam.weight = 60;
            specValueLabel.setLayoutParams(valueLayoutParam);

            LinearLayout.LayoutParams dividerLayoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Overrides WRAP_CONTENT so the divider is a 2-pixel line across the full width.
            dividerLayoutParam.height = 2;

            // The first row gets no divider, so three specs produce row, divider, row, divider,
            // row: two dividers in all.
            if(i != 0) {
                specLayout.addView(specDivider, dividerLayoutParam);
            }
            specRow.addView(specCategoryLabel, categoryLayoutParam);
            specRow.addView(specValueLabel, valueLayoutParam);
            specLayout.addView(specRow, rowLayoutParam);

        }
        return specLayout;
    }
}
