/*
 * Shared actions for profile screens. logOut ends the session through UserManager, starts the
 * login and registration screen and finishes the current activity. The terms listener opens the
 * terms and conditions screen.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.zenriza.craftsy.main.activity.LoginRegisterActivity;
import com.zenriza.craftsy.main.activity.TermsAndConditionsActivity;
import com.zenriza.craftsy.main.manager.UserManager;

public abstract class BaseProfileFragment extends BaseCraftsyFragment {


    protected void logOut() {
        UserManager.getInstance().logout();

        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginRegisterActivity.class);
        startActivity(intent);
        // Finishing after the start removes the logged-in screen, so pressing Back from the login
        // screen does not return to it.
        getActivity().finish();
    }

    /**
     * Builds a new listener on each call. The listener uses the fragment's current activity when
     * clicked, so the fragment must still be attached at that time.
     */
    protected View.OnClickListener getTermsAndConditonsOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                startActivity(intent);

            }
        };
    }
}
