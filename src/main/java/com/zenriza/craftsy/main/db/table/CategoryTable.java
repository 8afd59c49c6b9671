/*
 * Holds the category table's name and column names as constants, behind one lazily created shared
 * instance. getCreateStatement is not overridden, so it throws if called.
 */
package com.zenriza.craftsy.main.db.table;

public class CategoryTable extends ZenrizaTable {

    public static final String TABLE_NAME = "category";
    public static final String COLUMN_ICON_FONT_CHAR = "icon_font_char";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PSEUDO = "pseudo";
    public static final String COLUMN_IMAGE_URL = "image_url";
    private static CategoryTable instance;

    private CategoryTable() {
    }

    /**
     * Creates the single instance on first use and reuses it afterwards.
     */
    public static CategoryTable getInstance() {
        return instance == null ? (instance = new CategoryTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
