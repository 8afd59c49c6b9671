package com.belmenia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives access to the SDK's own preferences file and to the app's default preferences, through
 * the context that startEngine stored.
 */
abstract class PreferenceStore {
    private static final String PREFS_NAME = "com.belmenia.sdk";

    protected Context getContext() {
        return Carnival.getInstance().getApplicationContext();
    }

    protected SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    protected SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
