package com.zenriza.utils.datamanagercommon;

/**
 * Marker for the data managers that DataManagerInjector hands to its clients.
 */
public interface DataManager {
}
