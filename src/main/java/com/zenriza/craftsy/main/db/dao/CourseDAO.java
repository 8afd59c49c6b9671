/*
 * Course data access contract, adding a raw Cursor query keyed by a category id.
 */
package com.zenriza.craftsy.main.db.dao;

import android.database.Cursor;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Course;

public interface CourseDAO extends GenericDAO<Course> {

    public Cursor createCursorForFindAllInCategory(long categoryId);
}
