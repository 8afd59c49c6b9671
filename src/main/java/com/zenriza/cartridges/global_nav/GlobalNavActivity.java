/*
 * Hosts a five-tab bottom bar linked to a ViewPager that is backed by GlobalNavViewPageAdapter.
 * Choosing a tab moves the pager, and the pager's onPageSelected callback then restyles the
 * toolbar, showing either the logo or a title, and tells the visible fragment it was selected.
 * onCreate also starts analytics, stores the push preference, and can jump to the Account tab and
 * My Classes when the startWatching extra is set. getHomePageListener turns a chosen home category
 * into its index in LoginChecker's array and opens CategoryHomePageActivity with that index.
 */
package com.zenriza.cartridges.global_nav;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.cartridges.librarycartridge.MyLibraryFragment;
import com.zenriza.cartridges.rncartcartridge.RNCartFragment;
import com.zenriza.cartridges.rnglobalnavcartridge.RNGlobalNavFragment;
import com.zenriza.cartridges.userdatacartridge.MyCraftsyFragment;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.pages.home_page.HomePageViewListener;
import com.zenriza.pages.searchpage.SearchFragment;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGCart;
import com.zenriza.utils.utility_craftsy_svg.SVGFavorite;
import com.zenriza.utils.utility_craftsy_svg.SVGHome;
import com.zenriza.utils.utility_craftsy_svg.SVGLogoWordmark;
import com.zenriza.utils.utility_craftsy_svg.SVGSearch;
import com.zenriza.utils.utility_craftsy_svg.SVGUser;

public class GlobalNavActivity extends AppCompatActivity

        implements ViewPager.OnPageChangeListener

