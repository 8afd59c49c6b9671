/*
 * Defines the enrolled_course table, including its own create SQL, and hands out one shared
 * instance. Both CourseListView and EnrolledCourseView left-join to it on course_id to produce
 * their enrolled flag.
 */
package com.zenriza.craftsy.main.db.table;

public class EnrolledCourseTable extends ZenrizaTable {

    public static final String TABLE_NAME = "enrolled_course";
    public static final String COLUMN_COURSE_ID = "course_id";
    /**
     * course_id is unique, so a course can be marked enrolled at most once, and a plain second
     * insert of the same id fails on the constraint. Because of this, the views' left joins match
     * at most one row and do not duplicate courses. created_local fills with the insert time when
     * no value is given.
     */
    public static final String TABLE_CREATE = "create table " + EnrolledCourseTable.TABLE_NAME + "(_id integer primary key autoincrement, course_id integer not null unique,  created_local TIMESTAMP DEFAULT CURRENT_TIMESTAMP);";
    private static EnrolledCourseTable instance;

    private EnrolledCourseTable() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static EnrolledCourseTable getInstance() {
        if (instance == null) {
            instance = new EnrolledCourseTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }


    @Override
    public String getCreateStatement() {
        return TABLE_CREATE;
    }
}
