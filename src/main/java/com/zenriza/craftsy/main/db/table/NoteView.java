/*
 * Builds the SQL for a view that joins every note to its lecture. The name and create statement
 * come back through the ZenrizaView overrides.
 */
package com.zenriza.craftsy.main.db.table;

public class NoteView extends ZenrizaView {

    public static final String VIEW_NAME = "note_join_lecture_view";
    /**
     * The left outer join keeps notes whose lecture_id matches no lecture row, and for those notes
     * sort is null. The "sort" column is added without a table prefix.
     */
    public static final String VIEW_CREATE = "CREATE VIEW " + NoteView.VIEW_NAME + " AS SELECT " + NoteTable.TABLE_NAME + ".* , " + LectureTable.COLUMN_SORT + " FROM " + NoteTable.TABLE_NAME + " LEFT OUTER JOIN " + LectureTable.TABLE_NAME + " ON " + LectureTable.TABLE_NAME + "." + LectureTable.COLUMN_ID + "=" + NoteTable.TABLE_NAME + "." + NoteTable.COLUMN_LECTURE_ID;

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }

    @Override
    public String getCreateStatement() {
        return VIEW_CREATE;
    }
}
