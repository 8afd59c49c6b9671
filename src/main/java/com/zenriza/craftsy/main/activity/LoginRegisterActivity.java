/*
 * Hosts the sign-in, join, welcome and lost-password screens in one frame, swapping fragments and
 * keeping the action bar title and the first menu item in step with the screen shown.
 * mVisibleFragment records the current screen: each show method sets it, onSaveInstanceState
 * stores it as an ordinal, and onCreate restores it before falling back to the intent's sign-in or
 * join request or to the welcome screen. Welcome-screen choices arrive through the EventBus, which
 * is registered only between onStart and onStop. The fragments call back into the show methods
 * through their Callbacks interfaces. HTTP 401 errors get their own dialog here, and other errors
 * go to the base handler.
 */
package com.zenriza.craftsy.main.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.LoginFragment;
import com.zenriza.craftsy.main.activity.fragment.LostPasswordFailedFragment;
import com.zenriza.craftsy.main.activity.fragment.LostPasswordFragment;
import com.zenriza.craftsy.main.activity.fragment.LostPasswordRecoveredFragment;
import com.zenriza.craftsy.main.activity.fragment.RegisterFragment;
import com.zenriza.craftsy.main.activity.fragment.WelcomeFragment;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.eventbus.WelcomeFragmentInteractionEvent;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.ErrorResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity to display either a Sign-in or Join Fragment
 */
