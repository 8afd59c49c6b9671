/*
 * Holds a shipping address and its AddressConfig. Only the state or province and the config have
 * setters; the other fields are filled by Gson. The address crosses a Parcel as one JSON string:
 * writeToParcel serializes the whole object, and CREATOR parses it back.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A shipping address with the country and state choices that go with it.
 */
public class Address implements Parcelable {

    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String stateProvince;
    private String postalCode;
    private String countryCode;
    private AddressConfig addressConfig;

    public Address() {
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public AddressConfig getAddressConfig() {
        return addressConfig;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public void setAddressConfig(AddressConfig addressConfig) {
        this.addressConfig = addressConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, including the nested AddressConfig, goes into a single string. A new
        // field therefore needs no extra parcel code, but it must survive Gson's round trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            // Reads back the one string written above, so a parcel must hold exactly what
            // writeToParcel wrote. The result is a new Address, not the sender's instance.
            return new Gson().fromJson(in.readString(), Address.class);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
