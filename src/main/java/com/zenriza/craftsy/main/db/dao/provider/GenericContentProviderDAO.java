/*
 * Implements the shared DAO operations on top of an Android ContentResolver, and each subclass
 * supplies only its table URI through getContentUri. Entities are turned into ContentValues, and
 * rows back into entities, by methods of the base DAO class. Every call targets the URI from
 * getContentUri. Plain inserts and updates send the values as they are, while the save methods add
 * a save flag key and the replace-all method adds a no-notify key for the provider to act on.
 */
package com.zenriza.craftsy.main.db.dao.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.zenriza.craftsy.main.db.GenericBaseDAO;
import com.zenriza.craftsy.main.db.GenericDAO;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericContentProviderDAO<T> extends GenericBaseDAO<T> implements GenericDAO<T> {

    private static String TAG = "GenericContentProviderDAO";

    /**
     * Set once by a constructor and used for every query and write; subclasses reach it through
     * getContentResolver.
     */
    private ContentResolver contentResolver;

    private GenericContentProviderDAO() {
    }

    public GenericContentProviderDAO(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public GenericContentProviderDAO(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * @return The URI to use for the provider
     */
    protected abstract Uri getContentUri();

    @Override
    public T findById(long id) {
        // The id is appended as a path segment, so id 42 queries the content URI followed by /42;
        // an empty cursor gives null.
        Uri uri = Uri.withAppendedPath(getContentUri(), String.valueOf(id));
        Cursor cursor = contentResolver.query(uri, getAllColumns(), null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();

        T findById = getEntity(cursor);
        cursor.close();
        return findById;
    }

    @Override
    public List<T> findAll() {
        List<T> entities = new ArrayList<T>();
        Cursor cursor = contentResolver.query(getContentUri(), getAllColumns(), null, null, null);

        // Rows are added in cursor order, and no rows gives an empty list rather than null.
        while (cursor.moveToNext()) {
            entities.add(getEntity(cursor));
        }
        cursor.close();
        return entities;
    }

    @Override
    public void insert(T[] entities) {

        // A null array is ignored; otherwise every row goes to the provider in one bulkInsert
        // call.
        if (entities != null) {
            ContentValues[] courseReviewValues = new ContentValues[entities.length];
            for (int i = 0; i < entities.length; i++) {
                courseReviewValues[i] = getValues(entities[i]);
            }

            contentResolver.bulkInsert(getContentUri(), courseReviewValues);
        }
    }

    @Override
    public void save(T[] entities) {
        // Works like insert(T[]), except that each row carries the save flag, so a save can be
        // told apart from a plain insert.
        if (entities != null) {
            ContentValues[] values = new ContentValues[entities.length];
            for (int i = 0; i < entities.length; i++) {
                ContentValues v = getValues(entities[i]);
                // Special content value for app specific save() logic
                v.put("__sql_save__", true);

                values[i] = v;
            }

            contentResolver.bulkInsert(getContentUri(), values);
        }
    }

    @Override
    public void deleteAllAndSave(T[] entities) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // With a null array nothing runs, not even the delete; with an empty array the batch holds
        // only the delete.
        if (entities != null) {
            // Delete operation without notification
            ContentProviderOperation deleteOp = ContentProviderOperation.newDelete(getContentUri())
                    .withSelection("__dont_notify__", new String[0]).build();
            // The delete is queued ahead of every insert, so it runs first within the single
            // applyBatch call.
            ops.add(deleteOp);

            ContentValues[] values = new ContentValues[entities.length];
            for (int i = 0; i < entities.length; i++) {
                ContentValues v = getValues(entities[i]);

                // Special content value to prevent Content Provider
                // notification for this row change
                v.put("__dont_notify__", true);
                values[i] = v;

                ops.add(ContentProviderOperation.newInsert(getContentUri()).withValues(v).build());

            }
            try {
                getContentResolver().applyBatch("com.zenriza.craftsy.main.provider", ops);
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }
    }

    @Override
    public void insert(T entity) {
        ContentValues values = getValues(entity);
        contentResolver.insert(getContentUri(), values);
    }

    @Override
    public void update(T entity) {
        ContentValues values = getValues(entity);
        // The row is matched on the _id taken from the entity's own values, so the entity must
        // carry its id.
        contentResolver.update(getContentUri(), values, "_id=?", new String[] { values.getAsString("_id") });
    }

    @Override
    public void save(T entity) {
        ContentValues values = getValues(entity);
        // Special content value for app specific save() logic
        values.put("__sql_save__", true);

        // Unlike update, this goes through insert with the save flag set, leaving it to the
        // provider how the row is stored.
        contentResolver.insert(getContentUri(), values);
    }

    @Override
    public void deleteAll() {
        // No selection is given, so the delete covers the whole content URI.
        contentResolver.delete(getContentUri(), null, null);
    }

    @Override
    public int count() {
        // The count is computed by the query and read from column 0 of its single row.
        Cursor cursor = contentResolver.query(getContentUri(), new String[] { "count(*) AS count" }, null, null, null);
        cursor.moveToFirst();
        int totalReviewCount = cursor.getInt(0);
        cursor.close();
        return totalReviewCount;
    }

    @Override
    public CursorLoader getAllCursorLoader(Context context) {
        // The projection defaults to every column of the entity.
        return getAllCursorLoader(context, getAllColumns());
    }

    @Override
    public CursorLoader getAllCursorLoader(Context context, String[] projection) {
        return new CursorLoader(context, getContentUri(), projection, null, null, null);
    }

    @Override
    public CursorLoader getSelectionCursorLoader(Context context,
                                                 String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        return new CursorLoader(context, getContentUri(), projection, selection, selectionArgs, sortOrder);
    }

    protected ContentResolver getContentResolver() {
        return contentResolver;
    }

}
