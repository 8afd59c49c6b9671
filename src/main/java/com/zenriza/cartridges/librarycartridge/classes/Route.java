/*
 * Describes a navigation target by name, optional parameters and an href. Gson fills it from JSON,
 * and it passes between Android components as a Parcelable whose write and read orders match.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Route implements Parcelable {

    @SerializedName("routeName")
    public final String routeName;

    @SerializedName("routeParams")
    public final RouteParams routeParams;

    @SerializedName("href")
    public final String href;

    @Override
    public String toString() {
        return String.format("Route Name: %1s \n" +
                        "Route Params: %2s \n" +
                        "Href: %3s",
                routeName, routeParams, href);
    }

    protected Route(Parcel in) {
        routeName = in.readString();
        // The params sit between the two strings in the parcel, so this read must stay second;
        // readValue uses the RouteParams class loader to locate its CREATOR and returns null if
        // null was written.
        routeParams = (RouteParams) in.readValue(RouteParams.class.getClassLoader());
        href = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routeName);
        dest.writeValue(routeParams);
        dest.writeString(href);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
