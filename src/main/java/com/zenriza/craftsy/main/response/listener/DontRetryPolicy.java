/*
 * Volley retry policy that allows a single attempt with a 20-second timeout.
 */
package com.zenriza.craftsy.main.response.listener;

import com.android.volley.DefaultRetryPolicy;

public class DontRetryPolicy extends DefaultRetryPolicy {

    public DontRetryPolicy() {
        super(20000, 0, 1f);
    }
}
