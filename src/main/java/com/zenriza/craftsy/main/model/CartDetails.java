/*
 * Groups a cart's items, its charge preview, a currency code and a shipping flag, and can count or
 * find course items among the items. Both helpers walk cartItems from first to last and need the
 * list to be non-null. The Parcelable part writes the item list, the nested preview, the code and
 * the flag in that order, and the constructor reads them back in the same order.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartDetails implements Parcelable{
    private List<CartItem> cartItems;
    private CartChargePreview cartChargePreview;
    private String currencyCode;
    private boolean shippingRequired;

    //region Getters & setters
    public CartChargePreview getCartChargePreview() {
        return cartChargePreview;
    }

    public void setCartChargePreview(CartChargePreview cartChargePreview) {
        this.cartChargePreview = cartChargePreview;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    //endregion

    public int getCourseCartItemCount(){
        int count=0;
        for(CartItem cartItem:cartItems){
            if(cartItem.getItemType().equals(ItemType.COURSE)){
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first COURSE item in list order, or null when there is none. Because it compares
     * with ==, an item with a null type is passed over here instead of throwing.
     */
    public CartItem getFirstCourseCartItem(){
        CartItem courseCartItem=null;
        for(CartItem cartItem:cartItems){
            if(cartItem.getItemType()== ItemType.COURSE){
                courseCartItem=cartItem;
                break;
            }
        }
        return courseCartItem;
    }
    //region Parcelable impl
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cartItems);
        dest.writeParcelable(cartChargePreview, 0);
        dest.writeString(currencyCode);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (shippingRequired ? 1 : 0));
    }

    protected CartDetails(Parcel in) {
        cartItems = in.createTypedArrayList(CartItem.CREATOR);
        cartChargePreview = in.readParcelable(CartChargePreview.class.getClassLoader());
        currencyCode = in.readString();
        shippingRequired = in.readByte() != 0;
    }

    public static final Creator<CartDetails> CREATOR = new Creator<CartDetails>() {
        public CartDetails createFromParcel(Parcel in) {
            return new CartDetails(in);
        }

        public CartDetails[] newArray(int size) {
            return new CartDetails[size];
        }
    };
    //endregion

    public boolean isShippingRequired() {
        return shippingRequired;
    }

    public void setShippingRequired(boolean shippingRequired) {
        this.shippingRequired = shippingRequired;
    }
}
