/*
 * Holds the whole library page state parsed from JSON: titles, loading and feature flags,
 * pagination, sort options, filter groups, results and download links. It travels between Android
 * components as a Parcelable. The constructor reads exactly the sequence writeToParcel writes,
 * with booleans as single bytes and each list preceded by a presence byte so that a null list
 * stays null. Nested FilterGroups and LibraryResults entries are parceled through their own
 * CREATORs.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenriza.molecules.paginationmolecule.PaginationViewModel;

import java.util.ArrayList;

/**
 * Class representing the LibraryViewModel object in the JSON structure.
 */

public class LibraryViewModel implements Parcelable {
    @SerializedName("titleDisplayText")
    public final String titleDisplayText;
    @SerializedName("baseballCardType")
    public final String baseballCardType;
    @SerializedName("currentRouteName")
    public final String currentRouteName;
    @SerializedName("isLoading")
    public final boolean isLoading;
    @SerializedName("hasNavLinks")
    public final boolean hasNavLinks;
    /**
     * Each has* flag is stored independently of the data it names; for example, hasPagination and
     * pagination are separate parcel entries.
     */
    @SerializedName("hasPagination")
    public final boolean hasPagination;
    @SerializedName("pagination")
    public final PaginationViewModel pagination;
    @SerializedName("hasSort")
    public final boolean hasSort;
    @SerializedName("sortByValue")
    public final String sortByValue;
    @SerializedName("sortByOptions")
    public final ArrayList<SortOptions> sortByOptions;
    @SerializedName("hasFilterGroups")
    public final boolean hasFilterGroups;
    @SerializedName("filterGroups")
    public final ArrayList<FilterGroups> filterGroups;
    @SerializedName("hasArchivedFilter")
    public final boolean hasArchivedFilter;
    @SerializedName("isArchived")
    public final boolean isArchived;
    @SerializedName("hasSearch")
    public final boolean hasSearch;
    @SerializedName("totalHitsTopDisplayText")
    public final String totalHitsTopDisplayText;
    @SerializedName("hasResults")
    public final boolean hasResults;
    @SerializedName("results")
    public final ArrayList<LibraryResults> results;
    @SerializedName("subHeaderDisplayText")
    public final String subHeaderDisplayText;
    @SerializedName("avatarUrl")
    public final String avatarUrl;
    @SerializedName("shouldShowPostPurchase")
    public final boolean shouldShowPostPurchase;
    /**
     * A list of plain strings, parceled with writeList, which tags each element as a String.
     */
    @SerializedName("downloadLinks")
    public final ArrayList<String> downloadLinks;


    @Override
    public String toString() {
        // The numbers in %1s to %22s are minimum widths, not argument positions. Arguments are
        // consumed in order and must follow the label order, which puts pagination last.
        return String.format("Title Display Text: %1s \nBaseball Card Type: %2s \nCurrent Route Name: %3s \nIs Loading: %4s \nHas Nav Links: %5s \nHas Pagination: %6s \nHas Sort: %7s \nSort By Value: %8s \nSort By Options: %9s \nHas FilterGroups: %10s \nFilter Groups: %11s \nHas ArchivedFilter: %12s \nIs Archived: %13s\nHas Search: %14s \nTotal Hits Top Display Text: %15s \nHas Results: %16s \nResults: %17s \nSubHeader Display Text: %18s \nAvatar URL: %19s \nShould Show Post Purchase: %20s \nDownload Links: %21s \nPagination: %22s",
                titleDisplayText,baseballCardType,currentRouteName,isLoading,hasNavLinks,hasPagination,hasSort,sortByValue,
                sortByOptions,hasFilterGroups,filterGroups,hasArchivedFilter,isArchived,hasSearch,totalHitsTopDisplayText,
                hasResults,results,subHeaderDisplayText,avatarUrl,shouldShowPostPurchase,downloadLinks,pagination);
    }

