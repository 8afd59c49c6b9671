package com.zenriza.craftsy.main.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and drops the ones that follow within a second, so a
 * double tap does not start an action twice.
 */
public abstract class DebounceClickListener implements View.OnClickListener {

    private static final long DEBOUNCE_MILLIS = 1000;

    private long mLastClickTime = -DEBOUNCE_MILLIS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < DEBOUNCE_MILLIS) {
            return;
        }
        mLastClickTime = now;
        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
