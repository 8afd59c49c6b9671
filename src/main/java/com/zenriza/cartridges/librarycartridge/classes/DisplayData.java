/*
 * Holds the display fields of one library result. Gson fills it from JSON through the
 * @SerializedName keys, and it is copied across Android parcels. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. Nested
 * Route, PriceData, ColorChip and Link values are handled by their own Parcelable code.
 * LibraryResults.getCard reads these fields to fill in a card view.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisplayData implements Parcelable{
    /**
     * Parceled as a typed list: a count, which is -1 for null, followed by each chip. A null list
     * therefore comes back null and an empty list comes back empty.
     */
    @SerializedName("colorChips")
    public final ArrayList<ColorChip> colorChips;
    @SerializedName("percentOffDisplayText")
    public final String percentOffDisplayText;
    @SerializedName("priceDisplayText")
    public final String priceDisplayText;
    /**
     * writeParcelable records the class name before the data, so readParcelable can rebuild the
     * route with Route's class loader.
     */
    @SerializedName("route")
    public final Route route;
    @SerializedName("salePriceDisplayText")
    public final String salePriceDisplayText;
    @SerializedName("callout")
    public final String callout;
    @SerializedName("isSoldOut")
    public final boolean isSoldOut;
    @SerializedName("priceData")
    public final PriceData priceData;
    @SerializedName("imageUrl")
    public final String imageUrl;
    @SerializedName("favoriteIcon")
    public final String favoriteIcon;
    @SerializedName("avatarUrl")
    public final String avatarUrl;
    @SerializedName("subTitleDisplayText")
    public final String subTitleDisplayText;
    @SerializedName("titleDisplayText")
    public final String titleDisplayText;
    @SerializedName("favoriteId")
    public final String favoriteId;
    @SerializedName("type")
    public final String type;
    @SerializedName("typeLabel")
    public final String typeLabel;
    /**
     * Numeric id copied to the card with setId; it is separate from the string cardId.
     */
    @SerializedName("id")
    public final int id;
    @SerializedName("isFavorited")
    public final boolean isFavorited;
    @SerializedName("category")
    public final String category;
    @SerializedName("status")
    public final String status;
    /**
     * The only non-final field, so it can be replaced after construction. getCard builds one
     * action button per entry when the list is non-null and non-empty.
     */
    @SerializedName("links")
    public ArrayList<Link> links;
    @SerializedName("cardId")
    public final String cardId;
    @SerializedName("webUrl")
    public final String webUrl;
    @SerializedName("routeString")
    public final String routeString;


    /**
     * Any field that is added, removed or reordered must be mirrored in writeToParcel. Otherwise
     * every later read lands on the wrong bytes.
     */
    protected DisplayData(Parcel in) {
        this.colorChips = in.createTypedArrayList(ColorChip.CREATOR);
        this.percentOffDisplayText = in.readString();
        this.priceDisplayText = in.readString();
        this.route = in.readParcelable(Route.class.getClassLoader());
        this.salePriceDisplayText = in.readString();
        this.callout = in.readString();
        // Booleans travel as one byte, and any non-zero value reads back as true.
        this.isSoldOut = in.readByte() != 0;
        this.priceData = in.readParcelable(PriceData.class.getClassLoader());
        this.imageUrl = in.readString();
        this.favoriteIcon = in.readString();
        this.avatarUrl = in.readString();
        this.subTitleDisplayText = in.readString();
        this.titleDisplayText = in.readString();
        this.favoriteId = in.readString();
        this.type = in.readString();
        this.typeLabel = in.readString();
        this.id = in.readInt();
        this.isFavorited = in.readByte() != 0;
        this.category = in.readString();
        this.status = in.readString();
        // Read with Link.CREATOR, which matches writeTypedList on the write side.
        this.links = in.createTypedArrayList(Link.CREATOR);
        this.cardId = in.readString();
        this.webUrl = in.readString();
        this.routeString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list stores no per-element class name, so the reader must supply the matching
        // CREATOR.
        dest.writeTypedList(colorChips);
        dest.writeString(percentOffDisplayText);
        dest.writeString(priceDisplayText);
        dest.writeParcelable(route,flags);
        dest.writeString(salePriceDisplayText);
        dest.writeString(callout);
        // true is written as 1 and false as 0, which matches the != 0 test on read.
        dest.writeByte((byte) (isSoldOut ? 1 : 0));
        dest.writeParcelable(priceData, flags);
        dest.writeString(imageUrl);
        dest.writeString(favoriteIcon);
        dest.writeString(avatarUrl);
        dest.writeString(subTitleDisplayText);
        dest.writeString(titleDisplayText);
        dest.writeString(favoriteId);
        dest.writeString(type);
        dest.writeString(typeLabel);
        dest.writeInt(id);
        dest.writeByte((byte) (isFavorited ? 1 : 0));
        dest.writeString(category);
        dest.writeString(status);
        dest.writeTypedList(links);
        dest.writeString(cardId);
        dest.writeString(webUrl);
        dest.writeString(routeString);
    }

    /**
     * Builds debug text: string fields are quoted, and nested objects and lists use their own
     * toString.
     */
    @Override
    public String toString() {
        return "DisplayData{" +
                "colorChips=" + colorChips +
                ", percentOffDisplayText='" + percentOffDisplayText + '\'' +
                ", priceDisplayText='" + priceDisplayText + '\'' +
                ", route=" + route +
                ", salePriceDisplayText='" + salePriceDisplayText + '\'' +
                ", callout='" + callout + '\'' +
                ", isSoldOut=" + isSoldOut +
                ", priceData=" + priceData +
                ", imageUrl='" + imageUrl + '\'' +
                ", favoriteIcon='" + favoriteIcon + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", subTitleDisplayText='" + subTitleDisplayText + '\'' +
                ", titleDisplayText='" + titleDisplayText + '\'' +
                ", favoriteId='" + favoriteId + '\'' +
                ", type='" + type + '\'' +
                ", typeLabel='" + typeLabel + '\'' +
                ", id=" + id +
                ", isFavorited=" + isFavorited +
                ", category='" + category + '\'' +
                ", status='" + status + '\'' +
                ", links=" + links +
                ", cardId='" + cardId + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; readValue in LibraryResults relies on it
     * to restore displayData.
     */
    public static final Creator<DisplayData> CREATOR = new Creator<DisplayData>() {
        @Override
        public DisplayData createFromParcel(Parcel in) {
            return new DisplayData(in);
        }

        @Override
        public DisplayData[] newArray(int size) {
            return new DisplayData[size];
        }
    };
}