{
    /**
     * Intent extra key names for in-app message fields.
     */
    public static String IN_APP_MESSAGE_ID = "messageId";
    public static String IN_APP_MESSAGE_ACCEPT_ACTION = "acceptAction";
    public static String IN_APP_MESSAGE_CANCEL_ACTION = "cancelAction";
    public static String IN_APP_MESSAGE_ACCEPT_BUTTON_TITLE = "acceptButtonTitle";
    public static String IN_APP_MESSAGE_CANCEL_BUTTON_TITLE = "cancelButtonTitle";
    public static String IN_APP_MESSAGE_WEB_URL = "webURL";

    /**
     * Shared-preferences key for the boolean push setting that registerForPush reads and writes
     * back.
     */
    public static String RECIEVE_PUSH = "recieve_push";

    public static final String GOOGLE_CLOUD_PROJECT_DEV_NUMBER = "YOUR_DEV_PROJECT_NUMBER";
    public static final String GOOGLE_CLOUD_PROJECT_PROD_NUMBER = "YOUR_PROD_PROJECT_NUMBER";

    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationViewPager viewPager;
    private GlobalNavViewPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_global_nav);

        this.bottomNavigation = (AHBottomNavigation) this.findViewById(R.id.bottom_navigation);
        this.viewPager = (AHBottomNavigationViewPager) this.findViewById(R.id.view_pager);

        // Add Items for the Tab Bar
        AHBottomNavigationItem item1 = new AHBottomNavigationItem("Home", SVGHome.getDrawable(PixelUtil.dpToPixel(20, this)));
        AHBottomNavigationItem item2 = new AHBottomNavigationItem("Search", SVGSearch.getDrawable(PixelUtil.dpToPixel(20, this)));
        AHBottomNavigationItem item3 = new AHBottomNavigationItem("Favorites", SVGFavorite.getDrawable(PixelUtil.dpToPixel(20, this)));
        AHBottomNavigationItem item4 = new AHBottomNavigationItem("Account", SVGUser.getDrawable(PixelUtil.dpToPixel(20, this)));
        AHBottomNavigationItem item5 = new AHBottomNavigationItem("Cart", SVGCart.getDrawable(PixelUtil.dpToPixel(20, this)));

        // The order of the addItem calls fixes the tab positions, Home 0 through Cart 4, and must
        // match the switch in the adapter's getItem.
        this.bottomNavigation.addItem(item1);
        this.bottomNavigation.addItem(item2);
        this.bottomNavigation.addItem(item3);
        this.bottomNavigation.addItem(item4);
        this.bottomNavigation.addItem(item5);

        // Style Tab Bar
        this.bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.white));
        this.bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.primary));
        this.bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.neutralDark));
        // Forces the accent and inactive colours onto the SVG icons, and always shows the titles.
        this.bottomNavigation.setForceTint(true);
        this.bottomNavigation.setForceTitlesDisplay(true);

        this.bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener()
        {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected)
            {
                // Calling getItem here records this position in the adapter's cachedPosition, so a
                // later notifyDataSetChanged updates the fragment for this tab; the fragment it
                // returns is thrown away.
                GlobalNavActivity.this.adapter.getItem(position);
                // Reselecting the tab that is already current leaves the pager where it is.
                if (wasSelected)
                {
                    return true;
                }
                else
                {
                    // Jumps without a smooth scroll; the pager's page change then triggers
                    // onPageSelected below, which restyles the toolbar.
                    viewPager.setCurrentItem(position, false);
                }
                return true;
            }
        });

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.global_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        this.setSupportActionBar(toolbar);
        // The title is hidden at start because the logo below stands in its place for the Home tab
        // at position 0.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
        logo.setVisibility(View.VISIBLE);
        logo.setImageDrawable(SVGLogoWordmark.getTintedDrawable(PixelUtil.dpToPixel(100, this), ContextCompat.getColor(this, com.zenriza.pages.R.color.white)));

        // Runs before the pager is set up, so analytics is started before any tab fragment is
        // created.
        this.registerForPush();

        // A limit of 6, above the 5 pages, keeps each page's fragment in the pager once it has
        // been created.
        this.viewPager.setOffscreenPageLimit(6);
        this.viewPager.addOnPageChangeListener(this);
        this.adapter = new GlobalNavViewPageAdapter(this, this.getSupportFragmentManager());
        if (this.adapter == null)
        {
            this.finish();
            return;
        }
        this.viewPager.setAdapter(this.adapter);

        Intent intent = this.getIntent();
        // The extra is read once and then reset to -1 on this activity's intent, so later reads of
        // it see no class to watch.
        int watching = intent.getIntExtra("startWatching", -1);
        intent.putExtra("startWatching", -1);
        if (watching != -1)
        {
            // Position 3 is the Account tab; passing true fires the tab listener, which also moves
            // the pager.
            this.bottomNavigation.setCurrentItem(3, true);
            LoginChecker.singleton.goToMyClasses(this, watching);
        }

    }

    /**
     * Accepts an index only when it is below the number of pages the pager has already added as
     * children. For example, index 4 works once all five pages exist, but while the pager is empty
     * every index is logged and ignored.
     */
    public void setPage(int currentIndex)
    {
        //The second case fails if in the getChildCount of the viewPager is zero (i.e. it hasn't been initialized yet)
        if (this.viewPager != null && currentIndex >= 0 && currentIndex < this.viewPager.getChildCount()) {
            bottomNavigation.setCurrentItem(currentIndex);

        } else {
            Log.w(GlobalNavActivity.class.getSimpleName(), "Cannot set page " + currentIndex);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // getItem builds a new fragment on every call and sets cachedPosition to position. The calls
        // to onPageSelected below run on the fragment the pager already holds for this page.
        this.adapter.getItem(position);
        // FragmentStatePagerAdapter returns the fragment it already holds for this position and
        // only calls getItem to make one if none exists.
        Fragment currentFragment = (Fragment) this.adapter.instantiateItem(this.viewPager, position);
        if (currentFragment instanceof RNGlobalNavFragment) {
            // Home shows the white logo in place of a title, as onCreate does at start.
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
            logo.setVisibility(View.VISIBLE);
            logo.setImageDrawable(SVGLogoWordmark.getTintedDrawable(PixelUtil.dpToPixel(100, this), ContextCompat.getColor(this, com.zenriza.pages.R.color.white)));
            ((RNGlobalNavFragment)currentFragment).onPageSelected();
        } else if (currentFragment instanceof SearchFragment) {
            ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
            logo.setVisibility(View.GONE);
            this.getSupportActionBar().setDisplayShowHomeEnabled(false);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            // notifyDataSetChanged makes the pager call getItemPosition on each held fragment, and
            // the adapter then calls update on the fragment that matches the cachedPosition set
            // above. The Home and Account branches skip this step, so their update is not
            // triggered here.
            this.viewPager.getAdapter().notifyDataSetChanged();
            ((SearchFragment)currentFragment).onPageSelected();
        } else if (currentFragment instanceof MyLibraryFragment) {
            ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
            logo.setVisibility(View.GONE);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The Favorites title comes from the same LibraryType the adapter passes to
            // MyLibraryFragment at position 2.
            this.getSupportActionBar().setTitle(LibraryType.Favorites.title());
            this.viewPager.getAdapter().notifyDataSetChanged();
            ((MyLibraryFragment)currentFragment).onPageSelected();
        } else if (currentFragment instanceof MyCraftsyFragment) {
            ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
            logo.setVisibility(View.GONE);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            this.getSupportActionBar().setTitle("Account");
            ((MyCraftsyFragment)currentFragment).onPageSelected();
        } else if (currentFragment instanceof RNCartFragment) {
            ImageView logo = (ImageView) this.findViewById(com.zenriza.pages.R.id.craftsyLogo);
            logo.setVisibility(View.GONE);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            this.getSupportActionBar().setTitle("Cart");
            this.viewPager.getAdapter().notifyDataSetChanged();
            ((RNCartFragment)currentFragment).onPageSelected();
        } else {
            // Only reached if the adapter returns a fragment type not listed above; the toolbar is
            // left unchanged.
            Log.w(GlobalNavActivity.class.getSimpleName(),"Current Fragment isn't a recognized fragment type! Avoid calling onPageSelected method...");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Returns a new listener that finds the tapped category by comparing displayText with each
     * entry of LoginChecker's array and keeps the first match. For example, a category whose text
     * equals that of the third entry gives activeCategoryIndex 2.
     */
    public HomePageViewListener getHomePageListener() {
        return new HomePageViewListener() {
            @Override
            public void goToCategory(HomeCategory category) {
                HomeCategory[] categories = null;
                if (LoginChecker.singleton != null) {
                    categories = LoginChecker.singleton.homeCategories;
                }

                // If there is no LoginChecker or no categories, nothing is opened.
                if (categories == null) {return;}

                int index = -1;
                for (int i = 0; i < categories.length; i++) {
                    if (categories[i].displayText.equals(category.displayText)) {
                        index = i;
                        break;
                    }
                }

                // If no entry has matching text, nothing is opened, so CategoryHomePageActivity is
                // never given -1 from here.
                if (index < 0) {return;}

                Intent intent = new Intent(GlobalNavActivity.this, CategoryHomePageActivity.class);
                intent.putExtra("activeCategoryIndex", index);
                startActivity(intent);
            }
        };
    }

    /**
     * Starts analytics, then reads the push setting, which defaults to true, logs it, and writes
     * it back. On a first launch with no stored value, true is logged and saved, so the key exists
     * from then on.
     */
    private void registerForPush()
    {
        AnalyticsManager.start(this);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = this.getApplicationContext()
                .getSharedPreferences("com.zenriza.craftsy.main.ApplicationClass", 0);

        boolean shouldRecievePush = sharedPreferences.getBoolean(RECIEVE_PUSH, true);
        AnalyticsManager.logPushEnabled(shouldRecievePush);

        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(RECIEVE_PUSH, shouldRecievePush);
        // commit writes the value synchronously before onCreate goes on.
        sharedPreferencesEditor.commit();
    }


    /**
     * creates a lasting fade-in animation.
     *
     * @return the fade-in animation starting from transparent and ending up at fully visible.
     */

    private Animation createFadeInAnimation() {

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        // Opacity goes from 0 to 1 over 1000 ms, slowing down toward the end.
        fadeIn.setDuration(1000);

        return fadeIn;
    }

}
