/*
 * Keeps one process-wide list of analytics engines and passes each call on to all of them. Engines
 * join through addAnalyticsEngine, or through addCarnivalAnalytics, which builds a Carnival engine
 * only when the list holds none yet. setUserId, setUserEmail, start, logPushEnabled and
 * trackPushEnabled then call the same method on every engine, in the order the engines were added.
 * CarnivalAnalyticsEngine reads the notification and push key constants declared here. After clear
 * empties the list, the next addCarnivalAnalytics builds and starts a new Carnival engine.
 */
package com.zenriza.cartridges.analytics;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around our analytics engines (e.g. Carnival)
 */
public class AnalyticsManager {

    static final int NOTIFICATION_DEFAULTS = Notification.DEFAULT_ALL;
    static final long[] NOTIFICATION_VIBRATE = new long[]{ 500 };

    static final String PUSH_LOG_KEY = "pushSubAll";
    static final String PUSH_EVENT_KEY = "pushEnabled";
    /**
     * Static, so every caller shares one list. While it is empty, every dispatch method below
     * loops zero times and does nothing.
     */
    private static List<CraftsyAnalyticsEngine> activeEngineList = new ArrayList<>();

    private static final String TAG = "Analytics/Manager";

    /**
     * Fire up the Carnival engine, unless one has already been added
     *
     * @param context                 Context
     * @param smallIcon               The icon to display in notifications
     * @param carnivalMobileApPublicId The Public ID key issued by Carnival
     */
    public static void addCarnivalAnalytics(@NonNull Context context, int smallIcon, @NonNull String carnivalMobileApPublicId) {

        // Searches the list by type, so a second call does nothing. The check comes before
        // construction because the constructor starts the SDK.
        if (getCarnivalAnalyticsEngine() == null) {

            CarnivalAnalyticsEngine carnivalEngine = new CarnivalAnalyticsEngine(context, smallIcon, carnivalMobileApPublicId);
            addAnalyticsEngine(carnivalEngine);
        }
    }

    /**
     * There is no duplicate check, so an engine added twice receives every call twice.
     */
    public static void addAnalyticsEngine(CraftsyAnalyticsEngine engine) {

        activeEngineList.add(engine);
    }

    public static int getActiveEngineCount() {

        return activeEngineList.size();
    }

    public static boolean hasActiveEngines() {

        return !activeEngineList.isEmpty();
    }

    public static void clear() {

        activeEngineList.clear();
    }

    public static void setUserId(@Nullable String id) {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            engine.setUserId(id);
        }
    }

    public static void setUserEmail(@Nullable String email) {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            engine.setUserEmail(email);
        }

    }

    public static void start(@NonNull Context context) {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            engine.start(context);
        }

    }

    public static void logPushEnabled(boolean setEnabled) {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            engine.logPushEnabled(setEnabled);
        }

    }

    public static void trackPushEnabled(boolean setEnabled) {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            engine.trackPushEnabled(setEnabled);
        }

    }

    /**
     * Returns the first engine in the list that is a CarnivalAnalyticsEngine or a subclass of it,
     * or null when there is none.
     */
    private static CarnivalAnalyticsEngine getCarnivalAnalyticsEngine() {

        for (CraftsyAnalyticsEngine engine : activeEngineList) {

            if (engine instanceof CarnivalAnalyticsEngine) {

                return (CarnivalAnalyticsEngine) engine;
            }

        }

        return null;
    }


}
