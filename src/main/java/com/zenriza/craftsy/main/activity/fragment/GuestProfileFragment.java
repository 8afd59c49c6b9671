/*
 * Profile screen for a user who is not logged in. Join and sign-in both open LoginRegisterActivity
 * and differ only in the value of one extra. The screen also offers a support email, shows the app
 * version and wires a terms button through a listener from BaseProfileFragment.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.LoginRegisterActivity;

/**
 * Used when the user is not logged in
 */

public class GuestProfileFragment extends BaseProfileFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guest_profile,
				container, false);

		Button joinButton = (Button) rootView.findViewById(R.id.join);
		joinButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// Same key as the sign-in button; the value "INTENT_PARAM_VALUE_JOIN" is what
				// marks this as a join request.
				intent.putExtra(
						"INTENT_PARAM_KEY_SIGN_IN_JOIN",
						"INTENT_PARAM_VALUE_JOIN");
				intent.setClass(getActivity(), LoginRegisterActivity.class);
				startActivity(intent);
			}
		});
		Button signInButton = (Button) rootView.findViewById(R.id.sign_in);
		signInButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(
						"INTENT_PARAM_KEY_SIGN_IN_JOIN",
						"INTENT_PARAM_VALUE_SIGN_IN");
				intent.setClass(getActivity(), LoginRegisterActivity.class);
				startActivity(intent);
			}
		});

		Button emailSupportButton = (Button) rootView
				.findViewById(R.id.email_support);
		emailSupportButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the chooser with the support address and subject, plus the device and user
				// details that FragmentUtils.email adds.
				FragmentUtils.emailSupport(getActivity());
			}
		});

		TextView version = (TextView) rootView.findViewById(R.id.text_version);
		String versionString = ApplicationClass.getAppVersion(getActivity());
		version.setText(versionString);
		
		Button termsButton = (Button) rootView.findViewById(R.id.terms_and_conditions_button);
		// The listener comes from BaseProfileFragment.
		termsButton.setOnClickListener(getTermsAndConditonsOnClickListener());

		return rootView;
	}
}
