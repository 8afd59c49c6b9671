/*
 * Carries one gallery tile's type, name, image and filterKey/urlName pair, and is passed through a
 * Parcel as a single JSON string. writeToParcel serialises the whole object with Gson and CREATOR
 * parses that string back into a new instance. Only the constructors set fields directly; itemType
 * selects an ItemType by ordinal.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A gallery entry that opens another gallery: a filter (filterKey=urlName) or a shop section.
 */
public class GalleryItem implements Item {

    private Long id;
    private int itemType;
    private String name;
    private String imageUrl;
    private String filterKey;
    private String urlName;

    public GalleryItem() {
    }

    /**
     * Sets only the type; id, name, image and both keys stay null.
     */
    public GalleryItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public String getUrlName() {
        return urlName;
    }

    @Override
    public ItemType getItemTypeEnum() {
        // itemType is an index into ItemType's declaration order: 0 gives the first constant, and
        // a value at or past the number of constants throws ArrayIndexOutOfBoundsException. The
        // no-arg constructor leaves it at 0.
        return ItemType.values()[itemType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-transient field keyed by its field name, and by default leaves
        // null fields out of the JSON.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            // Gson builds the object through the public no-arg constructor and sets fields
            // directly, so fields missing from the JSON keep their defaults.
            return new Gson().fromJson(in.readString(), GalleryItem.class);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
