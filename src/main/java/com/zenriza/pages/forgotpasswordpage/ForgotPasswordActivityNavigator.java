/*
 * Declares the forgot-password screen's navigation, adding a move to a success page on top of the
 * base navigator.
 */
package com.zenriza.pages.forgotpasswordpage;

import android.content.Context;

import com.zenriza.utils.navigatorinjector.BaseNavigator;

public interface ForgotPasswordActivityNavigator extends BaseNavigator {
    void navigateToSuccessPage(Context context);
}
