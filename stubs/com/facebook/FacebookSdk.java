// Plain stand-in for the Facebook SDK (a sign-in service): nothing to set up, as no login is ever made.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
    }
}
