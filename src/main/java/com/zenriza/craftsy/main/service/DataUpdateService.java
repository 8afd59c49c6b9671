/*
 * Service that refreshes the logged-in user's enrolled courses and last-activity summary from the
 * server. It can be started or bound. Each pass sets a running flag per request. Each request's
 * success or error listener clears its flag and calls checkAllRequestsDone. When no flag is left
 * set, that method removes the sticky start event, posts a completion event and stops the service.
 * Requests are tagged with the class name plus this instance's hash code, so cancel only drops the
 * requests of this instance.
 */
package com.zenriza.craftsy.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CategoryDAO;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.dao.CourseListDAO;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateStartedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.greenrobot.eventbus.EventBus;

public class DataUpdateService extends Service {

    private static final String TAG = DataUpdateService.class.getSimpleName();

    public static final String INTENT_PARAM_HOME_ACTIVITY = "intent_param_home_activity";

    /**
     * Assigned in updateData before any request is queued, because the enrolled-course background
     * listener reads it.
     */
    private CraftsyDatabaseHelper mDatabaseHelper;

    private boolean mFullDataRefresh = false;

    /**
     * Each flag is true while its request is in flight; isRunningDataUpdate ORs all four and
     * cancel resets all four.
     */
    private boolean mRunningCategoryRequest = false;
    private boolean mRunningEnrolledRequest = false;
    private boolean mRunningLastUserActivityRequest = false;
    private boolean mRunningWishListRequest = false;

    /**
     * Clients bound in the same process call getServerInstance on it to reach this service object
     * directly.
     */
    private IBinder mBinder = new LocalBinder();

    private CategoryDAO mCategoryDao = DAOFactory.getInstance().getCategoryDAO(ApplicationClass.getInstance());
    private CourseDAO mCourseDao = DAOFactory.getInstance().getCourseDAO(ApplicationClass.getInstance());
    private CourseManager mCourseManager = CourseManager.getInstance();
    private CourseListDAO mCourseListDao = DAOFactory.getInstance().getCourseListDAO();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean fromHomeActivity = intent.getBooleanExtra(INTENT_PARAM_HOME_ACTIVITY, false);

        // Started runs always pass false for the full-refresh argument.
        updateData(false, fromHomeActivity);

