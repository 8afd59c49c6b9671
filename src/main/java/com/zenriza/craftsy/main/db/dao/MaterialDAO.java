/*
 * Material data access contract, adding a CursorLoader query by course id that is built with the
 * caller's Context.
 */
package com.zenriza.craftsy.main.db.dao;

import android.content.Context;
import android.content.CursorLoader;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Material;

public interface MaterialDAO extends GenericDAO<Material> {

    CursorLoader findAllForCourse(long courseId, Context context);
}
