// Plain stand-in for React Native's ReactActivityDelegate: sets a ReactRootView as content and starts it with the launch options.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * onCreate starts the root view even with a null main component name, which React Native's
 * delegate skips.
 */
public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactRootView rootView = new ReactRootView(activity);
        activity.setContentView(rootView);
        ReactInstanceManager reactInstanceManager =
                ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
        rootView.startReactApplication(reactInstanceManager, mainComponentName, getLaunchOptions());
    }
}
