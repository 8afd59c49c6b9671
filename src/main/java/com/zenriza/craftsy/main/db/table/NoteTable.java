/*
 * Holds the note table's name and columns. NoteView builds on this table by selecting note.* and
 * joining to lecture. getCreateStatement is inherited unchanged and throws.
 */
package com.zenriza.craftsy.main.db.table;

public class NoteTable extends ZenrizaTable {

    public static final String TABLE_NAME = "note";
    /**
     * NoteView matches this column against lecture._id to attach each note's lecture sort value.
     */
    public static final String COLUMN_LECTURE_ID = "lecture_id";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_MODIFIED = "modified";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TIME_IN_SECONDS = "time_in_seconds";
    public static final String COLUMN_CHAPTER_ID = "chapter_id";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_ACTIVE = "active";

    /**
     * Public constructor: each new call gives a separate, stateless instance.
     */
    public NoteTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
