/*
 * Activity that only inflates the payment_activity layout; all of its content comes from that
 * layout.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenriza.cartridges.R;

public class PaymentActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_activity);
    }
}
