/*
 * Refreshes locally stored categories, enrolled courses and the user's last activity from the
 * server, and shows a blocking progress dialog while the requests run. updateData decides whether
 * category data is stale, meaning older than an hour, forced, or empty; if so it wipes the local
 * tables and queues a category request. For a signed-in, non-guest user it also queues the
 * enrolled-course and activity requests. Each request stores its results in its
 * BackgroundListener, and its Response.Listener or error listener then hides the dialog. All
 * requests carry the "MAIN" tag, so cancel drops them together.
 */
package com.zenriza.craftsy.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CategoryDAO;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.dao.CourseListDAO;
import com.zenriza.craftsy.main.db.dao.LastUserActivityDAO;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.Date;

public class RefreshDataTaskFragment extends Fragment {

    private static final String TAG = RefreshDataTaskFragment.class.getSimpleName();

    private CategoryDAO mCategoryDao;
    private CourseDAO mCourseDao;
    private CourseListDAO mCourseListDao;
    private CourseManager mCourseManager;
    private AlertDialog mConnectionAlert;

    private ProgressDialog mProgressDialog;
    /**
     * Records that a dialog should be visible. It stays true while the fragment is detached and
     * the dialog itself is dropped, so onAttach can rebuild the dialog for the new activity.
     */
    private boolean mIsShowingProgressDialog = false;
    private CraftsyDatabaseHelper mDatabaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, its fields and the listeners of requests in flight across activity
        // recreation; the dialog flag and the listeners' references to this fragment depend on it.
        setRetainInstance(true);

