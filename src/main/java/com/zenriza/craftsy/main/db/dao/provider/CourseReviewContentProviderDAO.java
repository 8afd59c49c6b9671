/*
 * Points the generic content provider DAO at the course review URI and inherits every query and
 * write; it can be built from a Context or from an existing ContentResolver.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.CourseReviewDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.CourseReview;

public class CourseReviewContentProviderDAO extends
        GenericContentProviderDAO<CourseReview> implements CourseReviewDAO {

    public CourseReviewContentProviderDAO(Context context) {
        super(context);
    }

    public CourseReviewContentProviderDAO(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.COURSE_REVIEW.getUri();
    }
}
