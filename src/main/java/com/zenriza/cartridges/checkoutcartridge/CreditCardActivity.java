/*
 * Activity that only inflates the credit_card_activity layout; everything else on the screen comes
 * from that layout.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenriza.cartridges.R;

public class CreditCardActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.credit_card_activity);
    }
}
