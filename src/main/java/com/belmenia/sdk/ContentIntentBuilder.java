package com.belmenia.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

/**
 * Builds the PendingIntent started when a notification is tapped; null leaves it to the SDK.
 */
public interface ContentIntentBuilder {
    PendingIntent build(Context context, Bundle bundle);
}
