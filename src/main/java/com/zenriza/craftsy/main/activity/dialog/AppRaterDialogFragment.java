/*
 * Asks the user for a star rating and then sends them to one of two follow-up dialogs. A rating of
 * 3 or less opens a support dialog that offers email feedback. A higher rating opens a dialog with
 * three choices: rate in the Play Store, remind later, or no thanks. Choices are saved in the
 * "AppRaterTAG" shared preferences: a do-not-bug flag and a remind date one week ahead, along with
 * counts of app opens and video watches that the static save methods increase. Static fields hold
 * the shared state: the cached preferences and editor, the current follow-up dialog, and
 * showingEnum, which records which dialog is up. When a user is signed in, the star count is also
 * posted to the server.
 */
package com.zenriza.craftsy.main.activity.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.FragmentUtils;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class AppRaterDialogFragment extends DialogFragment {
    static final String TAG = "AppRaterDialogFragment";
    static final String AppRaterTAG = "AppRaterTAG";
    static final String userOpenActivityTAG = "userOpenActivityTAG";
    static final String userWatchActivityTAG = "userWatchActivityTAG";
    static final String userDoNotBugTAG = "userDoNotBugTAG";
    static final String remindUsDateTAG = "remindUsDateTAG";
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
     */
    static final long weekInMilli = 604800000;
    public static final String showingEnumTAG = "showingEnumTAG";
    static final int openCountGoal = 3;
    static final int openPlayerCountGoal = 3;
    /**
     * Loaded once and kept for the life of the process. The editor below is replaced by a fresh
     * one on each setupSharedPreference call.
     */
    private static SharedPreferences mSharedPreference;
    private static SharedPreferences.Editor mSharedEditor;
    /**
     * Holds the last follow-up dialog built by showSupport or showAppStore, so closeAllDialogs can
     * dismiss it from any instance.
     */
    private static CustomizableConfirmationDialogFragment mCustomizableConfirmationDialogFragment;
    /**
     * Static, so every instance and outside code see the same value. showSupport, showAppStore and
     * setShowing change it.
     */
    public static Showing showingEnum = Showing.notSet;
    private RatingBar ratingBar;

    enum Showing {
        notSet, rateUs, emailUs, playStore
    }
    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause, together with setRetainInstance(false), stops the rating dialog
        // from being restored after the fragment pauses.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(false);
        View rootView = inflater.inflate(R.layout.fragment_app_rater, container, false);
        ratingBar = (RatingBar) rootView.findViewById(R.id.app_rater_rating_Bar);
        ratingBar.setOnRatingBarChangeListener(getStarOnChangeListener(rootView));
        Dialog dialog = getDialog();
        // requestFeature only works before the window content is set. DialogFragment sets the
        // content after onCreateView returns, so this call is in time.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Stops a tap outside the dialog from closing it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);

        TextView noThanks = (TextView) rootView.findViewById(R.id.no_thanks_app_rater_textbutton);
        Button letUsKnow = (Button) rootView.findViewById(R.id.let_us_know_app_rater_button);

        noThanks.setOnClickListener(getNoThanksListener());
        // The star listener enables this button whenever the rating changes.
        letUsKnow.setOnClickListener(getLetUsKnowListener());

        return rootView;
    }

    /**
     * @return The showing enum int position encapsulated by this object
     */
    public int getShowing() {
        // The ordinals are notSet 0, rateUs 1, emailUs 2 and playStore 3.
        return showingEnum.ordinal();
    }

    /**
     * Set the dialog shown by this object
     */
    public void setShowing(int position) {
        // Matches the position against each ordinal, e.g. setShowing(2) selects emailUs. A value
        // with no match, such as -1 or 7, falls through to notSet.
        Showing holder[] = Showing.values();
        for (Showing showing : holder) {
            if (position == showing.ordinal()) {
                showingEnum = showing;
                return;
            }
        }
        showingEnum = Showing.notSet;
    }

    /**
     * This method should be called if any fragments are open currently, just to make sure we
     * don't accidentally have overlaying dialogs
     */
    public void closeAllDialogs() {
        // Closes this dialog and the follow-up dialog, each only if it is visible.
        if (isVisible()) {
            dismiss();
        }
        if (mCustomizableConfirmationDialogFragment != null &&
                mCustomizableConfirmationDialogFragment.isVisible()) {
            mCustomizableConfirmationDialogFragment.dismiss();
        }
    }

    private RatingBar.OnRatingBarChangeListener getStarOnChangeListener(final View rootView) {
        return new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Runs on any rating change, including one made in code, and only ever enables the
                // button.
                Button letUsKnowButton = (Button) rootView.findViewById(R.id.let_us_know_app_rater_button);
                letUsKnowButton.setEnabled(true);
            }
        };
    }

    private View.OnClickListener getNoThanksListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //user says no, make sure app rater won't pop up again
                setDoNotShow(getActivity());
                dismiss();
            }
        };
    }

    private View.OnClickListener getLetUsKnowListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                setupSharedPreference(activity);

                // The rating is cut to a whole number and then held as a float. For example, 3.5
                // stars becomes 3.0, takes the support path, and is sent as "rating=3.0".
                float starCount = (int) ratingBar.getRating();

                if (starCount <= 3) {
                    //user leans bad, take them to a support dialog
                    showSupport(activity);
                } else {
                    //user likes the app, take them to the play store
                    showAppStore(activity);
                }
                // Each follow-up dialog has already been shown through the fragment manager by
                // this point, so dismissing this one leaves the follow-up on screen.
                dismiss();


                //We've got the stars count, send them off to the server as a rating of 1 to 5
                if (UserManager.getInstance().getCurrentUser() != null) {
                    // The rating goes in the query string of a POST; the reply is parsed as a
                    // User.
                    String url = ApplicationClass.hostUrl + "/ws/resource/apprating?rating=" + starCount;
                    // Errors are handed to DefaultQuietErrorListener, so a failed upload does not
                    // interrupt the user.
                    GsonRequest<User> sendStarsReq = new GsonRequest<>(Request.Method.POST,
                            url, User.class, getStarsBackgroundListener(), getStarsForegroundListener(),
                            new DefaultQuietErrorListener("AppRaterDialogFragment"));
                    sendStarsReq.addHeader("Accept", "application/json");
                    VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(sendStarsReq);
                }

            }
        };
    }
    /**
     * Only logs the id of the returned user.
     */
    private GsonRequest.BackgroundListener<User> getStarsBackgroundListener() {
        return new GsonRequest.BackgroundListener<User>() {
            @Override
            public void doInBackground(User response) {
                // We received a reply
                Log.d(TAG, "Got a reply on rating call for the user! " + response.getId());
            }
        };
    }
    private Response.Listener<User> getStarsForegroundListener() {
        return new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                //no foreground thread safe operations going on from this call
            }
        };
    }

    /**
     * Increases the stored count of app opens, e.g. from absent (read as 0) to 1. It takes an
     * Application so it can run without an activity.
     */
    public static void saveUserActionOpenApplication(Application application) {
        setupSharedPreference(application);
        int count = mSharedPreference.getInt(userOpenActivityTAG, 0);
        count = count + 1;
        mSharedEditor.putInt(userOpenActivityTAG, count);
        mSharedEditor.apply();
    }

    /**
     * Same counting as for app opens, but under the video-watch key.
     */
    public static void saveUserActionVideoWatch(Activity activity) {
        setupSharedPreference(activity);
        int count = mSharedPreference.getInt(userWatchActivityTAG, 0);
        count = count + 1;
        mSharedEditor.putInt(userWatchActivityTAG, count);
        mSharedEditor.apply();
    }

    /**
     * Stores the current time from FragmentUtils.getCurrentTimeData plus weekInMilli, e.g. T
     * becomes T + 604800000. The do-not-bug flag is left unchanged.
     */
    private static void saveRemindMeDate(Activity activity) {
        setupSharedPreference(activity);
        long time = FragmentUtils.getCurrentTimeData();
        long weekFromTime = time + weekInMilli;
        setupSharedPreference(activity);
        mSharedEditor.putLong(remindUsDateTAG, weekFromTime);
        mSharedEditor.apply();
    }

    /**
     * apply writes in the background, so the flag is visible in mSharedPreference straight away
     * but reaches disk later.
     */
    private static void setDoNotShow(Activity activity) {
        setupSharedPreference(activity);
        mSharedEditor.putBoolean(userDoNotBugTAG, true);
        mSharedEditor.apply();
    }


    /**
     * Static and driven by the activity alone, so it keeps working after this fragment dismisses
     * itself.
     */
    private static void showSupport(final Activity activity) {
        showingEnum = Showing.emailUs;
        mCustomizableConfirmationDialogFragment = new CustomizableConfirmationDialogFragment();
        mCustomizableConfirmationDialogFragment.setTitle(activity.getString(R.string.support_dialog_title));
        mCustomizableConfirmationDialogFragment.setBodyText(activity.getString(R.string.support_app_rater_text));
        mCustomizableConfirmationDialogFragment.setNegativeListener(getDismissNegativeListener(activity, mCustomizableConfirmationDialogFragment));
        mCustomizableConfirmationDialogFragment.setPositiveListener(getSupportPositiveListener(activity, mCustomizableConfirmationDialogFragment));
        mCustomizableConfirmationDialogFragment.setPositiveButtonText(activity.getString(R.string.yes));
        mCustomizableConfirmationDialogFragment.setNegativeButtonText(activity.getString(R.string.no_thanks));
        mCustomizableConfirmationDialogFragment.setFocusFlags(true, false, true);
        mCustomizableConfirmationDialogFragment.setCanceledOnTouchOutside(false);
        mCustomizableConfirmationDialogFragment.show(activity.getFragmentManager(), "goToSupportDialogTAG");
    }

    /**
     * setDoNotShow applies the flag and swaps in a fresh editor. The two puts that follow go into
     * that new editor and are written by the apply after them, which leaves the flag true and the
     * remind date at 0.
     */
    private static View.OnClickListener getDismissNegativeListener(final Activity activity,
                                                                   final CustomizableConfirmationDialogFragment dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupSharedPreference(activity);
                setDoNotShow(activity);
                mSharedEditor.putBoolean(userDoNotBugTAG, true);
                mSharedEditor.putLong(remindUsDateTAG, 0);
                mSharedEditor.apply();
                dialog.dismiss();
            }
        };
    }

    /**
     * Marks the user as not to be asked again before handing off to email feedback.
     */
    private static View.OnClickListener getSupportPositiveListener(final Activity activity, final CustomizableConfirmationDialogFragment dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupSharedPreference(activity);
                mSharedEditor.putBoolean(userDoNotBugTAG, true);
                mSharedEditor.apply();
                dialog.dismiss();
                //transition to email
                FragmentUtils.emailFeedback(activity);
            }
        };
    }

    /**
     * Three buttons: yes opens the store, no thanks stops future prompts, and later saves a remind
     * date a week away.
     */
    private static void showAppStore(final Activity activity) {
        showingEnum = Showing.playStore;
        mCustomizableConfirmationDialogFragment = new CustomizableConfirmationDialogFragment();
        mCustomizableConfirmationDialogFragment.showThreeButtonLayout(true);
        mCustomizableConfirmationDialogFragment.setTitle(activity.getString(R.string.rate_title));
        mCustomizableConfirmationDialogFragment.setBodyText(activity.getString(R.string.rate_craftsy));
        mCustomizableConfirmationDialogFragment.setNegativeListener(getDismissNegativeListener(activity, mCustomizableConfirmationDialogFragment));
        mCustomizableConfirmationDialogFragment.setPositiveListener(getStorePositiveListener(activity, mCustomizableConfirmationDialogFragment));
        mCustomizableConfirmationDialogFragment.setOtherButtonListener(getStoreLaterListener(activity, mCustomizableConfirmationDialogFragment));
        mCustomizableConfirmationDialogFragment.setPositiveButtonText(activity.getString(R.string.yes));
        mCustomizableConfirmationDialogFragment.setNegativeButtonText(activity.getString(R.string.no_thanks));
        mCustomizableConfirmationDialogFragment.setOtherButtonText(activity.getString(R.string.later));
        mCustomizableConfirmationDialogFragment.setFocusFlags(true, false, false);
        mCustomizableConfirmationDialogFragment.setCanceledOnTouchOutside(false);
        mCustomizableConfirmationDialogFragment.show(activity.getFragmentManager(), "showAppStoreDialogTAG");
    }

    private static View.OnClickListener getStoreLaterListener(final Activity activity, final CustomizableConfirmationDialogFragment dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRemindMeDate(activity);
                dialog.dismiss();
            }
        };
    }

    private static View.OnClickListener getStorePositiveListener(final Activity activity, final CustomizableConfirmationDialogFragment dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDoNotShow(activity);
                dialog.dismiss();
                String url = "market://details?id=com.zenriza.craftsy.main";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        };
    }

    /**
     * Both overloads open the same "AppRaterTAG" file and cache it on first use. Whichever runs
     * first fills mSharedPreference, and every call gets a new editor.
     */
    private static void setupSharedPreference(Activity activity) {
        if (mSharedPreference == null) {
            mSharedPreference = activity.getSharedPreferences(AppRaterTAG, Activity.MODE_PRIVATE);
        }
        mSharedEditor = mSharedPreference.edit();
    }

    private static void setupSharedPreference(Application application) {
        if (mSharedPreference == null) {
            mSharedPreference = application.getSharedPreferences(AppRaterTAG, Activity.MODE_PRIVATE);
        }
        mSharedEditor = mSharedPreference.edit();
    }
}
