/*
 * Gives the course_list table's name and columns, which CourseListView joins against the course
 * table. It has no create statement of its own, so getCreateStatement throws.
 */
package com.zenriza.craftsy.main.db.table;

public class CourseListTable extends ZenrizaTable {
    public static final String TABLE_NAME = "course_list";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_CREATED_TIMESTAMP = "created_timestamp";
    /**
     * This holds the same "_id" string already inherited from ZenrizaTable.
     */
    public static final String COLUMN_ID = "_id";

    /**
     * The constructor is public rather than a singleton, so each new call yields a separate,
     * stateless instance.
     */
    public CourseListTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
