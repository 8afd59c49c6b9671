/*
 * Lecture data access contract, adding an array query by course id and a preview flag.
 */
package com.zenriza.craftsy.main.db.dao;

import com.zenriza.craftsy.main.db.GenericDAO;
import com.zenriza.craftsy.main.model.Lecture;

public interface LectureDAO extends GenericDAO<Lecture> {

    public Lecture[] findLecturesForCourse(long courseId, boolean preview);
}
