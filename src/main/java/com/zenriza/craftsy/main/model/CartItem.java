/*
 * Holds the data for one cart line and moves it through an Android Parcel, which is how
 * CartDetails and CartPriceSummary carry their item lists. Fields are written and read in one
 * fixed order that does not follow the declaration order, so any change to writeToParcel must be
 * mirrored step by step in the Parcel constructor. Apart from the parcel code, the class only
 * stores and returns values.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Class to model cart items
 *
 */
public class CartItem implements Parcelable {

    private double amountSavedConv;
    private long buyableId;
    private String itemName;
    private String itemSubName;
    /**
     * quantity (a String) and quantitiy (an int) are separate fields, each parcelled and exposed
     * on its own; nothing here keeps them in step.
     */
    private String quantity;
    private int quantitiy;
    private boolean itemUnavailable;
    private Date modified;
    private double percentSaved;
    private double productCostConv;
    private long productFulfillmentId;


    /**
     * Must be set before the item is parcelled, because writeToParcel stores it by name.
     */
    private ItemType itemType;
    //Thumbnail uri for the item
    private String itemThumbUri;


    //region Parcelable impl
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(productFulfillmentId);
        dest.writeString(itemName);
        dest.writeString(itemSubName);
        dest.writeString(itemThumbUri);
        dest.writeString(quantity);
        dest.writeInt(quantitiy);
        dest.writeDouble(productCostConv);
        dest.writeDouble(amountSavedConv);
        dest.writeDouble(percentSaved);
        dest.writeByte((byte) (itemUnavailable ? 1 : 0));
        dest.writeLong(buyableId);
        // A null Date is written as -1L, so the long slot is always present and the reader stays
        // aligned. The constructor turns -1 back into null.
        dest.writeLong(modified != null ? modified.getTime() : -1L);
        // Stored as the enum constant's name; a null itemType makes name() throw
        // NullPointerException.
        dest.writeString(itemType.name());
    }
    /**
     * Leaves itemType null, so it has to be set before writeToParcel is called.
     */
    public CartItem() {
    }
    protected CartItem(Parcel in) {
        productFulfillmentId = in.readLong();
        itemName = in.readString();
        itemSubName = in.readString();
        itemThumbUri = in.readString();
        quantity = in.readString();
        quantitiy = in.readInt();
        productCostConv = in.readDouble();
        amountSavedConv = in.readDouble();
        percentSaved = in.readDouble();
        itemUnavailable = in.readByte() != 0;
        buyableId = in.readLong();
        long tmpModified = in.readLong();
        modified = tmpModified == -1 ? null : new Date(tmpModified);
        // valueOf rebuilds the enum from its name and throws IllegalArgumentException if the
        // string matches no ItemType constant.
        itemType = ItemType.valueOf(in.readString());
    }
    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }
        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
    //endregion

    //region Getters & Setters
    public double getAmountSavedConv() {
        return amountSavedConv;
    }

    public void setAmountSavedConv(double amountSavedConv) {
        this.amountSavedConv = amountSavedConv;
    }

    public long getBuyableId() {
        return buyableId;
    }

    public void setBuyableId(long buyableId) {
        this.buyableId = buyableId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSubName() {
        return itemSubName;
    }

    public void setItemSubName(String itemSubName) {
        this.itemSubName = itemSubName;
    }

    public boolean isItemUnavailable() {
        return itemUnavailable;
    }

    public void setItemUnavailable(boolean itemUnavailable) {
        this.itemUnavailable = itemUnavailable;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public double getPercentSaved() {
        return percentSaved;
    }

    public void setPercentSaved(double percentSaved) {
        this.percentSaved = percentSaved;
    }

    public double getProductCostConv() {
        return productCostConv;
    }

    public void setProductCostConv(double productCostConv) {
        this.productCostConv = productCostConv;
    }

    public long getProductFulfillmentId() {
        return productFulfillmentId;
    }

    public void setProductFulfillmentId(long productFulfillmentId) {
        this.productFulfillmentId = productFulfillmentId;
    }

    public int getQuantitiy() {
        return quantitiy;
    }

    public void setQuantitiy(int quantitiy) {
        this.quantitiy = quantitiy;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getItemThumbUri() {
        return itemThumbUri;
    }

    public void setItemThumbUri(String itemThumbUri) {
        this.itemThumbUri = itemThumbUri;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }
    //endregion

}
