/*
 * Runs the sign-in and register screen, hosting a LoginRegisterOrganism that shows the forms and
 * reports clicks back through LoginRegisterInterface. Facebook and Google sign-in start here, and
 * their results come back through onActivityResult, Facebook through its callback manager and
 * Google through handleGoogleSignInResult. Each outcome is handed to the injected data manager,
 * which the organism observes for view model updates. Sign-in or register success closes the
 * activity, and cleanup runs in onStop when finishing or else in onDestroy.
 */
package com.zenriza.pages.loginregisterpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zenriza.organisms.loginregisterorganism.LoginRegisterInterface;
import com.zenriza.organisms.loginregisterorganism.LoginRegisterOrganism;
import com.zenriza.organisms.loginregisterorganism.LoginRegisterOrganismDataManager;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.R;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.Arrays;

public class LoginRegisterActivity extends AppCompatActivity implements LoginRegisterInterface {
    private static final String TAG = "LoginRegisterActivity";
    /**
     * Intent extra key carrying the LoginType that picks the first form shown.
     */
    public static final String LOGIN_TYPE = "com.zenriza.craftsy.main.type";

    private LoginRegisterActivityNavigator navigator;
    private LoginRegisterOrganism loginRegisterOrganism;
    private LoginRegisterOrganismDataManager loginRegisterOrganismDataManager;
    private CallbackManager facebookCallbackManager;

    /**
     * Separates the Google result from Facebook results in onActivityResult.
     */
    private static final int GOOGLE_SIGNIN_REQUEST_CODE = 1001;
    /**
     * Compared with the ApiException status code. A match is logged and ends the attempt.
     */
    private static final int GOOGLE_DEV_ERROR_CODE = 10;
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        loginRegisterOrganism = (LoginRegisterOrganism) findViewById(R.id.login_register_organism);
        // Lets the organism report Facebook, Google and success events back to this activity.
        loginRegisterOrganism.loginRegisterInterface = this;

