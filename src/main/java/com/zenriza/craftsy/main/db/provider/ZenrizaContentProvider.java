/*
 * Content provider that serves the app database's tables and views under AUTHORITY, with one path
 * per ProviderUri constant plus a "/#" form that addresses a single row by _id. Query, insert,
 * bulkInsert, delete, update and save turn the UriMatcher code into a ProviderUri through getById,
 * run SQL on that constant's table through the helper's writable database, and then notify
 * observers of the request URI. Callers pass control flags inside the data. A DONT_NOTIFY key in
 * insert values, or the DONT_NOTIFY text in a delete selection, suppresses the notification, and a
 * SQL_SAVE_INSTEAD_OF_INSERT key makes an insert replace rows that clash. Observers that onCreate
 * registers on base tables send notifications on to the view URIs built from them, so cursors open
 * on those views reload too.
 */
package com.zenriza.craftsy.main.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.utils.StringUtils;

public class ZenrizaContentProvider extends ContentProvider
{

    /**
     * In insert it is a boolean key in the values; in delete it is text anywhere in the selection
     * string. Both are removed before the SQL runs.
     */
    public static final String DONT_NOTIFY = "__dont_notify__";
    /**
     * Boolean key in insert values that shouldSave reads and removes.
     */
    public static final String SQL_SAVE_INSTEAD_OF_INSERT = "__sql_save__";
    public static final String AUTHORITY = "com.zenriza.craftsy.main.provider";

