/*
 * Builds the SQL for a view named course_enrolled_course, which adds an enrolled flag and
 * last-activity time to each course. The name and the create statement are returned through the
 * ZenrizaView overrides.
 */
package com.zenriza.craftsy.main.db.table;

public class EnrolledCourseView  extends ZenrizaView {

    public static final String VIEW_NAME = "course_enrolled_course";
    /**
     * Both joins are left joins, so every course appears even with no enrolment or activity.
     * enrolled is 1 when an enrolled_course row matches and 0 otherwise, and modified is null when
     * last_user_activity has no row for that course. If last_user_activity holds several rows for
     * one course, that course is repeated once per row.
     */
    public static final String VIEW_CREATE = "CREATE VIEW " + EnrolledCourseView.VIEW_NAME + " AS SELECT " + CourseTable.TABLE_NAME + ".* , (" + EnrolledCourseTable.TABLE_NAME + "." + EnrolledCourseTable.COLUMN_COURSE_ID + " not null) as enrolled , " + LastUserActivityTable.TABLE_NAME + "." + LastUserActivityTable.COLUMN_MODIFIED + " FROM " + CourseTable.TABLE_NAME + " LEFT OUTER JOIN " + EnrolledCourseTable.TABLE_NAME + " ON " + EnrolledCourseTable.TABLE_NAME + "." + EnrolledCourseTable.COLUMN_COURSE_ID + "=" + CourseTable.TABLE_NAME + "." + CourseTable.COLUMN_ID + " LEFT OUTER JOIN " + LastUserActivityTable.TABLE_NAME + " ON " + LastUserActivityTable.TABLE_NAME + "." + LastUserActivityTable.COLUMN_COURSE_ID + "=" + CourseTable.TABLE_NAME + "." + CourseTable.COLUMN_ID;

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }


    @Override
    public String getCreateStatement() {
        return VIEW_CREATE;
    }
}
