/*
 * Opens a single private SharedPreferences file with a fixed name, so every caller with any
 * Context reads and writes the same app data.
 */
package com.zenriza.craftsy.main.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppDataPreferences {

    private static final String PREFERENCE_FILE_NAME = "com.zenriza.craftsy.main.AppData";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }
}