        loginRegisterOrganism.setForgotPasswordOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link goes through the injected navigator, which must be set before the user
                // taps.
                navigator.navigateToForgotPasswordPage(LoginRegisterActivity.this);
            }
        });

        loginRegisterOrganism.setTermsOfServiceClickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateToTermsOfUse(LoginRegisterActivity.this);
            }
        });

        loginRegisterOrganism.setPrivacyPolicyClickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateToPrivacyPolicy(LoginRegisterActivity.this);
            }
        });

        // The SDK is initialised before the callback manager is created and the login callback
        // registered.
        FacebookSdk.sdkInitialize(getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();

        // Results arrive through facebookCallbackManager.onActivityResult. Only the token string
        // reaches the data manager, and errors show a toast and end the attempt as a cancel.
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        loginRegisterOrganismDataManager.facebookLoginSuccess(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        loginRegisterOrganismDataManager.facebookLoginCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(LoginRegisterActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                        loginRegisterOrganismDataManager.facebookLoginCancel();
                    }
                });

        Intent intent = getIntent();

        // The extra must be present, since a switch on a null enum throws NullPointerException.
        LoginType loginType = (LoginType) intent.getSerializableExtra(LOGIN_TYPE);

        switch (loginType) {
            case SignIn:
                loginRegisterOrganism.goToSignIn();
                break;
            case Register:
                loginRegisterOrganism.goToRegister();
                break;
            // None and ChooseBest both open the sign-in form, the same as SignIn.
            case None:
                loginRegisterOrganism.goToSignIn();
                break;
            case ChooseBest:
                loginRegisterOrganism.goToSignIn();
                break;
        }

        NavigatorInjector.getInstance().addClient(this);

        DataManagerInjector.getInstance().addClient(this);

        NavigatorInjector.getInstance().addClient(this);

        // initGoogleSignIn calls the data manager when a Google account is remembered, so the data
        // manager must be set by this point.
        initGoogleSignIn();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a finishing activity clears the data manager status and stops observing; a plain
        // stop keeps them for when the screen returns.
        if (this.isFinishing()) {
            // Reset the status held by the data manager
            loginRegisterOrganismDataManager.resetStatus();
            // Stop listening for events from the loginRegisterOrganismDataManager
            loginRegisterOrganismDataManager.removeViewModelObserver(loginRegisterOrganism);

            DataManagerInjector.getInstance().removeClient(this);

            NavigatorInjector.getInstance().removeClient(this);
        }
    }

    @Override
    protected void onDestroy() {
        // A destroy without a finish, such as a configuration change, skipped the cleanup in onStop.
        if (!this.isFinishing()) {
            if (loginRegisterOrganismDataManager != null) {
                loginRegisterOrganismDataManager.removeViewModelObserver(loginRegisterOrganism);
            }

            DataManagerInjector.getInstance().removeClient(this);

            NavigatorInjector.getInstance().removeClient(this);
        }

        super.onDestroy();
    }

    /**
     * Gives the organism the data manager, resets the status and only then subscribes the
     * organism, so its first update comes from the reset status.
     */
    public void setDataManager(LoginRegisterOrganismDataManager dataManager) {

        this.loginRegisterOrganismDataManager = dataManager;
        // Inject the loginRegisterOrganismDataManager into the loginRegisterOrganism
        loginRegisterOrganism.setDataManager(this.loginRegisterOrganismDataManager);

        this.loginRegisterOrganismDataManager.resetStatus();
        // Get view model updates from loginRegisterOrganismDataManager
        dataManager.addViewModelObserver(loginRegisterOrganism);


    }

    /**
     * Required before any link or Forgot Password tap, since those handlers use the navigator
     * directly.
     */
    public void setLoginRegisterActivityNavigator(LoginRegisterActivityNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void facebookLoginClicked() {
        // Pass the click event to the loginRegisterOrganismDataManager
        loginRegisterOrganismDataManager.facebookLoginAttempt();
        // Forces login through a web view instead of a native app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        // Asks only for the email read permission.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    @Override
    public void signInSuccessful() {
        finish();
    }

    @Override
    public void registerSuccessful() {
        finish();
    }

    @Override
    public void googleSigninClicked() {
        loginRegisterOrganismDataManager.googleLoginAttempt();
        // The result returns in onActivityResult under GOOGLE_SIGNIN_REQUEST_CODE.
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGNIN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code other than the Google one goes to Facebook's callback manager.
        if (requestCode == GOOGLE_SIGNIN_REQUEST_CODE) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Success passes the account on, SIGN_IN_FAILED shows a toast, and a cancel notifies the data
     * manager. The GOOGLE_DEV_ERROR_CODE status is logged. Every failure ends the attempt through
     * the data manager's cancel.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws ApiException when sign-in failed, which routes control to the status checks
            // below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully.
            loginRegisterOrganismDataManager.googleLoginSuccess(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                Toast.makeText(this, "Oops! Something went wrong.", Toast.LENGTH_SHORT).show();
                loginRegisterOrganismDataManager.googleLoginCancel();
            }     // The user canceled the sign-in
            else if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                loginRegisterOrganismDataManager.googleLoginCancel();
            } else if (e.getStatusCode() == GOOGLE_DEV_ERROR_CODE) {
                Log.d(TAG, "handleGoogleSignInResult: Google signin failed. Developer error.");
                loginRegisterOrganismDataManager.googleLoginCancel();
            } else {
                loginRegisterOrganismDataManager.googleLoginCancel();
            }
        }
    }

    /**
     * Packs the requested LoginType into the intent that onCreate reads back.
     */
    public static void startLoginActivity(Activity activity, LoginType loginType) {
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        activity.startActivity(intent, null);
    }

    /**
     * Unlike setDataManager, only stores the reference: it does not pass it to the organism, reset
     * the status or register an observer.
     */
    public void setLoginRegisterOrganismDataManager(LoginRegisterOrganismDataManager loginRegisterOrganismDataManager) {
        this.loginRegisterOrganismDataManager = loginRegisterOrganismDataManager;
    }

    public void setLoginRegisterOrganism(LoginRegisterOrganism loginRegisterOrganism) {
        this.loginRegisterOrganism = loginRegisterOrganism;
    }

    private void initGoogleSignIn(){
        // Requests an ID token for the client id in the server_client_id resource, plus the user's
        // email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this,gso);

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // A remembered account is reported as a success straight away, without the user tapping
        // the Google button.
        if (account != null){
            loginRegisterOrganismDataManager.googleLoginSuccess(account);
        }
    }
}
