/*
 * Shows a blocking screen while there is no connection and lets the user leave it only after the
 * server answers a health ping. The retry button calls handleBackNavigation, which checks the
 * network and, if it is up, calls sendPing to send a GET to the ping endpoint through the shared
 * Volley queue. On success the listener sets mPingSuccess and calls handleBackNavigation again,
 * which this time performs the normal back navigation. The retry button is disabled for retryTime
 * on each resume and each ping, and pings closer together than that are refused. A static toast
 * reference lets each new message cancel the one before it.
 */
package com.zenriza.craftsy.main.activity;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.FragmentUtils;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class NoInternetActivity extends BaseCraftsyActivity {

    // 3 seconds
    static final long retryTime = 3000;

    final static String TAG = "NoInternetActivity";
    /**
     * Static so that the static killConnectionToast and showNoInternetToastCustom can reach it
     * from any caller; it holds only the most recently shown toast.
     */
    private static Toast mConnectionIssueToast;
    /**
     * Set by the ping success listener and reset by handleBackNavigation when it navigates back,
     * so one successful ping permits one back navigation.
     */
    boolean mPingSuccess = false;
    /**
     * Start time of the last ping attempt; sendPing compares against it to throttle pings.
     */
    long mAttemptTime;
    /**
     * Counts back presses so the second one leaves for the home screen; onPause resets it to 0.
     */
    private static int mBackCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeding with the creation time means a retry pressed within retryTime of opening shows
        // the no-internet toast instead of pinging.
        mAttemptTime = FragmentUtils.getCurrentTimeData();
        setContentView(R.layout.activity_no_connection);
        Button retryButton = (Button) findViewById(R.id.retry_network_button);
        retryButton.setOnClickListener(getNoConnectionRetryListener(this));
        // A resource flag chooses between a portrait lock and free rotation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }


    /**
     * The activity passed in is the context for both the network check and the ping.
     */
    public View.OnClickListener getNoConnectionRetryListener(final Activity act) {

        return new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                handleBackNavigation(act);

            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // When the parent is not in this task, the back stack is rebuilt with the parent
                // before going up; otherwise the existing parent is brought forward.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    protected void onPause() {
        super.onPause();
        mBackCount = 0;
        ApplicationClass.mShowingNoInternet = false;
        // Outside a configuration change the screen is finished as soon as it is paused, so it
        // does not linger in the back stack; during rotation it is left for the system to
        // recreate.
        if (!isChangingConfigurations()) {

            finish();

        }
    }

    protected void onResume() {
        super.onResume();
        // The flag stays true only while this screen is in the foreground.
        ApplicationClass.mShowingNoInternet = true;
        // Each resume blocks the retry button for retryTime so the user cannot ping immediately.
        setButtonWait(retryTime);
    }

    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and counts; the second opens the home screen instead
        // of returning to the previous activity. Example: press once and the count becomes 1 with
        // a toast; press again and the home intent is sent.
        if (mBackCount >= 1) {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

        } else {
            showNoInternetToastCustom(getApplicationContext(), getString(R.string.back_to_exit));
            mBackCount++;
        }
    }

    /**
     * Does nothing without a network connection. With one, a prior successful ping leads to the
     * base back handling (skipping this class's override); otherwise a ping is sent, and its
     * success listener calls back into this method.
     */
    private void handleBackNavigation(Context ctx) {
        mHasInternet = NetworkUtil.hasNetworkConnection(ctx);

        if (mHasInternet) {
            if (mPingSuccess) {
                mPingSuccess = false;
                super.onBackPressed();
            } else {
                sendPing(ctx);
            }
        }
    }

    /**
     * Disables the retry button now and posts its re-enabling to the main looper after the given
     * delay, so the button stays unusable for that long.
     */
    private void setButtonWait(long retryTime) {

        final Button retryButton = (Button) findViewById(R.id.retry_network_button);
        if (retryButton.isEnabled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    retryButton.setEnabled(false);
                }
            });
        }

        Runnable finishActivity = new Runnable() {
            @Override
            public void run() {
                retryButton.setEnabled(true);
            }

        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(finishActivity, retryTime);
    }


    // At most one ping attempt per retryTime
    private void sendPing(Context ctx) {
        // Example: with mAttemptTime 10000 and retryTime 3000, a ping is sent only when
        // currentTime exceeds 13000; at 13000 or less the no-internet toast appears instead.
        long currentTime = FragmentUtils.getCurrentTimeData();
        long minTime = mAttemptTime + retryTime;
        if (currentTime > minTime) {
            Log.d(TAG, " minTime " + minTime + " currentTime " + currentTime);
            setButtonWait(retryTime);
            // Recorded before the request is sent so repeated taps while it is in flight are
            // throttled too.
            mAttemptTime = currentTime;
            final String url = ApplicationClass.hostUrl + "/ws/ping/health";
            GsonRequest req = new GsonRequest(Request.Method.GET, url, ConfirmResponse.class,
                    getPingSuccessBackgroundListener(), getPingListSuccessListener(), getErrorHandler());
            req.setTag(TAG + "pingServersTAG");
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(req);
        } else {
            showNoInternetToastCustom(ctx, ctx.getString(R.string.no_internet));

        }

    }

    /**
     * Any request failure shows the no-internet toast and leaves mPingSuccess false, so the user
     * stays on this screen.
     */
    private DefaultErrorListener getErrorHandler() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNoInternetToastCustom(getApplicationContext(), getApplicationContext().getString(R.string.no_internet));
            }
        };
    }

    /**
     * The response body is not used, so background processing does nothing.
     */
    private GsonRequest.BackgroundListener<Object> getPingSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Object>() {
            @Override
            public void doInBackground(Object e) {

            }
        };
    }

    /**
     * On success the toast is cancelled, the global flag cleared and mPingSuccess set;
     * handleBackNavigation then rechecks the network and, if it is still up, navigates back.
     */
    private Response.Listener<Object> getPingListSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                killConnectionToast();
                ApplicationClass.mShowingNoInternet = false;
                mPingSuccess = true;
                handleBackNavigation(getApplicationContext());

            }
        };
    }

    /**
     * Left empty so no data update is started from this screen.
     */
    @Override
    protected void startDataUpdateFromService() {
    }

    public static void startConnectionErrorAct(Context ctx) {
        Intent intent = new Intent(ctx, NoInternetActivity.class);
        // The new-task flag lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ctx.startActivity(intent);
    }

    /**
     * The reference is kept after cancel; the next show replaces it.
     */
    public static void killConnectionToast() {
        if (mConnectionIssueToast != null) {
            mConnectionIssueToast.cancel();
        }
    }


    /**
     * Cancelling first keeps only one connection toast on screen at a time.
     */
    public static void showNoInternetToastCustom(Context ctx, String text) {
        killConnectionToast();
        mConnectionIssueToast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        mConnectionIssueToast.setGravity(Gravity.CENTER, 0, 0);
        mConnectionIssueToast.show();

    }
}
