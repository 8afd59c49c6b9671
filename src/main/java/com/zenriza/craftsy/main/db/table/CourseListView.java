/*
 * Defines the SQL for a view that lists courses together with their list placement and enrolment
 * flag. The view's name and create statement are exposed through the ZenrizaView overrides.
 */
package com.zenriza.craftsy.main.db.table;

public class CourseListView  extends ZenrizaView {

    public static final String VIEW_NAME = "course_list_view";
    /**
     * The inner join keeps only courses that have a course_list row, and it repeats a course once
     * per matching row. course_list.category_id is renamed list_category_id so that it does not
     * clash with course.category_id, which also arrives through course.*. enrolled comes from the
     * left join on enrolled_course and is 1 when a match exists and 0 when the joined course_id is
     * null. For example, a course that sits in two lists and is enrolled yields two rows, each
     * with enrolled = 1.
     */
    public static final String VIEW_CREATE = "create view " + CourseListView.VIEW_NAME + " as select " + CourseTable.TABLE_NAME + ".* , " + CourseListTable.TABLE_NAME  + "." + CourseListTable.COLUMN_CATEGORY_ID + " AS list_category_id, " + CourseListTable.TABLE_NAME  + "." + CourseListTable.COLUMN_SORT + ", " + CourseListTable.TABLE_NAME + "." + CourseListTable.COLUMN_CREATED_TIMESTAMP + ", (" + EnrolledCourseTable.TABLE_NAME + "." + EnrolledCourseTable.COLUMN_COURSE_ID + " not null) as enrolled from " + CourseTable.TABLE_NAME + " inner join " + CourseListTable.TABLE_NAME + " on " + CourseTable.TABLE_NAME + "." + CourseTable.COLUMN_ID + " = " + CourseListTable.TABLE_NAME + "." + CourseListTable.COLUMN_COURSE_ID + " LEFT OUTER JOIN " + EnrolledCourseTable.TABLE_NAME + " ON " + EnrolledCourseTable.TABLE_NAME  + "." + EnrolledCourseTable.COLUMN_COURSE_ID + "=" + CourseTable.TABLE_NAME + "." + CourseTable.COLUMN_ID;

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }

    @Override
    public String getCreateStatement() {
        return VIEW_CREATE;
    }
}
