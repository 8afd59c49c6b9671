/*
 * Accesses course lists through the provider at the course list URI, and counts the rows whose
 * category_id matches a given id.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.CourseListDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.CourseList;

public class CourseListContentProviderDAO extends GenericContentProviderDAO<CourseList> implements CourseListDAO {

	public CourseListContentProviderDAO(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.COURSE_LIST.getUri();
	}

	@Override
	public int countForCategoryId(long categoryId) {
		String[] selectionArgs = { String.valueOf(categoryId) };
		Cursor cursor = getContentResolver()
		// @formatter:off
				.query(ProviderUri.COURSE_LIST.getUri(),
						new String[] { "count(*) AS count" },
						"category_id=?", selectionArgs,
						null);
		// @formatter:on

		cursor.moveToFirst();
		// The count is computed by the query itself as a single column and read back at index 0 of
		// its one row.
		int count = cursor.getInt(0);
		cursor.close();

		return count;
	}

}
