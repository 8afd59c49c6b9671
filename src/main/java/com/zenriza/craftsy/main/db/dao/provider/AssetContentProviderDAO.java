/*
 * Binds the generic content provider DAO to the asset URI, so inherited reads and writes of Asset
 * rows go through that one URI.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.AssetDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Asset;

public class AssetContentProviderDAO extends GenericContentProviderDAO<Asset> implements AssetDAO {

	public AssetContentProviderDAO(Context context) {
		super(context);
	}

	/**
	 * Lets a caller that already holds a ContentResolver share it instead of passing a Context.
	 */
	public AssetContentProviderDAO(ContentResolver contentResolver) {
		super(contentResolver);
	}

	@Override
	protected Uri getContentUri() {
		return ProviderUri.ASSET.getUri();
	}

}
