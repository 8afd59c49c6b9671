/*
 * Accesses projects through the provider at the project URI and offers a CursorLoader over one
 * course's projects.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.ProjectDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Project;

public class ProjectContentProviderDAO extends
        GenericContentProviderDAO<Project> implements ProjectDAO {

    public ProjectContentProviderDAO(Context context) {
        super(context);
    }

    public ProjectContentProviderDAO(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.PROJECT.getUri();
    }

    @Override
    public CursorLoader findAlForCourseId(long courseId, Context context) {
        // Here the course column is named courseId, unlike the course_id used by materials and
        // notes.
        String selection = "courseId=?";
        String[] selectionArgs = { Long.toString(courseId) };
        // The null projection returns every column, and with no sort order the rows come in the
        // provider's default order.
        return new CursorLoader(context, ProviderUri.PROJECT.getUri(), null,
                selection, selectionArgs, null);
    }

}
