/*
 * Base class for the app's fragments. It turns a network error event into a log entry and, unless
 * the event is quiet, an alert. Progress bar and progress dialog requests go to the host activity,
 * and only when that activity is a BaseCraftsyActivity. Otherwise they are no-ops. The static
 * cursor readers pass straight to GenericContentProviderDAO, so subclasses read columns the same
 * way the DAO layer does. The error handler only receives events after a subclass registers itself
 * with EventBus, because this class never registers.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.BaseCraftsyActivity;
import com.zenriza.craftsy.main.db.dao.provider.GenericContentProviderDAO;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.web.ErrorResponse;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCraftsyFragment extends Fragment {

    /**
     * An instance field read from the runtime class, so each subclass logs under its own class
     * name, not "BaseCraftsyFragment".
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Runs on the main thread because it may build and show a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultVollyErrorEvent event) {
        ErrorResponse e = event.getError();
        String endpoint = e.getPath();
        Log.e(TAG, "Error for request to " + endpoint);
        Log.e(TAG, e.toString());
        // Quiet errors stop after the two log lines. Only errors not marked quiet interrupt the
        // user with a dialog.
        if (!event.isQuiet()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(e.getErrorMessage()).setTitle("Error: " + e.getStatus());
            // The empty handler only gives the dialog a labelled button. Pressing it closes the
            // alert by default.
            builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    protected void showProgressBar() {
        // This check is false both for other activity types and for a null activity when the
        // fragment is detached, so the call is skipped in either case.
        if (getActivity() instanceof BaseCraftsyActivity) {
            ((BaseCraftsyActivity)getActivity()).showProgressBar();
        }
    }

    protected void dismissProgressBar() {
        if (getActivity() instanceof BaseCraftsyActivity) {
            ((BaseCraftsyActivity)getActivity()).dismissProgressBar();
        }
    }

    protected void showProgressDialog() {
        // Uses the app's standard loading string, so callers without a custom message get the same
        // text.
        showProgressDialog(getResources().getString(R.string.loading_message));
    }

    protected void showProgressDialog(final String message) {
        if (getActivity() instanceof BaseCraftsyActivity) {
            ((BaseCraftsyActivity)getActivity()).showProgressDialog(message);
        }
    }

    protected void dismissProgressDialog() {
        if (getActivity() instanceof BaseCraftsyActivity) {
            ((BaseCraftsyActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * These readers fetch a column by name from the cursor's current row. The cursor must already
     * sit on a row before they are called.
     */
    protected static String getString(Cursor cursor, String key) {
        return GenericContentProviderDAO.getString(cursor, key);
    }

    protected static long getLong(Cursor cursor, String key) {
        return GenericContentProviderDAO.getLong(cursor, key);
    }

    protected static int getInt(Cursor cursor, String key) {
        return GenericContentProviderDAO.getInt(cursor, key);
    }

    protected static Date getDate(Cursor cursor, String key) {
        return GenericContentProviderDAO.getDate(cursor, key);
    }

    protected static boolean getBool(Cursor cursor, String key) {
        return GenericContentProviderDAO.getBool(cursor, key);
    }

    protected static double getDouble(Cursor cursor, String key) {
        return GenericContentProviderDAO.getDouble(cursor, key);
    }

}
