/*
 * Lists the accepted event sources, each with a display name, and lets callers check a name string
 * against that list. One constant has a null name, so a null name passes the check.
 */
package com.belmenia.sdk;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Defined sources for events.
 */
public enum EventSource {

    /**
     * Google Analytics
     */
    SOURCE_GA("Google Analytics"),

    /**
     * Mixpanel
     */
    SOURCE_MIXPANEL("Mixpanel"),

    /**
     * Flurry
     */
    SOURCE_FLURRY("Flurry Analytics"),

    /**
     * Localytics
     */
    SOURCE_LOCALYTICS("Localytics"),

    /**
     * Taplytics
     */
    SOURCE_TAPLYTICS("Taplytics"),

    /**
     * Amplitude
     */
    SOURCE_AMPLITUDE("Amplitude"),

    /**
     * Adobe
     */
    SOURCE_ADOBE("Adobe Analytics"),

    /**
     * Carnival
     */
    SOURCE_CARNIVAL(null);

    private String name;

    private EventSource(@Nullable String name) {
        this.name = name;
    }

    /**
     * @hide
     */
    @Nullable
    protected String getName() {
        return this.name;
    }

    /**
     * @hide
     */
    protected static boolean isNameValid(String name) {
        // TextUtils.equals treats two nulls as equal, so null matches the constant with a null
        // name; every other match is exact and case-sensitive.
        final EventSource[] values = EventSource.values();
        for (EventSource source : values) {
            if (TextUtils.equals(name, source.getName())) {
                return true;
            }
        }
        return false;
    }
}
