/*
 * Lazily created singleton that connects the login and registration feature to the app. Building
 * it creates the React package list, which holds a single LoginRegisterReactPackage, and registers
 * two navigators with NavigatorInjector. Callers hand getReactPackages to the React instance and
 * attach the listener from getReactInstanceEventListener. When the React context is initialized,
 * that listener adds the package's data manager to DataManagerInjector. Because all of this setup
 * sits in the private constructor, it runs on the first getInstance call, and later calls return
 * the same instance.
 */
package com.zenriza.cartridges.loginregcartridge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.loginregisterdatamanager.LoginRegisterReactPackage;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordActivity;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordActivityNavigator;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivityNavigator;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.ArrayList;
import java.util.List;

public class LoginRegCartridgeManager {
    private static final String TAG = LoginRegCartridgeManager.class.getSimpleName();
    private static LoginRegCartridgeManager instance;

    /**
     * Built once in the constructor; getReactPackages returns this same list.
     */
    private List<ReactPackage> reactPackages;

    /**
     * Kept so that the listener can reach the package's data manager after the React context
     * exists.
     */
    private LoginRegisterReactPackage loginRegisterReactPackage;


    private LoginRegCartridgeManager() {
        // createReactPackages assigns loginRegisterReactPackage, so the field is set before
        // getInstance returns and before any listener can run.
        reactPackages = createReactPackages();
        setupNavigators();
    }

    public static LoginRegCartridgeManager getInstance() {
        if(instance == null) {
            instance = new LoginRegCartridgeManager();
        }

        return instance;
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        // This assignment is a side effect that the listener's callback depends on.
        loginRegisterReactPackage = new LoginRegisterReactPackage();
        packages.add(loginRegisterReactPackage);
        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Runs only when the React context has been initialized, so the data manager is
                // added once React is running rather than at construction.
                DataManagerInjector.getInstance().addDataManager(loginRegisterReactPackage.getLoginRegisterDataManager());
            }
        };
    }

    private void setupNavigators() {
        // Navigator for the login/register page: forgot password opens ForgotPasswordActivity,
        // Facebook sign-in only logs, and the terms and privacy links open WebViewActivity.
        NavigatorInjector.getInstance().addNavigator(new LoginRegisterActivityNavigator() {
            @Override
            public void navigateToForgotPasswordPage(Context context) {
                Intent intent = new Intent(context, ForgotPasswordActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void navigateToSignInUsingFacebook(Context context) {
                Log.d(TAG, "navigate to sign in using facebook.");
            }

            @Override
            public void navigateToTermsOfUse(Context context) {
                Log.d(TAG, "navigate to TOS.");
                // WebViewActivity receives the page heading in the "title" extra and the address
                // to load in the "url" extra.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "Terms & Conditions");
                intent.putExtra("url", "https://legal.example/terms-of-use.html");
                context.startActivity(intent);
            }

            @Override
            public void navigateToPrivacyPolicy(Context context) {
                Log.d(TAG, "navigate to privacy policy.");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "Privacy Policy");
                intent.putExtra("url", "https://legal.example/privacy/full-privacy-policy");
                context.startActivity(intent);
            }
        });

        // Navigator for the forgot password page; its success navigation only writes a debug log.
        NavigatorInjector.getInstance().addNavigator(new ForgotPasswordActivityNavigator() {
            @Override
            public void navigateToSuccessPage(Context context) {
                Log.d(TAG, "navigate to email sent success page");
            }
        });
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }
}
