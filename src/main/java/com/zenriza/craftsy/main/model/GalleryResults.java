/*
 * Holds gallery results (the current gallery, an image URL, a list of galleries, a list of items,
 * filters and pagination) and merges later loads into itself. init creates an instance with empty
 * lists, after which updateGallery folds each newly loaded result in. The instance can also be
 * parcelled and rebuilt through CREATOR.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GalleryResults implements Parcelable {


    /* Galleries Attributes */
    private Item currentGallery;

    private String imageUrl;

    private List<Item> galleries;



    /* Gallery Attributes*/
    private List<Item> items;

    private GalleryFilter filters;

    private Pagination pagination;

    /**
     * Starts both lists empty rather than null so that updateGallery takes its appending branches
     * from the first call on.
     */
    public static GalleryResults init() {
        GalleryResults results = new GalleryResults();
        results.setGalleries(new ArrayList<Item>());
        results.setItems((new ArrayList<Item>()));
        return results;
    }

    /**
     * Galleries are only added while this list is null or empty: a null list takes the incoming
     * one, an empty list copies it in, and a non-empty list is left alone. Items are appended on
     * every call, so loading two pages of 20 leaves 40. The current gallery, image URL, filters
     * and pagination are replaced by the latest result's values, including nulls.
     */
    public void updateGallery(GalleryResults results) {
        if (galleries == null) {
            galleries = results.getGalleries();
        } else if (galleries.size() == 0 && results.getGalleries() != null) {
            galleries.addAll(results.getGalleries());
        }
        if (items == null) {
            items = results.getItems();
        } else {
            items.addAll(results.getItems());
        }
        currentGallery = results.getCurrentGallery();
        imageUrl = results.getImageUrl();
        filters = results.getFilters();
        pagination = results.getPagination();
    }

    public Item getCurrentGallery() {
        return currentGallery;
    }

    public void setCurrentGallery(Item currentGallery) {
        this.currentGallery = currentGallery;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Item> getGalleries() {
        return galleries;
    }

    public void setGalleries(List<Item> galleries) {
        this.galleries = galleries;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public GalleryFilter getFilters() {
        return filters;
    }

    public void setFilters(GalleryFilter filters) {
        this.filters = filters;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists go out with writeList; a null list is written as size -1 and, because the reader
     * always allocates new lists, comes back as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.currentGallery, flags);
        dest.writeString(this.imageUrl);
        dest.writeList(this.galleries);
        dest.writeList(this.items);
        dest.writeParcelable(this.filters, 0);
        dest.writeParcelable(this.pagination, flags);
    }

    /**
     * Public no-arg constructor used by init; it leaves every field null.
     */
    public GalleryResults() {
    }

    /**
     * Reads in the same order writeToParcel writes: current gallery, image URL, galleries, items,
     * filters, pagination.
     */
    protected GalleryResults(Parcel in) {
        this.currentGallery = in.readParcelable(Item.class.getClassLoader());
        this.imageUrl = in.readString();
        this.galleries = new ArrayList<>();
        in.readList(this.galleries, Item.class.getClassLoader());
        this.items = new ArrayList<>();
        in.readList(this.items, Item.class.getClassLoader());
        this.filters = in.readParcelable(GalleryFilter.class.getClassLoader());
        this.pagination = in.readParcelable(Pagination.class.getClassLoader());
    }

    public static final Parcelable.Creator<GalleryResults> CREATOR = new Parcelable.Creator<GalleryResults>() {
        @Override
        public GalleryResults createFromParcel(Parcel source) {
            return new GalleryResults(source);
        }

        @Override
        public GalleryResults[] newArray(int size) {
            return new GalleryResults[size];
        }
    };
}
