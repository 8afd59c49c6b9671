/*
 * Declares the sign-in and register screen's navigation: Facebook sign-in, forgot password, terms
 * of use and privacy policy, each given a Context.
 */
package com.zenriza.pages.loginregisterpage;

import android.content.Context;

import com.zenriza.utils.navigatorinjector.BaseNavigator;

public interface LoginRegisterActivityNavigator extends BaseNavigator {
    void navigateToSignInUsingFacebook(Context context);

    void navigateToForgotPasswordPage(Context context);

    void navigateToTermsOfUse(Context context);

    void navigateToPrivacyPolicy(Context context);
}
