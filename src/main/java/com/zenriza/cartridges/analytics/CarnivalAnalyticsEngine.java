/*
 * Adapts the Carnival SDK to the CraftsyAnalyticsEngine interface. The constructor sets the
 * notification config from AnalyticsManager's constants and then starts the SDK, so an instance is
 * live as soon as it exists. The interface methods pass the user id, email and push state to
 * static Carnival calls. Push state is stored as a boolean attribute under PUSH_LOG_KEY, and
 * trackPushEnabled first logs a PUSH_EVENT_KEY event. SDK failures are reported only through
 * Log.wtf.
 */
package com.zenriza.cartridges.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belmenia.sdk.AttributeMap;
import com.belmenia.sdk.Carnival;
import com.belmenia.sdk.NotificationConfig;

import java.util.Objects;

/**
 * Implementation of an analytics engine for Carnival
 */
public class CarnivalAnalyticsEngine implements CraftsyAnalyticsEngine {

    public static final String SDK_KEY = "carnival.SDKKey";

    public static final String ENABLED_KEY = "carnival.enabled";
    public static final boolean ENABLED_DEFAULT = true;

    private static final String TAG = "Analytics/Carnival";

    /**
     * Created on first use by getCarnivalHandler, then shared by every setUserId and setUserEmail
     * call on this instance.
     */
    private Carnival.CarnivalHandler<Void> handler;


    /**
     * Fire up the Carnival engine
     *
     * @param smallIcon               The icon to display in notifications
     * @param carnivalMobileApPublicId The Public ID key issued by Carnival
     */
    CarnivalAnalyticsEngine(@NonNull Context context, int smallIcon, @NonNull String carnivalMobileApPublicId) {

        // Both checks run before any SDK call, so a null argument throws NullPointerException and
        // leaves Carnival state unchanged.
        Objects.requireNonNull(context, "Context cannot be null");
        Objects.requireNonNull(carnivalMobileApPublicId, "Carnival app key cannot be null");

        NotificationConfig carnivalConfig = new NotificationConfig();
        carnivalConfig.setSmallIcon(smallIcon);
        carnivalConfig.setDefaults(AnalyticsManager.NOTIFICATION_DEFAULTS);
        carnivalConfig.setVibrate(AnalyticsManager.NOTIFICATION_VIBRATE);
        // The notification config is set before startEngine, so the engine runs with it from the
        // start.
        Carnival.setNotificationConfig(carnivalConfig);

        Carnival.startEngine(context, carnivalMobileApPublicId);
    }

    /**
     * Does nothing, because the SDK is already started in the constructor; AnalyticsManager.start
     * has no effect on this engine.
     */
    @Override
    public void start(@NonNull Context context) {

    }

    @Override
    public void setUserId(@Nullable String id) {

        Carnival.setUserId(id, getCarnivalHandler());
    }

    @Override
    public void setUserEmail(@Nullable String email) {

        Carnival.setUserEmail(email, getCarnivalHandler());
    }

    @Override
    public void trackPushEnabled(boolean setEnabled) {

        setPushEnabled(setEnabled, true);
    }

    @Override
    public void logPushEnabled(boolean setEnabled) {

        setPushEnabled(setEnabled, false);
    }

    /**
     * With setEvent true (from trackPushEnabled), the method logs the event and then sets the
     * attribute; with false (from logPushEnabled), it only sets the attribute. Each call builds a
     * new attribute map holding the one boolean, and a new callback.
     */
    private void setPushEnabled(boolean setEnabled, boolean setEvent) {

        if (setEvent) {

            Carnival.logEvent(AnalyticsManager.PUSH_EVENT_KEY);
        }

        AttributeMap attributeMap = new AttributeMap();
        attributeMap.putBoolean(AnalyticsManager.PUSH_LOG_KEY, setEnabled);
        Carnival.setAttributes(attributeMap, new Carnival.AttributesHandler() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Error error) {

                Log.wtf(TAG, error);
            }
        });
    }

    /**
     * The first call builds the handler and later calls return the same one. Success is ignored
     * and failure is logged.
     */
    private Carnival.CarnivalHandler<Void> getCarnivalHandler() {

        if (handler == null) {

            handler = new Carnival.CarnivalHandler<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(Error error) {

                    Log.wtf(TAG, error);
                }
            };

        }

        return handler;
    }
}
