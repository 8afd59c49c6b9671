/*
 * Accesses patterns through the provider at the pattern URI and offers a CursorLoader over every
 * pattern row.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.zenriza.craftsy.main.db.dao.PatternDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Pattern;

public class PatternContentProviderDAO extends
        GenericContentProviderDAO<Pattern> implements PatternDAO {

    public PatternContentProviderDAO(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return ProviderUri.PATTERN.getUri();
    }

    @Override
    public CursorLoader findAllPatterns(Context context) {
        // With no projection, selection or order, the loader returns all columns of all rows in
        // the provider's default order.
        return new CursorLoader(context, getContentUri(), null, null, null, null);
    }
}