    private static final String TAG = "ZenrizaContentProvider";
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private CraftsyDatabaseHelper database;
    /**
     * new Handler() binds to the looper of the thread that constructs the provider, and onChange
     * is delivered on that thread.
     */
    private ContentObserver mNotesContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // A change to the note table is passed on to the NOTE_VIEW URI, because cursors opened
            // on the view carry the view's URI as their notification URI.
            getContext().getContentResolver().notifyChange(ProviderUri.NOTE_VIEW.getUri(), null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            // Sends the newer two-argument callback to the one-argument form, so both deliver the
            // same notifications.
            onChange(selfChange);
        }
    };

    private ContentObserver mEnrolledCourseContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // Enrolled course rows appear in both the enrolled course view and the course list
            // view, so both are notified.
            getContext().getContentResolver().notifyChange(ProviderUri.ENROLLED_COURSE_VIEW.getUri(), null);
            getContext().getContentResolver().notifyChange(ProviderUri.COURSE_LIST_VIEW.getUri(), null);
            Log.d(TAG, "EnrolledCourse table changed");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            onChange(selfChange);
        }
    };

    private ContentObserver mCourseContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // Course changes reach three view URIs: enrolled courses, course lists and wishlisted
            // courses.
            getContext().getContentResolver().notifyChange(ProviderUri.ENROLLED_COURSE_VIEW.getUri(), null);
            getContext().getContentResolver().notifyChange(ProviderUri.COURSE_LIST_VIEW.getUri(), null);
            getContext().getContentResolver().notifyChange(ProviderUri.WISHLISTED_COURSE_VIEW.getUri(), null);
            Log.d(TAG, "Course table changed");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            onChange(selfChange);
        }
    };

    private ContentObserver mLastUserActivityContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // Only the enrolled course view is notified when the last user activity table changes.
            getContext().getContentResolver().notifyChange(ProviderUri.ENROLLED_COURSE_VIEW.getUri(), null);
            Log.d(TAG, "LastUserActivity table changed");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            onChange(selfChange);
        }
    };

    private ContentObserver mWishlistedCourseContentObserver = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            // Only the wishlisted course view is notified when the wishlisted course table
            // changes.
            getContext().getContentResolver().notifyChange(ProviderUri.WISHLISTED_COURSE_VIEW.getUri(), null);
            Log.d(TAG, "WishlistedCourseTable table changed");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            onChange(selfChange);
        }
    };

    static
    {
        // Runs once, when the class loads, using each constant's table name and id at that moment.
        for (ProviderUri component : ProviderUri.values())
        {
            sURIMatcher.addURI(ZenrizaContentProvider.AUTHORITY, component.getTable(), component.getId());
            // Both the bare path and the "/#" path get the same code, so .../course and
            // .../course/5 both match 20. Whether a request is for one row or many is decided
            // later, from the last path segment.
            sURIMatcher.addURI(ZenrizaContentProvider.AUTHORITY, component.getTable() + "/#", component.getId());
        }
    }

    public CraftsyDatabaseHelper getDatabase()
    {
        return database;
    }

    @Override public boolean onCreate()
    {
        database = CraftsyDatabaseHelper.getInstance(getContext());
        // The second argument is true, so row URIs such as .../note/7 also trigger the observer.
        // The provider's own notifyChange calls on base tables start this chain: an insert into
        // note notifies the note URI, and this observer then notifies NOTE_VIEW.
        getContext().getContentResolver().registerContentObserver(ProviderUri.NOTE.getUri(), true, mNotesContentObserver);
        getContext().getContentResolver().registerContentObserver(ProviderUri.ENROLLED_COURSE.getUri(), true, mEnrolledCourseContentObserver);
        getContext().getContentResolver().registerContentObserver(ProviderUri.COURSE.getUri(), true, mCourseContentObserver);
        getContext().getContentResolver().registerContentObserver(ProviderUri.LAST_USER_ACTIVITY.getUri(), true, mLastUserActivityContentObserver);
        getContext().getContentResolver().registerContentObserver(ProviderUri.WISHLISTED_COURSE.getUri(), true, mWishlistedCourseContentObserver);
        return false;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // A request counts as single-row when StringUtils.isNumeric accepts the last segment, as
        // with the 5 in .../course/5.
        boolean querySingleItem = StringUtils.isNumeric(uri.getLastPathSegment());
        // A URI that was never registered gives NO_MATCH, for which getById returns null.
        ProviderUri providerUri = ProviderUri.getById(sURIMatcher.match(uri));
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(providerUri.getTable());

        if (querySingleItem)
        {
            // The id is written straight into the SQL, and appendWhere joins it to any caller
            // selection with AND, so .../course/5 with selection "x=1" reads rows where _id=5 and
            // x=1.
            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
        }

        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI, so later notifyChange calls on that URI tell loaders
        // holding the cursor to requery.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // The dump walks the whole result, so it happens only when verbose logging is enabled for
        // TAG.
        if (Log.isLoggable(TAG, Log.VERBOSE))
        {
            Log.v(TAG, "Dumping cursor contents for URI:" + uri.toString());
            Log.v(TAG, DatabaseUtils.dumpCursorToString(cursor));
        }
        return cursor;
    }

    @Override public Uri insert(Uri uri, ContentValues values)
    {
        final boolean hasDoNotNotify = values.containsKey(DONT_NOTIFY);
        // A missing key counts as false, so by default every insert notifies.
        final boolean doNotNotify = hasDoNotNotify ? values.getAsBoolean(DONT_NOTIFY) : false;
        // The marker is not a real column, so it must never reach the database
        if (hasDoNotNotify) values.remove(DONT_NOTIFY);

        final Uri newUri = doInsertOrSave(uri, values);
        // Observers are notified on the request URI, not the URI of the new row.
        if (!doNotNotify) getContext().getContentResolver().notifyChange(uri, null);
        return newUri;
    }

    /**
     * All rows are written in one transaction, and shouldSave reads each row's save flag on its
     * own. If any row throws, the error is logged, endTransaction rolls back every row, nothing is
     * notified and 0 is returned.
     */
    @Override public int bulkInsert(Uri uri, ContentValues[] values)
    {
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        sqlDB.beginTransaction();
        try
        {
            for (ContentValues value : values)
            {
                // Passing sqlDB keeps every row on the connection that owns the open transaction.
                doInsertOrSave(uri, value, sqlDB);
            }
            sqlDB.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
            return values.length;
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        finally
        {
            sqlDB.endTransaction();
        }
        // Reached only after an exception, since the success path returns values.length inside the
        // try.
        return 0;
    }

    private Uri doInsertOrSave(Uri uri, ContentValues values)
    {
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        return doInsertOrSave(uri, values, sqlDB);
    }

    protected Uri doInsertOrSave(Uri uri, ContentValues values, SQLiteDatabase sqlDB)
    {
        boolean querySingleItem = StringUtils.isNumeric(uri.getLastPathSegment());
        ProviderUri providerUri = ProviderUri.getById(sURIMatcher.match(uri));

        // Inserting into a single-row URI such as .../course/5 is rejected.
        if (querySingleItem) throw new IllegalArgumentException(
                "Can not call doInsertOnSave for URI: " + uri);

        long id;
        // shouldSave runs before the write, so its flag key is already removed from values when
        // they reach the database.
        if (shouldSave(values))
        {
            id = sqlDB.insertWithOnConflict(providerUri.getTable(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        else
        {
            id = sqlDB.insert(providerUri.getTable(), null, values);
        }
        // Returns a relative path without a scheme or authority, such as course/42.
        // SQLiteDatabase.insert returns -1 on error, which gives course/-1.
        return Uri.parse(providerUri.getTable() + "/" + id);
    }

    protected boolean shouldSave(ContentValues values)
    {
        final boolean hasSave = values.containsKey(SQL_SAVE_INSTEAD_OF_INSERT);
        boolean save = hasSave ?
                values.getAsBoolean(SQL_SAVE_INSTEAD_OF_INSERT) : false;
        // The caller's ContentValues object is changed here, so reusing it for a second call
        // carries no flag.
        if (hasSave) values.remove(SQL_SAVE_INSTEAD_OF_INSERT);
        return save;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        ProviderUri namedUri = ProviderUri.getById(sURIMatcher.match(uri));
        boolean querySingleItem = StringUtils.isNumeric(uri.getLastPathSegment());

        boolean doNotNotify = false;
        // The marker is removed by text replacement. A selection that is only "__dont_notify__"
        // becomes "", which TextUtils.isEmpty treats as empty, so a single-row delete then matches
        // on _id alone. On a table URI, an empty where clause deletes every row.
        if (selection != null && selection.contains(DONT_NOTIFY))
        {
            doNotNotify = true;
            selection = selection.replace(DONT_NOTIFY, "");
        }

        int rowsDeleted = 0;

        SQLiteDatabase sqlDB = database.getWritableDatabase();
        if (querySingleItem)
        {
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                // As in query, the id from the path is written straight into the where clause.
                rowsDeleted = sqlDB.delete(namedUri.getTable(), BaseColumns._ID + "=" + id, null);
            }
            else
            {
                rowsDeleted = sqlDB.delete(namedUri.getTable(), BaseColumns._ID + "=" + id
                                + " and " + selection, selectionArgs
                );
            }
        }
        else
        {
            rowsDeleted = sqlDB.delete(namedUri.getTable(), selection, selectionArgs);
        }

        // The request URI is notified even when no row was deleted.
        if (!doNotNotify) getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        ProviderUri namedUri = ProviderUri.getById(sURIMatcher.match(uri));
        boolean querySingleItem = StringUtils.isNumeric(uri.getLastPathSegment());

        int rowsUpdated = 0;
        SQLiteDatabase sqlDB = database.getWritableDatabase();

        if (querySingleItem)
        {
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update(namedUri.getTable(), values, BaseColumns._ID + "=" + id, null);
            }
            else
            {
                rowsUpdated = sqlDB.update(namedUri.getTable(), values, BaseColumns._ID + "=" + id
                                + " and " + selection, selectionArgs
                );
            }
        }
        else
        {
            rowsUpdated = sqlDB.update(namedUri.getTable(), values, selection, selectionArgs);
        }
        // Unlike delete, this method has no DONT_NOTIFY handling and always notifies.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    /**
     * Not part of the ContentProvider API, so it is reached only through a direct reference to the
     * provider, not through a ContentResolver. It runs a plain UPDATE, so rows that don't exist
     * are not created.
     */
    public int save(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        ProviderUri namedUri = ProviderUri.getById(sURIMatcher.match(uri));
        boolean querySingleItem = StringUtils.isNumeric(uri.getLastPathSegment());

        int rowsUpdated = 0;
        SQLiteDatabase sqlDB = database.getWritableDatabase();

        if (querySingleItem)
        {
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = sqlDB.update(namedUri.getTable(), values, BaseColumns._ID + "=" + id, null);
            } else {
                rowsUpdated = sqlDB.update(namedUri.getTable(), values, BaseColumns._ID + "=" + id
                                + " and " + selection, selectionArgs
                );
            }
        } else {
            rowsUpdated = sqlDB.update(namedUri.getTable(), values, selection, selectionArgs);
        }
        // Like update, it always notifies the request URI, whatever the number of rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    @Override public String getType(Uri uri)
    {
        return null;
    }

}
