/*
 * Callback that receives the library view model as raw JSON text each time LibraryDataManager
 * relays an update.
 */
package com.zenriza.datamanagers.librarydatamanager;

public interface LibraryDataManagerViewModelObserver {
    void onViewModelUpdated(String json);
}
