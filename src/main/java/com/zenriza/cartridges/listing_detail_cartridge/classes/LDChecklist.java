/*
 * Deserializes one checklist section of a listing detail page and turns it into a view. The
 * inherited key decides which widget getView creates and which branch updateView takes. So
 * updateView must get a view from getView for a component with the same key, since it casts v to
 * that type. updateView turns checklistEntries into ChecklistItem rows through
 * convertToChecklistItems and passes them, with title, to the widget's populate. The key INCLUDES
 * gets a bare View that is never filled, and any unrecognised key makes getView return null.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.how_it_works.HowItWorks;
import com.zenriza.molecules.shipping.Shipping;
import com.zenriza.molecules.what_you_get.WhatYouGet;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

import java.util.ArrayList;

public class LDChecklist extends ListingDetailComponents {
    /**
     * Identifier for this component type; the methods here branch on the instance key, not on this
     * constant.
     */
    public static final String NAME = "CHECKLIST";

    /**
     * Heading text passed unchanged to the widget's populate call.
     */
    @SerializedName("title")
    public String title;
    /**
     * Raw entries from the JSON; each supplies a bullet type and the text of one row.
     */
    @SerializedName("checklistEntries")
    public ArrayList<ChecklistEntries> checklistEntries;
    @SerializedName("hasChecklist")
    public boolean hasChecklist;

    @Override
    public String toString() {
        // The digits in %1s, %2s and %3s are minimum widths of one character, not argument
        // positions, so the values print in order with no visible padding.
        return super.toString() + String.format("\nTitle: %1s \nChecklist Entries: %2s \nHas Checklist: %3s",
                title, checklistEntries, hasChecklist);
    }

    @Override
    public View getView(Context context) {
        // key is compared case-insensitively, so "shipping" and "SHIPPING" pick the same widget;
        // key must be non-null or the call throws.
        if (key.equalsIgnoreCase("INCLUDES")) {
            View v = new View(context);
            return v;
        } else if (key.equalsIgnoreCase("WHAT_YOU_GET")) {
            WhatYouGet v = new WhatYouGet(context);
            return v;
        } else if (key.equalsIgnoreCase("SHIPPING")) {
            Shipping v = new Shipping(context);
            return v;
        } else if (key.equalsIgnoreCase("HOW_IT_WORKS")) {
            HowItWorks v = new HowItWorks(context);
            return v;
        } else {
            // Callers must handle a null view for any key outside the four listed.
            return null;
        }
    }

    @Override
    public void updateView(Context context, View v, ListingDetailComponents ldc) {
        // The cast requires ldc to be an LDChecklist; the key is read from ldc, not from this
        // instance.
        LDChecklist c = (LDChecklist) ldc;
        // INCLUDES is skipped because its view is a plain View with nothing to populate.
        if (!c.key.equalsIgnoreCase("INCLUDES")) {

            if (c.key.equalsIgnoreCase("WHAT_YOU_GET")) {
                WhatYouGet view = (WhatYouGet) v;
                view.populate(c.title, convertToChecklistItems(context, c.checklistEntries));

            } else if (c.key.equalsIgnoreCase("SHIPPING")) {
                Shipping view = (Shipping) v;
                // Shipping also takes a link label and a click handler, which the widget can
                // attach to that link.
                view.populate(c.title, convertToChecklistItems(context, c.checklistEntries),
                        "Full shipping details",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The intent is built on each click and opens WebViewActivity with
                                // a fixed title and URL as extras.
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("title", "Shipping Info");
                                intent.putExtra("url", "https://cdn.example/shipping-info.html");
                                context.startActivity(intent);
                            }
                        });
            } else if (c.key.equalsIgnoreCase("HOW_IT_WORKS")) {
                HowItWorks view = (HowItWorks) v;
                view.populate(c.title, convertToChecklistItems(context, c.checklistEntries));
            }
        }

    }


    /**
     * Builds one ChecklistItem per entry in input order; a null list is treated as empty, so the
     * result is then an empty list.
     */
    private ArrayList<ChecklistItem> convertToChecklistItems(Context context, ArrayList<ChecklistEntries> entries) {
        if (entries == null)
            entries = new ArrayList<>();

        ArrayList<ChecklistItem> list = new ArrayList<>();
        for (ChecklistEntries e : entries) {
            ChecklistItem i = new ChecklistItem();
            // Each entry's bulletType must be non-null. The checks are separate ifs matched
            // case-insensitively; a type matching none leaves the item with only its name and no
            // icon or checklist type.
            if (e.bulletType.equalsIgnoreCase("check")) {
                SVGView sicon = new SVGView(context, 20);
                sicon.setSvgNameAndColor("SVGCheckmark", R.color.neutralDark);
                i.setIcon(sicon);
                i.setChecklistType(ChecklistItem.ChecklistType.Icons);
            }
            if (e.bulletType.equalsIgnoreCase("asterisk")) {
                SVGView sicon = new SVGView(context, 20);
                sicon.setSvgNameAndColor("SVGAsterisk", R.color.neutralDark);
                i.setIcon(sicon);
                i.setChecklistType(ChecklistItem.ChecklistType.Icons);
            }
            if (e.bulletType.equalsIgnoreCase("eye")) {
                SVGView sicon = new SVGView(context, 20);
                sicon.setSvgNameAndColor("SVGAsterisk", R.color.neutralDark);
                i.setIcon(sicon);
                i.setChecklistType(ChecklistItem.ChecklistType.Icons);
            }
            if (e.bulletType.equalsIgnoreCase("looper")) {
                // The looper icon is drawn at size 28 instead of 20, and no colour is set on it.
                SVGView sicon = new SVGView(context, 28);
                sicon.setSvgName("SVGValuePropLooper");
                i.setIcon(sicon);
                i.setChecklistType(ChecklistItem.ChecklistType.Icons);
            }
            if (e.bulletType.equalsIgnoreCase("ribbon")) {
                SVGView sicon = new SVGView(context, 20);
                sicon.setSvgNameAndColor("SVGAsterisk", R.color.neutralDark);
                i.setIcon(sicon);
                i.setChecklistType(ChecklistItem.ChecklistType.Icons);
            }
            // The row text is set whatever the bullet type was.
            i.setName(e.text);
            list.add(i);
        }
        return list;
    }

}