public class LoginRegisterActivity extends BaseCraftsyActivity implements LoginFragment.Callbacks,
        LostPasswordFailedFragment.Callbacks, LostPasswordRecoveredFragment.Callbacks, LostPasswordFragment.Callbacks {

    /**
     * Boolean intent parameter that is passed on to the sign-in and join fragments.
     */
    public static final String INTENT_PARAM_KEY_RETURN_ON_SUCCESS = "INTENT_PARAM_KEY_RETURN_ON_SUCCESS";

    /**
     * Result code set when the user backs out of the sign-in screen.
     */
    public static final int LOGIN_REGISTER_REQUEST_CANCELED = 5;
    public static final String INTENT_PARAM_KEY_SIGN_IN_JOIN = "INTENT_PARAM_KEY_SIGN_IN_JOIN";
    public static final String INTENT_PARAM_VALUE_SIGN_IN = "INTENT_PARAM_VALUE_SIGN_IN";
    public static final String INTENT_PARAM_VALUE_JOIN = "INTENT_PARAM_VALUE_JOIN";

    private static String TAG = LoginRegisterActivity.class.getSimpleName();
    private AlertDialog mErrorDialog;
    private Menu mMenu;
    /**
     * Bundle key under which the visible screen's ordinal is saved.
     */
    private String VISIBLE_FRAGMENT = "visibleFragment";
    private boolean mReturnOnSuccess;

    /**
     * Constant order matters: saved state stores ordinals and onCreate maps them back with
     * values(), so reordering the constants would restore a different screen.
     */
    private enum LoginRegisterFragmentEnum {
        welcome,
        join,
        login,
        lost,
        lostRecovered,
        lostFail,
        none
    }

    /**
     * none means no screen has been shown yet. No show method sets it, so onCreate falls back to
     * the intent or the welcome screen.
     */
    private LoginRegisterFragmentEnum mVisibleFragment = LoginRegisterFragmentEnum.none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep the keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent i = getIntent();
        if(i!=null){
            // Forwarded as an argument to the login and register fragments when they are first
            // created.
            mReturnOnSuccess = i.getBooleanExtra(INTENT_PARAM_KEY_RETURN_ON_SUCCESS, false);
        }

        setContentView(R.layout.activity_login_register_old);

        // Hidden here so the welcome screen starts without it; every show method except the
        // welcome one shows it again.
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        String loginOrJoin = getIntent().getStringExtra(INTENT_PARAM_KEY_SIGN_IN_JOIN);

        //Note: these are here so that if there is orientation change, these activities will be shown correctly
        if (savedInstanceState != null) {
            // A missing key yields 0, which maps to welcome.
            int temp = savedInstanceState.getInt(VISIBLE_FRAGMENT);
            mVisibleFragment = LoginRegisterFragmentEnum.values()[temp];
        }

        // A restored screen takes priority over the intent, so a recreated activity stays where it
        // was instead of jumping back. For example, a rotation while on lostFail saves ordinal 5
        // and re-shows the failure screen.
        if (mVisibleFragment == LoginRegisterFragmentEnum.login) {
            showSignInFragment();
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.join) {
            showJoinFragment();
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.lost) {
            // Passing null skips the email pre-fill; a fragment already found by tag keeps its own
            // arguments anyway.
            showLostPassFragment(null);
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.lostRecovered) {
            showLostPassRecovered();
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.lostFail) {
            showLostPassFailed();
        } else if (INTENT_PARAM_VALUE_SIGN_IN.equalsIgnoreCase(loginOrJoin)) {
            showSignInFragment();
        } else if (INTENT_PARAM_VALUE_JOIN.equalsIgnoreCase(loginOrJoin)) {
            showJoinFragment();
        } else { // No Fragments have been selected, show welcome fragment
            showWelcomeFragment();
        }

        // The portrait_only resource flag decides between a locked portrait layout and following
        // the sensor.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(VISIBLE_FRAGMENT, mVisibleFragment.ordinal());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so welcome-screen and error events are not delivered
        // while the activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the Volley requests tagged with this activity's tag so their responses do not
        // arrive after it stops.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_register_activity, menu);
        // Kept so the show methods can retitle or hide item 0 once the menu exists. Before that
        // they skip the menu, and this method applies the same state.
        mMenu = menu;
        // Set Menu item depending on what fragment is visible
        if (mVisibleFragment == LoginRegisterFragmentEnum.login) {
            // Item 0 is treated as the mode switch, so it offers the opposite screen: Join while
            // signing in, and Sign in while joining.
            menu.getItem(0).setTitle(R.string.join);
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.join) {
            menu.getItem(0).setTitle(R.string.sign_in);
        } else if (mVisibleFragment == LoginRegisterFragmentEnum.lost || mVisibleFragment == LoginRegisterFragmentEnum.lostRecovered || mVisibleFragment == LoginRegisterFragmentEnum.lostFail) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up in the action bar goes through onBackPressed, so it follows the same screen-by-screen
        // rules.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_change_mode) {
            if (mVisibleFragment == LoginRegisterFragmentEnum.join) {
                showSignInFragment();
            } else if (mVisibleFragment == LoginRegisterFragmentEnum.login) {
                showJoinFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Interaction between the Welcome Fragment Activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WelcomeFragmentInteractionEvent event) {
        switch (event.getType()) {
            case join:
                showJoinFragment();
                break;
            case signIn:
                showSignInFragment();
                break;
            // Skipping only logs, and the screen does not change.
            case skipThis:
                Log.d(TAG, "skipThis");
                break;
            default:
                break;
        }
    }

    private void showJoinFragment() {
        getSupportActionBar().show();
        setTitle(getResources().getString(R.string.join));
        if (mMenu != null) {
            mMenu.getItem(0).setTitle(R.string.sign_in);
            mMenu.getItem(0).setVisible(true);
        }
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);

        // An existing fragment under the tag is reused, so its arguments are set only when a new
        // one is created.
        Fragment f = getFragmentManager().findFragmentByTag("join_fragment");

        if (f == null) {
            f = new RegisterFragment();

            Bundle b = new Bundle();
            b.putBoolean(INTENT_PARAM_KEY_RETURN_ON_SUCCESS, mReturnOnSuccess);

            f.setArguments(b);
        }

        // replace removes whatever fragments are in the frame, so only one screen is shown at a
        // time.
        ft.replace(R.id.frameLayout, f, "join_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.join;
    }

    @Override
    public void showLostPassRecovered() {
        getSupportActionBar().show();
        if (mMenu != null) {
            // Recovery screens hide the mode switch. The menu may still be null if it has not been
            // created yet.
            mMenu.getItem(0).setVisible(false);
        }
        setTitle(getResources().getString(R.string.recover_password));
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);

        Fragment f = getFragmentManager().findFragmentByTag("lost_pass_recovered_fragment");

        if (f == null) {
            f = new LostPasswordRecoveredFragment();
        }

        ft.replace(R.id.frameLayout, f, "lost_pass_recovered_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.lostRecovered;
    }

    @Override
    public void showLostPassFailed() {
        getSupportActionBar().show();
        if (mMenu != null) {
            mMenu.getItem(0).setVisible(false);
        }
        setTitle(getResources().getString(R.string.recover_password));
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);

        Fragment f = getFragmentManager().findFragmentByTag("lost_pass_failed_fragment");

        if (f == null) {
            f = new LostPasswordFailedFragment();
        }

        ft.replace(R.id.frameLayout, f, "lost_pass_failed_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.lostFail;

    }

    @Override
    public void showLostPassFragment(String mUsernameEmail) {
        getSupportActionBar().show();
        if (mMenu != null) {
            mMenu.getItem(0).setVisible(false);
        }
        setTitle(getResources().getString(R.string.recover_password));
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);
        Fragment f = getFragmentManager().findFragmentByTag("lost_pass_fragment");
        if (f == null) {
            f = new LostPasswordFragment();
            // The address is forwarded only when it is non-empty and matches Android's email
            // pattern; a plain username gives the fragment no arguments.
            if (!StringUtils.isEmpty(mUsernameEmail) && Patterns.EMAIL_ADDRESS.matcher(mUsernameEmail).matches()) {
                Bundle extras = new Bundle();
                extras.putString("LOSTPASSEMAILTAG", mUsernameEmail);
                f.setArguments(extras);
            }
        }

        ft.replace(R.id.frameLayout, f, "lost_pass_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.lost;
    }

    @Override
    public void showSignInFragment() {
        getSupportActionBar().show();
        setTitle(getResources().getString(R.string.sign_in));
        if (mMenu != null) {
            mMenu.getItem(0).setTitle(R.string.join);
            mMenu.getItem(0).setVisible(true);
        }
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);
        Fragment f = getFragmentManager().findFragmentByTag("login_fragment");
        if (f == null) {
            f = new LoginFragment();

            Bundle b = new Bundle();
            b.putBoolean(INTENT_PARAM_KEY_RETURN_ON_SUCCESS, mReturnOnSuccess);

            f.setArguments(b);
        }
        ft.replace(R.id.frameLayout, f, "login_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.login;
    }

    private void showWelcomeFragment() {
        // Welcome is the only screen with the action bar hidden, and it sets no title or menu
        // state.
        getSupportActionBar().hide();
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out);
        Fragment f = getFragmentManager().findFragmentByTag("welcome_fragment");
        if (f == null)
            f = new WelcomeFragment();
        ft.replace(R.id.frameLayout, f, "welcome_fragment");
        ft.commit();
        mVisibleFragment = LoginRegisterFragmentEnum.welcome;
    }

    /**
     * Empty override: this screen starts no background data refresh.
     */
    @Override
    protected void startDataUpdateFromService() {
        /* No data update is started from this Activity */
    }

    @Override
    public void loginFacebook() {
        if (!NetworkUtil.hasNetworkConnection(getApplicationContext())) {
            return;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultVollyErrorEvent e) {
        dismissProgressDialog();
        ErrorResponse error = e.getError();
        String path = error.getPath();
        Log.e(TAG, "Error for request to " + path);
        Log.e(TAG, error.toString());
        dismissProgressDialog();
        // Only 401 is handled here; every other status falls through to the base class handler.
        if (error.getStatus() == 401) { // 401 HTTP Unauthorized error
            Log.e(TAG, "401 error");
            // mErrorDialog keeps the last dialog, so a second 401 that arrives while it is still
            // showing is dropped.
            if (mErrorDialog != null && mErrorDialog.isShowing())
                return; // Just show one of these dialogs at a time
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Failures from the login endpoint get a credentials hint, and other 401s show the
            // server's message.
            if (path != null && path.contains("user/login")) {
                builder.setMessage("Please check your username and password then try again. If you're new to Craftsy tap \"Join\"").setTitle("Oops, login didn't work. ");
            } else {
                builder.setMessage(error.getErrorMessage()).setTitle("Authentication Error");
            }
            builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Nothing to do, the dialog just closes
                }
            });
            mErrorDialog = builder.create();
            mErrorDialog.show();
        } else {
            super.onEvent(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The three lost-password screens go back to sign-in instead of leaving. Backing out of
        // sign-in finishes with LOGIN_REGISTER_REQUEST_CANCELED, and join or welcome use the
        // default back behaviour.
        if (mVisibleFragment == LoginRegisterFragmentEnum.lostFail || mVisibleFragment == LoginRegisterFragmentEnum.lostRecovered || mVisibleFragment == LoginRegisterFragmentEnum.lost)

            showSignInFragment();
        else if (mVisibleFragment == LoginRegisterFragmentEnum.login) {
            setResult(LOGIN_REGISTER_REQUEST_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