        Log.d(TAG, "onStartCommand with instance " + this.toString());
        // With START_NOT_STICKY a killed service is not recreated until it is started again, so an
        // interrupted refresh is dropped rather than redelivered.
        return START_NOT_STICKY;
    }

    /**
     * Starts the enrolled course and last user activity requests unless an update is already running.
     */
    public void updateData(boolean fullDataRefresh, boolean fromHomeActivity) {
        Log.d(TAG, "updateData");

        if (isRunningDataUpdate()) {
            Log.d(TAG, "data update already running. Not starting it again.");
            return;
        }

        // Drops any requests still tagged for this instance and resets every flag before new flags
        // are raised.
        cancel();

        mDatabaseHelper = ApplicationClass.getInstance().getCraftsyDatabaseHelper();

        // When no user is logged in, nothing is queued, no event is posted and the service does
        // not stop itself here.
        if (LoginChecker.singleton != null && LoginChecker.singleton.loggedIn()) {

            String tempUserId = LoginChecker.singleton.userId();
            // Sticky, so a subscriber that registers later still learns an update is in progress;
            // checkAllRequestsDone removes it.
            EventBus.getDefault().postSticky(new DataUpdateStartedEvent());

            GsonRequest<Course[]> enrolledCoursesRequest = new GsonRequest<Course[]>(
                    Request.Method.GET,
                    ApplicationClass.hostUrl + "/ws/resource/user/" + tempUserId
                            + "/courses/", Course[].class, getEnrolledCourseListSuccessBackgroundListener(), getEnrolledCourseListSuccessListener(),
                    getEnrolledDefaultErrorListener());
            // The tag must match the one built in cancel; e.g. a hash code of 0x1a2b3c gives
            // "DataUpdateService@1a2b3c".
            enrolledCoursesRequest.setTag(TAG + "@" + Integer.toHexString(hashCode()));
            // The flag is raised before the request is queued, so its listener always finds a set
            // flag to clear.
            mRunningEnrolledRequest = true;
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(enrolledCoursesRequest);

            GsonRequest<LastUserActivity[]> lastUserActivityRequest = new GsonRequest<LastUserActivity[]>(
                    Request.Method.GET,
                    ApplicationClass.hostUrl + "/ws/resource/user/" + tempUserId + "/activity/summary/", LastUserActivity[].class,
                    getLastUserActivitySuccessBackgroundListener(), getLastUserActivitySuccessListener(), getLastUserActivityDefaultErrorListener());
            lastUserActivityRequest.setTag(TAG + "@" + Integer.toHexString(hashCode()));
            mRunningLastUserActivityRequest = true;
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(lastUserActivityRequest);
        }
    }

    /**
     * Saves the courses and the refresh stamp; the matching foreground listener then clears the
     * flag.
     */
    private GsonRequest.BackgroundListener<Course[]> getEnrolledCourseListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Course[]>() {

            @Override
            public void doInBackground(Course[] courses) {
                mCourseManager.addEnrolled(ApplicationClass.getInstance(), courses);
                mDatabaseHelper.updateRefreshStamp();
            }
        };
    }

    /**
     * Completion needs both flags clear; e.g. if courses arrive first, the activity flag is still
     * true and nothing happens; when the activity response arrives both are false, so the
     * completion event is posted and the service stops.
     */
    private Response.Listener<Course[]> getEnrolledCourseListSuccessListener() {
        return new Response.Listener<Course[]>() {
            @Override
            public void onResponse(Course[] courses) {
                mRunningEnrolledRequest = false;
                checkAllRequestsDone();
            }
        };
    }

    private GsonRequest.BackgroundListener<LastUserActivity[]> getLastUserActivitySuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<LastUserActivity[]>() {

            @Override
            public void doInBackground(LastUserActivity[] activitys) {
                Log.d(TAG, "Last user activity result.");
                DAOFactory.getInstance().getLastUserActivityDAO(ApplicationClass.getInstance()).deleteAllAndSave(activitys);
            }
        };
    }

    private Response.Listener<LastUserActivity[]> getLastUserActivitySuccessListener() {
        return new Response.Listener<LastUserActivity[]>() {
            @Override
            public void onResponse(LastUserActivity[] activitys) {
                mRunningLastUserActivityRequest = false;
                checkAllRequestsDone();
            }
        };
    }

    /**
     * Failures clear the flag too, so one failed request still lets the update finish;
     * DefaultErrorListener's own handling runs first.
     */
    private DefaultErrorListener getEnrolledDefaultErrorListener() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                mRunningEnrolledRequest = false;
                checkAllRequestsDone();
            }
        };
    }

    private DefaultErrorListener getLastUserActivityDefaultErrorListener() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                mRunningLastUserActivityRequest = false;
                checkAllRequestsDone();
            }
        };
    }

    public void cancel() {
        // The queue is checked before cancelAll is called on it; the flags below are reset even
        // when it is null.
        if (VolleySingleton.getInstance(getApplicationContext()).getRequestQueue() != null) {
            String requestId = TAG + "@" + Integer.toHexString(hashCode());
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(requestId);
        }

        mRunningWishListRequest = false;
        mRunningLastUserActivityRequest = false;
        mRunningEnrolledRequest = false;
        mRunningCategoryRequest = false;
    }

    /**
     * Order matters: the sticky start event is removed before the completion event is posted, and
     * stopSelf comes last.
     */
    public void checkAllRequestsDone() {
        if (!isRunningDataUpdate()) {
            EventBus.getDefault().removeStickyEvent(DataUpdateStartedEvent.class);
            EventBus.getDefault().post(new DataUpdateCompletedEvent());
            stopSelf();
        }
    }

    public boolean isRunningDataUpdate() {
        return mRunningCategoryRequest || mRunningEnrolledRequest || mRunningLastUserActivityRequest ||
                mRunningWishListRequest;
    }

    /**
     * Exposes the running instance so bound clients can call updateData, cancel or
     * isRunningDataUpdate on it.
     */
    public class LocalBinder extends Binder {
        public DataUpdateService getServerInstance() {
            return DataUpdateService.this;
        }
    }
}
