/*
 * Shows the profile header, with avatar and display name, above a ViewPager of tabs that currently
 * holds one settings tab. Below API 17 the adapter uses the parent fragment manager, and
 * setAdapter is posted again through a Handler after the activity is created. Otherwise the child
 * fragment manager is used. The selected tab is kept across pause and saved state, and onResume
 * forces the settings tab when no courses are wishlisted. While resumed the fragment is registered
 * on EventBus, so an AccountUpdatedEvent refreshes the avatar and name.
 */
package com.zenriza.craftsy.main.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.TabFragmentPagerAdapter;
import com.zenriza.craftsy.main.activity.fragment.BaseProfileFragment;
import com.zenriza.craftsy.main.activity.fragment.ProfileSettingsFragment;
import com.zenriza.craftsy.main.eventbus.AccountUpdatedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.ViewPagerExtended;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseProfileFragment {
    private static String TAG = ProfileFragment.class.getSimpleName();
    private static final String SAVED_SELECTED_TAB = "selectedTab";
    private TextView mUserNameTV;

    private RelativeLayout mHeaderBackdrop;

    private NetworkImageView mAvatarView;

    private ViewPagerExtended mTabViewPager;
    private TabFragmentPagerAdapter mTabFragmentPagerAdapter;

    private boolean mSkipLogging;

    // Handle nested fragment restoration
    private final Handler nestedFragmentHandler = new Handler();
    /**
     * Reapplies the adapter; posted from onActivityCreated, and from onCreateView when the view is
     * rebuilt after the first creation.
     */
    private Runnable nestedFragmentHackPager;

    /**
     * Set after the first onActivityCreated in the API-17 branch only, so later onCreateView calls
     * post the runnable themselves.
     */
    private boolean mCreated = false;
    private int mSelectedTab = 0;
    private boolean mNestedFragmentHackRequired = false;

    /**
     * Tab names; each ordinal equals its page index because tabs are added in this order.
     */
    enum profileTabs {
        SETTINGS,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(SAVED_SELECTED_TAB)) {
            mSelectedTab = savedInstanceState.getInt(SAVED_SELECTED_TAB);
        }

        // Chooses the nested-fragment handling for devices below API 17.
        mNestedFragmentHackRequired = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        mAvatarView = (NetworkImageView) rootView.findViewById(R.id.avatar);
        mUserNameTV = (TextView) rootView.findViewById(R.id.user_name);

        setupAvatar();
        setupUserTextViews();

        mTabViewPager = (ViewPagerExtended) rootView.findViewById(R.id.member_profile_view_pager);
        mTabFragmentPagerAdapter = createTabFragmentPagerAdapter();
        // The enum name serves as the tab title.
        mTabFragmentPagerAdapter.addTab(new ProfileSettingsFragment(), profileTabs.SETTINGS.name());

        mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
        if(mNestedFragmentHackRequired) {
            nestedFragmentHackPager = new Runnable() {
                @Override
                public void run() {
                    mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
                }
            };
            // Set only on re-creation; on the first pass onActivityCreated posts the runnable
            // instead.
            if(mCreated) {
                nestedFragmentHandler.post(nestedFragmentHackPager);
            }
        } else {
            mTabViewPager.setAdapter(mTabFragmentPagerAdapter);
        }

        mHeaderBackdrop = (RelativeLayout) rootView.findViewById(R.id.header_backdrop);
        mHeaderBackdrop.setOnClickListener(getEditProfileListener());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mNestedFragmentHackRequired) {
            if(nestedFragmentHackPager != null) {
                nestedFragmentHandler.post(nestedFragmentHackPager);
            }
            mCreated = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mNestedFragmentHackRequired) {
            // Removing the pending runnable stops it from touching the pager after pause.
            nestedFragmentHandler.removeCallbacks(nestedFragmentHackPager);
        }
        // Stored so onResume and onSaveInstanceState restore the same page.
        mSelectedTab = mTabViewPager.getCurrentItem();
        // Pairs with the register call in onResume so events arrive only while resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSkipLogging = true;
        EventBus.getDefault().register(this);
        // Example: with 0 wishlisted courses the selection becomes SETTINGS, index 0, whatever was
        // saved.
        int nCourses = CourseManager.getInstance().countCoursesWishlisted();
        if(nCourses == 0) {
            mSelectedTab = profileTabs.SETTINGS.ordinal();
        }
        // false jumps to the page without a scroll animation.
        mTabViewPager.setCurrentItem(mSelectedTab, false);
        // Swiping is turned on only when there are wishlisted courses; otherwise it stays as the
        // pager had it.
        if(nCourses != 0) {
            mTabViewPager.setSwipeEnabled(true);
        }
        // Refreshes the name in case the account changed while paused.
        setupUserTextViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_SELECTED_TAB, mSelectedTab);
    }

    // Below API 17 the parent fragment manager is used; otherwise getChildFragmentManager().
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public TabFragmentPagerAdapter createTabFragmentPagerAdapter() {
        if(mNestedFragmentHackRequired) {
            return new TabFragmentPagerAdapter(getFragmentManager());
        } else {
            return new TabFragmentPagerAdapter(getChildFragmentManager());
        }
    }

    private View.OnClickListener getEditProfileListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accountEditIntent = new Intent(getActivity(), AccountEditWizardActivity.class);
                startActivity(accountEditIntent);
            }
        };
    }


    private void setupUserTextViews() {
        // The name is updated only for a logged-in user; otherwise the text view keeps its
        // previous value.
        if (UserManager.getInstance().isUserLoggedIn()) {
            String displayName = UserManager.getInstance().getCurrentUser().getDisplayName();
            mUserNameTV.setText(displayName);
        }
    }



    /**
     * An image URL starting with that http prefix is rewritten to https; other URLs, and null,
     * pass through unchanged. The image is then loaded through the shared Volley image loader.
     */
    private void setupAvatar() {
        String imageUrlFinal = UserManager.getInstance().getCurrentUser().getImageUrl();
        if ((imageUrlFinal != null) && (imageUrlFinal.startsWith("http://graph.facebook.com"))) {
            imageUrlFinal = imageUrlFinal.replace("http://", "https://");
        }

        final String avatarUrlFinal = imageUrlFinal;

        // The URL is copied into a final variable for the runnable, which sets the image on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAvatarView.setImageUrl(avatarUrlFinal, VolleySingleton.getInstance(getActivity().
                        getApplicationContext()).getImageLoader());
            }
        });
    }


    /**
     * MAIN thread mode delivers the event on the main thread, where the avatar and name views are
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountUpdatedEvent userUpdatedEvent) {
        User user = UserManager.getInstance().getCurrentUser();
        setupAvatar();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupUserTextViews();
            }
        });

        Log.d(TAG, "Updated user info.." + "User info.. " + user.getDisplayName() + " " + user.getLocation());
    }

}
