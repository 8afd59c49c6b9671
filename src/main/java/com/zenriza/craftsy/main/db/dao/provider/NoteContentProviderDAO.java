/*
 * Writes notes through the provider at the note URI, but reads a course's notes from the note view
 * URI through a CursorLoader.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.NoteDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Note;

public class NoteContentProviderDAO extends GenericContentProviderDAO<Note>
        implements NoteDAO {

    public NoteContentProviderDAO(Context context) {
        super(context);
    }

    public NoteContentProviderDAO(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.NOTE.getUri();
    }

    @Override
    public CursorLoader findAllNotesForCourse(long courseId, Context context) {
        // Only active notes of the course are returned, ordered by sort and then by
        // time_in_seconds; the query goes to NOTE_VIEW rather than the note URI, so all columns
        // come from that view.
        String selection = "active=1 AND course_id=?";
        String[] selectionArgs = {Long.toString(courseId)};
        String sortOrder = "sort, time_in_seconds";
        return new CursorLoader(context, ProviderUri.NOTE_VIEW.getUri(),
                null, selection, selectionArgs, sortOrder);
    }

}
