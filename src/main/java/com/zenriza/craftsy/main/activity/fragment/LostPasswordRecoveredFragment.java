/*
 * Shows the screen that follows a recovered lost password and passes its close action back to the
 * host activity. onAttach casts the activity to Callbacks and onDetach clears it. A click on the
 * close text calls showSignInFragment on that activity, so the host must implement Callbacks
 * before the fragment attaches.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;

public class LostPasswordRecoveredFragment extends BaseCraftsyFragment {

    /**
     * Contract the host activity must implement; onAttach rejects any activity that does not.
     */
    public interface Callbacks {

        public void showSignInFragment();
    }

    private Callbacks mCallbackListener;

    public LostPasswordRecoveredFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_lost_password_recovered, container, false);
        TextView tv = (TextView) rootView.findViewById(R.id.closeClickableText);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbackListener.showSignInFragment();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here fails at attach time rather than on the first click, and the rethrown
            // exception names both the activity and the required interface.
            mCallbackListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + Callbacks.class.getSimpleName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbackListener = null;
    }
}
