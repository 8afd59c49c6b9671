/*
 * Stores, in its own preferences file, whether push analytics is enabled and a production and a
 * debug SDK key, then starts the engine with the key that matches the current environment. Each
 * key setter stores its key and retries the start, so the engine starts as soon as the matching
 * key arrives; turning the switch on does not start the engine by itself.
 */
package com.zenriza.craftsy.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.cartridges.analytics.CarnivalAnalyticsEngine;
import com.zenriza.utils.craftsy_environment.CraftsyEnvironment;

/**
 * Keeps the push engine's setting and SDK keys that the app's view model gives, and starts the
 * engine through AnalyticsManager when it is enabled and the current environment has a key.
 */
public class CarnivalManager {
    private static final String PREFS = "carnivalprefs";
    private static final String PROD_KEY = CarnivalAnalyticsEngine.SDK_KEY + ".prod";
    private static final String DEBUG_KEY = CarnivalAnalyticsEngine.SDK_KEY + ".debug";

    public static void initCarnival(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (!prefs.getBoolean(CarnivalAnalyticsEngine.ENABLED_KEY, CarnivalAnalyticsEngine.ENABLED_DEFAULT)) {
            return;
        }
        String env = CraftsyEnvironment.getEnvironment(context.getSharedPreferences("envprefs", Context.MODE_PRIVATE));
        // PRODUCTION uses the prod key and any other environment the debug key; when that key is
        // unset, nothing starts.
        String key = prefs.getString(CraftsyEnvironment.PRODUCTION.equals(env) ? PROD_KEY : DEBUG_KEY, null);
        if (key != null) {
            AnalyticsManager.addCarnivalAnalytics(context, R.drawable.circle_white, key);
        }
    }

    public static void setCarnivalEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(CarnivalAnalyticsEngine.ENABLED_KEY, enabled).apply();
    }

    public static void setCarnivalProdKey(Context context, String key) {
        // apply() updates the in-memory preferences at once, so the initCarnival call below
        // already sees the new key.
        getPrefs(context).edit().putString(PROD_KEY, key).apply();
        initCarnival(context);
    }

    public static void setCarnivalDebugKey(Context context, String key) {
        getPrefs(context).edit().putString(DEBUG_KEY, key).apply();
        initCarnival(context);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
