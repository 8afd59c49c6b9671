/*
 * Holds the shipping address part of the checkout response as parsed by Gson, together with the
 * countries that can be chosen. Most key names match the intent extras that
 * ShippingAddressFragment reads to prefill its form (firstName, lastName, address1, address2,
 * city, stateProvince, countryCode, postalCode).
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShippingAddressDetails {
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("stateProvince")
    public String stateProvince;
    /**
     * Compared with Country.code when the form picks the matching country.
     */
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("city")
    public String city;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("userCountryCode")
    public String userCountryCode;
    /**
     * Country is Parcelable, so this list can be handed to ShippingAddressFragment.newInstance.
     */
    @SerializedName("countries")
    public ArrayList<Country> countries;

    @Override
    public String toString() {
        return "ShippingAddressDetails{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", stateProvince='" + stateProvince + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", city='" + city + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", userCountryCode='" + userCountryCode + '\'' +
                ", countries=" + countries +
                '}';
    }
}
