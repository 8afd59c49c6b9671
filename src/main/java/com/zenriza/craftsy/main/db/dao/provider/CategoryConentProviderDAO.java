/*
 * Points the generic content provider DAO at the category URI, so reading and writing of Category
 * rows is inherited and goes through that URI.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.CategoryDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Category;

public class CategoryConentProviderDAO extends GenericContentProviderDAO<Category> implements CategoryDAO{

    private static String TAG = "CategoryConentProviderDAO";

	public CategoryConentProviderDAO(Context context) {
		super(context);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.CATEGORY.getUri();
	}

}
