package com.zenriza.utils.stylecommon;

import android.view.View;

/**
 * Ids for views made in code, unique within the process, for RelativeLayout rules.
 */
public class ViewIdGenerator {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
