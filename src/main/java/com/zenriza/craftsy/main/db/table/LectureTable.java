/*
 * Names the lecture table and its column constants, behind one lazily created shared instance.
 * NoteView joins notes to this table on _id to pull in the lecture's sort column.
 * getCreateStatement is not overridden and throws if called.
 */
package com.zenriza.craftsy.main.db.table;

public class LectureTable extends ZenrizaTable {

    public static final String TABLE_NAME = "lecture";

    /**
     * Like the other lecture columns, this name is camelCase, so queries must use the string
     * exactly as given rather than a snake_case form.
     */
    public static final String COLUMN_PARENT_COURSE_ID = "parentCourseId";
    public static final String COLUMN_STREAM_URL = "streamUrl";
    public static final String COLUMN_LECTURE_SUMMARY = "lectureSummary";
    public static final String COLUMN_THUMB_URL = "thumbUrl";
    public static final String COLUMN_VIDEO_LENGTH = "videoLength";
    public static final String COLUMN_CDN_NAME = "cdnName";
    /**
     * NoteView puts this name into its select list without a table prefix, so adding a column
     * called "sort" to the note table would make that column reference ambiguous.
     */
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VIDEO_URL = "videoUrl";
    public static final String COLUMN_STILL_URL = "stillUrl";
    public static final String COLUMN_LECTURE_NAME = "lectureName";
    public static final String COLUMN_URL_NAME = "urlName";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_VIDEO_ID = "videoId";
    public static final String COLUMN_TOPICS = "topics";

    private static LectureTable instance;

    private LectureTable() {
    }

    /**
     * Constructs the instance on first use and returns it on every later call.
     */
    public static LectureTable getInstance() {
        return instance == null ? (instance = new LectureTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
