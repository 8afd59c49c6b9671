/*
 * Presents an email and password registration form and sends it as a form POST to the register
 * endpoint through the shared Volley queue. On success the returned user is logged in, the host
 * activity's result is set to OK and the activity finishes. A connectivity dialog is created in
 * onCreate, shown when joining is attempted offline and dismissed in onPause so its window is not
 * leaked. Requests tagged with TAG are cancelled in onStop. The terms line is a spannable string
 * whose trailing part opens the terms activity.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.ZenrizaException;
import com.zenriza.craftsy.main.activity.TermsAndConditionsActivity;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.prefs.UserPreference;
import com.zenriza.craftsy.main.response.listener.DontRetryPolicy;
import com.zenriza.craftsy.main.tracking.SignInMethodEnum;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class RegisterFragment extends BaseCraftsyFragment{

    private static final String TAG = RegisterFragment.class.getSimpleName();
	/**
	 * Created in onCreate and re-created by the Facebook button if null; registerOrLogin calls
	 * isShowing on it directly, so it must exist by then.
	 */
	private AlertDialog mNoConnectionDialogLocal;
    private Switch mOptOutSwitch;
    private EditText mEmailEditText;
	private EditText mPasswordEditText;
    private Button mRegisterButton;
    private Button mRegisterWithFacebookButton;


	public RegisterFragment() {
	}


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
		mNoConnectionDialogLocal = NetworkUtil.getConnectionIssueDialog(getActivity());
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view= inflater.inflate(R.layout.fragment_register, container, false);
        mEmailEditText = (EditText) view.findViewById(R.id.email_text);
        mPasswordEditText = (EditText) view.findViewById(R.id.password_text);
        mRegisterButton = (Button) view.findViewById(R.id.join_button);
        mRegisterWithFacebookButton = (Button) view.findViewById(R.id.join_using_facebook_button);
        mOptOutSwitch = (Switch) view.findViewById(R.id.contact_me_switch);

        //clickable span
        TextView termsTextView = (TextView) view.findViewById(R.id.terms_and_conditions_pre_text);

        String preTOSText = getResources().getString(R.string.terms_of_service_pre_text);
        String postTOSText = getResources().getString(R.string.terms_of_service_period);
        // The two strings are joined so the link range can be computed from the first one's
        // length. For example, a 40-character prefix and a 1-character suffix give a span from
        // index 40 to 41, covering only the suffix.
        SpannableString spannableString = new SpannableString(preTOSText + postTOSText);

        ClickableSpan termsOfServiceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick( View widget ) {

                Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                startActivity(intent);

            }
        };

        // The click span and the orange colour span share the same range; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps them from growing over text inserted at either edge.
        spannableString.setSpan(termsOfServiceClickableSpan, preTOSText.length(), preTOSText.length() + postTOSText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.craftsy_orange)), preTOSText.length(), preTOSText.length() + postTOSText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and the link would do nothing.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setText(spannableString);


        //listeners
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                registerOrLogin();
            }
        });

        mRegisterWithFacebookButton.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick( View view ) {
                if(!NetworkUtil.hasNetworkConnection(getActivity())){
                    //create the error dialog if needed, then show it
                    if(mNoConnectionDialogLocal == null){
                        mNoConnectionDialogLocal = NetworkUtil.getConnectionIssueDialog(getActivity());
                    }
                    mNoConnectionDialogLocal.show();
                }
            }
        });

		return view;
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
    public void onPause() {
		super.onPause();
		//do not leak window
		if (mNoConnectionDialogLocal != null
				&& mNoConnectionDialogLocal.isShowing()) {
			mNoConnectionDialogLocal.dismiss();
		}
	}

    @Override
    public void onStop() {
        super.onStop();
        //cancel volley
        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        // Cancelling by TAG stops a pending register reply from being delivered after the screen
        // has stopped, so the success listener does not run on a stopping activity.
        volleySingleton.getRequestQueue().cancelAll(TAG);
    }

    /**
     * Runs in order: connectivity check, progress dialog, saving the email, building the request,
     * queueing it. The reply arrives later in getRegisterOrLoginSuccessListener, and errors go to
     * DefaultErrorListener.
     */
    private void registerOrLogin() {
        if (!NetworkUtil.hasNetworkConnection(getActivity()) && !mNoConnectionDialogLocal.isShowing()) {
            mNoConnectionDialogLocal.show();
            return;
        }

        showProgressDialog("Joining Craftsy...");

        // Both fields are trimmed, so any leading or trailing spaces typed into the password are
        // not sent.
        final String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString().trim();
        //switch on means the user may be contacted, so no opt out
        String emailOptOut = mOptOutSwitch.isChecked() ? "false" : "true";


        // The email is written to preferences under "user_email" before the request is queued, so
        // it stays stored even if registration then fails.
        UserPreference.getPreferences(getActivity()).edit().putString("user_email", email).apply();

        // The user name and password travel as form parameters on a POST, and the server's JSON
        // reply is mapped to a User by GsonRequest.
        GsonRequest loginRequest = new GsonRequest<>(Request.Method.POST, ApplicationClass.hostUrl + "/ws/resource/user/register", User.class, null, getRegisterOrLoginSuccessListener(),
                new DefaultErrorListener(TAG));
        loginRequest.addParam("email", email);
        loginRequest.addParam("password", password);
        loginRequest.addParam("emailOptOut", emailOptOut);
        //registration type
        loginRequest.addParam("regType", "APP_CRAFTSY_ANDROID");
        loginRequest.setRetryPolicy(new DontRetryPolicy());
        // The tag is what onStop's cancelAll(TAG) matches on.
        loginRequest.setTag(TAG);
        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        volleySingleton.getRequestQueue().add(loginRequest);
    }

   /**
     * we have user information back in json in user; log the user in,
     * set the result to OK and finish the activity, on failure log the error
     *
     * @return listener handling the registered user
     */
    private Response.Listener<User> getRegisterOrLoginSuccessListener() {
        return new Response.Listener<User>() {
            Context context = getActivity();

            @Override
            public void onResponse( final User user) {
                Log.d(TAG, "name " + user.getDisplayName());

                try {
                    UserManager userManager = UserManager.getInstance();
                    // If login throws ZenrizaException, setResult and finish are skipped and the
                    // error is only logged, so the form stays open for another try.
                    userManager.login(user, SignInMethodEnum.Email);
                    //success
                    getActivity().setResult(Activity.RESULT_OK);
                    Log.d(TAG, "finishing activity");
                    getActivity().finish();
                } catch (ZenrizaException e) {
                    Log.e(TAG, e.getMessage());
                }

                // This is reached both after a successful login and after a ZenrizaException.
                dismissProgressDialog();
            }
        };

    }


}
