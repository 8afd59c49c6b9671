/*
 * Holds a payment record as parsed by Gson from the server JSON, each field matched by its
 * @SerializedName key. All values except the flag stay raw strings, including date, which is not
 * parsed here.
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Represents type Payment from the server
 */
public class Payment {
    @SerializedName("id")
    public String id;
    @SerializedName("paymentMethodType")
    public String paymentMethodType;
    @SerializedName("hintDisplayText")
    public String hintDisplayText;
    @SerializedName("date")
    public String date;
    @SerializedName("email")
    public String email;
    @SerializedName("type")
    public String type;
    /**
     * The only boolean field; if the key is missing it keeps the default false.
     */
    @SerializedName("saveUserPaymentInfo")
    public boolean saveUserPaymentInfo;

    @Override
    public String toString() {
        return "Payment{" +
                "id='" + id + '\'' +
                ", paymentMethodType='" + paymentMethodType + '\'' +
                ", hintDisplayText='" + hintDisplayText + '\'' +
                ", date='" + date + '\'' +
                ", email='" + email + '\'' +
                ", type='" + type + '\'' +
                ", saveUserPaymentInfo=" + saveUserPaymentInfo +
                '}';
    }
}
