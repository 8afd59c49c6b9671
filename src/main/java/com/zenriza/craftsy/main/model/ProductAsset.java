/*
 * Describes one image asset of a product, with image URLs, a display order, color fields and two
 * flags, and carries it through an Android Parcel. writeToParcel writes the eleven fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. Adding, removing
 * or reordering a field means changing both together; otherwise every later field is read from the
 * wrong position.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductAsset implements Parcelable {
    private String largeImageUrl;
    private String thumbImageUrl;
    private String mainImageUrl;
    private int displayOrder;
    /**
     * This is a boxed Long, so the id may be null, which is why it is parceled with writeValue
     * rather than writeLong; the same holds for assetInventoryId.
     */
    private Long productId;
    private Long assetInventoryId;
    private String primaryColor;
    private String primaryHexValue;
    private String secondaryHexValue;
    private boolean multicolor;
    private boolean showChip;

    public String getLargeImageUrl() {
        return largeImageUrl;
    }


    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getAssetInventoryId() {
        return assetInventoryId;
    }

    public void setAssetInventoryId(Long assetInventoryId) {
        this.assetInventoryId = assetInventoryId;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getPrimaryHexValue() {
        return primaryHexValue;
    }

    public void setPrimaryHexValue(String primaryHexValue) {
        this.primaryHexValue = primaryHexValue;
    }

    public String getSecondaryHexValue() {
        return secondaryHexValue;
    }

    public void setSecondaryHexValue(String secondaryHexValue) {
        this.secondaryHexValue = secondaryHexValue;
    }

    public boolean isMulticolor() {
        return multicolor;
    }

    public void setMulticolor(boolean multicolor) {
        this.multicolor = multicolor;
    }

    public boolean isShowChip() {
        return showChip;
    }

    public void setShowChip(boolean showChip) {
        this.showChip = showChip;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.largeImageUrl);
        dest.writeString(this.thumbImageUrl);
        dest.writeString(this.mainImageUrl);
        dest.writeInt(this.displayOrder);
        // writeValue writes a type tag before the value, which lets a null Long round-trip as
        // null.
        dest.writeValue(this.productId);
        dest.writeValue(this.assetInventoryId);
        dest.writeString(this.primaryColor);
        dest.writeString(this.primaryHexValue);
        dest.writeString(this.secondaryHexValue);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.multicolor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showChip ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcel calls createFromParcel to rebuild an instance and newArray to size arrays of them.
     */
    public static final Creator<ProductAsset> CREATOR = new Creator<ProductAsset>() {
        @Override
        public ProductAsset createFromParcel(Parcel source) {
            return new ProductAsset(source);
        }

        @Override
        public ProductAsset[] newArray(int size) {
            return new ProductAsset[size];
        }
    };

    /**
     * Must consume the Parcel in writeToParcel's order: three strings, an int, two tagged values,
     * three strings, then two bytes.
     */
    protected ProductAsset(Parcel in) {
        this.largeImageUrl = in.readString();
        this.thumbImageUrl = in.readString();
        this.mainImageUrl = in.readString();
        this.displayOrder = in.readInt();
        // readValue returns Object, so the cast restores the Long; it yields null when null was
        // written.
        this.productId = (Long) in.readValue(Long.class.getClassLoader());
        this.assetInventoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.primaryColor = in.readString();
        this.primaryHexValue = in.readString();
        this.secondaryHexValue = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written above.
        this.multicolor = in.readByte() != 0;
        this.showChip = in.readByte() != 0;
    }
}
