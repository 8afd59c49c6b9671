/*
 * Holds a cart's items together with a currency symbol and six double amounts that make up a price
 * summary, and moves them through an Android Parcel. The amounts are stored as set: nothing here
 * adds them up, so the grand total is not checked against its parts. The item list is written with
 * CartItem's own Parcelable code, so it follows that class's rules too, such as needing an item
 * type on every item.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Class to represent the cart price summary.
 *
 */
public class CartPriceSummary implements Parcelable {
    /**
     * A null list survives parcelling: writeTypedList writes a -1 count and createTypedArrayList
     * returns null for it.
     */
    private List<CartItem> cartItems;
    private String currencySymbol;
    private double grandTotalConv;
    private double importTaxConv;
    private double salesTaxConv;
    private double shippingChargeConv;
    private double subTotalConv;
    private double vatConv;

    //region Getters & Setters
    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getSubTotalConv() {
        return subTotalConv;
    }

    public void setSubTotalConv(double subTotalConv) {
        this.subTotalConv = subTotalConv;
    }

    public double getSalesTaxConv() {
        return salesTaxConv;
    }

    public void setSalesTaxConv(double salesTaxConv) {
        this.salesTaxConv = salesTaxConv;
    }

    public double getImportTaxConv() {
        return importTaxConv;
    }

    public void setImportTaxConv(double importTaxConv) {
        this.importTaxConv = importTaxConv;
    }

    public double getShippingChargeConv() {
        return shippingChargeConv;
    }

    public void setShippingChargeConv(double shippingChargeConv) {
        this.shippingChargeConv = shippingChargeConv;
    }

    public double getGrandTotalConv() {
        return grandTotalConv;
    }

    public void setGrandTotalConv(double grandTotalConv) {
        this.grandTotalConv = grandTotalConv;
    }

    public double getVatConv() {
        return vatConv;
    }

    public void setVatConv(double vatConv) {
        this.vatConv = vatConv;
    }
    //endregion

    //region Parcelable impl


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The amounts follow in the order subtotal, sales tax, import tax, shipping, grand total,
        // VAT. This differs from the field declarations, and the constructor must follow this
        // order, not the field list.
        dest.writeTypedList(cartItems);
        dest.writeString(currencySymbol);
        dest.writeDouble(subTotalConv);
        dest.writeDouble(salesTaxConv);
        dest.writeDouble(importTaxConv);
        dest.writeDouble(shippingChargeConv);
        dest.writeDouble(grandTotalConv);
        dest.writeDouble(vatConv);

    }

    /**
     * Mirrors writeToParcel step for step. Reading the list first matters, because its length
     * decides where the symbol and the doubles begin in the parcel.
     */
    protected CartPriceSummary(Parcel in) {
        cartItems = in.createTypedArrayList(CartItem.CREATOR);
        currencySymbol = in.readString();
        subTotalConv = in.readDouble();
        salesTaxConv = in.readDouble();
        importTaxConv = in.readDouble();
        shippingChargeConv = in.readDouble();
        grandTotalConv = in.readDouble();
        vatConv = in.readDouble();

    }

    /**
     * Android calls createFromParcel to rebuild a summary and newArray to size typed arrays.
     */
    public static final Creator<CartPriceSummary> CREATOR = new Creator<CartPriceSummary>() {
        @Override
        public CartPriceSummary createFromParcel(Parcel in) {
            return new CartPriceSummary(in);
        }

        @Override
        public CartPriceSummary[] newArray(int size) {
            return new CartPriceSummary[size];
        }
    };
    //endregion

}
