/*
 * Hosts a ShippingAddressFragment built from the "countries" list in the launching intent, and
 * finishes at once with a logged error if the intent has no extras.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zenriza.cartridges.R;

public class ShippingAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shipping_address_activity);

        // On recreation, the fragment manager restores the existing fragment, so no new one
        // replaces it.
        if (savedInstanceState != null) {
            return;
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extras lack a "countries" key, getParcelableArrayList gives null and the
            // fragment receives null.
            ShippingAddressFragment addressFragment = ShippingAddressFragment.newInstance(getIntent().getExtras().getParcelableArrayList("countries"));

            // executePendingTransactions applies the replacement immediately instead of waiting
            // for the next message loop.
            getSupportFragmentManager().beginTransaction().replace(R.id.shipping_address_frame, addressFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        } else {
            Log.e(getClass().getSimpleName(), "Cannot find countries!");
            finish();
        }
    }
}
