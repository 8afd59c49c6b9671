/*
 * Groups checkout data (payment methods, shipping upgrade options, a cart price summary, an
 * address, a currency code and two flags) and carries it through an Android Parcel. writeToParcel
 * and the Parcel constructor must handle the seven fields in the same order. The nested Payment,
 * ShippingUpgrade, CartPriceSummary and Address types must be Parcelable for these calls to
 * compile.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Shipping implements Parcelable {
    private List<Payment> paymentMethods;
    private List<ShippingUpgrade> shippingUpgradeOptions;
    private CartPriceSummary cartPriceSummary;
    private Address address;
    private boolean captureEmail;
    private String currencyCode;
    private boolean shippingRequired;

    public List<Payment> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<Payment> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public List<ShippingUpgrade> getShippingUpgradeOptions() {
        return shippingUpgradeOptions;
    }

    public void setShippingUpgradeOptions(List<ShippingUpgrade> shippingUpgradeOptions) {
        this.shippingUpgradeOptions = shippingUpgradeOptions;
    }

    public CartPriceSummary getCartPriceSummary() {
        return cartPriceSummary;
    }

    public void setCartPriceSummary(CartPriceSummary cartPriceSummary) {
        this.cartPriceSummary = cartPriceSummary;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isCaptureEmail() {
        return captureEmail;
    }

    public void setCaptureEmail(boolean captureEmail) {
        this.captureEmail = captureEmail;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isShippingRequired() {
        return shippingRequired;
    }

    public void setShippingRequired(boolean shippingRequired) {
        this.shippingRequired = shippingRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each element's own fields without a class name,
        // so the reader has to name the element CREATOR; a null list is written as a count of -1.
        dest.writeTypedList(this.paymentMethods);
        dest.writeTypedList(this.shippingUpgradeOptions);
        // writeParcelable records the class name before the object and accepts null. The flags
        // value 0 is passed through to the nested writeToParcel.
        dest.writeParcelable(this.cartPriceSummary, 0);
        dest.writeParcelable(this.address, 0);
        dest.writeByte(this.captureEmail ? (byte) 1 : (byte) 0);
        dest.writeString(this.currencyCode);
        dest.writeByte(this.shippingRequired ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Shipping> CREATOR = new Parcelable.Creator<Shipping>() {
        @Override
        public Shipping createFromParcel(Parcel source) {
            return new Shipping(source);
        }

        @Override
        public Shipping[] newArray(int size) {
            return new Shipping[size];
        }
    };

    protected Shipping(Parcel in) {
        // Each list is rebuilt through its element type's CREATOR; a count of -1 gives back null
        // rather than an empty list.
        this.paymentMethods = in.createTypedArrayList(Payment.CREATOR);
        this.shippingUpgradeOptions = in.createTypedArrayList(ShippingUpgrade.CREATOR);
        // The class loader is used to find the class named in the Parcel, and readParcelable
        // returns null when null was written.
        this.cartPriceSummary = in.readParcelable(CartPriceSummary.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        // Any nonzero byte reads back as true, which matches the 1 or 0 written for each flag.
        this.captureEmail = in.readByte() != 0;
        this.currencyCode = in.readString();
        this.shippingRequired = in.readByte() != 0;
    }
}
