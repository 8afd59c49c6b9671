/*
 * Shows a single home category, chosen by the activeCategoryIndex extra, from the array held by
 * LoginChecker. The category's display text becomes the screen title. When the view reports a
 * route, the activity opens FilterGalleryActivity with that route's contentKey and category. The
 * toolbar's up arrow finishes the activity.
 */
package com.zenriza.cartridges.global_nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zenriza.cartridges.R;
import com.zenriza.pages.category_home_page.CategoryHomePageView;
import com.zenriza.pages.category_home_page.CategoryHomePageViewListener;
import com.zenriza.pages.filtergallerypage.FilterGalleryActivity;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.Route;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGArrowLeft;

public class CategoryHomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_home_page);

        CategoryHomePageView view = (CategoryHomePageView) findViewById(R.id.categoryHomePageView);
        // The value is -1 when the extra is missing; GlobalNavActivity sends the position of the
        // first category whose displayText matches.
        final int activeCategoryIndex = getIntent().getIntExtra("activeCategoryIndex", -1);
        // This is the same shared array that GlobalNavActivity searches to compute the index.
        HomeCategory[] homeCategories = LoginChecker.singleton.homeCategories;

        // Kept in a final local so the anonymous listener below can start the next activity.
        final CategoryHomePageActivity activity = this;

        // Toolbar Stuff
        Toolbar toolbar = (Toolbar) findViewById(com.zenriza.pages.R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, com.zenriza.pages.R.color.white));
        // The up arrow is a 20dp SVG tinted white to match the title colour.
        toolbar.setNavigationIcon(SVGArrowLeft.getTintedDrawable(PixelUtil.dpToPixel(20, getApplicationContext()),
                ContextCompat.getColor(this, com.zenriza.pages.R.color.white)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the up arrow is shown, with no home icon beside it.
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Show Proper Category
        if (homeCategories == null || activeCategoryIndex >= homeCategories.length) { return; }
        // This is reached only when the array exists and the index is below its length; otherwise
        // onCreate has already returned, leaving the toolbar with no title, category or listener.
        this.setTitle(homeCategories[activeCategoryIndex].displayText);
        view.setCategory(homeCategories[activeCategoryIndex]);
        // Every route the view reports is turned into a FilterGalleryActivity launch that carries
        // the route's contentKey and category extras.
        view.listener = new CategoryHomePageViewListener()
        {
            @Override
            public void goToRoute(Route route) {
                Intent intent = new Intent(activity, FilterGalleryActivity.class);
                intent.putExtra("contentKey", route.routeParams.contentKey);
                intent.putExtra("category", route.routeParams.category);
                activity.startActivity(intent);
            }
        };
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow arrives as android.R.id.home; finishing returns the user to the screen
            // that launched this one.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
