/*
 * Hosts a pager of four member tabs (classes, pattern gallery, wish list, account) under a sliding
 * tab strip, and keeps the selected tab across recreation. The selected index lives in
 * mSelectedTab. onCreate restores it, the page-change listener updates it, onSaveInstanceState
 * writes it back, and it is applied whenever the adapter is attached. Below API 17 the adapter
 * uses the activity's fragment manager instead of the child one. There the attach is deferred to a
 * Runnable posted on a Handler once the activity exists, and onPause cancels any post that has not
 * run yet.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.ProfileFragment;
import com.zenriza.craftsy.main.activity.adapter.TabFragmentPagerAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.view.ViewPagerExtended;
import com.zenriza.craftsy.main.view.tabindicator.SlidingTabLayout;

public class MemberHomeFragment extends Fragment {

    private static final String TAG = MemberHomeFragment.class.getSimpleName();

    private static final String SAVED_SELECTED_TAB = "selectedTab";
    private SlidingTabLayout mTabStrip;
    private ViewPagerExtended mTabViewPager;
    private TabFragmentPagerAdapter mTabFragmentPagerAdapter;

    // Works around nested fragment problems below API 17
    private final Handler nestedFragmentHandler = new Handler();
    /**
     * Deferred adapter attach, used only below API 17; built in onCreateView and posted either
     * from there or from onActivityCreated.
     */
    private Runnable nestedFragmentHackPager;
    /**
     * Set in onActivityCreated only when the workaround applies, so a later onCreateView on the
     * same instance can post the attach at once instead of waiting for onActivityCreated.
     */
    private boolean mCreated = false;
    /**
     * Pager position of the current tab, 0 to 3 in the order the tabs are added.
     */
    private int mSelectedTab = 0;
    private boolean mNestedFragmentHackRequired = false;

    /**
     * Tab titles passed to addTab; positions follow insertion order, so CLASSES is 0 and ACCOUNT
     * is 3.
     */
    public static final String CLASSES = "CLASSES";
    public static final String PATTERNS = "PATTERNS";
    public static final String WISHLIST = "WISHLIST";
    public static final String ACCOUNT = "ACCOUNT";

    public MemberHomeFragment() {
        Log.d(TAG, "MemberHomeFragment instansiated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_SELECTED_TAB)) {
            mSelectedTab = savedInstanceState.getInt(SAVED_SELECTED_TAB);
        }

        // Nested fragments are only fully supported from android 4.2 on
        mNestedFragmentHackRequired = (Build.VERSION.SDK_INT < 17);

        // The returned object is not kept here; only the call is made, once per fragment creation.
        DAOFactory.getInstance().getPatternDAO();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_member_home, container, false);

        mTabViewPager = (ViewPagerExtended) rootView.findViewById(R.id.member_home_view_pager);
        // Relies on onCreate having already set mNestedFragmentHackRequired, which decides which
        // fragment manager the adapter gets.
        mTabFragmentPagerAdapter = createTabFragmentPagerAdapter();

        mTabStrip = (SlidingTabLayout) rootView.findViewById(R.id.member_home_tabs);
        mTabFragmentPagerAdapter.addTab(new MyClassesFragment(), CLASSES);
        mTabFragmentPagerAdapter.addTab(new PatternGalleryFragment(), PATTERNS);
        mTabFragmentPagerAdapter.addTab(new WishListFragment(), WISHLIST);
        mTabFragmentPagerAdapter.addTab(new ProfileFragment(), ACCOUNT);
        // The adapter is attached before setViewPager below; on the workaround path the posted
        // Runnable attaches it again later.
        mTabViewPager.setAdapter(mTabFragmentPagerAdapter);

        mTabStrip.setDividersTransparent();
        mTabStrip.setCustomTabView(R.layout.tab_layout_text_only, R.id.tab_layout_text_view, 0);
        mTabStrip.setSelectedIndicatorColors(getResources().getColor(R.color.craftsy_orange_light));
        mTabStrip.setSelectedIndicatorThickness(3);
        mTabStrip.setViewPager(mTabViewPager);
        mTabStrip.setOnPageChangeListener(getPageChangeListener());

        if (mNestedFragmentHackRequired) {
            // Nested fragments and FragmentPagerAdapter are broken in android 4.1
            nestedFragmentHackPager = new Runnable() {
                @Override
                public void run() {
                    mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
                    // Restores the saved tab without a scroll animation; for example, mSelectedTab
                    // 2 opens WISHLIST directly.
                    mTabViewPager.setCurrentItem(mSelectedTab, false);
                }
            };

            // On first creation mCreated is still false and onActivityCreated does the post; when
            // only the view is rebuilt, mCreated is already true, so the post happens here.
            if (mCreated) {
                nestedFragmentHandler.post(nestedFragmentHackPager);
            }
        } else {
            mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
            mTabViewPager.setCurrentItem(mSelectedTab, false);
        }

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nested fragments and FragmentPagerAdapter are broken in android 4.1
        if (mNestedFragmentHackRequired) {
            // The Runnable exists only if onCreateView took the workaround path, and onCreateView
            // runs before this callback.
            if (nestedFragmentHackPager != null) {
                nestedFragmentHandler.post(nestedFragmentHackPager);
            }
            mCreated = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancels an attach that was posted but has not run yet.
        if (mNestedFragmentHackRequired) {
            // Nested fragments and FragmentPagerAdapter are broken in android 4.1
            nestedFragmentHandler.removeCallbacks(nestedFragmentHackPager);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_SELECTED_TAB, mSelectedTab);
    }

    /**
     * getChildFragmentManager needs API 17; the annotation silences the lint check, while the
     * runtime flag keeps older devices on getFragmentManager.
     */
    @TargetApi(17)
    public TabFragmentPagerAdapter createTabFragmentPagerAdapter() {
        // Nested fragments and FragmentPagerAdapter are broken in android 4.1 start using getFragmentManager()
        return mNestedFragmentHackRequired ?
                new TabFragmentPagerAdapter(this.getFragmentManager()) :
                new TabFragmentPagerAdapter(this.getChildFragmentManager());
    }

    /**
     * Only onPageSelected acts: it records the position so the position is saved with the state
     * and reapplied by the next attach.
     */
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mSelectedTab = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // noop
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // noop
            }
        };
    }
}