        mCategoryDao = DAOFactory.getInstance().getCategoryDAO(ApplicationClass.getInstance());
        mCourseDao = DAOFactory.getInstance().getCourseDAO(ApplicationClass.getInstance());
        mCourseManager = CourseManager.getInstance();
        mCourseListDao = DAOFactory.getInstance().getCourseListDAO();
    }

    public void updateData(boolean forceReload) {
        // Drops any pending "MAIN" requests and the dialog first, so callbacks from an earlier
        // refresh cannot run alongside the new one.
        cancel();

        mDatabaseHelper = ApplicationClass.getInstance().getCraftsyDatabaseHelper();
        long mCourseDataLastRefreshed = mDatabaseHelper.getLastRefreshedTimeStamp();

        //If data is done refreshing within the past hour and forceReload isn't  requested.
        boolean dataIsOld = true;
        // The hour is 3,600,000 ms. For example, now = 10,000,000 gives anHourAgo = 6,400,000; a
        // stamp of 7,000,000 is newer than that, so the data counts as fresh.
        long anHourAgo = new Date().getTime() - 1000 * 60 * 60;
        if (mCourseDataLastRefreshed > anHourAgo) {
            dataIsOld = false;
        }

        // An empty category table forces a reload even when the stamp is recent.
        int catCount = mCategoryDao.count();

        //Load from server if data is old
        if (dataIsOld || forceReload || catCount == 0) {

            // While a connection alert is already showing, the connection is checked without
            // stacking a second alert. Without a connection nothing is cleared or requested.
            if (mConnectionAlert == null || !mConnectionAlert.isShowing()) {
                mConnectionAlert = NetworkUtil.showErrorIfNotConnected(getActivity());
                if (mConnectionAlert != null) {
                    return;
                }
            } else if (!NetworkUtil.hasNetworkConnection(getActivity())) {
                return;
            }

            showProgressDialog();

            // The tables are cleared before the request is sent. If the request fails they stay
            // empty, and catCount == 0 then forces a reload on the next call.
            mCategoryDao.deleteAll();
            mCourseDao.deleteAll();
            mCourseListDao.deleteAll();
            mCourseManager.removeAllEnrolled();

            GsonRequest categoryReq = new GsonRequest<>(Request.Method.GET,
                    ApplicationClass.hostUrl + "/ws/resource/category",
                    Category[].class,
                    getCategoryListSuccessBackgroundListener(),
                    getCategoryListSuccessListener(), getHidingErrorListener());
            categoryReq.setTag("MAIN");
            ApplicationClass.getRequestQueue().add(categoryReq);
        }

        // This part runs on every call whatever the staleness check decided, but only for a
        // signed-in, non-guest user.
        User currentUser = UserManager.getInstance().getCurrentUser();

        if (currentUser != null && !currentUser.isGuestUser()) {

            // Only show progress dialog if user has no enrolled courses
            if (CourseManager.getInstance().countCoursesEnrolled() == 0) {
                showProgressDialog();
            }

            currentUser.getAuthToken();
            Long userId = currentUser.getId();
            // A non-positive id is only logged; the requests below are still built with it.
            if (userId <= 0) {
                Log.e(TAG, "Invalid userId in user preferences");
            }

            GsonRequest enrolledReq = new GsonRequest<>(Request.Method.GET,
                    ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/courses/",
                    Course[].class,
                    getEnrolledCourseListSuccessBackgroundListener(),
                    getEnrolledCourseListSuccessListener(),
                    getHidingErrorListener());
            enrolledReq.setTag("MAIN");
            ApplicationClass.getRequestQueue().add(enrolledReq);

            // The plain DefaultErrorListener means a failure here leaves the dialog up; hiding it
            // is left to the category and enrolled-course listeners.
            GsonRequest lastUserActivityReq = new GsonRequest<>(Request.Method.GET,
                    ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/activity/summary/",
                    LastUserActivity[].class,
                    getLastUserActivitySuccessBackgroundListener(),
                    getLastUserActivitySuccessListener(),
                    new DefaultErrorListener(TAG));
            lastUserActivityReq.setTag("MAIN");
            ApplicationClass.getRequestQueue().add(lastUserActivityReq);
        }
    }

    /**
     * Keeps the default error handling and also dismisses the dialog, so a failed category or
     * enrolled-course request does not leave the non-cancelable dialog on screen.
     */
    private DefaultErrorListener getHidingErrorListener() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                hideProgressDialog();
            }
        };
    }

    private GsonRequest.BackgroundListener<Course[]> getEnrolledCourseListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Course[]>() {
            @Override
            public void doInBackground(Course[] response) {

                mCourseManager.addEnrolled(ApplicationClass.getInstance(), response);

                // Either a category or an enrolled-course success moves the refresh stamp, and the
                // next updateData compares that stamp against its one-hour window.
                mDatabaseHelper.updateRefreshStamp();
            }
        };
    }

    private Response.Listener<Course[]> getEnrolledCourseListSuccessListener() {
        return new Response.Listener<Course[]>() {
            @Override
            public void onResponse(Course[] response) {
                hideProgressDialog();
            }
        };
    }

    private GsonRequest.BackgroundListener<Category[]> getCategoryListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Category[]>() {
            @Override
            public void doInBackground(Category[] response) {

                final CategoryDAO dao = DAOFactory.getInstance().getCategoryDAO(ApplicationClass.getInstance());

                //Add Sale and Free categories
                int originalCount = response.length;
                // Two slots are added for pseudo categories. For example, 12 server categories
                // give an array of 14, with Sale at index 12 and Free at index 13, using fixed ids
                // 800 and 901.
                Category[] categories = new Category[response.length + 2];
                System.arraycopy(response, 0, categories, 0, response.length);

                Category sale = new Category();
                sale.setName("Sale");
                sale.setId(800L);
                sale.setPseudo(true);
                categories[originalCount] = sale;

                Category free = new Category();
                free.setName("Free");
                free.setId(901L);
                free.setPseudo(true);
                categories[originalCount + 1] = free;

                dao.save(categories);

                mDatabaseHelper.updateRefreshStamp();
            }
        };
    }

    private Response.Listener<Category[]> getCategoryListSuccessListener() {
        return new Response.Listener<Category[]>() {
            @Override
            public void onResponse(Category[] response) {
                // For a signed-in user the enrolled-course response hides the dialog instead, so
                // only a guest hides it here.
                if (UserManager.getInstance().isGuestUser()) {
                    hideProgressDialog();
                }
            }
        };
    }

    private GsonRequest.BackgroundListener<LastUserActivity[]> getLastUserActivitySuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<LastUserActivity[]>() {
            @Override
            public void doInBackground(LastUserActivity[] userActivities) {
                Log.d(TAG, "Last user activity result.");
                final LastUserActivityDAO dao = DAOFactory.getInstance().getLastUserActivityDAO(ApplicationClass.getInstance());
                // Replaces all stored activity rows with the new response instead of merging.
                dao.deleteAllAndSave(userActivities);
            }
        };
    }

    private Response.Listener<LastUserActivity[]> getLastUserActivitySuccessListener() {
        return new Response.Listener<LastUserActivity[]>() {
            @Override
            public void onResponse(LastUserActivity[] response) {
            }
        };
    }

    private void showProgressDialog() {
        // Needs an attached activity and refuses to stack a second dialog. The dialog is not
        // cancelable, so only hideProgressDialog or onDetach removes it.
        if (getActivity() != null && mIsShowingProgressDialog == false) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.loading_message));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mIsShowingProgressDialog = true;
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // The flag is reset even when no dialog exists, for example after onDetach already dropped
        // it.
        mIsShowingProgressDialog = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The flag is cleared first because showProgressDialog does nothing while it is true; the
        // dialog is then rebuilt on the newly attached activity.
        if (mIsShowingProgressDialog) {
            mIsShowingProgressDialog = false;
            showProgressDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the dialog bound to the departing activity but leaves mIsShowingProgressDialog
        // set, so onAttach can show it again.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void cancel() {
        // Volley does not deliver responses for cancelled requests, so their listeners, and the
        // refresh stamp updates inside them, do not run.
        ApplicationClass.getRequestQueue().cancelAll("MAIN");
        hideProgressDialog();
    }
}
