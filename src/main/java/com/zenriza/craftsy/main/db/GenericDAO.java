/*
 * Declares the data access operations for one model type: insert, update, save and delete of
 * single objects or arrays, lookup by id, counting, and CursorLoader queries over all rows or a
 * selection.
 */
package com.zenriza.craftsy.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import java.util.List;

public interface GenericDAO<T> {

    void insert(T dto);

    void insert(T[] dto);

    void update(T dto);

    T findById(long id);

    List<T> findAll();

    void deleteAll();

    void save(T[] dto);

    void save(T dto);

    void deleteAllAndSave(T[] dto);

    int count();

    /**
     * These two signatures match the public getEntity and getValues of GenericBaseDAO, so a
     * subclass of that class meets them by inheritance.
     */
    T getEntity(Cursor c);

    ContentValues getValues(T e);

    CursorLoader getAllCursorLoader(Context context);

    CursorLoader getAllCursorLoader(Context context, String[] columns);

    CursorLoader getSelectionCursorLoader(Context context, String[] columns, String selection, String[] selectionArgs, String sortByColumn);

}
