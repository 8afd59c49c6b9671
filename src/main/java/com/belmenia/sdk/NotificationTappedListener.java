package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Told when the user taps a notification that the SDK showed.
 */
public interface NotificationTappedListener {
    void onNotificationTapped(Context context, Bundle bundle);
}
