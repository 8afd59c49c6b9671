package com.belmenia.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * On a tap of an in-app notification ("com.carnivalmobile.DISPLAY_STREAM"), logs the tap and opens
 * the message in MessageActivity from the activity that started last.
 */
class InAppInteractionReceiver extends BroadcastReceiver {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    InAppInteractionReceiver setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity current = activity.get();
        if (current == null) {
            return;
        }
        SessionEvent event = new SessionEvent(SessionEvent.EVENT_IN_APP_TAP);
        event.setMessageId(intent.getStringExtra(Carnival.EXTRA_MESSAGE_ID));
        Carnival.getInstance().logEvent(event);
        current.startActivity(new Intent(current, MessageActivity.class).putExtras(intent));
    }
}
