/*
 * Recovery screen that takes an email address and posts it to the password endpoint. An address
 * passed under EMAILTAG fills the field if it is valid. Each edit checks the text against
 * Patterns.EMAIL_ADDRESS and enables the submit button only when it matches. The host activity,
 * reached through Callbacks, gets showLostPassRecovered on success and showLostPassFailed on
 * error. Tapping the field's right-hand drawable clears it.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class LostPasswordFragment extends BaseCraftsyFragment {

    private static final String TAG = LostPasswordFragment.class.getSimpleName();

    /**
     * Argument key under which the caller passes the email to fill in.
     */
    public static final String EMAILTAG = "LOSTPASSEMAILTAG";
    private Button mLostPassSubBn;
    private TextView mUserEmailEt;
    private Callbacks mCallbackListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbackListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + Callbacks.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbackListener = null;
        // Hides the progress dialog on detach, so it does not stay up once the fragment leaves.
        dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lost_password, container, false);

        mUserEmailEt = (TextView) rootView.findViewById(R.id.user_email_et);
        mLostPassSubBn = (Button) rootView.findViewById(R.id.lost_pass_sub_bn);
        String emailTag = "";

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(EMAILTAG)) {
                emailTag = getArguments().getString(EMAILTAG);

            }
        }

        // An empty or invalid address passed in is ignored: the field stays empty and the button
        // keeps its layout state until the user types.
        if (!StringUtils.isEmpty(emailTag) && Patterns.EMAIL_ADDRESS.matcher(emailTag).matches()) {
            mUserEmailEt.setText(emailTag);
            mLostPassSubBn.setEnabled(true);
        }

        mUserEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyAndSetButton();
            }

            private void verifyAndSetButton() {
                String emailEntered = mUserEmailEt.getText().toString();
                boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(emailEntered).matches();
                mLostPassSubBn.setEnabled(validEmail);
            }
        });

        mLostPassSubBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent exactly as typed, not trimmed; only a text that matches the pattern can
                // enable the button.
                final String userProvidedEmail = mUserEmailEt.getText().toString();
                Log.d(TAG, "Pressed lost password email submit. User provided " + userProvidedEmail);
                showProgressDialog(getString(R.string.email_lookup));
                // hitting with actual params
                GsonRequest<ConfirmResponse> myReq = new GsonRequest<>(Request.Method.POST,
                        ApplicationClass.hostUrl + "/ws/resource/user/password",
                        ConfirmResponse.class, null,
                        getLostPassListener(), new DefaultErrorListener(TAG) {
                    // Does not call the base handler: it hides the dialog and asks the host for
                    // the failure screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Hide loading dialog
                        dismissProgressDialog();
                        //Show a fail fragment
                        if (mCallbackListener != null) {
                            mCallbackListener.showLostPassFailed();
                        }
                    }
                });
                myReq.addParam("email", userProvidedEmail);
                myReq.setTag(TAG);
                VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(myReq);
            }
        });

        mUserEmailEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable; the field must have one, or getBounds runs on null.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts a touch released within the drawable's width from the right edge;
                    // e.g. a 600 px field with a 48 px icon clears the text when x is at least
                    // 552.
                    if (event.getX() >= (mUserEmailEt.getWidth() - mUserEmailEt.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        mUserEmailEt.setText("");
                        // Returning true consumes the touch, so the field does not also handle the
                        // tap.
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    private Response.Listener<ConfirmResponse> getLostPassListener() {
        return new Response.Listener<ConfirmResponse>() {
            @Override
            public void onResponse(ConfirmResponse response) {
                try {
                    dismissProgressDialog();
                    // Checked for the same reason as in the error listener: the response may come
                    // after detach.
                    if (mCallbackListener != null) {
                        mCallbackListener.showLostPassRecovered();
                    }
                } catch (ExceptionInInitializerError e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        };
    }

    /**
     * Implemented by the host activity; onAttach fails with a ClassCastException if it is missing.
     */
    public interface Callbacks {
        void showLostPassRecovered();

        void showLostPassFailed();
    }
}
