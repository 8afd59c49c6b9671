/*
 * Shows the courses of one category under that category's name. On a fresh start it takes the
 * category id from the launching intent, adds a CourseGalleryFragment for that id, and reads the
 * name from the database. On re-creation it restores the id and name from the saved bundle
 * instead, so it neither adds the fragment again nor queries the database.
 */
package com.zenriza.craftsy.main.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.CourseGalleryFragment;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CategoryDAO;
import com.zenriza.craftsy.main.model.Category;

public class CourseGalleryActivity extends BaseCraftsyActivity {

    public final static String TAG = CourseGalleryActivity.class.getName();

    private long mCategoryId;
    private String mCategoryName;

    public static final String INTENT_PARAM_CATEGORY_ID = "categoryID";
    public static final String INTENT_PARAM_CATEGORY_NAME = "categoryName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_gallery);

        // A null bundle means a fresh start; after re-creation the fragment manager restores the
        // fragment itself, so adding it here too would stack a second copy.
        if (savedInstanceState == null) {

            mCategoryId = getIntent().getExtras().getLong(INTENT_PARAM_CATEGORY_ID);

            Fragment fragment = CourseGalleryFragment.newInstance(mCategoryId);
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

            CategoryDAO categoryDAO = DAOFactory.getInstance().getCategoryDAO(this);
            Category category = categoryDAO.findById(mCategoryId);

            // The name is needed for the title, so an id with no matching row stops the activity.
            if (category == null)
                throw new IllegalStateException("Category does not exist in DB for category id:" + mCategoryId);

            mCategoryName = category.getName();

        } else {
            mCategoryId = savedInstanceState.getLong(INTENT_PARAM_CATEGORY_ID);
            mCategoryName = savedInstanceState.getString(INTENT_PARAM_CATEGORY_NAME);
        }

        setTitle(mCategoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.course_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP with SINGLE_TOP reuses an existing parent instance on the back stack
                // instead of launching a new one on top of it.
                Intent i = NavUtils.getParentActivityIntent(this);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(this, i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reusing the intent keys lets the restore branch of onCreate read both values back.
        outState.putLong(INTENT_PARAM_CATEGORY_ID, mCategoryId);
        outState.putString(INTENT_PARAM_CATEGORY_NAME, mCategoryName);
    }
}
