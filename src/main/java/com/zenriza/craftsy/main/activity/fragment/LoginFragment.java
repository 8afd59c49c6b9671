/*
 * Email and password sign-in screen. The email field starts with the last email tried, which is
 * kept in UserPreference. Sign-in posts both fields to the login endpoint; on success the user
 * goes to UserManager and the host activity finishes with RESULT_OK. Facebook sign-in and password
 * recovery are handed to the host activity through Callbacks, which onAttach requires. When
 * offline a no-connection dialog is shown, and onStop cancels any login in flight.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.ZenrizaException;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.prefs.UserPreference;
import com.zenriza.craftsy.main.tracking.SignInMethodEnum;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class LoginFragment extends BaseCraftsyFragment {

    private static final String TAG = LoginFragment.class.getSimpleName();

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private Button mSignInButton;
    private Button mSignInUsingFacebookButton;
    private boolean mReturnOnSuccess;
    private AlertDialog mNoConnectionDialogLocal;
    private TextView mLostPasswordClickableTv;
    private Callbacks mCallbackListener;

    /**
     * The host activity must implement these; onAttach stores it and onDetach drops it.
     */
    public interface Callbacks {
        void showLostPassFragment(String email);

        void loginFacebook();
    }

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment and reused; the Facebook click rebuilds it if it is null.
        mNoConnectionDialogLocal = NetworkUtil.getConnectionIssueDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // The flag is read only when the key is present; otherwise it stays false.
        if (getArguments().containsKey("INTENT_PARAM_KEY_RETURN_ON_SUCCESS")) {
            mReturnOnSuccess = getArguments().getBoolean("INTENT_PARAM_KEY_RETURN_ON_SUCCESS");
        }

        mLostPasswordClickableTv = (TextView) rootView.findViewById(R.id.lost_password_tv);
        mEmailEditText = (EditText) rootView.findViewById(R.id.email_text);
        mPasswordEditText = (EditText) rootView.findViewById(R.id.password_text);
        mSignInButton = (Button) rootView.findViewById(R.id.sign_in_button);
        mSignInUsingFacebookButton = (Button) rootView.findViewById(R.id.sign_in_facebook_button);

        mLostPasswordClickableTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the email as typed, so the recovery screen can start with it.
                mCallbackListener.showLostPassFragment(mEmailEditText.getText().toString());
            }
        });

        SharedPreferences prefs = UserPreference.getPreferences(getActivity());
        // Empty when no login was ever tried; login() stores each email it sends.
        String emailFromPrefs = prefs.getString("user_email", "");
        Log.d(TAG, "emailFromPrefs:" + emailFromPrefs);
        mEmailEditText.setText(emailFromPrefs);
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        mSignInUsingFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's Facebook flow starts only when a connection exists; otherwise the
                // shared dialog is shown.
                if (NetworkUtil.hasNetworkConnection(getActivity())) {
                    mCallbackListener.loginFacebook();
                } else {
                    if (mNoConnectionDialogLocal == null) {
                        mNoConnectionDialogLocal = NetworkUtil.getConnectionIssueDialog(getActivity());
                    }
                    mNoConnectionDialogLocal.show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbackListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the activity and the interface it must implement.
            throw new ClassCastException(activity.toString() + " must implement " + Callbacks.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbackListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed when paused, so the dialog does not stay on a screen that is leaving.
        if (mNoConnectionDialogLocal != null && mNoConnectionDialogLocal.isShowing()) {
            mNoConnectionDialogLocal.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending login, so its listener does not run after the fragment stops.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue()
                .cancelAll(TAG);
    }

    public void login() {
        // Shows the dialog and returns only when offline and the dialog is not already showing.
        if (!NetworkUtil.hasNetworkConnection(getActivity()) && !mNoConnectionDialogLocal.isShowing()) {
            mNoConnectionDialogLocal.show();
            return;
        }
        showProgressDialog(getString(R.string.logging_in));
        String email = mEmailEditText.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces are never sent, in the email or
        // in the password.
        String password = mPasswordEditText.getText().toString().trim();

        // Saved before the request, so the next visit starts with this email even if the login
        // fails.
        UserPreference.getPreferences(getActivity())
                .edit().putString("user_email", email).apply();
        // hitting with actual params
        GsonRequest<User> myReq = new GsonRequest<>(Request.Method.POST,
                ApplicationClass.hostUrl + "/ws/resource/user/login",
                User.class, null,
                getLoginSuccessListener(),
                new DefaultErrorListener(TAG));
        myReq.addParam("email", email);
        myReq.addParam("password", password);
        // The tag lets onStop cancel this request.
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(myReq);
    }



    private Response.Listener<User> getLoginSuccessListener() {
        return new Response.Listener<User>() {
            // Taken when the listener is built in login(), so the response finishes the activity
            // that was current at that time.
            Activity activity = getActivity();

            @Override
            public void onResponse(User response) {
                Log.d(TAG, "name " + response.getDisplayName());
                try {
                    // The activity is finished with RESULT_OK only if UserManager accepts the
                    // user. On ZenrizaException it stays open.
                    UserManager.getInstance().login(response,SignInMethodEnum.Email);
                    activity.setResult(Activity.RESULT_OK);
                    Log.d(TAG, "finishing activity");
                    dismissProgressDialog();
                    activity.finish();
                } catch (ZenrizaException e) {
                    Log.e(TAG, e.getMessage());
                    dismissProgressDialog();
                }

            }
        };
    }
}
