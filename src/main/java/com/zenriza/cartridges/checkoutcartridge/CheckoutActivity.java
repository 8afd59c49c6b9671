/*
 * Hosts the checkout screen by inflating the checkout_activity layout when the activity is
 * created.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenriza.cartridges.R;

public class CheckoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity);
    }
}
