/*
 * Shows a form with the current user's display name and location and saves the trimmed values when
 * the save button is tapped. save() writes them into the current user object and then asks
 * UserManager to store it. On success it posts AccountUpdatedEvent and closes; on ZenrizaException
 * it puts the old values back and shows the message.
 */
package com.zenriza.craftsy.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.ZenrizaException;
import com.zenriza.craftsy.main.eventbus.AccountUpdatedEvent;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the signed-in user's display name and location. Saving stores them through UserManager and
 * posts AccountUpdatedEvent, on which the profile header redraws.
 */
public class AccountEditWizardActivity extends BaseCraftsyActivity {

    private EditText mDisplayNameEditText;
    private EditText mLocationEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit_wizard);
        setTitle(getString(R.string.edit_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDisplayNameEditText = (EditText) findViewById(R.id.display_name_edit_text);
        mLocationEditText = (EditText) findViewById(R.id.location_edit_text);
        // The fields are prefilled only on first creation; after a recreation the edit texts
        // restore the text that was typed.
        if (savedInstanceState == null) {
            User user = UserManager.getInstance().getCurrentUser();
            mDisplayNameEditText.setText(user.getDisplayName());
            mLocationEditText.setText(user.getLocation());
        }
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        User user = UserManager.getInstance().getCurrentUser();
        String previousDisplayName = user.getDisplayName();
        String previousLocation = user.getLocation();
        // Leading and trailing spaces are dropped, so " Boston " is saved as "Boston".
        user.setDisplayName(mDisplayNameEditText.getText().toString().trim());
        user.setLocation(mLocationEditText.getText().toString().trim());
        try {
            UserManager.getInstance().saveUserInfo(user);
            EventBus.getDefault().post(new AccountUpdatedEvent());
            finish();
        } catch (ZenrizaException e) {
            // Restores the old values so the current user object does not keep values the save
            // rejected.
            user.setDisplayName(previousDisplayName);
            user.setLocation(previousLocation);
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
