/*
 * Binds the specs component of a listing detail to two views. getView makes a compact
 * ActionListable row, and updateView fills that row from a data-bound LDSpecs and makes a tap open
 * ListingDetailExpandedActivity with the component's raw JSON. getExtendedView builds the full
 * ListingDetailSpecs list from this instance's own fields, converting each LDSpec into a Spec.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.listing_detail_specs.ListingDetailSpecs;
import com.zenriza.molecules.listing_detail_specs.Spec;

import java.util.ArrayList;

public class LDSpecs extends ListingDetailComponents {
    public static final String NAME = "SUPPLY_SPECS";
    @SerializedName("componentTitle")
    public String componentTitle;
    @SerializedName("hasSpecList")
    public boolean hasSpecList;
    @SerializedName("specList")
    public ArrayList<LDSpec> specList;

    public String toString() {
        return super.toString() + String.format("\nComponent Title: %1s \nHas Spec List: %2s \nSpec List: %3s",
                                                componentTitle,
                                                hasSpecList,
                                                specList);
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(final Context context, View view, ListingDetailComponents dataBoundObject) {
        // Both casts assume the caller passes an LDSpecs and the view made by getView; any other
        // type throws ClassCastException.
        final LDSpecs specs = (LDSpecs) dataBoundObject;
        ActionListable actionListable = (ActionListable) view;
        // A null title falls back to "PRODUCT SPECS"; any other title is uppercased, so "Details"
        // shows as "DETAILS", and an empty title stays empty.
        actionListable.setTitle(specs.componentTitle != null ? specs.componentTitle.toUpperCase() : "PRODUCT SPECS");

        // The listener captures the bound specs object, so a tap sends that object's rawJson under
        // the "json" extra.
        actionListable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                intent.putExtra("json", specs.rawJson);
                context.startActivity(intent);
            }
        });
    }

    public View getExtendedView(Context context) {
        ListingDetailSpecs specs = new ListingDetailSpecs(context);
        ArrayList<Spec> localSpecList = new ArrayList<Spec>();
        // A null specList is iterated as an empty list, so the view gets no specs instead of a
        // NullPointerException.
        for(LDSpec ldSpec : this.specList != null ? this.specList : new ArrayList<LDSpec>()) {
            localSpecList.add(new Spec(ldSpec.label, ldSpec.text));
        }
        // A null or empty title uses the untitled overload of addSpecsToView.
        if(this.componentTitle != null && !this.componentTitle.isEmpty()) {
            specs.addSpecsToView(this.componentTitle, localSpecList);
        } else {
            specs.addSpecsToView(localSpecList);
        }

        return specs;
    }
}
