/*
 * Names the project table and its columns as constants, behind one lazily created shared instance.
 * No create SQL is defined here, so getCreateStatement throws if called.
 */
package com.zenriza.craftsy.main.db.table;

public class ProjectTable extends ZenrizaTable {

    public static final String TABLE_NAME = "project";

    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_HAS_PATTERN = "has_pattern";
    public static final String COLUMN_IMAGE_THUMB_URL = "image_thumb_url";
    public static final String COLUMN_CREATOR_LOCATION = "creator_location";
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_CREATOR_PROFILE_IMAGE_URL = "creator_profile_image_url";
    public static final String COLUMN_CREATOR_NAME = "creator_name";
    public static final String COLUMN_PROJECT_TYPE = "project_type";
    public static final String COLUMN_ORIGINAL_PUBLISH_DATE = "original_publish_date";
    public static final String COLUMN_PROJECT_STATUS = "project_status";
    /**
     * This is the only camelCase string in an otherwise snake_case set, so queries must spell it
     * courseId exactly.
     */
    public static final String COLUMN_COURSE_ID = "courseId";
    public static final String COLUMN_CREATOR_USER_ID = "creator_user_id";
    /**
     * project_saves_count is stored as a plain column. These constants do not tie its value to any
     * other table.
     */
    public static final String COLUMN_PROJECT_SAVES_COUNT = "project_saves_count";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IMAGE_FULL_URL = "image_full_url";

    private static ProjectTable instance;

    private ProjectTable() {
    }

    /**
     * Builds the instance on first use and returns the same one every time after.
     */
    public static ProjectTable getInstance() {
        return instance == null ? (instance = new ProjectTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
