/*
 * Holds one link entry with display text, link type, icon and a nested Route. Gson fills it from
 * JSON through the serialized names, and it travels between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, and the Route is stored
 * as a tagged value so it may be null.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class Link implements Parcelable {

    @SerializedName("displayText")
    public final String displayText;

    @SerializedName("linkType")
    public final String linkType;

    @SerializedName("icon")
    public final String icon;

    @SerializedName("route")
    public final Route route;

    @Override
    public String toString() {
        return "Link{" +
                "displayText='" + displayText + '\'' +
                ", linkType='" + linkType + '\'' +
                ", icon='" + icon + '\'' +
                ", route=" + route +
                '}';
    }

    protected Link(Parcel in) {
        displayText = in.readString();
        linkType = in.readString();
        icon = in.readString();
        // readValue reads the type tag that writeValue stored and needs Route's class loader to
        // find its CREATOR; a route written as null comes back as null.
        route = (Route) in.readValue(Route.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayText);
        dest.writeString(linkType);
        dest.writeString(icon);
        dest.writeValue(route);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
