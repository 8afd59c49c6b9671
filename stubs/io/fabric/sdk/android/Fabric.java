// Plain stand-in for Fabric (starts remote reporting kits): the Crashlytics stand-in needs no start.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}
