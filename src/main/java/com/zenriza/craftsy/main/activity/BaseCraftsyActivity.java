/*
 * Shared base for the app's screens. It wraps the context for Calligraphy fonts, wires a toolbar
 * found by id after setContentView, and reports activity start and stop to Google Analytics except
 * across configuration changes. onCreate clears any sticky CheckEnvEvent and starts
 * DataUpdateService. The subscriber methods turn DataUpdateStartedEvent and
 * DataUpdateCompletedEvent into showing and dismissing a modal progress dialog, and turn
 * DefaultVollyErrorEvent into an error alert. Whether the dialog is showing, and whether a
 * configuration change is under way, are saved in the instance bundle and read back in onCreate;
 * static cursor helpers pass column reads to GenericContentProviderDAO.
 */
package com.zenriza.craftsy.main.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.AlertDialogFragment;
import com.zenriza.craftsy.main.db.dao.provider.GenericContentProviderDAO;
import com.zenriza.craftsy.main.eventbus.CheckEnvEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateStartedEvent;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.service.DataUpdateService;
import com.zenriza.craftsy.main.web.ErrorResponse;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseCraftsyActivity extends AppCompatActivity {
    /**
     * Built from getClass() per instance, so log lines and request tags carry the concrete
     * subclass name, e.g. "CartActivity".
     */
    protected String TAG = getClass().getSimpleName();

    private ProgressDialog mProgressDialog;
    private ProgressBar mProgressBar;

    /**
     * Guards showProgressDialog so that only one dialog is created while it is true; it is also
     * written to the bundle under PROGRESS_IS_SHOWING.
     */
    private boolean mIsShowingProgressDialog;
    private static final String PROGRESS_IS_SHOWING = "PROGRESS_IS_SHOWING";

    protected AlertDialog mNoConnectionDialog;

    private Toolbar mToolbar;

    boolean mHasInternet;

    /**
     * True when this instance was recreated during a configuration change. It is read from the
     * bundle in onCreate, checked by onStart to skip the analytics start report, and cleared in
     * onStop.
     */
    private boolean isConfigChange = false;
    private String IS_CONFIG_CHANGE = "isConfigChange";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            isConfigChange = savedInstanceState.getBoolean(IS_CONFIG_CHANGE);
        } else {
            isConfigChange = false;
        }

        if (savedInstanceState != null) {
            // Rebuilds the progress dialog with the default loading message when the saved bundle
            // recorded it as showing.
            if (savedInstanceState.getBoolean(PROGRESS_IS_SHOWING)) {
                showProgressDialog();
            }
        }

        // Removes a sticky CheckEnvEvent, if one is present, so that later sticky subscribers do
        // not receive it again.
        CheckEnvEvent event = EventBus.getDefault().getStickyEvent(CheckEnvEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }

        // Runs on every creation, including recreation after a rotation, unless a subclass
        // overrides startDataUpdateFromService.
        startDataUpdateFromService();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reports a connection when the Wi-Fi or mobile network is available. Otherwise it falls back
     * to whether the active network is connected or connecting; a null active network yields
     * false.
     */
    private boolean checkConnection() {
        boolean mHasConnection = false;
        final ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mWifi.isAvailable()) {
            mHasConnection = true;
        } else {
            if (mMobile.isAvailable()) {
                mHasConnection = true;
            } else {
                if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    mHasConnection = true;
                }
            }
        }
        return mHasConnection;

    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar can only be found after the layout is inflated, and subclasses choose its id
        // through getToolBarResourceId. A layout without that id leaves mToolbar null, which
        // setTitle and getToolBar tolerate. The title is blanked here and filled later by
        // setTitle.
        mToolbar = (Toolbar) findViewById(getToolBarResourceId());
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.bringToFront();
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon calls navigateUp, which finishes the activity unless a
                    // subclass overrides it.
                    navigateUp();
                }
            });
        }

        // Optional inline spinner. It is null when the layout lacks R.id.craftsy_progress, and
        // showProgressBar and dismissProgressBar both check for that.
        mProgressBar = (ProgressBar)findViewById(R.id.craftsy_progress);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skips the start report for an instance recreated by a configuration change. onStop
        // likewise skips the stop report while isChangingConfigurations is true, so a rotation is
        // not counted as leaving and re-entering the screen.
        if (!isConfigChange) {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any progress dialog is dismissed when the screen stops, so it does not outlive the
        // visible activity.
        dismissProgressDialog();

        if (!this.isChangingConfigurations()) {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
        // Reset so that a later onStart of this same instance, such as returning from another
        // screen, is reported normally.
        isConfigChange = false;
    }

    public boolean isConfigChange() {
        return isConfigChange;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PROGRESS_IS_SHOWING, mIsShowingProgressDialog);
        // Records whether this save is part of a configuration change; the recreated instance
        // reads it back in onCreate.
        outState.putBoolean(IS_CONFIG_CHANGE, this.isChangingConfigurations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateStartedEvent event) {
        showProgressDialog(getString(R.string.loading_message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateCompletedEvent event) {
        dismissProgressDialog();
    }

    /**
     * Handles showing the most common error notification for Craftsy requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultVollyErrorEvent event) {
        // Logs the request path and error, then hides both progress indicators. Unless the event
        // is quiet, it shows an alert titled with the status, e.g. "Error: 500"; its Dismiss
        // button only closes the alert.
        final ErrorResponse error = event.getError();
        final String path = error.getPath();
        Log.e(TAG, "Error for request to " + path);
        Log.e(TAG, error.toString());
        dismissProgressBar();
        dismissProgressDialog();

        if (!event.isQuiet()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error.getErrorMessage())
                    .setTitle("Error: " + error.getStatus());
            builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            final AlertDialog noConnectionDialog = builder.create();
            noConnectionDialog.show();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(getResources().getString(R.string.loading_message));
    }

    public void showProgressDialog(String message) {
        // Calls made while a dialog is flagged as showing are ignored, so the first message stays.
        // The dialog is not cancelable, so only dismissProgressDialog removes it.
        if (!mIsShowingProgressDialog) {
            mIsShowingProgressDialog = true;
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    public boolean isProgressDialogShowing() {
        return mIsShowingProgressDialog;
    }

    /**
     * Handles a dialog that was never created or is already hidden; only a dialog that is still
     * showing is dismissed.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // The flag is reset either way, so the next show builds a new dialog.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        mIsShowingProgressDialog = false;
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Raised above its siblings so it is drawn over other content in the same parent.
            mProgressBar.bringToFront();
        }
    }

    public void dismissProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static pass-throughs that let subclasses read cursor columns by name; what happens on a null
     * value or a missing column is decided by GenericContentProviderDAO.
     */
    protected static String getString(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getString(cursor, columnName);
    }

    protected static long getLong(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getLong(cursor, columnName);
    }

    protected static int getInt(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getInt(cursor, columnName);
    }

    protected static Date getDate(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getDate(cursor, columnName);
    }

    protected static boolean getBool(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getBool(cursor, columnName);
    }

    protected static double getDouble(Cursor cursor, String columnName) {
        return GenericContentProviderDAO.getDouble(cursor, columnName);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Copies the title onto the custom toolbar, whose own title setContentView blanked.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    protected Toolbar getToolBar() {
        return mToolbar;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void showAlertDialog(int title, int message) {
        AlertDialogFragment newFragment = AlertDialogFragment.newInstance(title, message);
        newFragment.show(getFragmentManager(), "alert");
    }

    /**
     * A subclass can override this to set the appropriate toolbar resourceId.
     *
     * @return - The resource Id of the toolbar, toolbar by default.
     */
    protected int getToolBarResourceId() {
        return R.id.toolbar;
    }

    /**
     * Default navigation simply finishes the activity; CartActivity overrides it with a no-op.
     */
    protected void navigateUp() {
        finish();
    }

    protected void startDataUpdateFromService() {
        startService(new Intent(this, DataUpdateService.class));
    }

    protected void forcePortraitForSmallerDevices() {
        // Locks the screen to portrait only when the portrait_only boolean resource is true for
        // the current configuration; it takes effect only in subclasses that call it.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
