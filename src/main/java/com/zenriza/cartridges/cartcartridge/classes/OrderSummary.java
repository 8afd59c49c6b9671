/*
 * Gson model of the order totals shown in the cart. Amounts, tax, shipping and VAT values arrive
 * as display strings, alongside loading, coupon and VAT flags and a currency code.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

public class OrderSummary {

    @SerializedName("subtotal")
    public String subtotal;

    @SerializedName("estimatedTax")
    public String estimatedTax;

    @SerializedName("estimatedTotal")
    public String estimatedTotal;

    @SerializedName("estimatedShipping")
    public String estimatedShipping;

    @SerializedName("isAlteringShipping")
    public boolean isAlteringShipping;

    @SerializedName("estimatePostalCode")
    public String estimatePostalCode;

    @SerializedName("isLoading")
    public boolean isLoading;

    @SerializedName("hasCoupon")
    public boolean hasCoupon;

    @SerializedName("digitalVat")
    public String digitalVat;

    @SerializedName("estimatedShippingVat")
    public String estimatedShippingVat;

    @SerializedName("physicalVat")
    public String physicalVat;

    @SerializedName("useVat")
    public boolean useVat;

    @SerializedName("isAlteringCoupon")
    public boolean isAlteringCoupon;

    @SerializedName("estimatedTotalForBraintree")
    public String estimatedTotalForBraintree;

    @SerializedName("currencyCode")
    public String currencyCode;

    /**
     * Fields absent from the JSON keep Java defaults, so string totals may be null and flags
     * false.
     */
    public OrderSummary() {

    }

    @Override
    public String toString() {

        // Specifiers such as %6s are widths, not positions, so the thirteen values fill the
        // thirteen specifiers in order, including both %6s. Under %5s, isAlteringShipping false
        // prints as "false". estimatedTotalForBraintree and currencyCode are not printed.
        return String.format("Subtotal: %1s \n" +
                "Estimated Tax: %2s \n" +
                "Estimated Total: %3s \n" +
                "Estimated Shipping: %4s \n" +
                "IsAlteringShipping: %5s \n" +
                "Estimate Postal Code: %6s \n" +
                "Is Loading: %6s \n" +
                "Has Coupon: %7s \n" +
                "Digital Vat: %8s \n" +
                "Estimated Shipping Vat: %9s \n" +
                "Physical Vat: %10s \n" +
                "Use Vat: %11s \n" +
                "Is Altering Coupon: %12s", this.subtotal,
                this.estimatedTax,
                this.estimatedTotal,
                this.estimatedShipping,
                this.isAlteringShipping,
                this.estimatePostalCode,
                this.isLoading,
                this.hasCoupon,
                this.digitalVat,
                this.estimatedShippingVat,
                this.physicalVat,
                this.useVat,
                this.isAlteringCoupon);
    }

}
