/*
 * Shows one category's courses as a paged list that loads more as the user scrolls, with a busy
 * spinner as the list footer. onResume asks for the first page when no page has arrived yet, and
 * the scroll listener asks for later pages. loadPage builds a gallery URL that starts at the
 * current list size; the success listener appends the items, records the server's total and clears
 * mLoadingPage, which blocks overlapping requests. onPause cancels the requests tagged with TAG
 * and sets mFragmentPaused, so loadPage does nothing until the next onResume. Tapping a course
 * opens the course player if the user is enrolled and the sell screen if not.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.activity.adapter.ItemGalleryListAdapter;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.tracking.ProductFields;
import com.zenriza.craftsy.main.ui.MultiItemRowListAdapter;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.EndlessScrollListener;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GalleryRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of Items.
 */
public class ItemGalleryFragment extends BaseCraftsyFragment {

    private static final String CATEGORY_ID = "category_id";
    /**
     * Special category ids: loadPage adds price or sale filters to the URL for these instead of
     * passing them as itemId.
     */
    public static final long CATEGORY_ID_FREE = 901L;
    public static final long CATEGORY_ID_SALE = 902L;

    /**
     * Stays 0 when the fragment has no arguments, and then loadPage sends itemId=0 in the CATEGORY
     * branch.
     */
    private long mCategoryId = 0;
    private static final String TAG = ItemGalleryFragment.class.getSimpleName();

    private ListView mListView;
    private ItemGalleryListAdapter mItemGalleryListAdapter;
    private List<Item> mItemList;
    /**
     * Total reported by the server, still 0 until the first page arrives; onResume, onCreateView
     * and loadPage all treat 0 as nothing loaded yet.
     */
    private int mTotalResults = 0;
    /**
     * True from onPause until onResume, and loadPage returns at once while it is set.
     */
    private boolean mFragmentPaused = false;
    /**
     * Used both as the pageSize query value and as the width of the impression tracking window in
     * onScroll.
     */
    private static final int COURSE_PAGE_SIZE = 20;
    /**
     * Allows only one gallery request at a time. It is cleared when a page arrives, when the
     * request fails or onPause cancels it, or when everything is already loaded.
     */
    private boolean mLoadingPage = false;
    private View mProgressView;
    private MultiItemRowListAdapter mMultiItemRowListAdapter;

