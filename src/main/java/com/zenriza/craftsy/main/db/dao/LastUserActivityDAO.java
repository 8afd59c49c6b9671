/*
 * LastUserActivity data access contract, adding a single-object lookup by a boxed course id.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.LastUserActivity;

public interface LastUserActivityDAO extends GenericDAO<LastUserActivity> {

    public LastUserActivity findLastActivityForCourse(Long courseId);

}