    /**
     * Reads strictly in write order; any mismatch with writeToParcel shifts every later field onto
     * the wrong bytes.
     */
    protected LibraryViewModel(Parcel in) {
        titleDisplayText = in.readString();
        baseballCardType = in.readString();
        currentRouteName = in.readString();
        isLoading = in.readByte() != 0;
        hasNavLinks = in.readByte() != 0;
        hasPagination = in.readByte() != 0;
        // readValue restores pagination, including null, using PaginationViewModel's class loader.
        pagination = (PaginationViewModel) in.readValue(PaginationViewModel.class.getClassLoader());
        hasSort = in.readByte() != 0;
        sortByValue = in.readString();
        // Presence byte: 0x01 means a list follows, and any other value leaves the list null and
        // reads nothing more for it. filterGroups, results and downloadLinks use the same pattern.
        if (in.readByte() == 0x01) {
            sortByOptions = new ArrayList<SortOptions>();
            in.readList(sortByOptions, SortOptions.class.getClassLoader());
        } else {
            sortByOptions = null;
        }
        // The hasFilterGroups byte comes before the filterGroups presence byte, so these two
        // single bytes must stay in this order.
        hasFilterGroups = in.readByte() != 0;
        if (in.readByte() == 0x01) {
            filterGroups = new ArrayList<FilterGroups>();
            in.readList(filterGroups, FilterGroups.class.getClassLoader());
        } else {
            filterGroups = null;
        }
        hasArchivedFilter = in.readByte() != 0;
        isArchived = in.readByte() != 0;
        hasSearch = in.readByte() != 0;
        totalHitsTopDisplayText = in.readString();
        hasResults = in.readByte() != 0;
        if (in.readByte() == 0x01) {
            results = new ArrayList<LibraryResults>();
            in.readList(results, LibraryResults.class.getClassLoader());
        } else {
            results = null;
        }
        subHeaderDisplayText = in.readString();
        avatarUrl = in.readString();
        shouldShowPostPurchase = in.readByte() != 0;
        if (in.readByte() == 0x01) {
            downloadLinks = new ArrayList<String>();
            // Each element was written with a String tag and comes back as a String, or as null
            // for a null entry.
            in.readList(downloadLinks, String.class.getClassLoader());
        } else {
            downloadLinks = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the layout the constructor reads: three strings, three flags,
        // pagination, sort data, filter data, archive and search flags, results, two strings, a
        // flag, then download links.
        dest.writeString(titleDisplayText);
        dest.writeString(baseballCardType);
        dest.writeString(currentRouteName);
        dest.writeByte((byte) (isLoading ? 0x01 : 0x00));
        dest.writeByte((byte) (hasNavLinks ? 0x01 : 0x00));
        dest.writeByte((byte) (hasPagination ? 0x01 : 0x00));
        // writeValue writes a type tag first, which is how a null pagination reads back as null.
        dest.writeValue(pagination);
        dest.writeByte((byte) (hasSort ? 0x01 : 0x00));
        dest.writeString(sortByValue);
        // A null list writes only 0x00. A non-null list, even an empty one, writes 0x01 and then
        // the list, so empty and null stay distinct.
        if (sortByOptions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(sortByOptions);
        }
        dest.writeByte((byte) (hasFilterGroups ? 0x01 : 0x00));
        if (filterGroups == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(filterGroups);
        }
        dest.writeByte((byte) (hasArchivedFilter ? 0x01 : 0x00));
        dest.writeByte((byte) (isArchived ? 0x01 : 0x00));
        dest.writeByte((byte) (hasSearch ? 0x01 : 0x00));
        dest.writeString(totalHitsTopDisplayText);
        dest.writeByte((byte) (hasResults ? 0x01 : 0x00));
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
        dest.writeString(subHeaderDisplayText);
        dest.writeString(avatarUrl);
        dest.writeByte((byte) (shouldShowPostPurchase ? 0x01 : 0x00));
        if (downloadLinks == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(downloadLinks);
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; Library relies on it through readValue to
     * restore its view model.
     */
    public static final Creator<LibraryViewModel> CREATOR = new Creator<LibraryViewModel>() {
        @Override
        public LibraryViewModel createFromParcel(Parcel in) {
            return new LibraryViewModel(in);
        }

        @Override
        public LibraryViewModel[] newArray(int size) {
            return new LibraryViewModel[size];
        }
    };
}
