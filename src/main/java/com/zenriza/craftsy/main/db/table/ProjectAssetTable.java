/*
 * Defines the project_asset_table table, which links assets to projects, including its own create
 * SQL, and serves one shared instance. ProjectAssetView joins it to the asset table on asset_id.
 */
package com.zenriza.craftsy.main.db.table;

public class ProjectAssetTable extends ZenrizaTable {

    /**
     * The stored table name ends in "_table", so SQL must use this constant instead of guessing
     * the name from the class.
     */
    public static final String TABLE_NAME = "project_asset_table";
    public static final String COLUMN_PROJECT_ID = "project_id";
    public static final String COLUMN_ASSET_ID = "asset_id";
    /**
     * asset_id is unique while project_id is not, so one project can have many assets but each
     * asset links to at most one project. A second link for the same asset fails on the
     * constraint. created_local takes the insert time by default.
     */
    public static final String TABLE_CREATE = "create table " + TABLE_NAME + "(_id integer primary key autoincrement, project_id integer not null, asset_id integer not null unique, created_local TIMESTAMP DEFAULT CURRENT_TIMESTAMP);";
    private static ProjectAssetTable instance;

    private ProjectAssetTable() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static ProjectAssetTable getInstance() {
        if (instance == null) {
            instance = new ProjectAssetTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }


    @Override
    public String getCreateStatement() {
        return TABLE_CREATE;
    }
}
