/*
 * Carries eleven double amounts describing a cart's charges and moves them through an Android
 * Parcel. The class derives nothing: each amount is stored and returned exactly as set, so totals
 * agree with their parts only if whoever fills them makes them agree. writeToParcel and the Parcel
 * constructor must list the fields in one order. Each value is a bare double with no tag, so
 * adding, removing or moving a field on only one side shifts every later read and gives amounts to
 * the wrong fields without any error.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CartChargePreview implements Parcelable{

    /**
     * Despite sharing the class's name, this is just one more stored amount.
     */
    private double cartChargePreview;
    private double shippingChargeConv;
    private double importTaxConv;
    private double salesTaxConv;
    private double physicalVatConv;
    private double digitalVatConv;
    private double subTotalConv;
    private double grandTotalConv;
    private double savedTotalConv;
    private double physicalGoodsTotalConv;
    private double digialGoodsTotalConv;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Eleven doubles go in back to back with no count or markers, so the reader can only
        // recover them by position.
        parcel.writeDouble(cartChargePreview);
        parcel.writeDouble(shippingChargeConv);
        parcel.writeDouble(importTaxConv);
        parcel.writeDouble(salesTaxConv);
        parcel.writeDouble(physicalVatConv);
        parcel.writeDouble(digitalVatConv);
        parcel.writeDouble(subTotalConv);
        parcel.writeDouble(grandTotalConv);
        parcel.writeDouble(savedTotalConv);
        parcel.writeDouble(physicalGoodsTotalConv);
        parcel.writeDouble(digialGoodsTotalConv);
    }

    /**
     * Leaves every amount at 0.0 until the setters fill it; the parcel path uses the protected
     * constructor instead.
     */
    public CartChargePreview() {
    }

    /**
     * Reads in exactly the write order. If the importTax and salesTax reads were swapped, for
     * example, each field would get the other's value and nothing would fail.
     */
    protected CartChargePreview(Parcel parcel){
        cartChargePreview = parcel.readDouble();
        shippingChargeConv = parcel.readDouble();
        importTaxConv = parcel.readDouble();
        salesTaxConv = parcel.readDouble();
        physicalVatConv = parcel.readDouble();
        digitalVatConv = parcel.readDouble();
        subTotalConv = parcel.readDouble();
        grandTotalConv = parcel.readDouble();
        savedTotalConv = parcel.readDouble();
        physicalGoodsTotalConv = parcel.readDouble();
        digialGoodsTotalConv = parcel.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays.
     */
    public static final Creator<CartChargePreview> CREATOR = new Creator<CartChargePreview>() {
        public CartChargePreview createFromParcel(Parcel in) {
            return new CartChargePreview(in);
        }

        public CartChargePreview[] newArray(int size) {
            return new CartChargePreview[size];
        }
    };

    public double getCartChargePreview() {
        return cartChargePreview;
    }

    public void setCartChargePreview(double cartChargePreview) {
        this.cartChargePreview = cartChargePreview;
    }

    /**
     * The getter and setter keep the field's spelling, so callers must use this exact name.
     */
    public double getDigialGoodsTotalConv() {
        return digialGoodsTotalConv;
    }

    public void setDigialGoodsTotalConv(double digialGoodsTotalConv) {
        this.digialGoodsTotalConv = digialGoodsTotalConv;
    }

    public double getDigitalVatConv() {
        return digitalVatConv;
    }

    public void setDigitalVatConv(double digitalVatConv) {
        this.digitalVatConv = digitalVatConv;
    }

    public double getGrandTotalConv() {
        return grandTotalConv;
    }

    public void setGrandTotalConv(double grandTotalConv) {
        this.grandTotalConv = grandTotalConv;
    }

    public double getImportTaxConv() {
        return importTaxConv;
    }

    public void setImportTaxConv(double importTaxConv) {
        this.importTaxConv = importTaxConv;
    }

    public double getPhysicalGoodsTotalConv() {
        return physicalGoodsTotalConv;
    }

    public void setPhysicalGoodsTotalConv(double physicalGoodsTotalConv) {
        this.physicalGoodsTotalConv = physicalGoodsTotalConv;
    }

    public double getPhysicalVatConv() {
        return physicalVatConv;
    }

    public void setPhysicalVatConv(double physicalVatConv) {
        this.physicalVatConv = physicalVatConv;
    }

    public double getSalesTaxConv() {
        return salesTaxConv;
    }

    public void setSalesTaxConv(double salesTaxConv) {
        this.salesTaxConv = salesTaxConv;
    }

    public double getSavedTotalConv() {
        return savedTotalConv;
    }

    public void setSavedTotalConv(double savedTotalConv) {
        this.savedTotalConv = savedTotalConv;
    }

    public double getShippingChargeConv() {
        return shippingChargeConv;
    }

    public void setShippingChargeConv(double shippingChargeConv) {
        this.shippingChargeConv = shippingChargeConv;
    }

    public double getSubTotalConv() {
        return subTotalConv;
    }

    public void setSubTotalConv(double subTotalConv) {
        this.subTotalConv = subTotalConv;
    }
}
