/*
 * Gson shape of the order summary. A null invoiceLines hides the item header, and each null total
 * string leaves its row out. The screen never reads hasDigitalPurchases.
 */
package com.zenriza.cartridges.post_purchase_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostPurchaseViewModel {
    @SerializedName("invoiceLines")
    public ArrayList<PostPurchaseInvoiceLineItem> invoiceLines;

    @SerializedName("subTotal")
    public String subTotal;

    @SerializedName("salesTaxTotal")
    public String salesTaxTotal;

    @SerializedName("total")
    public String total;

    @SerializedName("shippingTotal")
    public String shippingTotal;

    @SerializedName("hasDigitalPurchases")
    public boolean hasDigitalPurchases;
}
