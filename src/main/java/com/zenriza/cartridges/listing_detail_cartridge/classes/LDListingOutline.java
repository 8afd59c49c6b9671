/*
 * Deserializes outline sections and shows them in two ways. The compact view is a tappable row
 * titled DETAILS that opens ListingDetailExpandedActivity with this component's rawJson.
 * getExtendedView builds an Outline with one item per section, and convertEntriesToViews turns
 * each section's entries into child views.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.checklist.Checklist;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.outline.Outline;
import com.zenriza.molecules.outline.OutlineItem;

import java.util.ArrayList;

public class LDListingOutline extends ListingDetailComponents {
    public static final String NAME = "LISTING_OUTLINE";

    @SerializedName("outlineSections")
    public ArrayList<OutlineSections> sections;
    @SerializedName("hasOutlineSections")
    public boolean hasOutlineSections;


    @Override
    public String toString() {
        return super.toString() + String.format("\nSections: %1s \nHas Outline Sections: %2s",
                sections, hasOutlineSections);
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(final Context context, View v, ListingDetailComponents ldc) {
        final  LDListingOutline outline = (LDListingOutline) ldc;
        ActionListable atom = (ActionListable) v;
        // The row title is the literal DETAILS, not NAME.
        atom.setTitle("DETAILS");
        atom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                intent.putExtra("json", outline.rawJson);
                context.startActivity(intent);
            }
        });
    }

    public View getExtendedView(Context context) {
        Outline v = new Outline(context);
        ArrayList<OutlineItem> items = new ArrayList<>();
        // sections must be non-null; items keep section order, each with its header and its
        // converted entries.
        for (OutlineSections s : sections) {
            items.add(new OutlineItem(s.header, convertEntriesToViews(context, s.outlineEntries)));
        }
        v.populate(items);
        return v;
    }

    /**
     * Returns exactly one view per entry, in order; entries must be non-null. Text wins when
     * present, even if bullets are also set. Non-empty bullets become a compact checklist.
     * Anything else becomes an empty View.
     */
    public ArrayList<View> convertEntriesToViews(Context context, ArrayList<OutlineEntries> entries) {
        ArrayList<View> views = new ArrayList<>();

        for (OutlineEntries e : entries) {
            View v;
            if (e.text != null) {
                TextLabelAtom t = new TextLabelAtom(context);
                t.setText(e.text);
                v = t;
            } else if (e.bullets != null && !e.bullets.isEmpty()) {
                Checklist checklist = new Checklist(context);
                checklist.setCompact(true);
                ArrayList<ChecklistItem> items = new ArrayList<>();
                for (String str : e.bullets) {
                    // Each bullet row's marker is two spaces followed by the Unicode bullet
                    // character.
                    items.add(new ChecklistItem(context, "  " + '\u2022', str));
                }
                checklist.populate(items);
                v = checklist;
            } else {
                v = new View(context);
            }


            views.add(v);
        }
        return views;
    }

}
