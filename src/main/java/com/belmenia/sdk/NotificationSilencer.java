package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Decides whether a push payload is shown as a notification; true keeps it silent.
 */
public interface NotificationSilencer {
    boolean isSilent(Context context, Bundle bundle);
}
