/*
 * Package-private Gson model of the coupon state, filled from CartViewModel.coupon.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

class Coupon {

    @SerializedName("hasCoupon")
    public boolean hasCoupon;

    @SerializedName("inputCouponCode")
    public String inputCouponCode;

    @SerializedName("isValid")
    public boolean isValid;

    @SerializedName("isUpdating")
    public boolean isUpdating;

    @SerializedName("hasCouponError")
    public boolean hasCouponError;

    public Coupon() {

    }

    @Override
    public String toString() {

        // %1s to %5s are minimum widths, not argument positions, so the values are taken in order
        // and left-padded. Under %5s, false prints as "false" and true as " true".
        return String.format("Has Coupon: %1s \n" +
                        "Input Coupon Code: %2s \n" +
                        "Is Valid: %3s \n" +
                        "Is Updating: %4s \n" +
                        "Has Coupon Error: %5s",
                this.hasCoupon,
                this.inputCouponCode,
                this.isValid,
                this.isUpdating,
                this.hasCouponError);
    }
}
