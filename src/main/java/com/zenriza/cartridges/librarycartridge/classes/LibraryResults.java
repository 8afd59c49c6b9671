/*
 * Wraps one result entry (id, display type and DisplayData) and turns it into a LibraryCard view.
 * getCard copies DisplayData fields onto the card and rewrites the image and avatar paths into
 * small-size https URLs. When links exist, it asks getActionButton for one view per link.
 * Parceling writes the two strings and then the DisplayData through writeValue.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.molecules.action_button_group.AbgArchiveButton;
import com.zenriza.molecules.action_button_group.AbgContactButton;
import com.zenriza.molecules.library_card.LibraryCard;

import java.util.ArrayList;

/**
 * Class representing the LibraryResults object in the JSON structure.
 */

public class LibraryResults implements Parcelable {
    @SerializedName("id")
    public final String id;
    @SerializedName("displayType")
    public final String displayType;
    @SerializedName("displayData")
    public final DisplayData displayData;

    @Override
    public String toString(){
        return String.format("Display Type: %1s \nID: %2s \nDisplay Data: %3s",
                displayType, id, displayData);
    }

    public LibraryCard getCard(Context context){
        LibraryCard lc = new LibraryCard(context);

        lc.setId(displayData.id);
        lc.setCardId(displayData.cardId);
        lc.setFavoriteId(displayData.favoriteId);
        // A null or empty URL becomes "". Otherwise "https:" is prepended and the first size
        // placeholder is replaced with "small". replaceFirst takes a regex, but the placeholder
        // contains no metacharacters, so it matches literally.
        lc.loadMainImage(displayData.imageUrl == null || displayData.imageUrl.isEmpty() ? "" : "https:" + displayData.imageUrl.replaceFirst("<CRAFTSY_SIZE>", "small"));
        lc.setTitleText(displayData.titleDisplayText);
        lc.setSubtitleText(displayData.subTitleDisplayText);
        // The avatar follows the same rule as the main image.
        lc.setAvatarString(displayData.avatarUrl == null || displayData.avatarUrl.isEmpty() ? "" : "https:" + displayData.avatarUrl.replaceFirst("<CRAFTSY_SIZE>", "small"));
        // A null label shows as empty text; for example, "course" shows as "COURSE".
        lc.setTypeText(displayData.typeLabel != null ? displayData.typeLabel.toUpperCase() : "");
        lc.setPriceText(displayData.priceDisplayText);
        lc.setSalePriceText(displayData.salePriceDisplayText);
        // The favorite control is shown only when favoriteIcon is non-null and non-empty; its text
        // is not otherwise used.
        lc.setShowFavorite(displayData.favoriteIcon != null && !displayData.favoriteIcon.isEmpty());
        lc.setIsFavorited(displayData.isFavorited);
        lc.setStatus(displayData.status);

        // setAbgViews is called only when links is non-null and non-empty.
        if(displayData.links != null && !displayData.links.isEmpty()) {
            ArrayList<View> buttons = new ArrayList<>();

            for(Link link : displayData.links){
                buttons.add(getActionButton(context, link));
            }

            lc.setAbgViews(buttons);
        }

        return lc;
    }

    /**
     * Matches linkType ignoring case: "contact" gives a contact button and "toggle_archive" an
     * archive button. A null or any other type returns null.
     */
    protected View getActionButton(Context context, Link link){
        //Return the right kind of view based on the linkType

        if(link.linkType == null) return null;
        else if(link.linkType.compareToIgnoreCase("CONTACT") == 0){
            AbgContactButton abgb = new AbgContactButton(context);
            abgb.setContactText(link.displayText);
            abgb.setEmailAddress(link.route.href);
            return abgb;
        } else if(link.linkType.compareToIgnoreCase("TOGGLE_ARCHIVE") == 0){
            AbgArchiveButton abgb = new AbgArchiveButton(context);
            abgb.setArchiveText(link.displayText);
            return abgb;
        }

        return null;
    }

    protected LibraryResults(Parcel in) {
        displayType = in.readString();
        id = in.readString();
        // readValue uses the type tag written by writeValue, so a null displayData survives the
        // round trip.
        displayData = (DisplayData) in.readValue(DisplayData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayType);
        dest.writeString(id);
        dest.writeValue(displayData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LibraryResults> CREATOR = new Creator<LibraryResults>() {
        @Override
        public LibraryResults createFromParcel(Parcel in) {
            return new LibraryResults(in);
        }

        @Override
        public LibraryResults[] newArray(int size) {
            return new LibraryResults[size];
        }
    };
}
