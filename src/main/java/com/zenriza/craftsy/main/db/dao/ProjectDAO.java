/*
 * Project data access contract, adding a CursorLoader query by course id that is built with the
 * caller's Context.
 */
package com.zenriza.craftsy.main.db.dao;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Project;

public interface ProjectDAO extends GenericDAO<Project> {
    public CursorLoader findAlForCourseId(long courseId, Context context);
}
