/*
 * Renders a table from a list of SizingItem rows, where each item's category strings become one
 * row of text cells in a GridLayout. Both create variants clear the inflated mainSizingLayout
 * container and add a chart from createChart, and one of them also adds a Header3 heading above
 * it. createChart wraps the grid in a LinearLayout with a neutralMedium background. It gives each
 * cell an opaque background and small margins from calculatePadding, so the gaps between cells
 * show the background as grid lines. The first row is drawn bold, and the row backgrounds
 * alternate.
 */
package com.zenriza.molecules.sizing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class Sizing extends LinearLayout {

    private LinearLayout mainSizingLayout;

    public Sizing(Context context) {
        super(context);
        init(null);
    }

    public Sizing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Sizing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Sizing(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.sizing_layout, this, true);

        // Both create methods clear and fill this container, so sizing_layout must contain a
        // LinearLayout with this id.
        mainSizingLayout = (LinearLayout) findViewById(R.id
                .mainSizingLayout);
    }

    public void create(String heading, ArrayList<SizingItem> info) {
        // Clearing first makes each create call replace the table instead of adding another one
        // below it.
        mainSizingLayout.removeAllViews();
        TextLabelAtom header = new TextLabelAtom(getContext());
        header.setId(ViewIdGenerator.generateViewId());
        header.setText(heading);
        header.setStyle(TextLabelAtom.Style.Header3);
        header.setPadding(0, 10, 0, 10);
        mainSizingLayout.addView(header);
        // The heading is added before the chart, so it sits above the chart in mainSizingLayout.
        mainSizingLayout.addView(createChart(info));


    }

    public void create(ArrayList<SizingItem> info) {

        // This variant is the same as the one above but without a heading, so the chart is the
        // only child.
        mainSizingLayout.removeAllViews();
        mainSizingLayout.addView(createChart(info));

    }

    private LinearLayout createChart(ArrayList<SizingItem> sizingItems) {
        LinearLayout chart = new LinearLayout(getContext());
        chart.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        chartLayoutParams.setMargins(0, 10, 0, 10);
        chart.setLayoutParams(chartLayoutParams);
        // This colour shows only through the margins between cells, because every cell paints its
        // own background over the rest.
        chart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralMedium));

        GridLayout gridLayout = new GridLayout(getContext());
        // Each SizingItem is one row, so the row count is fixed up front, while the column count
        // is grown in the loop.
        gridLayout.setRowCount(sizingItems.size());

        for (int row = 0; row < sizingItems.size(); row++) {
            ArrayList<String> categories = sizingItems.get(row).getCategory();
            // The column count grows to the widest row so far, and each cell is placed at its own
            // row and column, so shorter rows keep their cells in place.
            gridLayout.setColumnCount(Math.max(gridLayout.getColumnCount(), categories.size()));

            for (int column = 0; column < categories.size(); column++) {

                TextLabelAtom textLabelAtom = new TextLabelAtom(getContext());
                GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
                gridLayoutParams.height = LayoutParams.WRAP_CONTENT;
                gridLayoutParams.width = LayoutParams.WRAP_CONTENT;
                gridLayoutParams.rowSpec = GridLayout.spec(row);
                // Each cell has an explicit row and column spec, so GridLayout puts it exactly
                // there instead of flowing it into the next free slot.
                gridLayoutParams.columnSpec = GridLayout.spec(column);

                // maxColumn is this row's own category count and not the grid width. In a 3-column
                // grid, a row with 2 categories gives its column 1 cell the 2-pixel right margin.
                calculatePadding(row, column, sizingItems.size(), categories.size(), gridLayoutParams);

                // FILL_HORIZONTAL stretches each cell across its column, so cell backgrounds in
                // the same column line up even when the texts differ in length.
                gridLayoutParams.setGravity(Gravity.CENTER_HORIZONTAL |
                        Gravity.FILL_HORIZONTAL);
                textLabelAtom.setPadding(20, 10, 20, 10);
                //Alternating Row Colours
                if (row % 2 == 0)
                    textLabelAtom.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.neutralLight));
                else
                    textLabelAtom.setBackgroundColor(ContextCompat.getColor(getContext(), R
                            .color.white));
                //Bold Header
                if (row == 0)
                    textLabelAtom.setTypeface(null,Typeface.BOLD);

                // Cells are only created for the categories a row has, so a shorter row leaves its
                // trailing grid cells empty.
                textLabelAtom.setText(categories.get(column));
                gridLayout.addView(textLabelAtom, gridLayoutParams);
            }
        }
        chart.addView(gridLayout);

        return chart;
    }

    /**
     * Outer edges get a margin of 2 and inner edges get 1 on each side, so two neighbouring cells
     * leave 1 + 1 = 2 between them. That matches the 2 at the border and keeps every grid line the
     * same thickness. For example, with 3 rows, row 1 gets top 1 and bottom 1, and row 2 gets top
     * 1 and bottom 2.
     */
    private void calculatePadding(int row, int column, int maxRow, int maxColumn, GridLayout
            .LayoutParams gridLayoutParams) {
        int topPadding = 1;
        int bottomPadding = 1;
        int leftPadding = 1;
        int rightPadding = 1;

        if (row == 0) {
            topPadding = 2;
            bottomPadding = 1;
        } else if (row == maxRow - 1) {
            topPadding = 1;
            bottomPadding = 2;
        }

        if (column == 0) {
            leftPadding = 2;
            rightPadding = 1;
        } else if (column == maxColumn - 1) {
            leftPadding = 1;
            rightPadding = 2;
        }

        gridLayoutParams.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
    }
}
