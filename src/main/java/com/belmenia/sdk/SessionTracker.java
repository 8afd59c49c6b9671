/*
 * Tracks app sessions from activity lifecycle callbacks. It counts started activities, ignoring
 * stop and start pairs caused by configuration changes, and starts a session on the first start
 * and ends it when the count falls back to zero. Each start and end is saved as a SessionEvent
 * carrying a random session hash and the last tapped notification id, and saving an event also
 * schedules a delayed batch upload of stored events. On a session start it may also register the
 * device and fetch an in-app message, broadcasting it locally. Pause and start are forwarded to an
 * optional LifecycleCallback.
 */
package com.belmenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class SessionTracker implements Application.ActivityLifecycleCallbacks, NotificationTappedListener {

    private static final String TAG = "SessionTracker";

    /**
     * Held weakly so the tracker does not keep a paused or destroyed activity in memory; null
     * means no activity is currently resumed or started.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Set when an activity stops for a configuration change and cleared by the next start, so that
     * stop and start pair leaves stackCount unchanged.
     */
    private boolean isRotating = false;
    /**
     * True until a session starts, and set back to true when a session ends, so only the first
     * start after that runs the session-start work.
     */
    private boolean firstAppOpen = true;
    private String sessionHash;
    private Date sessionStartTime;
    private String lastNotificationId;
    /**
     * Number of started activities not yet stopped, e.g. A starts (1), B starts (2), A stops (1),
     * B stops (0), which ends the session.
     */
    private int stackCount = 0;

    private RunnableExecutor runnableExecutor;
    private EventStore eventStorageManager;
    private LifecycleCallback lifecycleCallback;

    // block scheduling post events request for (eventPostDelay) seconds if already scheduled
    private ScheduledFuture postEventsFuture;
    /**
     * Static, so the delay is shared by all trackers; a change affects only uploads scheduled
     * afterwards.
     */
    private static long eventPostDelay = 10;

    public SessionTracker(Context context, RunnableExecutor runnableExecutor) {
        this(context);

        this.runnableExecutor = runnableExecutor;
    }

    private SessionTracker(Context context) {
        this.eventStorageManager = new EventStoreImpl(context);
    }

    @Override
    public void onNotificationTapped(Context context, Bundle extras) {
        NotificationBundle notificationBundle = NotificationBundle.build(extras);
        lastNotificationId = notificationBundle.getNotificationId();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // No current activity means a pause came without a stop since, as behind a dialog, and
        // that pause unregistered the receivers, so the resumed activity gets them back.
        if (currentActivity == null && lifecycleCallback != null) {
            lifecycleCallback.onActivityStarted(activity);
        }
        if (currentActivity == null || activity != currentActivity.get()) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (currentActivity == null || activity != currentActivity.get()) {
            currentActivity = new WeakReference<>(activity);
        }

        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityStarted(activity);
        }

        // Resets a count that went negative, e.g. from stops seen without matching starts, so the
        // next start counts from zero.
        if (stackCount < 0) {
            stackCount = 0;
        }

        // A start following a rotation stop only clears the flag, so no new session and no count
        // change.
        if (isRotating) {
            isRotating = false;
        } else {
            if (firstAppOpen) {
                firstAppOpen = false;

                //Check if we should be generating a new Device ID
                if(Carnival.getInstance().isStarted() && Device.fromCache() == null){
                    RequestRunnable.UpdateDeviceRunnable updateDeviceRunnable = new RequestRunnable.UpdateDeviceRunnable(new RequestRunnable.ResponseHandler<Device>() {
                        @Override
                        public void onSuccess(int responseCode, Device response) {
                            Carnival.getLogger().d("Carnival", "Device Registered with Carnival: " + response.getDeviceId());
                        }

                        @Override
                        public void onFailure(int responseCode, Error error) {
                            Carnival.getLogger().e("Carnival", "Carnival Registration Error " + error.getMessage());
                        }
                    });
                    Carnival.getInstance().getExecutorQueue().submit(updateDeviceRunnable);
                }

                sessionStart();

                //If not triggered by a Notification check for new Messages
                if (lastNotificationId == null) {
                    checkForNewMessages(activity.getApplicationContext());
                }
            }

            stackCount++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity != null && currentActivity.get() == activity) {
            if (lifecycleCallback != null) {
                lifecycleCallback.onActivityPaused(activity);
            }

            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A configuration-change stop is not counted, since the new instance's start will not be
        // counted either.
        if (activity.isChangingConfigurations()) {
            isRotating = true;
        } else {
            stackCount--;

            // A finishing activity's session is ended in onActivityDestroyed instead; the
            // sessionHash check keeps sessionEnd from running when no session was started.
            if (stackCount == 0 && !activity.isFinishing()) {
                if (sessionHash != null) {
                    sessionEnd();
                }
                firstAppOpen = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Ends the session when the last activity finishes, the case that onActivityStopped skips.
        if (stackCount == 0 && activity.isFinishing() ) {
            if (sessionHash != null) {
                sessionEnd();
            }
            firstAppOpen = true;
        }
    }

    private void sessionStart() {
        sessionHash = UUID.randomUUID().toString();
        sessionStartTime = new Date();

        SessionEvent event = new SessionEvent(SessionEvent.EVENT_SESSION_START);
        event.setNotificationId(lastNotificationId);
        event.setSessionHash(sessionHash);

        saveEvent(event);
    }

    private void sessionEnd() {
        Date currentTime = new Date();
        SessionEvent event = new SessionEvent(SessionEvent.EVENT_SESSION_END);
        event.setNotificationId(lastNotificationId);
        // Session length in whole seconds, e.g. a start at 10,000 ms and an end at 105,400 ms give
        // 95; sessionStartTime must have been set by sessionStart.
        event.setValue((currentTime.getTime() - sessionStartTime.getTime()) / 1000);
        event.setSessionHash(sessionHash);

        saveEvent(event);

        // Cleared so the next session does not reuse this hash or credit the old notification.
        sessionHash = null;
        lastNotificationId = null;
    }

    protected final String getSessionHash() {
        return sessionHash;
    }

    protected void setEventStorageManager(@NonNull EventStore eventStorageManager) {
        this.eventStorageManager = eventStorageManager;
    }

    protected void saveEvent(Event event) {
        if (event instanceof SessionEvent) {
            SessionEvent sessionEvent = (SessionEvent) event;
            if (sessionEvent.getSessionHash() == null) {
                sessionEvent.setSessionHash(sessionHash);
            }
        }

        eventStorageManager.saveEvent(event);

        // Batches uploads: only one post is pending at a time, so events saved within the delay
        // (10 seconds by default) go out together when the runnable reads the store.
        if (postEventsFuture == null || postEventsFuture.isDone()) {
            postEventsFuture = runnableExecutor.schedule(
                    new RequestRunnable.PostEventsRunnable(eventStorageManager),
                    getEventPostDelay(),
                    TimeUnit.SECONDS);
        }
    }

    protected void checkForNewMessages(final Context c) {
        if (Carnival.getInstance().isInAppNotificationsEnabled()) {
            RequestRunnable.GetInAppMessageRunnable getInAppMessageRunnable =
                    new RequestRunnable.GetInAppMessageRunnable(new RequestRunnable.ResponseHandler<Message>() {
                        @Override
                        public void onSuccess(int responseCode, Message response) {
                            // A successful call with no message sends no broadcast, and failures
                            // are ignored.
                            if (response != null) {
                                Intent intent = new Intent("com.belmenia.MessageIntent");
                                intent.putExtra("com.belmenia.sdk.MESSAGE_ID", response.getMessageID());
                                intent.putExtra("com.belmenia.sdk.PARCELABLE_MESSAGE", response);
                                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onFailure(int responseCode, Error error) {
                        }
                    });

            this.runnableExecutor.submit(getInAppMessageRunnable);
        }
    }

    /**
     * Receives activity lifecycle events forwarded by the tracker
     */
    protected interface LifecycleCallback {
        void onActivityStarted(Activity activity);
        void onActivityPaused(Activity activity);
    }

    /**
     * Returns this so setup calls can be chained.
     */
    protected SessionTracker setLifecycleCallback(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;

        return this;
    }

    protected static long getEventPostDelay() {
        return eventPostDelay;
    }

    protected static void setEventPostDelay(long eventPostDelay) {
        SessionTracker.eventPostDelay = eventPostDelay;
    }
}
