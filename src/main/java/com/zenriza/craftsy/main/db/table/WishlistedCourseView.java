/*
 * Defines an SQL view that left-joins the course table to the wishlist table, adding a 0/1
 * wishlisted flag and the wishlist sort to each course row.
 */
package com.zenriza.craftsy.main.db.table;

/**
 * Every course with wishlisted = 1 when a wishlisted_course row names it (else 0) and that row's
 * sort.
 */
public class WishlistedCourseView extends ZenrizaView {

    public static final String VIEW_NAME = "course_wishlisted_course";
    /**
     * The LEFT OUTER JOIN keeps courses with no wishlist row; their joined columns are NULL, so
     * "not null" gives 0 and sort is NULL. A course with two wishlist rows would appear twice.
     */
    public static final String VIEW_CREATE = "CREATE VIEW " + VIEW_NAME + " AS SELECT " + CourseTable.TABLE_NAME + ".* , (" + WishlistedCourseTable.TABLE_NAME + "." + WishlistedCourseTable.COLUMN_COURSE_ID + " not null) as wishlisted , " + WishlistedCourseTable.TABLE_NAME + "." + WishlistedCourseTable.COLUMN_SORT + " FROM " + CourseTable.TABLE_NAME + " LEFT OUTER JOIN " + WishlistedCourseTable.TABLE_NAME + " ON " + WishlistedCourseTable.TABLE_NAME + "." + WishlistedCourseTable.COLUMN_COURSE_ID + "=" + CourseTable.TABLE_NAME + "." + CourseTable.COLUMN_ID;

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }

    @Override
    public String getCreateStatement() {
        return VIEW_CREATE;
    }
}
