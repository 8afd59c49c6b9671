/*
 * Maps one course_list row: the course, the category, a sort value and a creation time held as a
 * java.util.Date. The class has only setters, so its fields can be read back only by reflection.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

/**
 * Places a course in a category's course list at a sort position.
 */
@Table(name = "course_list")
public class CourseList {

    /**
     * Boxed Long, so a row without an id reads null rather than 0; no method here sets it.
     */
    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "course_id")
    private long courseId;
    @Column(name = "sort")
    private int sort;
    @Column(name = "category_id")
    private long categoryId;
    @Column(name = "created_timestamp")
    private Date created;

    public CourseList() {
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
