/*
 * Callback receiving each JSON view-model string that UserDataManager.updateViewModel forwards
 * from JavaScript.
 */
package com.zenriza.datamanagers.userdatamanager;

public interface UserDataManagerViewModelObserver {

    void onUserViewModelUpdated(String json);
}
