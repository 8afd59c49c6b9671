/*
 * Builds the SQL for a view that pairs each asset with the project it is linked to. The name and
 * create statement are exposed through the ZenrizaView overrides.
 */
package com.zenriza.craftsy.main.db.table;

public class ProjectAssetView  extends ZenrizaView {
    public static final String VIEW_NAME = "project_asset_join_asset";
    /**
     * The left join keeps every asset, and project_id is null for assets with no link row. Because
     * asset_id is unique in the link table, each asset appears exactly once, so filtering on
     * project_id gives a project's assets without duplicates.
     */
    public static final String VIEW_CREATE = "CREATE VIEW " + ProjectAssetView.VIEW_NAME + " AS SELECT " + AssetTable.TABLE_NAME + ".*, " + ProjectAssetTable.TABLE_NAME + "." + ProjectAssetTable.COLUMN_PROJECT_ID + " FROM " + AssetTable.TABLE_NAME + " LEFT OUTER JOIN " + ProjectAssetTable.TABLE_NAME + " ON " + AssetTable.TABLE_NAME + "." + AssetTable.COLUMN_ID + "=" + ProjectAssetTable.TABLE_NAME + "." + ProjectAssetTable.COLUMN_ASSET_ID;

    @Override
    public String getViewName() {
        return VIEW_NAME;
    }

    @Override
    public String getCreateStatement() {
        return VIEW_CREATE;
    }
}
