/*
 * CourseReview data access contract with only the inherited generic operations.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.CourseReview;

public interface CourseReviewDAO extends GenericDAO<CourseReview> {
}
