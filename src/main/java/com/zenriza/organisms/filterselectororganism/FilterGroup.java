/*
 * Holds one filter family, such as a price or colour filter: its label, its summary of selected
 * options, its kind and its option list. All of it can be flattened into an Android Parcel so it
 * can travel inside FilterViewModel. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, so any field added or moved must change in both. CREATOR is what links
 * the Parcel constructor to Parcel readers.
 */
package com.zenriza.organisms.filterselectororganism;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

//Can contain a list of any form
public class FilterGroup implements Parcelable {

    /**
     * Says whether the group is a checkbox, color or price group. It is written with writeValue,
     * so it is restored with readValue and a cast rather than by name.
     */
    @NonNull
    private FilterOptionTypeEnum type;

    @NonNull
    private String identifier; // GUUID Corresponds to a single family ex: GUUID of the "price" or "Color" Filter Item

    @NonNull
    private String displayText; // For example "Price"

    /**
     * This is stored text only. No method here builds it from the options, so callers must keep it
     * in step with them.
     */
    @NonNull
    private String optionsSelected; // ex: "(2)" or "(high to low)"

    /**
     * May be null. The parcel format keeps null apart from an empty list.
     */
    private List<FilterOption> options; // options inside group

    /**
     * Set independently of options. Nothing here reads the options' isSelected values, so the flag
     * and the options can disagree.
     */
    private boolean hasSelectedOptions;

    public FilterGroup() {
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    @NonNull
    public FilterOptionTypeEnum getType() {
        return type;
    }

    public void setType(@NonNull FilterOptionTypeEnum type) {
        this.type = type;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(@NonNull String identifier) {
        this.identifier = identifier;
    }

    @NonNull
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(@NonNull String displayText) {
        this.displayText = displayText;
    }

    @NonNull
    public String getOptionsSelected() {
        return optionsSelected;
    }

    public void setOptionsSelected(@NonNull String optionsSelected) {
        this.optionsSelected = optionsSelected;
    }

    public boolean isHasSelectedOptions() {
        return hasSelectedOptions;
    }

    public void setHasSelectedOptions(boolean hasSelectedOptions) {
        this.hasSelectedOptions = hasSelectedOptions;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reading one out of order would
     * shift every later value. A leading byte of 0x01 means a list follows, and any other byte
     * restores null.
     */
    protected FilterGroup(Parcel in) {
        if (in.readByte() == 0x01) {
            options = new ArrayList<FilterOption>();
            // The FilterOption class loader lets readList resolve the classes of the stored option
            // elements.
            in.readList(options, FilterOption.class.getClassLoader());
        } else {
            options = null;
        }
        type = (FilterOptionTypeEnum) in.readValue(FilterOptionTypeEnum.class.getClassLoader());
        identifier = in.readString();
        displayText = in.readString();
        optionsSelected = in.readString();
        // Any non-zero byte reads as true, which matches the 0x01 written for true.
        hasSelectedOptions = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null list writes only 0x00. An empty list writes 0x01 and then a
        // zero-length list, so it comes back as an empty ArrayList rather than null.
        if (options == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(options);
        }
        dest.writeValue(type);
        dest.writeString(identifier);
        dest.writeString(displayText);
        dest.writeString(optionsSelected);
        dest.writeByte((byte) (hasSelectedOptions ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FilterGroup> CREATOR = new Parcelable.Creator<FilterGroup>() {
        @Override
        public FilterGroup createFromParcel(Parcel in) {
            return new FilterGroup(in);
        }

        @Override
        public FilterGroup[] newArray(int size) {
            return new FilterGroup[size];
        }
    };
}
