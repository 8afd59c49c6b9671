/*
 * Receives post-purchase view model JSON exactly as JS sent it.
 */
package com.zenriza.datamanagers.post_purchase_data_manager;

public interface PostPurchaseDataManagerViewModelObserver {
    void onPostPurchaseViewModelUpdated(String viewModelJson);
}
