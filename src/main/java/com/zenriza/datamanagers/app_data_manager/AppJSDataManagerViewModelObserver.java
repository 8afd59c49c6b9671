/*
 * Callback from AppJSDataManager.ready() carrying the raw JSON string, which may be null.
 */
package com.zenriza.datamanagers.app_data_manager;

public interface AppJSDataManagerViewModelObserver {
	void onViewModelUpdated(String jsonString);
}