    /**
     * Stores the category in the arguments rather than a field, so a fragment rebuilt by the
     * system gets it back in onCreate.
     */
    public static ItemGalleryFragment newInstance(long categoryId) {
        ItemGalleryFragment fragment = new ItemGalleryFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemGalleryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryId = getArguments().getLong(CATEGORY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_gallery, container, false);

        mListView = (ListView) view.findViewById(R.id.listView);
        // Inflated with no parent because addFooterView attaches it; it sits after the last row
        // and is shown or hidden by loadPage and the listeners.
        mProgressView = inflater.inflate(R.layout.busy_indicator, null, false);
        if (mTotalResults > 0) {
            Log.d(TAG, "progress gone");
            mProgressView.setVisibility(View.GONE);
        }
        mListView.addFooterView(mProgressView);
        int columns = 1;
        int padding = 0;
        // The layout variant chosen for the screen sets the root view's tag, which picks the grid:
        // "sw600dp" gives 2 columns with padding 24, "sw600dp-land" gives 4 columns, and any other
        // tag or none gives 1 column with no padding.
        String size = (String) view.getTag();
        if ("sw600dp".equals(size)) {
            columns = 2;
            padding = 24;
        } else if ("sw600dp-land".equals(size)) {
            columns = 4;
            padding = 24;
        }
        mItemList = new ArrayList<>();
        mItemGalleryListAdapter = new ItemGalleryListAdapter(getActivity(),
                R.layout.old_list_item_course_gallery, mItemList);
        mMultiItemRowListAdapter = new MultiItemRowListAdapter(getActivity(),
                mItemGalleryListAdapter, columns, padding);

        // Set on the item adapter rather than the ListView, since the multi-row adapter can put
        // several items in one list row; the id is used as the course id.
        mItemGalleryListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CourseManager.getInstance().isEnrolledInCourse(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("CURRENT_COURSE_ID", id);

                    Intent intent = new Intent(getActivity(), ExoCourseExperienceActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // need to load and show buy screen
                    Intent intent = new Intent(getActivity(), CourseSellActivity.class);
                    intent.putExtra("intent_param_course_id", id);
                    startActivity(intent);

                    // slide up the course buy screen from bottom
                    getActivity().overridePendingTransition(R.animator.trans_bottom_in, R.animator.do_nothing);
                }
            }
        });

        // Its onLoadMore may fire again while a page is loading, and loadPage's mLoadingPage check
        // turns those extra calls into no-ops.
        final EndlessScrollListener endlessScrollListener = new EndlessScrollListener(10) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                loadPage();
            }
        };

        mListView.setAdapter(mMultiItemRowListAdapter);
        // A ListView takes only one scroll listener, so this one forwards every event to the
        // endless listener and also does impression tracking.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Highest window start already tracked, so each window is handled once as the user
            // scrolls forward; scrolling back to an earlier window does not repeat it.
            private int firstIndexOfLastPageTracked = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                endlessScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                endlessScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Acts only when the first visible index is a page boundary beyond the last one
                // tracked, e.g. firstVisibleItem 20 after 0 starts the window 20 to 39.
                if (visibleItemCount > 0 && firstVisibleItem % COURSE_PAGE_SIZE == 0
                        && firstVisibleItem > firstIndexOfLastPageTracked) {
                    if (mItemGalleryListAdapter.getCount() > 0) {
                        firstIndexOfLastPageTracked = firstVisibleItem;
                        Log.d(TAG, "Track course impressions for courses with location " + firstVisibleItem
                                + ":" + (firstVisibleItem + COURSE_PAGE_SIZE - 1));

                        List<ProductFields> impressions = new ArrayList<>(COURSE_PAGE_SIZE);
                        //Load every visible product
                        for (int i = firstVisibleItem; i < (firstVisibleItem + COURSE_PAGE_SIZE)
                                && i < totalItemCount - 1; i++) {
                            impressions.add(new ProductFields(mItemList.get(i), i));
                        }
                    }
                }
            }
        });

        registerForContextMenu(mListView);

        Map<String, String> data = new HashMap<>();
        data.put("fragment", TAG);
        data.put("category", String.valueOf(mCategoryId));

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered before loadPage, so error events posted by the request can reach onEvent.
        EventBus.getDefault().register(this);
        mFragmentPaused = false;
        if (mTotalResults == 0) {
            loadPage();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Cancels the requests tagged with TAG, so no response reaches the paused fragment;
        // mLoadingPage is reset below because a cancelled request never resets it.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
        mFragmentPaused = true;
        mLoadingPage = false;
    }

    /**
     * Gives the class a subscriber method for the register call in onResume, and hands the error
     * event to the base class on the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultVollyErrorEvent event) {

        super.onEvent(event);
    }

    private Response.Listener<GalleryResults> getCourseListSuccessListener() {
        return new Response.Listener<GalleryResults>() {
            @Override
            public void onResponse(GalleryResults response) {
                // Appending keeps mItemList.size() equal to the next pageFirstIndex that loadPage
                // sends.
                mItemList.addAll(response.getItems());
                mItemGalleryListAdapter.notifyDataSetChanged();
                // Read again from every page, so the stop condition in loadPage follows the
                // server's latest count.
                mTotalResults = response.getPagination().getTotalResults();
                mLoadingPage = false;
                mProgressView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Does nothing while paused or while a request is in flight; each path below that does not
     * send a request clears the flag it has just set.
     */
    private synchronized void loadPage() {
        if (!mFragmentPaused && !mLoadingPage) {
            mLoadingPage = true;

            if (mProgressView != null) {
                Log.d(TAG, "progress visible");
                mProgressView.setVisibility(View.VISIBLE);
            }
            // Without a currency for the locale no currency parameter is sent.
            String currencyParam = StringUtils.currencyParam();
            // Requests more only before the first page or while fewer items are held than the
            // total; e.g. with a total of 45 and 40 held it asks from index 40, and with 45 held
            // it hides the spinner instead.
            if (mTotalResults == 0 || mItemList.size() < mTotalResults) {
                Log.d(TAG, "Loading start " + mTotalResults + " CourseGalleryFragment:"
                        + ItemGalleryFragment.this.toString());
                // E.g. 20 items held gives pageFirstIndex=20&pageSize=20, then the currency part,
                // then the category or filter parameters.
                String requestUrl = ApplicationClass.hostUrl
                        + "/ws/resource/gallery?galleryType=COURSES&pageFirstIndex=" + mItemList.size()
                        + "&pageSize=" + COURSE_PAGE_SIZE + currencyParam;
                if (mCategoryId == CATEGORY_ID_FREE) {
                    requestUrl = requestUrl + "&itemType=FILTER"
                            + "&filter=FREE" + "&price=price-free";
                } else if (mCategoryId == CATEGORY_ID_SALE) {
                    requestUrl = requestUrl + "&itemType=FILTER"
                            + "&EXPLORE=ON_SALE";
                } else {
                    // normal category course gallery
                    requestUrl = requestUrl + "&itemType=CATEGORY"
                            + "&itemId=" + mCategoryId;
                }
                Log.d(TAG, "requestUrl = " + requestUrl);

                GalleryRequest galleryRequest = new GalleryRequest(Request.Method.GET, requestUrl,
                        getCourseListSuccessListener(), new DefaultErrorListener(TAG) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                // Clearing the flag lets a later scroll or resume try the same
                                // page again, because pageFirstIndex has not moved.
                                mLoadingPage = false;
                                mProgressView.setVisibility(View.GONE);
                            }
                        });

                // Same tag that onPause passes to cancelAll.
                galleryRequest.setTag(TAG);
                VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(galleryRequest);
            } else {
                mLoadingPage = false;
                mProgressView.setVisibility(View.GONE);
            }
        }
    }
}
