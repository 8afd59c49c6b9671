/*
 * Requests post-purchase data for an invoice or a pattern invoice.
 */
package com.zenriza.datamanagers.post_purchase_data_manager;

public interface PostPurchaseDataInterface {
    void load(String invoiceId, boolean isPattern);
}
