/*
 * Callback for receiving each new RegistrationViewModel; the organism applies it on its UI thread.
 */
package com.zenriza.organisms.loginregisterorganism;

public interface RegistrationViewModelObserver {

  void onViewModelUpdated(RegistrationViewModel registrationViewModel);

}
