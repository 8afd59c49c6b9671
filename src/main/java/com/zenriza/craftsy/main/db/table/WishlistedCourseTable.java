/*
 * Defines the wishlisted_course table, including its own create SQL, and hands out one shared
 * instance through getInstance. getTableName and getCreateStatement return the constants declared
 * here.
 */
package com.zenriza.craftsy.main.db.table;

public class WishlistedCourseTable extends ZenrizaTable {

    public static final String TABLE_NAME = "wishlisted_course";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_SORT = "sort";
    /**
     * course_id is unique, so a course can be wishlisted at most once, and a plain second insert
     * of the same id fails. sort is a nullable integer with no default, so rows inserted without
     * it hold null. created_local takes the insert time by default.
     */
    public static final String TABLE_CREATE = "create table " + WishlistedCourseTable.TABLE_NAME + "(_id integer primary key autoincrement, course_id integer not null unique, sort integer, created_local TIMESTAMP DEFAULT CURRENT_TIMESTAMP);";
    private static WishlistedCourseTable instance;

    private WishlistedCourseTable() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WishlistedCourseTable getInstance() {
        if (instance == null) {
            instance = new WishlistedCourseTable();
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
