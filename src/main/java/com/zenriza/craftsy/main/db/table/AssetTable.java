/*
 * Names the asset table and its columns as string constants, and hands out one shared instance
 * whose getTableName returns "asset". It does not override getCreateStatement, so calling that on
 * it throws the base-class RuntimeException.
 */
package com.zenriza.craftsy.main.db.table;

/**
 * Column names for the "asset" table. Its _id comes from ZenrizaTable, and ProjectAssetView joins
 * on it.
 */
public class AssetTable extends ZenrizaTable {

    public static final String TABLE_NAME = "asset";

    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_PRIMARY = "primary";
    public static final String COLUMN_CONTENT_TYPE = "content_type";
    public static final String COLUMN_IMAGE_THUMB_URL = "image_thumb_url";
    public static final String COLUMN_ASSET_DESCRIPTION = "asset_description";
    public static final String COLUMN_IMAGE_FULL_URL = "image_full_url";

    private static AssetTable instance;

    private AssetTable() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AssetTable getInstance() {
        return instance == null ? (instance = new AssetTable()) : instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
