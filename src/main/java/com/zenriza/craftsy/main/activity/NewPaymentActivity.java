/*
 * Shows the payment screen for a cart, keeping the CartDetails it was launched with across
 * recreation. onCreate takes the parcelable from the intent extras the first time and from the
 * saved bundle afterwards, and onSaveInstanceState writes it back under SAVED_CART_DETAILS.
 */
package com.zenriza.craftsy.main.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.CartDetails;

public class NewPaymentActivity extends BaseCraftsyActivity {

    private static final String TAG = NewPaymentActivity.class.getSimpleName();
    public static final String INTENT_PARAM_CART_DETAILS = "intent_cart_details";
    public static final String SAVED_CART_DETAILS = "saved_cart_details";

    private static final String PAYMENT_FRAGMENT_TAG = "payment_fragment";
    private CartDetails mCartDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);

        setTitle(getTitle());

        // The portrait_only resource flag chooses between locked portrait and sensor-driven
        // orientation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        if (savedInstanceState == null) {
            mCartDetails = getIntent().getExtras().getParcelable(INTENT_PARAM_CART_DETAILS);
        } else {
            mCartDetails = savedInstanceState.getParcelable(SAVED_CART_DETAILS);

            // On recreation, a missing saved cart stops creation with IllegalStateException.
            if (mCartDetails == null) {
                throw new IllegalStateException("Activity must be created with valid CartDetails.");
            }
        }
    }

    @Override
    protected void navigateUp() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under a different key from the intent extra; onCreate reads each key from its own
        // source.
        outState.putParcelable(SAVED_CART_DETAILS, mCartDetails);
    }
}
