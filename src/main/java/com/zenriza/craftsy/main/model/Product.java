/*
 * Holds one sellable item: names, brand, buyability, display type, prices, currency, option
 * choices, structured content and assets, all exposed through getters only. The whole object,
 * nested Brand, option, content and asset objects included, is written to a Parcel as one Gson
 * JSON string and rebuilt by CREATOR, so each nested type must be one Gson can serialise and
 * construct. getItemTypeEnum turns the int itemType into an ItemType by ordinal.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A product for sale (itemType PFS) or a group of variants (PFSG); prices are per variant range.
 */
public class Product implements Item {

    private Long id;
    private int itemType;
    private String name;
    private String label;
    private String imageUrl;
    private Brand brand;
    private String buyability;
    private String displayType;
    /**
     * These six price fields are boxed Doubles, so an absent price stays null instead of reading
     * 0.0; unboxing a null one into a double throws NullPointerException.
     */
    private Double minPrice;
    private Double maxPrice;
    private Double minActualPrice;
    private Double maxActualPrice;
    private Double price;
    private Double actualPrice;
    private String priceCurrency;
    private List<EcomOptionItem> options;
    private String optionInstructions;
    /**
     * A single option item kept beside the full options list; nothing in this class ties it to an
     * entry of that list.
     */
    private EcomOptionItem selectedOptionItem;
    private StructuredContent structuredContent;
    private List<ProductAsset> availableAssets;
    private boolean showColorChipsOnItemPage;

    public Product() {
    }

    /**
     * Static nested, so Gson can build it without an enclosing Product; only displayName is read.
     */
    public static class Brand {
        private String displayName;

        public String getDisplayName() {
            return displayName;
        }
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

    public String getLabel() {
        return label;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getBuyability() {
        return buyability;
    }

    public String getDisplayType() {
        return displayType;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public Double getMinActualPrice() {
        return minActualPrice;
    }

    public Double getMaxActualPrice() {
        return maxActualPrice;
    }

    public Double getPrice() {
        return price;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public List<EcomOptionItem> getOptions() {
        return options;
    }

    public String getOptionInstructions() {
        return optionInstructions;
    }

    public EcomOptionItem getSelectedOptionItem() {
        return selectedOptionItem;
    }

    public StructuredContent getStructuredContent() {
        return structuredContent;
    }

    public List<ProductAsset> getAvailableAssets() {
        return availableAssets;
    }

    public boolean isShowColorChipsOnItemPage() {
        return showColorChipsOnItemPage;
    }

    @Override
    public ItemType getItemTypeEnum() {
        // Same ordinal lookup as in GalleryItem: itemType 0 gives the first ItemType constant, and
        // an index past the last one throws.
        return ItemType.values()[itemType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Product.class);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
