/*
 * Stores and reads lecture chapters through the provider at the chapter URI. Saving drops chapters
 * whose type id is 4 and hands the rest to the generic bulk save. Both lookups filter on
 * parentLectureId: one finds the chapter that covers a playhead time, the other loads every
 * chapter of a lecture in sort order.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.zenriza.craftsy.main.db.GenericBaseDAO;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterContentProviderDAO extends GenericContentProviderDAO<Chapter> implements ChapterDAO {

    private static String TAG = "ChapterContentProviderDAO";

	public ChapterContentProviderDAO(Context context) {
		super(context);
	}

	public ChapterContentProviderDAO(ContentResolver contentResolver) {
		super(contentResolver);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.CHAPTER.getUri();
	}

	@Override
	public void save(Chapter[] chapters) {

		List<Chapter> filteredChapters = new ArrayList<Chapter>();
		// Chapters of type 4 are not stored
		for (Chapter chapter : chapters) {
			// Chapters that pass keep their input order, and the array passed on is built at
			// exactly the filtered size.
			if (chapter.getChapterTypeId() != 4) {
				filteredChapters.add(chapter);
			}
		}
		super.save(filteredChapters.toArray(new Chapter[filteredChapters.size()]));
	}

	@Override
	public long findChapterBy(long lectureId, int playheadPositionInSeconds) {
		// Start is inclusive and end exclusive, so a time on a boundary matches one chapter: with
		// chapters 0–60 and 60–120, time 60 returns the second.
		String selection = "parentLectureId=? AND startTimeInSeconds<=? AND endTimeInSeconds>?";
		String[] selectionArgs = { Long.toString(lectureId),
				Integer.toString(playheadPositionInSeconds),
				Integer.toString(playheadPositionInSeconds) };
		Cursor cursor = getContentResolver().query(getContentUri(),
				new String[] { "_id" }, selection, selectionArgs,
				null);

		// We should have a chapter
		try {
			// Only the _id of the first matching row is read; when no row matches, the error is
			// logged and 0 is returned.
			if (cursor.moveToFirst()) {
				return cursor.getLong(cursor.getColumnIndex("_id"));
			} else {
				Log.e(TAG,
						"There is no chapter in the DB for lectureId:" + lectureId
								+ " timeInSeconds:" + playheadPositionInSeconds);
			}
		} finally {
			cursor.close();
		}
		return 0;
	}

	@Override
	public Chapter[] findChaptersForLecture(long lectureId) {
		ChapterDAO dao = new ChapterContentProviderDAO(getContentResolver());
		String selection = "parentLectureId=?";
		String[] selectionArgs = { String.valueOf(lectureId) };
		String order = "sort ASC";
		Cursor cursor = getContentResolver().query(
						ProviderUri.CHAPTER.getUri(),
						GenericBaseDAO.getAllColumns(new Chapter()), selection,
						selectionArgs, order);

		// The array is sized from the row count and filled by cursor position, so index i holds
		// the i-th chapter by ascending sort.
		Chapter[] chapters = new Chapter[cursor.getCount()];
		try {
			while (cursor.moveToNext()) {
				chapters[cursor.getPosition()] = dao.getEntity(cursor);
			}
		} finally {
			cursor.close();
		}
		return chapters;
	}

}
