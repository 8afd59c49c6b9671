/*
 * Lazily created singleton that reads and writes the assets linked to a project through the app's
 * ContentProvider and the asset DAO. Reads query the project-asset view by project_id and turn
 * each cursor row into an Asset. Writes save the Asset rows first and then insert one join row per
 * asset that links it to the project.
 */
package com.zenriza.craftsy.main.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.AssetDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Asset;

import java.util.ArrayList;
import java.util.List;

public class AssetManager {
    private static final String TAG = AssetManager.class.getSimpleName();
    private static AssetManager mInstance;

    private Context mContext;

    private AssetManager(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized; the first call builds the instance with the application context, which
     * outlives any activity.
     */
    public static AssetManager getInstance(){
        if(mInstance == null){
            mInstance = new AssetManager(ApplicationClass.getInstance());
        }
        return mInstance;
    }

    public List<Asset> getAllAssetsForProjectId(long projectId){
        AssetDAO assetDao = DAOFactory.getInstance().getAssetDao();
        String[] args = new String[]{Long.toString(projectId)};
        ContentResolver contentResolver = mContext.getContentResolver();
        String selection = "project_id=?";
        Cursor cursor = contentResolver.query(ProviderUri.PROJECT_ASSET_VIEW.getUri(), null, selection, args, null);
        List<Asset> assets = new ArrayList<>();
        // Rows are appended in the order the provider returns them; an empty result gives an empty
        // list.
        while (cursor.moveToNext()){
            assets.add(assetDao.getEntity(cursor));
        }
        cursor.close();
        return assets;
    }

    public void addProjectAssets(List<Asset> assets, long projectId){
        // Assets are saved before the join rows are inserted, so each asset_id referenced below
        // has already been written.
        DAOFactory.getInstance().getAssetDao().save(assets.toArray(new Asset[assets.size()]));
        ContentValues[] entities = new ContentValues[assets.size()];
        for(int i=0; i< assets.size(); i++){
            ContentValues entity = new ContentValues();
            entity.put("asset_id", assets.get(i).getAssetId());
            entity.put("project_id", projectId);
            // Every join row carries the __sql_save__ flag alongside its asset_id and project_id.
            entity.put("__sql_save__", true);
            entities[i]=entity;
        }
        mContext.getContentResolver().bulkInsert(ProviderUri.PROJECT_ASSET.getUri(), entities);

    }
}
