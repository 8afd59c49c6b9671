/*
 * Gson shape of one invoice line, shown as one cell. When the JSON omits legacyCourseId it stays
 * 0, which hides the watch button.
 */
package com.zenriza.cartridges.post_purchase_cartridge.classes;

import com.google.gson.annotations.SerializedName;

public class PostPurchaseInvoiceLineItem {
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("lineName")
    public String lineName;
    @SerializedName("legacyCourseId")
    public int legacyCourseId;
    @SerializedName("userDiscountedPrice")
    public String userDiscountedPrice;
}
