/*
 * An activity that does nothing beyond the standard AppCompat setup and inflating the
 * activity_cart_wrapper layout.
 */
package com.zenriza.cartridges.cartcartridge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenriza.cartridges.R;

public class CartActivityWrapper extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_wrapper);
    }
}
