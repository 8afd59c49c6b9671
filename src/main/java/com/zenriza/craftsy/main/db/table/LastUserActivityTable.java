/*
 * Gives the last_user_activity table's name and columns. EnrolledCourseView joins it on course_id
 * and selects its modified column. No create statement is defined, so getCreateStatement throws.
 */
package com.zenriza.craftsy.main.db.table;

public class LastUserActivityTable extends ZenrizaTable {

    public static final String TABLE_NAME = "last_user_activity";
    public static final String COLUMN_TIME_IN_SECONDS = "time_in_seconds";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_CHAPTER_ID = "chapter_id";
    public static final String COLUMN_LECTURE_ID = "lecture_id";
    /**
     * EnrolledCourseView exposes this column as modified in each course row, so renaming it here
     * changes that view's SQL.
     */
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_COURSE_ID = "course_id";

    /**
     * Public constructor: each new call yields a separate, stateless instance.
     */
    public LastUserActivityTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
