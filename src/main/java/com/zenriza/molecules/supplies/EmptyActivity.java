/*
 * An activity that only shows the activity_empty layout and has no state or logic of its own.
 */
package com.zenriza.molecules.supplies;

import android.app.Activity;
import android.os.Bundle;

import com.zenriza.molecules.R;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }
}
