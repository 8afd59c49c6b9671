/*
 * Lists the course_review table's name and column names as constants for building queries. No
 * create statement is defined, so getCreateStatement throws.
 */
package com.zenriza.craftsy.main.db.table;

public class CourseReviewTable extends ZenrizaTable {

    public static final String TABLE_NAME = "course_review";

    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CREATE_USER_ID = "create_user_id";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_RAW_RATING = "raw_rating";
    public static final String COLUMN_CREATE_PROFILE_IMAGE_URL = "create_profile_image_url";
    public static final String COLUMN_REVIEW = "review";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CREATOR = "creator";

    /**
     * Public constructor: each new call gives its own instance, with no shared singleton.
     */
    public CourseReviewTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
