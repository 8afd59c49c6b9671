/*
 * Names the course table and its many columns as constants, behind a lazily created shared
 * instance. CourseListView and EnrolledCourseView both select course.* and join on the inherited
 * _id, so each column of this table shows up in those views. getCreateStatement is not overridden
 * and throws if called.
 */
package com.zenriza.craftsy.main.db.table;

public class CourseTable extends ZenrizaTable {

    public static final String TABLE_NAME = "course";
    public static final String COLUMN_INSTRUCTOR_NAME = "instructor_name";
    public static final String COLUMN_INSTRUCTOR_DESCRIPTION = "instructor_description";
    public static final String COLUMN_AVERAGE_RATING = "average_rating";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_STREAM_URL = "stream_url";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_MATERIALS = "materials";
    public static final String COLUMN_CURRENT_USER_WISHLISTED = "current_user_wishlisted";
    public static final String COLUMN_IMAGE_URL_SMALL = "image_url_small";
    public static final String COLUMN_SUB_TITLE = "sub_title";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_URL_NAME = "url_name";
    public static final String COLUMN_IMAGE_URL_MEDIUM = "image_url_medium";
    /**
     * The misspelling "preffered" is part of the stored column name, so queries must use this
     * exact string.
     */
    public static final String COLUMN_IN_CURRENT_USER_PREFFERED_CATEGORY = "in_current_user_preffered_category";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_ITEM_TYPE = "item_type";
    public static final String COLUMN_INSTRUCTOR_ID = "instructor_id";
    public static final String COLUMN_INSTRUCTOR_PERSONAL_BULLET_SECONDARY = "instructor_personal_bullet_secondary";
    public static final String COLUMN_HIGHLIGHTS = "highlights";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_NEW_CLASS = "new_class";
    public static final String COLUMN_NUMBER_RATINGS = "number_ratings";
    /**
     * course_list has a column with the same name. CourseListView renames that one to
     * list_category_id, so this course column keeps the plain name in the view.
     */
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_IMAGE_URL_BIG = "image_url_big";
    public static final String COLUMN_INSTRUCTOR_LOCATION = "instructor_location";
    /**
     * Column names here mix snake_case with camelCase (pfsId, skillId, priceCurrency, actualPrice
     * and others), so every string must be copied as written and not converted to one style.
     */
    public static final String COLUMN_PFSID = "pfsId";
    public static final String COLUMN_BEGINNER = "beginner";
    public static final String COLUMN_INSTRUCTOR_IMAGE_URL = "instructor_image_url";
    public static final String COLUMN_SKILL_ID = "skillId";
    public static final String COLUMN_SUMMARY = "summary";
    public static final String COLUMN_EMPHASIZED = "emphasized";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_ONBOARDING = "onboarding";
    public static final String COLUMN_INSTRUCTOR_PERSONAL_BULLET_PRIMARY = "instructor_personal_bullet_primary";
    /**
     * priceCurrency and actualPrice are separate columns from price; these constants only name
     * them and do not relate their values.
     */
    public static final String COLUMN_PRICE_CURRENCY = "priceCurrency";
    public static final String COLUMN_SKILL_DISPLAY_NAME = "skillDisplayName";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_SKILL_DESCRIPTION = "skillDescription";
    public static final String COLUMN_CATEGORIES = "categories";
    public static final String COLUMN_ACTUAL_PRICE = "actualPrice";
    public static final String COLUMN_NAME = "name";

    private static CourseTable instance;

    private CourseTable() {
    }

    /**
     * First call constructs the instance, and later calls return the same one.
     */
    public static CourseTable getInstance() {
        return instance == null ? (instance = new CourseTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
