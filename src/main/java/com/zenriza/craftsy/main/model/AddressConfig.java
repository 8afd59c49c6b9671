/*
 * Holds the settings for an address form: state and country option lists, a description for the
 * state field, and a user country code. It moves them through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: states, stateFieldDesc,
 * userCountryCode, countries. The only constructor takes a Parcel, so instances come from CREATOR,
 * subclasses or code in this package.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddressConfig implements Parcelable {

    /**
     * Initialised at declaration so the Parcel constructor has a list to read into, because
     * readList appends to the list it is given rather than making one.
     */
    private List<NameValuePairCount> states=new ArrayList<>();
    private String stateFieldDesc;
    private String userCountryCode;
    private List<NameValuePairCount> countries;

    //region Parcelable impl
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList sends each element through writeValue, so every element must be a type that
        // Parcel can write.
        parcel.writeList(states);
        parcel.writeString(stateFieldDesc);
        parcel.writeString(userCountryCode);
        parcel.writeList(countries);
    }

    protected AddressConfig(Parcel parcel){
        parcel.readList(states,NameValuePairCount.class.getClassLoader());

        stateFieldDesc=parcel.readString();
        userCountryCode=parcel.readString();
        // Created before readList for the same reason as states: readList fills the list passed
        // in.
        countries=new ArrayList<>();
        parcel.readList(countries,NameValuePairCount.class.getClassLoader());
    }

    public static final Creator<AddressConfig> CREATOR = new Creator<AddressConfig>() {
        public AddressConfig createFromParcel(Parcel in) {
            return new AddressConfig(in);
        }

        public AddressConfig[] newArray(int size) {
            return new AddressConfig[size];
        }
    };
    //endregion

    public List<NameValuePairCount> getStates() {
        return states;
    }

    public void setStates(List<NameValuePairCount> states) {
        this.states = states;
    }

    public String getStateFieldDesc() {
        return stateFieldDesc;
    }

    public void setStateFieldDesc(String stateFieldDesc) {
        this.stateFieldDesc = stateFieldDesc;
    }

    public String getUserCountryCode() {
        return userCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.userCountryCode = userCountryCode;
    }

    public List<NameValuePairCount> getCountries() {
        return countries;
    }

    public void setCountries(List<NameValuePairCount> countries) {
        this.countries = countries;
    }
}
