/*
 * Reads and writes courses through the provider at the course URI. Both save methods copy the id
 * of a course's first category into its categoryId before the generic save. That column is the one
 * the category query filters on.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Course;

public class CourseContentProviderDAO extends
        GenericContentProviderDAO<Course> implements CourseDAO {

    private static String TAG = "CourseContentProviderDAO";

    public CourseContentProviderDAO(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.COURSE.getUri();
    }

    @Override
    public Cursor createCursorForFindAllInCategory(long categoryId) {
        String selection = "category_id=?";
        String[] selectionArgs = {String.valueOf(categoryId)};
        // The cursor is returned open, so closing it is the caller's job.
        return getContentResolver().query(getContentUri(), getAllColumns(),
                selection, selectionArgs, null);
    }

    @Override
    public void save(Course[] entities) {
        for (Course course : entities) {
            // A course with a null or empty categories array keeps whatever categoryId it already
            // had; for categories with ids 7 and 3, the stored category_id is 7.
            if (course.getCategories() != null
                    && course.getCategories().length > 0) {
                course.setCategoryId(course.getCategories()[0].getId());
            }
        }
        super.save(entities);
    }

    @Override
    public void save(Course course) {
        if (course.getCategories() != null
                && course.getCategories().length > 0) {
            course.setCategoryId(course.getCategories()[0].getId());
        }
        super.save(course);
    }


}
