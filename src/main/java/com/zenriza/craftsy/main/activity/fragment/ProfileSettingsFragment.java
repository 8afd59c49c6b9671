/*
 * Builds the profile settings screen from one layout and binds each control to an action. A
 * checkbox shows and saves the current user's push-notification preference, and a text view shows
 * the app version. The log-out button and four menu rows (call, email, feedback, terms) each get a
 * click listener from a private factory method. The listeners reach the hosting activity through
 * getActivity() only when clicked. Logging out and the terms action come from the base class, and
 * the two email actions are handed to FragmentUtils.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.UserManager;

public class ProfileSettingsFragment extends BaseProfileFragment{

    private static final String TAG = ProfileSettingsFragment.class.getSimpleName();

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_settings, container, false);

        //notification
        final boolean receivePush = UserManager.getInstance().getCurrentUser().isReceivePush();
        // The stored value is set before the listener is attached, so restoring it here does not
        // fire storeReceivePush and write the same value back.
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.profile_notifications_checkbox);
        checkBox.setChecked(receivePush);
        checkBox.setOnCheckedChangeListener(getPushSwitchOnCheckedListener());

        //app version
        TextView versionTextView = (TextView)view.findViewById(R.id.text_version);
        String versionName = ApplicationClass.getAppVersion(getActivity());
        versionTextView.setText(versionName);

        //log out button
        Button logOutButton = (Button) view.findViewById(R.id.log_out);
        
        //bottom menu
        RelativeLayout feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback_profile_relative_layout);
        RelativeLayout tosLayout = (RelativeLayout) view.findViewById(R.id.tos_profile_relative_layout);
        logOutButton.setOnClickListener(getLogOutOnclickListener());
        RelativeLayout callLayout = (RelativeLayout) view.findViewById(R.id.contact_call_relative_layout);
        RelativeLayout emailLayout = (RelativeLayout) view.findViewById(R.id.email_profile_relative_layout);

        // Each row gets its own fresh listener instance, so rows share no state between clicks.
        callLayout.setOnClickListener(getCallListener());
        emailLayout.setOnClickListener(getEmailListener());
        feedbackLayout.setOnClickListener(getFeedbackListener());
        tosLayout.setOnClickListener(getTermsAndConditonsOnClickListener());

        return view;
    }

    /**
     * Copies the support number string to the clipboard rather than dialing it, then shows a short
     * toast confirming the copy.
     */
    private View.OnClickListener getCallListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                ClipboardManager clipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(getString(R.string.support_number));
                // The toast is built on the application context, while the clipboard service is
                // looked up on the activity.
                Toast toast = Toast.makeText(activity.getApplicationContext(),
                        getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
                toast.show();
            }

        };
    }

    /**
     * Feedback and support email both pass the current activity to FragmentUtils and do nothing
     * else in this class.
     */
    private View.OnClickListener getFeedbackListener(){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.emailFeedback(getActivity());
            }
        };
    }
    
    private View.OnClickListener getEmailListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.emailSupport(getActivity());

            }
        };
    }

    private View.OnClickListener getLogOutOnclickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logOut();

            }
        };
    }

    /**
     * Every change to the checkbox, including the user's own tap, is passed straight to
     * UserManager to store; the fragment keeps no copy of the value.
     */
    private CompoundButton.OnCheckedChangeListener getPushSwitchOnCheckedListener(){
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserManager.getInstance().storeReceivePush(isChecked);
            }

        };

    }

}
