/*
 * Reads and writes lectures through the provider at the lecture URI, and loads a course's lectures
 * in sort order, optionally filling each lecture with its chapters.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Lecture;

import java.util.ArrayList;

public class LectureContentProviderDAO extends
        GenericContentProviderDAO<Lecture> implements LectureDAO {

    private static String TAG = "LectureContentProviderDAO";

    /**
     * Kept from the constructor so that the chapter DAO can be fetched from DAOFactory when
     * chapters are loaded.
     */
    Context mContext = null;

    public LectureContentProviderDAO(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.LECTURE.getUri();
    }

    @Override
    public Lecture[] findLecturesForCourse(long courseId, boolean loadChapters) {
        String selection = "parentCourseId=?";
        String[] selectionArgs = {String.valueOf(courseId)};
        new ArrayList<Lecture>();

        String order = "sort ASC";
        Cursor cursor = getContentResolver().query(getContentUri(),
                getAllColumns(), selection, selectionArgs, order);

        // The array is sized from the row count and filled by cursor position, so lecture order
        // follows ascending sort.
        Lecture[] lectures = new Lecture[cursor.getCount()];
        while (cursor.moveToNext()) {
            Lecture lecture = getEntity(cursor);

            // With loadChapters set, one extra chapter query runs per lecture, so a course with 10
            // lectures makes 11 queries in all.
            if (loadChapters) {
                ChapterDAO chapterDAO = DAOFactory.getInstance().getChapterDAO(mContext);
                lecture.setChapters(chapterDAO.findChaptersForLecture(lecture.getId()));
            }

            lectures[cursor.getPosition()] = lecture;
        }
        cursor.close();
        return lectures;
    }

}
