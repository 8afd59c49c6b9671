/*
 * Lazily created singleton that stores reviews for a course and builds a loader over them. Saving
 * first stamps every review with the given course id, the same course_id column the loader filters
 * on, so reviews saved for a course come back from findAllCursorLoaderForCourseId for that course.
 */
package com.zenriza.craftsy.main.manager;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.CourseReview;

public class CourseReviewManager {

    private static final String TAG = AssetManager.class.getSimpleName();
    private static CourseReviewManager mInstance;

    private Context mContext;

    private CourseReviewManager(Context context) {
        mContext = context;
    }

    public static CourseReviewManager getInstance(){
        if(mInstance == null){
            mInstance = new CourseReviewManager(ApplicationClass.getInstance());
        }
        return mInstance;
    }

    public void save(CourseReview[] reviews, long courseId) {
        // The caller's array is changed in place before the DAO save.
        for(int i=0; i<reviews.length; i++){
            reviews[i].setCourseId(courseId);
        }
        DAOFactory.getInstance().getCourseReviewDAO().save(reviews);
    }

    public CursorLoader findAllCursorLoaderForCourseId(long courseId) {
        String[] args = new String[]{Long.toString(courseId)};
        String selection = "course_id=?";
        CursorLoader cursorLoader = new CursorLoader(mContext, ProviderUri.COURSE_REVIEW.getUri(), null, selection, args, null);
        return cursorLoader;
    }
}
