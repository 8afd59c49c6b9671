/*
 * Hosts three GalleryFragment pages (courses, kits, supplies) in a ViewPager whose tab strip is
 * hidden and whose swiping is turned off, so the page changes only through setCurrentItem. A
 * page-change listener records the selected index, which is saved and restored across recreation.
 * Below SDK 17 the adapter uses the activity's fragment manager, and it is attached again from a
 * Runnable posted once the activity exists; mCreated and onPause coordinate that post.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.TabFragmentPagerAdapter;
import com.zenriza.craftsy.main.view.ViewPagerExtended;
import com.zenriza.craftsy.main.view.tabindicator.SlidingTabLayout;

/**
 * This fragment contains tabbed gallery fragments
 */
public class ExploreCraftsyFragment extends Fragment {

	// Log tag
	private static final String TAG = ExploreCraftsyFragment.class
			.getSimpleName();

	/**
	 * Bundle key for mSelectedTab.
	 */
	private static final String SAVED_SELECTED_TAB = "selectedTab";

	// Tab titles
	public static final String CLASSES = "CLASSES";
	/**
	 * Titles only; the page order is set by the addTab calls in onCreateView.
	 */
	public static final String SUPPLIES = "SUPPLIES";
	public static final String KITS = "KITS";

	private ViewPagerExtended mTabViewPager;
	private SlidingTabLayout mTabStrip;
	private TabFragmentPagerAdapter mTabFragmentPagerAdapter;

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the fragment.
	 */
	private final Handler nestedFragmentHandler = new Handler();
	private Runnable nestedFragmentHackPager;
	
	/**
	 * Set only on the older-SDK path, after onActivityCreated; it lets a view created later post
	 * its Runnable at once.
	 */
	private boolean mCreated = false;

	/**
	 * Page index in addTab order: 0 classes, 1 kits, 2 supplies.
	 */
	private int mSelectedTab = 0;
	
	private boolean mNestedFragmentHackRequired = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(SAVED_SELECTED_TAB)) {
			mSelectedTab = savedInstanceState.getInt(SAVED_SELECTED_TAB);
		}
		
		// Child fragment managers exist only from SDK 17, which is why the older path uses the
		// activity's manager.
		if (Build.VERSION.SDK_INT < 17) {
			mNestedFragmentHackRequired = true;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_explore_craftsy,
				container, false);

		// View Pager
		mTabViewPager = (ViewPagerExtended) rootView
				.findViewById(R.id.explore_craftsy_view_pager);
		mTabFragmentPagerAdapter = createTabFragmentPagerAdapter();
		// The first gallery is asked for "COURSES" while its tab is titled CLASSES.
		mTabFragmentPagerAdapter.addTab(GalleryFragment.newInstance("COURSES"),
				CLASSES);
		mTabFragmentPagerAdapter.addTab(GalleryFragment.newInstance("KITS"),
				KITS);
		mTabFragmentPagerAdapter.addTab(GalleryFragment.newInstance("SUPPLIES"),
				SUPPLIES);
		mTabViewPager.setAdapter(mTabFragmentPagerAdapter);

		// Set up tabs
		mTabStrip = (SlidingTabLayout) rootView
				.findViewById(R.id.explore_craftsy_tabs);
		
		mTabStrip.setDividersTransparent();
		mTabStrip.setCustomTabView(R.layout.tab_layout_text_only, R.id.tab_layout_text_view, 0);
		mTabStrip.setSelectedIndicatorColors(getResources().getColor(
				R.color.craftsy_orange_light));
		mTabStrip.setSelectedIndicatorThickness(3);
		mTabStrip.setViewPager(mTabViewPager);
		// This listener keeps mSelectedTab current; it is set on the tab strip rather than
		// directly on the pager.
		mTabStrip.setOnPageChangeListener(getPageChangeListener());

		/**
		 * In Android 4.1 and earlier, a nested {@link Fragment}'s
		 * {@link FragmentManager} may not be valid when calling
		 * {@link ViewPager#setAdapter(PagerAdapter)}.
		 * 
		 * On those versions the adapter is set from a {@link Runnable} posted
		 * to the handler once the activity has been created.
		 */
		if (mNestedFragmentHackRequired) {
			// It sets the adapter and jumps to the saved page with no animation.
			nestedFragmentHackPager = new Runnable() {
				@Override
				public void run() {
					mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
					mTabViewPager.setCurrentItem(mSelectedTab, false);
				}
			};
			// On the first creation mCreated is still false, so onActivityCreated does the post
			// instead.
			if (mCreated) {
				nestedFragmentHandler.post(nestedFragmentHackPager);
			}
		} else {
			mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
			mTabViewPager.setCurrentItem(mSelectedTab, false);
		}

		/**
		 * Hide the tab strip.
		 */
		mTabStrip.setVisibility(View.GONE);
		
		/**
		 * disable swiping on viewPager
		 */
		mTabViewPager.setSwipeEnabled(false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Posting defers the adapter setup until the current lifecycle callback has returned.
		if (mNestedFragmentHackRequired) {
			if (nestedFragmentHackPager != null) {
				nestedFragmentHandler.post(nestedFragmentHackPager);
			}
			mCreated = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Remove the Runnable correctly.
		if (mNestedFragmentHackRequired) { 
			// Drops a post that has not run yet if the fragment pauses first.
			nestedFragmentHandler.removeCallbacks(nestedFragmentHackPager);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(SAVED_SELECTED_TAB, mSelectedTab);
	}

	/**
	 * Creates a new {@link TabFragmentPagerAdapter} using the correct
	 * {@link FragmentManager}.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public TabFragmentPagerAdapter createTabFragmentPagerAdapter() {
		// @TargetApi only silences the lint check; getChildFragmentManager is reached only when
		// the SDK is 17 or newer.
		TabFragmentPagerAdapter adapter;
		if (mNestedFragmentHackRequired) {
			adapter = new TabFragmentPagerAdapter(getFragmentManager());
		} else {
			adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
		}
		return adapter;
	}

	public ViewPager.OnPageChangeListener getPageChangeListener() {
		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only the selection is tracked; it is written out in onSaveInstanceState.
				mSelectedTab = position;
			}
		};
		return listener;
	}
}
