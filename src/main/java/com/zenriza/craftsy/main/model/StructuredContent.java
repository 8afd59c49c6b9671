/*
 * Bundles the text sections of a piece of content (summary, description, supplies, patterns) with
 * an optional sizing chart, vendor and list of toxicity entries, and makes the whole bundle
 * Parcelable. The nested SizingChart and Vendor objects are written through their own Parcelable
 * implementations, so their layout lives in those classes. The toxicity list uses the same
 * presence-byte scheme as SizingChart. The constructor reads fields in exactly the order
 * writeToParcel writes them, and any added field must follow that same order on both sides.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StructuredContent implements Parcelable {

    private String summary;
    private String description;
    private String supplies;
    private String patterns;
    private SizingChart sizingChart;
    private Vendor vendor;
    private List<Toxicity> toxicity;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
        dest.writeString(this.description);
        dest.writeString(this.supplies);
        dest.writeString(this.patterns);
        // writeParcelable records the nested object's class name ahead of its data, which is why
        // the reader supplies a class loader. A null chart or vendor is written as a null marker
        // and read back as null.
        dest.writeParcelable(this.sizingChart, 0);
        dest.writeParcelable(this.vendor, 0);
        // 0x00 means the list is null, while 0x01 is followed by the list itself.
        if (this.toxicity == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.toxicity);
        }
    }

    protected StructuredContent(Parcel in) {
        this.summary = in.readString();
        this.description = in.readString();
        this.supplies = in.readString();
        this.patterns = in.readString();
        // Reads in the same sequence as the writer: chart before vendor, then the toxicity marker.
        this.sizingChart = in.readParcelable(SizingChart.class.getClassLoader());
        this.vendor = in.readParcelable(Vendor.class.getClassLoader());
        if (in.readByte() == 0x01) {
            this.toxicity = new ArrayList<Toxicity>();
            // The Toxicity class loader lets Parcel rebuild each element of the list.
            in.readList(this.toxicity, Toxicity.class.getClassLoader());
        } else {
            this.toxicity = null;
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSupplies() {
        return supplies;
    }

    public void setSupplies(String supplies) {
        this.supplies = supplies;
    }

    public String getPatterns() {
        return patterns;
    }
    public void setPatterns(String patterns) {
        this.patterns = patterns;
    }
    
    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public SizingChart getSizingChart() {
        return sizingChart;
    }

    public void setSizingChart(SizingChart sizingChart) {
        this.sizingChart = sizingChart;
    }

    public List<Toxicity> getToxicity() {
        return toxicity;
    }

    public void setToxicity(List<Toxicity> toxicity) {
        this.toxicity = toxicity;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<StructuredContent> CREATOR = new Parcelable.Creator<StructuredContent>() {
        @Override
        public StructuredContent createFromParcel(Parcel source) {
            return new StructuredContent(source);
        }

        @Override
        public StructuredContent[] newArray(int size) {
            return new StructuredContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
