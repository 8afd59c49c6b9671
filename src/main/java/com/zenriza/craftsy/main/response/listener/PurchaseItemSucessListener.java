/*
 * Handles a purchase confirmation by refreshing the user's enrolled courses and activity summary
 * whenever the purchase included a course. Each constructor sets one of two sources: either a
 * single Course or a CartDetails. On a non-null response, a purchase that includes a course queues
 * two GET requests for the current user. The enrolled-course request saves the courses, stamps the
 * refresh time and then posts the checkout complete step. The activity request replaces the stored
 * activity rows. A cart with no course items posts the complete step at once. A null response does
 * nothing.
 */
package com.zenriza.craftsy.main.response.listener;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.eventbus.CheckoutStepChangeEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.CartDetails;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import org.greenrobot.eventbus.EventBus;

public class PurchaseItemSucessListener implements Response.Listener<ConfirmResponse> {

    /**
     * Used both for the log lines and as the tag of each DefaultErrorListener, so failures from
     * this flow can be told apart in the log.
     */
    String TAG = getClass().getSimpleName();


    private CartDetails mCartDetails;
    private Course mCourse;

    public PurchaseItemSucessListener(CartDetails cartDetails) {
        super();
        mCartDetails = cartDetails;
    }

    public PurchaseItemSucessListener(Course course) {
        super();
        mCourse = course;
    }

    @Override
    public void onResponse(ConfirmResponse response) {
        if (response != null) {
            Log.i(TAG, "Purchase succesful updating enrolled courses.");

            // Built from a Course, mCourse is set and the short-circuit || never reads the cart;
            // built from a CartDetails, mCourse is null and the cart decides, e.g. a course item
            // count of 2 refreshes while 0 falls to the else branch.
            if (mCourse != null || mCartDetails.getCourseCartItemCount() > 0) {
                // Both requests carry the tag "COURSE_SELL", so Volley's cancelAll with that tag
                // drops them together.
                VolleySingleton.getInstance(ApplicationClass.getInstance()).getRequestQueue().add(new GsonRequest<Course[]>(
                        Request.Method.GET,
                        ApplicationClass.hostUrl + "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId()
                                + "/courses/", Course[].class, getEnrolledCourseListSuccessBackgroundListener(), getEnrolledCourseListSuccessListener(),
                        new DefaultErrorListener(TAG))
                        .setTag("COURSE_SELL"));

                // Nothing waits for this request; the complete step is posted only from the
                // enrolled-course path.
                VolleySingleton.getInstance(ApplicationClass.getInstance()).getRequestQueue().add(new GsonRequest<LastUserActivity[]>(
                        Request.Method.GET,
                        ApplicationClass.hostUrl + "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId()
                                + "/activity/summary/", LastUserActivity[].class, getLastUserActivitySuccessBackgroundListener(), getLastUserActivitySuccessListener(),
                        new DefaultErrorListener(TAG))
                        .setTag("COURSE_SELL"));
            } else {
                Log.d(TAG, "Cart with no course items was successfully checked out.");
                EventBus.getDefault().post(new CheckoutStepChangeEvent(CheckoutStepChangeEvent.CheckoutStep.complete));
            }
        }
    }

    /**
     * Empty because all the work for this response is done in the background listener.
     */
    private Response.Listener<Course[]> getEnrolledCourseListSuccessListener() {
        return new Response.Listener<Course[]>() {
            @Override
            public void onResponse(Course[] courses) {
            }
        };
    }

    private GsonRequest.BackgroundListener<Course[]> getEnrolledCourseListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Course[]>() {

            @Override
            public void doInBackground(Course[] courses) {
                CourseManager.getInstance().addEnrolled(ApplicationClass.getInstance(), courses);
                ApplicationClass.getInstance().getCraftsyDatabaseHelper().updateRefreshStamp();
                // Posted only after the new enrollment is stored, so whoever reacts to the
                // complete step already sees the purchased course.
                EventBus.getDefault().post(new CheckoutStepChangeEvent(CheckoutStepChangeEvent.CheckoutStep.complete));
            }
        };
    }

    private Response.Listener<LastUserActivity[]> getLastUserActivitySuccessListener() {
        return new Response.Listener<LastUserActivity[]>() {
            @Override
            public void onResponse(LastUserActivity[] activitys) {
            }
        };
    }

    private GsonRequest.BackgroundListener<LastUserActivity[]> getLastUserActivitySuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<LastUserActivity[]>() {

            @Override
            public void doInBackground(LastUserActivity[] activitys) {
                // Replaces every stored activity row with the fresh summary instead of merging
                // with the old rows.
                DAOFactory.getInstance().getLastUserActivityDAO(ApplicationClass.getInstance()).deleteAllAndSave(activitys);
            }
        };
    }
}
