/*
 * Shows a size chart as a single tappable title row and, on the expanded screen, as a vertical
 * stack with one chart per table. Tapping the row starts ListingDetailExpandedActivity with this
 * component's raw JSON under "json". getExtendedView builds the charts from the parsed tables,
 * each with its headings as the first row followed by the data rows.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.sizing.Sizing;
import com.zenriza.molecules.sizing.SizingItem;

import java.util.ArrayList;

/**
 * Size chart component: a single tappable row when collapsed; ListingDetailExpandedActivity shows
 * one chart per table, the headings as the first row.
 */
public class LDSizeChart extends ListingDetailComponents {
    public static final String NAME = "SIZE_CHART";
    @SerializedName("componentTitle")
    public String componentTitle;
    @SerializedName("tables")
    public ArrayList<Table> tables;

    public String toString() {
        return super.toString() + String.format("\nComponent Title: %1s \nTables: %2s", componentTitle, tables);
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(final Context context, View view, ListingDetailComponents dataBoundObject) {
        final LDSizeChart sizeChart = (LDSizeChart) dataBoundObject;
        ActionListable actionListable = (ActionListable) view;
        // The title is uppercased, and "SIZE CHART" is used when the JSON has none.
        actionListable.setTitle(sizeChart.componentTitle != null ? sizeChart.componentTitle.toUpperCase() : "SIZE CHART");
        actionListable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                // The component is passed to the expanded screen as its raw JSON string.
                intent.putExtra("json", sizeChart.rawJson);
                context.startActivity(intent);
            }
        });
    }

    public View getExtendedView(Context context) {
        LinearLayout charts = new LinearLayout(context);
        charts.setOrientation(LinearLayout.VERTICAL);
        for (Table table : tables) {
            ArrayList<SizingItem> items = new ArrayList<>();
            // Missing headings or rows are skipped, so a table with neither gives an empty chart.
            if (table.headings != null) {
                items.add(new SizingItem(table.headings));
            }
            if (table.rows != null) {
                for (ArrayList<String> row : table.rows) {
                    items.add(new SizingItem(row));
                }
            }
            Sizing sizing = new Sizing(context);
            // An empty title counts as no title and uses the untitled create.
            if (table.title != null && !table.title.isEmpty()) {
                sizing.create(table.title, items);
            } else {
                sizing.create(items);
            }
            charts.addView(sizing);
        }
        return charts;
    }
}
