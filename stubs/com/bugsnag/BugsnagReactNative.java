// Plain stand-in for Bugsnag's React Native client (a remote error-report service): nothing is sent anywhere.
package com.bugsnag;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

public class BugsnagReactNative {

    public static void start(Context context) {
    }

    /** Its module would only serve JS, so the package adds none. */
    public static ReactPackage getPackage() {
        return new MainReactPackage();
    }
}
