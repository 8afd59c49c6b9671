/*
 * Pattern data access contract, adding a CursorLoader query that takes only a Context and no
 * filter arguments.
 */
package com.zenriza.craftsy.main.db.dao;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Pattern;

public interface PatternDAO extends GenericDAO<Pattern> {
    public CursorLoader findAllPatterns(Context context);
}
