/*
 * Hook that LoginChecker uses to open the classes screen at a given position.
 */
package com.zenriza.utils.loginchecker;

import android.content.Context;

public interface YeOldCodeAdapter {
    void launchMyClasses(Context context, int position);
}
