/*
 * Shows the React component "LoadingScreen" and then switches to GlobalNavActivity in a new task
 * that replaces the current one. If LoginChecker.singleton already reports hasLoaded at creation,
 * the switch happens at once. Otherwise startApp is public, and the running instance is reachable
 * through activeLoadingScreen.
 */
package com.zenriza.cartridges.rnloadingscreen;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.utils.loginchecker.LoginChecker;

/**
 * Splash screen; the most recent instance to supply its component name is kept in
 * activeLoadingScreen until it is destroyed.
 */
public class RNLoadingScreen extends ReactActivity {
    public static RNLoadingScreen activeLoadingScreen;

    @Override
    protected String getMainComponentName() {
        activeLoadingScreen = this;
        return "LoadingScreen";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginChecker.singleton.hasLoaded) {
            startApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points to this instance, so a newer screen that
        // took it over keeps it.
        if (activeLoadingScreen == this) {
            activeLoadingScreen = null;
        }
        super.onDestroy();
    }

    public void startApp() {
        // Posting to the UI thread lets startApp be called from any thread. NEW_TASK together with
        // CLEAR_TASK removes this screen and everything under it from the back stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RNLoadingScreen.this, GlobalNavActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                RNLoadingScreen.this.startActivity(intent);
            }
        });
    }
}
