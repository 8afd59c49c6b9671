package com.zenriza.cartridges.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base interface class for whatever analytics engine needs to be implemented
 */
public interface CraftsyAnalyticsEngine {

    /**
     * Id and email may be null; AnalyticsManager forwards them unchanged.
     */
    void setUserId(@Nullable String id);

    void setUserEmail(@Nullable String email);

    void start(@NonNull final Context context);

    void logPushEnabled(boolean setEnabled);

    void trackPushEnabled(boolean setEnabled);
}
