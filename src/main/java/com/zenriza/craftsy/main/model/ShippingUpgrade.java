/*
 * Holds one shipping upgrade option, made up of its type, a description and two charge amounts,
 * and makes it Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: type, description, upgrade charge,
 * then total charge. CREATOR is the entry point the platform uses to rebuild instances from a
 * Parcel.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingUpgrade implements Parcelable {

    private ShippingUpgradeTypeEnum shippingUpgradeType;
    private String description;
    private double upgradeChargeCur;
    private double totalShippingChargeCur;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The enum is written as its ordinal, with -1 standing for null. The reader depends on
        // this, so reordering the ShippingUpgradeTypeEnum constants changes which type a stored
        // ordinal decodes to; for example, 1 currently decodes to EXPRESS.
        parcel.writeInt(this.shippingUpgradeType == null ? -1 : this.shippingUpgradeType.ordinal());
        parcel.writeString(this.description);
        parcel.writeDouble(this.upgradeChargeCur);
        parcel.writeDouble(this.totalShippingChargeCur);
    }

    protected ShippingUpgrade(Parcel in) {
        int tmpShippingUpgradeType = in.readInt();
        // Maps the ordinal back by indexing into values(), and -1 restores null.
        this.shippingUpgradeType = tmpShippingUpgradeType == -1 ? null : ShippingUpgradeTypeEnum.values()[tmpShippingUpgradeType];
        this.description = in.readString();
        this.upgradeChargeCur = in.readDouble();
        this.totalShippingChargeCur = in.readDouble();
    }

    public ShippingUpgradeTypeEnum getShippingUpgradeType() {
        return shippingUpgradeType;
    }

    public void setShippingUpgradeType(ShippingUpgradeTypeEnum shippingUpgradeType) {
        this.shippingUpgradeType = shippingUpgradeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getUpgradeChargeCur() {
        return upgradeChargeCur;
    }

    public void setUpgradeChargeCur(double upgradeChargeCur) {
        this.upgradeChargeCur = upgradeChargeCur;
    }

    public double getTotalShippingChargeCur() {
        return totalShippingChargeCur;
    }

    public void setTotalShippingChargeCur(double totalShippingChargeCur) {
        this.totalShippingChargeCur = totalShippingChargeCur;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel calls this to rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<ShippingUpgrade> CREATOR = new Parcelable.Creator<ShippingUpgrade>() {
        @Override
        public ShippingUpgrade createFromParcel(Parcel source) {
            return new ShippingUpgrade(source);
        }

        @Override
        public ShippingUpgrade[] newArray(int size) {
            return new ShippingUpgrade[size];
        }
    };
}
