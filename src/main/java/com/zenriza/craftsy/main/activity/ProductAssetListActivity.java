/*
 * Shows a grid of product assets passed in through the intent and returns the one the user taps.
 * onCreate reads the parcelable list, sets up a three-column grid with spacing decoration, and the
 * click listener puts the chosen asset into the result with RESULT_OK and finishes.
 */
package com.zenriza.craftsy.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.ProductAssetRecyclerViewAdapter;
import com.zenriza.craftsy.main.model.ProductAsset;

import java.util.List;

public class ProductAssetListActivity extends BaseCraftsyActivity {

    /**
     * Intent key for the input list and result key for the chosen asset.
     */
    public static final String PARAM_PRODUCT_ASSETS = "param_product_assets";
    public static final String RESULT_PRODUCT_ASSET = "result_product_asset";
    /**
     * Gap size in dp, converted to pixels for the current display in getItemOffsets.
     */
    private static final int ITEM_SPACE_DP = 6;
    private static final int ITEM_COLUMN_COUNT = 3;

    private List<ProductAsset> mProductAssets;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProductAssetRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_asset_list);

        mProductAssets = getIntent().getParcelableArrayListExtra(PARAM_PRODUCT_ASSETS);


        mRecyclerView = (RecyclerView) findViewById(R.id.activity_product_asset_list_recycler_view);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        // set space between views
        mRecyclerView.addItemDecoration(getItemDecoration());

        mLayoutManager = new GridLayoutManager(this, ITEM_COLUMN_COUNT);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ProductAssetRecyclerViewAdapter(this);
        mAdapter.setProductAssets(mProductAssets);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping an asset ends the screen at once, returning that asset to the caller.
        mAdapter.setmOnClickListener(new ProductAssetRecyclerViewAdapter.OnProductAssetClickListener() {
            @Override
            public void onProductAssetClicked(ProductAsset productAsset) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_PRODUCT_ASSET, productAsset);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Splits the gap so every column gets the same total inset and every gap is one size wide.
     * With s the gap in pixels and p the column, left is s - p*s/3 and right is (p+1)*s/3.
     * Example: s=18 gives left/right of 18/6, 12/12 and 6/18, so inner gaps are 6+12=18 and
     * 12+6=18, and both outer edges are 18.
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int sizePerItem;
                int margin, currentTotalMargin;
                int absolutePosition = parent.getChildAdapterPosition(view);
                int positionWithinRow = absolutePosition % ITEM_COLUMN_COUNT;
                sizePerItem = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_SPACE_DP, getResources().getDisplayMetrics());

                currentTotalMargin = positionWithinRow * sizePerItem;
                margin = sizePerItem - currentTotalMargin / ITEM_COLUMN_COUNT;
                outRect.left = margin;

                margin = ((positionWithinRow + 1) * sizePerItem) / ITEM_COLUMN_COUNT;
                outRect.right = margin;

                // top margin
                if (absolutePosition < 3) {
                    outRect.top = sizePerItem;
                }

                outRect.bottom = sizePerItem;

            }
        };
    }

}
