/*
 * Shows a listing's additional supplies in two stages. In the detail list it is a single row
 * titled MATERIALS, and clicking the row opens ListingDetailExpandedActivity with this component's
 * raw JSON. That activity rebuilds the component with Gson under NAME and calls getExpandedView.
 * getExpandedView fills a Supplies view with the title and one bullet item for each usable supply
 * entry.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.supplies.Supplies;

import java.util.ArrayList;

public class LDAdditionalSuppliesNeeded extends ListingDetailComponents{

    /**
     * Must equal the JSON "name" value, because ListingDetailExpandedActivity switches on this
     * constant to pick this class.
     */
    public final static String NAME = "ADDITIONAL_SUPPLIES_NEEDED";

    @SerializedName("title")
    public String title;

    @SerializedName("supplyEntries")
    public ArrayList<SupplyEntries> supplyEntries;

    @SerializedName("hasSupplyEntries")
    public boolean hasSupplyEntries;

    @Override
    public String toString() {
        return super.toString() + String.format("\nTitle: %1s \nSupply Entries: %2s \nHas Supply Entries: %3s", title, supplyEntries, hasSupplyEntries);
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(Context context, View view, final ListingDetailComponents component) {
        // The listener reads from the component passed in rather than from this instance, so the
        // rawJson it sends belongs to the component being bound.
        final LDAdditionalSuppliesNeeded ldAdditionalSuppliesNeeded = (LDAdditionalSuppliesNeeded) component;
        final ActionListable actionListable = (ActionListable) view;
        // The row title is a fixed string; the deserialized title appears only in the expanded
        // view.
        actionListable.setTitle("MATERIALS");
        actionListable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                intent.putExtra("json", ldAdditionalSuppliesNeeded.rawJson);
                context.startActivity(intent);
            }
        });
    }

    public View getExpandedView(Context context) {
        Supplies supplies = new Supplies(context);
        // supplyEntries must be non-null here, because convertToChecklistItems iterates over it
        // directly.
        ArrayList<ChecklistItem> checkList = convertToChecklistItems(context, supplyEntries);
        supplies.populate(title, checkList);
        return supplies;
    }

    /**
     * Builds bullet items in entry order. An entry with a contentLink becomes a tappable item that
     * shows linkText and toasts the contentKey. Otherwise the entry's text is used, and entries
     * with null or empty text are dropped. For example, the entries [link, "", "Scissors"] give
     * two items.
     */
    public ArrayList<ChecklistItem> convertToChecklistItems(Context context, ArrayList<SupplyEntries> supplyEntries) {
        ArrayList<ChecklistItem> cardViews = new ArrayList<>();

        for (final SupplyEntries supplyEntry : supplyEntries) {
            if(supplyEntry.contentLink != null) {
                final ChecklistItem checkCard = new ChecklistItem(context, " •", supplyEntry.contentLink.linkText);
                checkCard.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "You clicked on a link! Go to " + supplyEntry.contentLink.contentKey, Toast.LENGTH_SHORT).show();
                    }
                });
                cardViews.add(checkCard);
            } else {
                if (null == supplyEntry.text || supplyEntry.text.isEmpty()) {
                    continue;
                }
                ChecklistItem checkCard  = new ChecklistItem(context, " •", supplyEntry.text);
                cardViews.add(checkCard);
            }
        }
        return cardViews;
    }
}
