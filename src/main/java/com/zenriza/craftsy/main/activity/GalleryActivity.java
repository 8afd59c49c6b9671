package com.zenriza.craftsy.main.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.GalleryFragment;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.ItemType;

/**
 * Activity used for viewing all items mainly related to one category.
 * This is being used to view items like : one category items, one collection items etc.
 * On creation, it gets item id of category and item type from intent extras
 */

public class GalleryActivity extends CartActivity {
    public static final String TAG = GalleryActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_gallery);
        forcePortraitForSmallerDevices();

        //get item id and item type value from intents.
        loadParmsFromIntent(getIntent());

        //get reference to gallery fragment.
        FragmentManager fragmentManager = getFragmentManager();
        // After recreation the fragment already exists, so it receives the current values instead
        // of a second fragment being added.
        GalleryFragment galleryFragment = (GalleryFragment) fragmentManager.findFragmentById(R.id.fragment_item_gallery);

        //check if we're recreating a previously destroyed instance
        if (galleryFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_item_gallery, GalleryFragment.newInstance(mGalleryType, mItemType, mItemId, mFilterKey, mFilterValue, mLayoutType));
            fragmentTransaction.commit();
        } else {
            Bundle args = new Bundle();
            // Values are pushed only when a gallery type is known. The types travel as enum
            // ordinals, with -1 for no item type and 1 as the default layout.
            if (mGalleryType != null) {
                args.putString("GALLERY_TYPE", mGalleryType);
                args.putInt("ITEM_TYPE", mItemType != null ? mItemType.ordinal() : -1);
                args.putLong("ITEM_ID", mItemId);
                args.putString("FILTER_KEY", mFilterKey);
                args.putString("FILTER_VALUE", mFilterValue);
                args.putInt("LAYOUT_TYPE", mLayoutType != null ? mLayoutType.ordinal() : 1);

                galleryFragment.updateValues(args);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        onCreateDrawer(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        mCartMenuItem = menu.findItem(R.id.cart_menu_item);
        Button cartButton = (Button) mCartMenuItem.getActionView().findViewById(R.id.menu_action_cart_text_view);
        cartButton.setTypeface(ApplicationClass.getInstance().getIconFont());
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        // The cart button is shown only to logged-in users. onResume checks again because the
        // login state can change while this screen is in the background.
        mCartMenuItem.setVisible(UserManager.getInstance().isUserLoggedIn());

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is null until the options menu has been created.
        if (mCartMenuItem != null) {
            mCartMenuItem.setVisible(UserManager.getInstance().isUserLoggedIn());
        }
    }

    private void loadParmsFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            Log.d(TAG, "extras not null");
            mItemId = extras.getLong("ITEM_ID");
            // ITEM_TYPE is read as an int ordinal. A missing key gives 0, which selects the first
            // ItemType.
            mItemType = ItemType.values()[extras.getInt("ITEM_TYPE")];
            mGalleryType = extras.getString("GALLERY_TYPE");
            mFilterKey = extras.getString("FILTER_KEY", null);
            mFilterValue = extras.getString("FILTER_VALUE", null);
            mLayoutType = GalleryFragment.LayoutType.values()[extras.getInt("LAYOUT_TYPE", 1)];
        }

        // The URI is read only when the extras gave no item id, for example a query of
        // itemId=12&itemType=0&layoutType=1. A missing or non-numeric parameter throws, is logged,
        // and leaves the fields set before it unchanged.
        if (mItemId == 0) {
            Uri data = intent.getData();

            if (data != null) {
                try {
                    mItemId = Long.valueOf(data.getQueryParameter("itemId"));
                    mItemType = ItemType.values()[Integer.valueOf(data.getQueryParameter("itemType"))];
                    mGalleryType = data.getQueryParameter("galleryType");
                    mFilterKey = data.getQueryParameter("filterKey");
                    mFilterValue = data.getQueryParameter("filterValue");
                    mLayoutType = GalleryFragment.LayoutType.values()[Integer.valueOf(data.getQueryParameter("layoutType"))];
                } catch (Exception e) {
                    Log.e(TAG, "Error getting category id from uri");
                }
            }
        }
    }

    @Override
    protected void navigateUp() {
        Log.d(TAG, "navigateUp() from GalleryActivity");
        // Get "real" up intent
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        Log.d(TAG, "upIntent uri " + upIntent.getData());
        Log.d(TAG, "upIntent toString " + upIntent.toString());

        // The back stack is rebuilt when the parent is not in this task or this activity is the
        // task root. Otherwise finishing is enough to return to the parent.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            Log.d(TAG, "navigateUp in special way");
            upIntent.putExtras(new Bundle());
            upIntent.putExtra("ITEM_ID", mItemId);
            upIntent.putExtra("ITEM_TYPE", mItemType);
            upIntent.putExtra("GALLERY_TYPE", mGalleryType);
            upIntent.putExtra("FILTER_KEY", mFilterKey);
            upIntent.putExtra("FILTER_VALUE", mFilterValue);
            upIntent.putExtra("LAYOUT_TYPE", mLayoutType);

            // This activity is not part of the application's task, so create a new task
            // with a synthesized back stack.
            TaskStackBuilder.create(this)
                    // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                    .startActivities();
        } else {
            Log.d(TAG, "navigate up normal state");
            // This activity is part of the application's task, so simply
            // navigate up to the hierarchical parent activity.
            finish();
        }
    }

    private Fragment mGalleryFragment;

    private String mGalleryType;

    //id of the item the gallery is built for
    private long mItemId = 0L;
    private ItemType mItemType;
    private String mFilterKey;
    private String mFilterValue;
    private GalleryFragment.LayoutType mLayoutType;

    //item related to cart icon
    private MenuItem mCartMenuItem;
}
