/*
 * Shows a bio as a single row that expands into a full Bio view. updateView titles the row with
 * actionText in upper case, or ABOUT when actionText is null. On click it sends this component's
 * raw JSON to ListingDetailExpandedActivity, which rebuilds the component with Gson and calls
 * getExtendedView.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.molecules.bio.Bio;
import com.zenriza.molecules.bio.BioHeaderType;

import java.util.ArrayList;

public class LDBio extends ListingDetailComponents {

    /**
     * ListingDetailExpandedActivity matches this against the JSON "name" value to choose this
     * class.
     */
    public final static String NAME = "BIO";

    @SerializedName("bios")
    ArrayList<SimpleBioHeader> bios;

    @SerializedName("links")
    BioLinks links;

    @SerializedName("actionText")
    String actionText;

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public View getView(Context context) {
        return new ActionListable(context);
    }

    @Override
    public void updateView(Context context, View view, final ListingDetailComponents component) {
        final LDBio ldBio = (LDBio) component;
        ActionListable actionListable = (ActionListable) view;
        String actionString = ldBio.actionText == null ? "ABOUT" : ldBio.actionText.toUpperCase();
        actionListable.setTitle(actionString);
        actionListable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListingDetailExpandedActivity.class);
                intent.putExtra("json", ldBio.rawJson);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds the Bio from the deserialized fields. Every bio header is passed as a BioHeaderType,
     * and the list is empty when bios is null. Listing urls become project image urls, and the
     * action text is set the same way as the row title. When links is null, neither the image urls
     * nor the action text are set.
     */
    public View getExtendedView(Context context) {
        Bio bio = new Bio(context);
        ArrayList<BioHeaderType> headers = new ArrayList<>();

        if (bios != null) {
            for (SimpleBioHeader h : bios) {
                headers.add(h);
            }
        }
        bio.setHeaders(headers);

        ArrayList<String> projectPreviewImageUrls = new ArrayList<>();

        if (links != null) {
            if (links.listings != null) {
                for (BioListing listing : links.listings) {
                    if (listing.url == null) {
                        continue;
                    }
                    String url = listing.url;
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }
                    projectPreviewImageUrls.add(url);
                }
            }
            bio.setProjectImageUrls(projectPreviewImageUrls);

            String actionString = actionText == null ? "ABOUT" : actionText.toUpperCase();
            bio.setActionText(actionString);
        }
        return bio;
    }
}
