/*
 * CourseList data access contract, adding an int count filtered by category id.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.CourseList;

public interface CourseListDAO extends GenericDAO<CourseList>{
    public int countForCategoryId(long categoryId);
}
