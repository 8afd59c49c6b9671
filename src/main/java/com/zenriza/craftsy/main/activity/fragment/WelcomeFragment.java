/*
 * Inflates the welcome layout and gives each of its three buttons a listener that posts its own
 * interaction type on the default EventBus. The fragment keeps no state; whichever subscriber
 * receives the event decides what happens next.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.eventbus.WelcomeFragmentInteractionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * First screen of the sign-in flow: join, sign in or skip. Each choice is posted as a
 * WelcomeFragmentInteractionEvent for the host activity.
 */
public class WelcomeFragment extends BaseCraftsyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        post(rootView, R.id.welcome_join_button, WelcomeFragmentInteractionEvent.Type.join);
        post(rootView, R.id.welcome_sign_in_button, WelcomeFragmentInteractionEvent.Type.signIn);
        post(rootView, R.id.welcome_skip_button, WelcomeFragmentInteractionEvent.Type.skipThis);
        return rootView;
    }

    /**
     * Only attaches a click listener to the view with this id. The event is posted later, once per
     * click, with the type captured here.
     */
    private void post(View rootView, int id, final WelcomeFragmentInteractionEvent.Type type) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default bus delivers the event to every registered subscriber for this event
                // type.
                EventBus.getDefault().post(new WelcomeFragmentInteractionEvent(type));
            }
        });
    }
}
