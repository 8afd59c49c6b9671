/*
 * Shows a product's image assets full screen with zoom enabled, starting at the asset index passed
 * in the intent. Leaving through navigateUp returns RESULT_OK with the index currently shown,
 * while onNavigateUp finishes without setting any result.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.view.ImageCollectionCompositeView;

public class FullScreenProductImageViewActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_product_image_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mImageCollectionCompositeView = (ImageCollectionCompositeView) findViewById(R.id.image_collection_view);
        mProduct = getIntent().getParcelableExtra(PARAM_PRODUCT);

        mImageCollectionCompositeView.setmZoomEnabled(true);
        mImageCollectionCompositeView.setProductAssets(mProduct.getAvailableAssets());

        // -1 is used when the extra is absent and is passed straight to the view.
        int defaultSelectedItem = getIntent().getIntExtra(PARAM_SELECTED_PRODUCT_ASSET_INDEX, -1);
        mImageCollectionCompositeView.setCurrentItem(defaultSelectedItem);

    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void navigateUp() {
        Intent resultIntent = new Intent();
        // Returns whichever asset the user ended on, so the caller can show the same image.
        resultIntent.putExtra(PARAM_SELECTED_PRODUCT_ASSET_INDEX, mImageCollectionCompositeView.getCurrentItem());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private ImageCollectionCompositeView mImageCollectionCompositeView;
    private Product mProduct;

    // Product whose images are shown.
    public static final String PARAM_PRODUCT = "product";
    /**
     * Used both as the input for the starting image and as the result key for the image shown at
     * exit.
     */
    public static final String PARAM_SELECTED_PRODUCT_ASSET_INDEX = "selected_product_asset";
}
