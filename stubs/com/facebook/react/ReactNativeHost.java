// Plain stand-in for React Native's ReactNativeHost: makes one ReactInstanceManager from getPackages() on first request.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * getUseDeveloperSupport is never read here, while React Native's host passes it to the instance
 * manager it builds.
 */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
