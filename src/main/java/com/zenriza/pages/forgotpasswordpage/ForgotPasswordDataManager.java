/*
 * Defines the forgot-password data manager: it takes the username and send requests and manages
 * view model observers.
 */
package com.zenriza.pages.forgotpasswordpage;

import com.zenriza.utils.datamanagercommon.DataManager;

public interface ForgotPasswordDataManager extends DataManager {

    void passwordResetEmail(String username);

    void setUsername(String username);

    void addViewModelObserver(ForgotPasswordPageViewModelObserver observer);

    void removeViewModelObserver(ForgotPasswordPageViewModelObserver observer);

    /**
     * Declared here, but no code in this screen calls it.
     */
    void refresh();

}
