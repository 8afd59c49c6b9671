/*
 * Shows RNOrderHistoryFragment as the entire content of a plain fragment activity.
 */
package com.zenriza.cartridges.rnorderhistorycartridge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class RNOrderHistoryActivity extends FragmentActivity {
    Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Looks up the fragment by tag first. After recreation the fragment manager restores the
        // existing fragment, and this check stops a second copy from being added on top of it.
        fragment = fm.findFragmentByTag("myFragmentTag");
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new RNOrderHistoryFragment();
            ft.add(android.R.id.content, fragment,"myFragmentTag");
            ft.commit();
        }
    }
}
