/*
 * Holds the chapter table's name and column names as constants, and serves one shared instance
 * through getInstance. getCreateStatement is not overridden, so asking this class for create SQL
 * throws.
 */
package com.zenriza.craftsy.main.db.table;

public class ChapterTable extends ZenrizaTable {

    public static final String TABLE_NAME = "chapter";

    /**
     * These column strings are camelCase, unlike the snake_case used by most other tables here, so
     * SQL written by hand must use them exactly as given.
     */
    public static final String COLUMN_START_TIME_IN_SECONDS = "startTimeInSeconds";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_CHAPTER_TYPE_ID = "chapterTypeId";
    public static final String COLUMN_PARENT_LECTURE_ID = "parentLectureId";
    public static final String COLUMN_DISCUSSION_INDEX = "discussionIndex";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_END_TIME_IN_SECONDS = "endTimeInSeconds";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_CHAPTER_NAME = "chapterName";

    private static ChapterTable instance;

    private ChapterTable() {
    }

    /**
     * Lazily creates the one instance and returns it on every call.
     */
    public static ChapterTable getInstance() {
        return instance == null ? (instance = new ChapterTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
