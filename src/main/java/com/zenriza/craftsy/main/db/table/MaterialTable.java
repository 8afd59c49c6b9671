/*
 * Lists the material table's name and column names as constants. No create statement is supplied,
 * so getCreateStatement throws.
 */
package com.zenriza.craftsy.main.db.table;

public class MaterialTable extends ZenrizaTable {

    public static final String TABLE_NAME = "material";

    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_FILE_TYPE = "file_type";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_CREATED = "created";

    /**
     * Public constructor, so each new call makes a separate instance.
     */
    public MaterialTable() {
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
