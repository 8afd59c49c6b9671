/*
 * Reads and writes last user activity records through the provider at the last user activity URI,
 * and finds the most recent record for one course.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.LastUserActivityDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.LastUserActivity;

import java.util.ArrayList;
import java.util.List;

public class LastUserActivityContentProviderDAO extends
        GenericContentProviderDAO<LastUserActivity> implements
        LastUserActivityDAO {

    public LastUserActivityContentProviderDAO(Context context) {
        super(context);
    }

    public LastUserActivityContentProviderDAO(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.LAST_USER_ACTIVITY.getUri();
    }

    @Override
    public LastUserActivity findLastActivityForCourse(Long courseId) {
        LastUserActivity activity = null;
        String selection = "course_id=?";
        String[] selectionArgs = { String.valueOf(courseId) };
        List<LastUserActivity> activities = new ArrayList<LastUserActivity>();
        // Sorting by modified descending puts the newest record first, so reading only the first
        // row yields the course's latest activity.
        String order = "modified desc";
        Cursor cursor = getContentResolver().query(getContentUri(), getAllColumns(), selection, selectionArgs,
                order);

        // With no matching rows the result is null, and the cursor is closed in finally even if
        // building the entity throws.
        try {
            //Only return the first entity.
            if (cursor.moveToFirst()) {
                activity = getEntity(cursor);
            }
        } finally {
            cursor.close();
        }

        return activity;
    }
}
