/*
 * Accesses course materials through the provider at the material URI, and offers a loader over one
 * course's PDF materials.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.MaterialDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Material;

public class MaterialContentProviderDAO extends
		GenericContentProviderDAO<Material> implements MaterialDAO {

	public MaterialContentProviderDAO(Context context) {
		super(context);
	}

	public MaterialContentProviderDAO(ContentResolver contentResolver) {
		super(contentResolver);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.MATERIAL.getUri();
	}

	@Override
	public CursorLoader findAllForCourse(long courseId, Context context) {
		// upper() makes the file type match ignore case, so pdf, Pdf and PDF all match the
		// argument PDF.
		String selection = "course_id=? and upper(file_type)=?";

		String[] selectionArgs = { Long.toString(courseId), "PDF" };
		// Results are ordered by name, and the null projection returns every column.
		String sortOrder = "name asc";
		return new CursorLoader(context, ProviderUri.MATERIAL.getUri(), null,
				selection, selectionArgs, sortOrder);
	}

}
