/*
 * Callback that receives each updated forgot-password view model from the data manager.
 */
package com.zenriza.pages.forgotpasswordpage;

public interface ForgotPasswordPageViewModelObserver {

    void onViewModelUpdated(ForgotPasswordPageViewModel viewModel);

}
