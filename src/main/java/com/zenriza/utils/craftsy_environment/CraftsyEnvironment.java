package com.zenriza.utils.craftsy_environment;

import android.content.SharedPreferences;

/**
 * The environment chosen in developer mode, and the API endpoint that goes with it.
 * DeveloperModeManager stores the menu label ("Production" or "Stage") under "environment".
 */
public class CraftsyEnvironment {
    public static final String PRODUCTION = "Production";
    public static final String STAGE = "Stage";

    public static String getEnvironment(SharedPreferences prefs) {
        return prefs.getString("environment", PRODUCTION);
    }

    public static String getApiEndpoint(String env) {
        return STAGE.equals(env) ? "https://stage.api.example" : "https://api.example";
    }
}
