package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Told of every push payload that reaches the SDK, before a notification is shown.
 */
public interface NotificationReceivedListener {
    void onNotificationReceived(Context context, Bundle bundle);
}
