/*
 * Holds one option record with identifiers, quantities, colour values, availability flags, prices,
 * instructions and nested child options, and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, with CREATOR handing parcels to that constructor. A field added to
 * one side must be added at the same position on the other. The copy constructor builds a new
 * instance from an existing one field by field, and child options are parcelled recursively
 * through the same methods.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class EcomOptionItem implements Parcelable {

    /**
     * Wrapper Long fields here and below can be null, unlike the primitive int and boolean fields,
     * and the parcel code keeps that null through writeValue and readValue.
     */
    private Long id;
    private OptionItemType optionItemType;
    private String dropdownName;
    private Long productId;
    private Long quantity;
    private int displayOrder;
    private Long maxQuantity;
    private String primaryHexValue;
    private String secondaryHexValue;
    private String primaryColor;
    private boolean multiColor;
    private boolean unlimitedQuantity;
    private boolean available;
    private boolean discontinued;
    private String imageUrl;
    private Long assetInventoryId;
    private BigDecimal price;
    private BigDecimal actualPrice;
    private String priceCurrency;
    private String optionInstructions;

    /**
     * Child options of the same type; each level is written and read by the same two methods, so a
     * tree of any depth makes the round trip.
     */
    private List<EcomOptionItem> options;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OptionItemType getOptionItemType() {
        return optionItemType;
    }

    public void setOptionItemType(OptionItemType optionItemType) {
        this.optionItemType = optionItemType;
    }

    public String getDropdownName() {
        return dropdownName;
    }

    public void setDropdownName(String dropdownName) {
        this.dropdownName = dropdownName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Long getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Long maxQuantity) {
        this.maxQuantity = maxQuantity;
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

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public boolean isMultiColor() {
        return multiColor;
    }

    public void setMultiColor(boolean multiColor) {
        this.multiColor = multiColor;
    }

    public boolean isUnlimitedQuantity() {
        return unlimitedQuantity;
    }

    public void setUnlimitedQuantity(boolean unlimitedQuantity) {
        this.unlimitedQuantity = unlimitedQuantity;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isDiscontinued() {
        return discontinued;
    }

    public void setDiscontinued(boolean discontinued) {
        this.discontinued = discontinued;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getAssetInventoryId() {
        return assetInventoryId;
    }

    public void setAssetInventoryId(Long assetInventoryId) {
        this.assetInventoryId = assetInventoryId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(BigDecimal actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public String getOptionInstructions() {
        return optionInstructions;
    }

    public void setOptionInstructions(String optionInstructions) {
        this.optionInstructions = optionInstructions;
    }

    public List<EcomOptionItem> getOptions() {
        return options;
    }

    public void setOptions(List<EcomOptionItem> options) {
        this.options = options;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null Long is written as a null marker and
        // comes back as null, which writeLong could not express.
        dest.writeValue(this.id);
        // The enum goes out as its ordinal, with -1 standing for null. Because the reader indexes
        // OptionItemType.values() by this number, reordering that enum's constants changes what an
        // already written parcel decodes to.
        dest.writeInt(this.optionItemType == null ? -1 : this.optionItemType.ordinal());
        dest.writeString(this.dropdownName);
        dest.writeValue(this.productId);
        dest.writeValue(this.quantity);
        dest.writeInt(this.displayOrder);
        dest.writeValue(this.maxQuantity);
        dest.writeString(this.primaryHexValue);
        dest.writeString(this.secondaryHexValue);
        dest.writeString(this.primaryColor);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.multiColor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlimitedQuantity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeByte(this.discontinued ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeValue(this.assetInventoryId);
        // BigDecimal is not Parcelable, so both prices go through Java serialization, which also
        // carries null.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.actualPrice);
        dest.writeString(this.priceCurrency);
        dest.writeString(this.optionInstructions);
        // writeTypedList writes the list size, or -1 for null, then passes each child through its
        // own writeToParcel, recursing into that child's options.
        dest.writeTypedList(this.options);
    }

    /**
     * Copies every field by reference. The strings, wrapper numbers and BigDecimals are immutable,
     * but the options list is the same instance as the source's, so adding to or removing from it
     * affects both items.
     */
    public EcomOptionItem(EcomOptionItem item) {
        this.id = item.getId();
        this.optionItemType = item.getOptionItemType();
        this.dropdownName = item.getDropdownName();
        this.productId = item.getProductId();
        this.quantity = item.getQuantity();
        this.displayOrder = item.getDisplayOrder();
        this.maxQuantity = item.getMaxQuantity();
        this.primaryHexValue = item.getPrimaryHexValue();
        this.secondaryHexValue = item.getSecondaryHexValue();
        this.primaryColor = item.getPrimaryColor();
        this.multiColor = item.isMultiColor();
        this.unlimitedQuantity = item.isUnlimitedQuantity();
        this.available = item.isAvailable();
        this.discontinued = item.isDiscontinued();
        this.imageUrl = item.getImageUrl();
        this.assetInventoryId = item.getAssetInventoryId();
        this.price = item.getPrice();
        this.actualPrice = item.getActualPrice();
        this.priceCurrency = item.getPriceCurrency();
        this.optionInstructions = item.getOptionInstructions();
        this.options = item.getOptions();
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later read onto the wrong bytes.
     */
    protected EcomOptionItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        int tmpOptionItemType = in.readInt();
        // Example: a stored 2 becomes the third OptionItemType constant, while -1 becomes null.
        this.optionItemType = tmpOptionItemType == -1 ? null : OptionItemType.values()[tmpOptionItemType];
        this.dropdownName = in.readString();
        this.productId = (Long) in.readValue(Long.class.getClassLoader());
        this.quantity = (Long) in.readValue(Long.class.getClassLoader());
        this.displayOrder = in.readInt();
        this.maxQuantity = (Long) in.readValue(Long.class.getClassLoader());
        this.primaryHexValue = in.readString();
        this.secondaryHexValue = in.readString();
        this.primaryColor = in.readString();
        this.multiColor = in.readByte() != 0;
        this.unlimitedQuantity = in.readByte() != 0;
        this.available = in.readByte() != 0;
        this.discontinued = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.assetInventoryId = (Long) in.readValue(Long.class.getClassLoader());
        this.price = (BigDecimal) in.readSerializable();
        this.actualPrice = (BigDecimal) in.readSerializable();
        this.priceCurrency = in.readString();
        this.optionInstructions = in.readString();
        // createTypedArrayList rebuilds the children through CREATOR, which calls this constructor
        // again, and returns null when -1 was written.
        this.options = in.createTypedArrayList(EcomOptionItem.CREATOR);
    }

    /**
     * Android uses this static field to rebuild instances from a parcel and to make typed arrays
     * of them.
     */
    public static final Parcelable.Creator<EcomOptionItem> CREATOR = new Parcelable.Creator<EcomOptionItem>() {
        @Override
        public EcomOptionItem createFromParcel(Parcel source) {
            return new EcomOptionItem(source);
        }

        @Override
        public EcomOptionItem[] newArray(int size) {
            return new EcomOptionItem[size];
        }
    };
}
