package com.zenriza.craftsy.main.activity;

import android.os.Bundle;

import com.zenriza.craftsy.main.R;

/**
 * Shows the terms of service. Up closes it.
 */
public class TermsAndConditionsActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        setTitle(getString(R.string.terms_of_service));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void startDataUpdateFromService() {
        /* Static text: no data update is started from this Activity */
    }
}
