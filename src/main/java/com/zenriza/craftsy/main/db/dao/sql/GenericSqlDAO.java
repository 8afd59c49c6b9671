/*
 * Abstract base for SQLite data access objects that store one entity type in one table. Each
 * subclass names the table through getTable, and getValues, getEntity and getAllColumns convert
 * between entities, ContentValues and cursor rows. The constructor opens a writable database once
 * from CraftsyDatabaseHelper.getInstance, and every query, insert, update and delete below runs on
 * that one handle. The insert methods add plain rows, while the save methods use CONFLICT_REPLACE,
 * so a row that clashes on a unique key is replaced.
 */
package com.zenriza.craftsy.main.db.dao.sql;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.GenericBaseDAO;
import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.db.table.ZenrizaTable;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericSqlDAO<T> extends GenericBaseDAO<T> implements GenericDAO<T> {
	private static String TAG = "GenericSqlDAO"; 
	private CraftsyDatabaseHelper dbHelper;
	/**
	 * Set once in the constructor and shared by every method; getDatabase hands the same
	 * connection to callers that need their own queries or transactions.
	 */
	private SQLiteDatabase db;

	private ContentResolver contentResolver;

	@SuppressWarnings("unused")
	private GenericSqlDAO() {

	}

	public GenericSqlDAO(Context mContext) {
		dbHelper = CraftsyDatabaseHelper.getInstance(mContext);
		// On its first call getWritableDatabase may create or upgrade the schema, so constructing
		// a DAO can do disk work.
		db = dbHelper.getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}
	abstract ZenrizaTable getTable();

	abstract long getId(T t);



	@Override
	public T findById(long id) {
		// Binds the id as a string argument against the id column and builds the entity from the
		// first row the cursor lands on.
		Cursor cursor = db.query(getTable().getTableName(), getAllColumns(),
				"id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		return getEntity(cursor);
	}

	@Override
	public List<T> findAll() {
		List<T> entities = new ArrayList<T>();
		Cursor cursor = db.query(getTable().getTableName(), getAllColumns(),
				null, null, null, null, null);
		// The cursor starts before the first row, so moveToNext visits every row
		while (cursor.moveToNext()) {
			T entity = getEntity(cursor);
			entities.add(entity);
		}
		return entities;
	}

	@Override
	public void insert(T[] entities) {
		getAllColumns();
		// Each entity is a separate insert with no surrounding transaction, so rows written before
		// a failing one stay in the table.
		for (int i =0; i < entities.length; i++) {
			insert(entities[i]);
		}
	}

	@Override
	public void save(T[] entities){
		// The whole batch runs in one transaction. If any row throws, the error is logged,
		// setTransactionSuccessful is skipped, endTransaction rolls back every row of the batch
		// and the error goes on to the caller.
		db.beginTransaction();
		try {
			for (T entityToInsert : entities) {
				final ContentValues values = getValues(entityToInsert);
				// CONFLICT_REPLACE deletes any row that clashes on a unique or primary key and
				// then inserts the new one, so saving an existing entity overwrites it.
				db.insertWithOnConflict(getTable().getTableName(), null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			// This compiles without a throws clause because the try body throws only unchecked
			// exceptions, and a precise rethrow keeps that type.
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void insert(T entityToInsert) {
		final ContentValues values = getValues(entityToInsert);
		db.insert(getTable().getTableName(), null, values);

	}

	@Override
	public void update(T entityToInsert) {
		final ContentValues values = getValues(entityToInsert);
		// The row is matched by the _id that getValues put into the values, so getValues must
		// include _id; the same value is also written back to the column.
		db.update(getTable().getTableName(), values, "_id=?", new String[]{values.getAsString("_id")});
	}

	@Override
	public void save(T entityToInsert){
		final ContentValues values = getValues(entityToInsert);
		// Single-row upsert with the same replace rule as the batch save, but without a
		// transaction.
		db.insertWithOnConflict(getTable().getTableName(), null, values,SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void deleteAll() {
		// A null where clause makes SQLite delete every row of the table.
		db.delete(getTable().getTableName(), null, null);
	}
	
	@Override
	public void deleteAllAndSave(T[] ts) {
		throw new RuntimeException("delteAllAndSave not implimented for SQL DAO");
		
	}

	@Override
	public CursorLoader getSelectionCursorLoader(Context context, String[] columns,
			String selection, String[] selectionArgs, String sortOrder) {
		//TODO: implement cursor loaders
		return null;
	}
	
	@Override
	public CursorLoader getAllCursorLoader(Context context) {
		// Passes the full column list from getAllColumns to the two-argument form.
		return getAllCursorLoader(context, getAllColumns());
	}
	
	@Override
	public CursorLoader getAllCursorLoader(Context context, String[] columns) {
		return null;
	}
	
	@Override
	public int count() {
		// count(*) always returns exactly one row, even for an empty table, so moveToFirst
		// succeeds and column 0 holds the count (0 when empty).
		String countQuery = "SELECT count(*) FROM " + getTable().getTableName();
		Cursor cursor = getDatabase().rawQuery(countQuery, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}
}
