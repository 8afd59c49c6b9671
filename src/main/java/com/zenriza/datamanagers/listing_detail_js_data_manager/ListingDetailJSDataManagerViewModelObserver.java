/*
 * Callback receiving each raw JSON view-model string forwarded by ListingDetailJSDataManager.
 */
package com.zenriza.datamanagers.listing_detail_js_data_manager;

public interface ListingDetailJSDataManagerViewModelObserver {
    void onViewModelUpdated(String json);
}
