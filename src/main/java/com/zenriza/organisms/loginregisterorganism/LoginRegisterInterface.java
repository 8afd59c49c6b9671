/*
 * Callbacks the login/register view uses to report social-login taps and successful submits to its
 * host.
 */
package com.zenriza.organisms.loginregisterorganism;

public interface LoginRegisterInterface {

  void signInSuccessful();

  void registerSuccessful();

  void facebookLoginClicked();

  void googleSigninClicked();

}
