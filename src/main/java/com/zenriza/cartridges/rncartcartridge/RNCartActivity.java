/*
 * Hosts one RNCartFragment that fills the activity's content area.
 */
package com.zenriza.cartridges.rncartcartridge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class RNCartActivity extends FragmentActivity {
    Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag("myFragmentTag");

        // The fragment manager restores tagged fragments when the activity is recreated, so a new
        // cart fragment is added only when the tag lookup finds none; otherwise a second copy
        // would stack over the first.
        if(fragment == null){
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = new RNCartFragment();
            transaction.add(android.R.id.content, fragment, "myFragmentTag");
            transaction.commit();
        }
    }
}
