/*
 * Shows a paged, column-adaptive list of courses for one category and fetches more pages from the
 * web service as the user scrolls. The list reads from a local cursor loader, while loadPage
 * requests the next page, the background listener saves the courses and their list positions to
 * the DAOs, and a content-change notification brings the new rows into view. mCurrentItemCount is
 * the paging offset, mLoadingPage and mFragmentPaused gate new requests, and fullRefresh marks a
 * data update in progress. A DataUpdateStartedEvent must come before the DataUpdateCompletedEvent
 * for the list to reload from the first item.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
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
import com.zenriza.craftsy.main.activity.adapter.CourseGalleryCursorAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.dao.CourseListDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateStartedEvent;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.CourseList;
import com.zenriza.craftsy.main.tracking.ProductFields;
import com.zenriza.craftsy.main.ui.MultiItemRowListAdapter;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.EndlessScrollListener;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseGalleryFragment extends BaseCraftsyFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String CATEGORY_ID = "category_id";
    private static final String TAG = CourseGalleryFragment.class.getSimpleName();
    /**
     * Number of courses asked for per request; also the size of the blocks used for impression
     * tracking.
     */
    private static final int COURSE_PAGE_SIZE = 20;

    /**
     * Category ids 901 and 902 are not sent as categoryId; loadPage turns them into filter=FREE
     * and filter=SALE.
     */
    public static final long CATEGORY_ID_FREE = 901;
    public static final long CATEGORY_ID_SALE = 902;

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private long mCategoryId = 0;
	/**
	 * Number of courses already stored for this category, used as the start offset of the next
	 * request.
	 */
	private int mCurrentItemCount = 0;
	private View mProgressView;
	private ListView mListView;
    private boolean mFragmentPaused = false;

	private CourseListDAO mCourseListDao;
	private CourseDAO mCourseDAO;
    private CourseGalleryCursorAdapter mCourseGalleryCursorAdapter;
    /**
     * Set by loadPage and cleared once a non-empty page has been saved and counted, when the request
     * fails, or when a full refresh cancels the request or its response is discarded.
     */
    private boolean mLoadingPage = false;
    private MultiItemRowListAdapter mMultiItemRowListAdapter;
	private CourseManager mCourseManager;

	/**
	 * Creates the fragment with the category id in its arguments so onCreate can read it back.
	 */
	public static CourseGalleryFragment newInstance(long categoryId) {
        CourseGalleryFragment fragment = new CourseGalleryFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public CourseGalleryFragment() {
        // Required empty public constructor
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCategoryId = this.getArguments().getLong(CATEGORY_ID);
		}
        mCourseDAO = DAOFactory.getInstance().getCourseDAO(getActivity());
        mCourseListDao = DAOFactory.getInstance().getCourseListDAO();
		mCourseManager = CourseManager.getInstance();
		// Read here so onCreateView can hide the busy footer when cached courses already exist.
		mCurrentItemCount = mCourseManager.countForCategoryId(mCategoryId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_gallery, container, false);
		mListView = (ListView) view.findViewById(R.id.listView);

		// The busy indicator sits as a list footer and stays visible only until a page finishes
		// loading or an empty page arrives.
		mProgressView = inflater.inflate(R.layout.busy_indicator, null, false);
		if (mCurrentItemCount > 0) {
			Log.d(TAG, "progress gone");
			mProgressView.setVisibility(View.GONE);
		}
		mListView.addFooterView(mProgressView);

        int columns = 1;
        int paddingTop = 0;
        // The layout's root tag selects the grid shape: "sw600dp" gives 2 columns, "sw600dp-land"
        // gives 4, and any other tag gives 1, with 24 of top padding on both wider layouts.
        String viewType = (String) view.getTag();
        if ("sw600dp".equals(viewType)) {
            columns = 2;
            paddingTop = 24;
        } else if ("sw600dp-land".equals(viewType)) {
            columns = 4;
            paddingTop = 24;
        }
        mCourseGalleryCursorAdapter = new CourseGalleryCursorAdapter(getActivity(), null, 0);
        // Wraps the cursor adapter so that each list row holds several courses.
        mMultiItemRowListAdapter = new MultiItemRowListAdapter(getActivity(), mCourseGalleryCursorAdapter, columns, paddingTop);
        mCourseGalleryCursorAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Enrolled courses open the course experience and the rest open the sales screen,
				// each given the course id.
				if (mCourseManager.isEnrolledInCourse(id)) {
					Bundle bundle = new Bundle();
					bundle.putLong("CURRENT_COURSE_ID", id);
					Intent i = new Intent(getActivity(), ExoCourseExperienceActivity.class);
					i.putExtras(bundle);
					startActivity(i);
				} else {
					Intent i = new Intent(getActivity(), CourseSellActivity.class);
					i.putExtra("intent_param_course_id", id);
					startActivity(i);
				}
			}
		});

		// Each onLoadMore goes through loadPage, whose guards drop triggers that arrive while a
		// page is still loading or the fragment is paused.
		EndlessScrollListener endlessScrollListener = new EndlessScrollListener(10) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadPage();
            }
        };
		mListView.setAdapter(mMultiItemRowListAdapter);
        // A ListView keeps only one scroll listener, so this one forwards every callback to the
        // endless-scroll listener before doing its own tracking.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Highest block start already tracked, so scrolling back up never tracks the same
            // block again.
            private int firstIndexOfLastPageTracked = -1;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                endlessScrollListener.onScrollStateChanged(absListView, i);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                endlessScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Only run this stuff if we have visible items and its the beginning of the last page.
                if (visibleItemCount > 0 && firstVisibleItem % COURSE_PAGE_SIZE == 0) {
                    if (firstVisibleItem > firstIndexOfLastPageTracked && mCourseGalleryCursorAdapter.getCount() > 0) {
                        firstIndexOfLastPageTracked = firstVisibleItem;
                        Log.d(TAG, "Track course impressions for courses with location " + firstVisibleItem + ":" + (firstVisibleItem + COURSE_PAGE_SIZE-1));
                        List<ProductFields> productImpressions = new ArrayList<>(COURSE_PAGE_SIZE);
                        // Stops at the block end or one short of totalItemCount, so with 30 items
                        // the block at 20 covers 20 to 28.
                        for (int i = firstVisibleItem; i < (firstVisibleItem + COURSE_PAGE_SIZE) && i < totalItemCount-1; i++) {
                            productImpressions.add(new ProductFields((Cursor) mCourseGalleryCursorAdapter.getItem(i), i));
                        }
                        Cursor item = (Cursor) mCourseGalleryCursorAdapter.getItem(firstVisibleItem);
                        String currency = item.getString(item.getColumnIndex("priceCurrency"));
                    }
                }
            }
        });

        registerForContextMenu(mListView);

        // Loader id 0 feeds onCreateLoader, which builds the cursor for this category.
        getLoaderManager().initLoader(0, null, this);

        Map<String, String> payload = new HashMap<String, String>();
        payload.put("fragment", TAG);
        payload.put("category", String.valueOf(mCategoryId));
        return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
        mFragmentPaused = false;

        // Counted again because courses may have been stored while paused; with none stored, the
        // first page loads right away.
        mCurrentItemCount = mCourseManager.countForCategoryId(mCategoryId);
        if (mCurrentItemCount == 0) {
            loadPage();
        }
	}

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Cancels queued requests tagged with this class's name, so a paused fragment gets no new
        // page.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
        // Set after unregistering so loadPage refuses to start requests until onResume.
        mFragmentPaused = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(DefaultVollyErrorEvent event) {
        super.onEvent(event);
    }

    /**
     * Builds the listener that runs on the response off the main thread, with previousItemCount
     * fixed at the offset the request was built with.
     */
    private GsonRequest.BackgroundListener<Course[]> getCourseListSuccessBackgroundListener(final int previousItemCount) {
        return new GsonRequest.BackgroundListener<Course[]>() {
            @Override
            public void doInBackground(final Course[] response) {
                Log.d(TAG, "Response with previousItemCount:" + previousItemCount);
                for(Course course : response){
                    Log.d(TAG, "Course id:"+course.getId() + " name:"+course.getName());
                }
                // A page answered during a full refresh was asked for with the old offset, so it
                // is thrown away.
                if (fullRefresh) {
                    mLoadingPage = false;
                    return;
                }
                // An empty page means there are no more courses, so only the footer is hidden.
                if (response.length == 0){
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressView != null) {
                                Log.d(TAG, "progress gone");
                                mProgressView.setVisibility(View.GONE);
                            }
                        }
                    });
                    return;
                } else {
                    mCourseDAO.save(response);
                    Date now = new Date();
                    CourseList[] courseListItems = new CourseList[response.length];
                    for (int i = 0; i < response.length; i++) {
                        CourseList clItem = new CourseList();
                        clItem.setCategoryId(mCategoryId);
                        clItem.setCourseId(response[i].getId());
                        clItem.setCreated(now);
                        // Sort continues from the request offset; with previousItemCount 40 and 20
                        // courses the sorts run 40 to 59.
                        clItem.setSort(previousItemCount + i);
                        courseListItems[i] = clItem;
                    }
                    mCourseListDao.save(courseListItems);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        mLoadingPage = false;
                        return;
                    }
                    // The count and flag are updated on the main thread, where loadPage reads
                    // them, and only after both saves have finished.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentItemCount += response.length;
                            mLoadingPage = false;
                            if (getActivity() != null) {
                                // Notifies observers of the course-list view URI once the new rows
                                // are saved.
                                getActivity().getContentResolver().notifyChange(ProviderUri.COURSE_LIST_VIEW.getUri(), null);
                            }
                        }
                    });

                }
            }
        };
    }

	private Response.Listener<Course[]> getCourseListSuccessListener() {
		return new Response.Listener<Course[]>() {
			@Override
			public void onResponse(Course[] response) {
			}
		};
	}

    /**
     * Cursor over every course stored for this category.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mCourseManager.findAllInCategoryCursorLoader(mCategoryId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mCourseGalleryCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCourseGalleryCursorAdapter.swapCursor(null);
    }

    /**
     * Synchronized and guarded so that only one page request runs at a time and none starts while
     * paused.
     */
    private synchronized void loadPage() {
        if (mFragmentPaused || mLoadingPage) {
            return;
        }

        mLoadingPage = true;

        if (mProgressView != null) {
            Log.d(TAG, "progress visible");
            mProgressView.setVisibility(View.VISIBLE);
        }

        // Without a currency for the locale no currency parameter is sent.
		String currencySuffix = StringUtils.currencyParam();
        Log.d(TAG, "Loading start " + mCurrentItemCount + " CourseGalleryFragment:" + this.toString());
        // For example, with 40 courses stored the URL asks for start=40&limit=20, then adds the
        // currency parameter and the category clause.
        String requestUrl = ApplicationClass.hostUrl + "/ws/resource/course?" +
                "start=" + mCurrentItemCount +
                "&limit=" + COURSE_PAGE_SIZE + currencySuffix;

        // Free and sale categories use a filter instead of a category id.
        if (mCategoryId == CATEGORY_ID_FREE) {
            requestUrl = requestUrl + "&filter=FREE";
        } else if (mCategoryId == CATEGORY_ID_SALE) {
            requestUrl = requestUrl + "&filter=SALE";
        } else {
            requestUrl = requestUrl + "&categoryId=" + mCategoryId;
        }
        Log.d(TAG, "requestUrl = " + requestUrl);
        GsonRequest<Course[]> myReq = new GsonRequest<Course[]>(Request.Method.GET,
                requestUrl,
                Course[].class,
                getCourseListSuccessBackgroundListener(mCurrentItemCount),
                getCourseListSuccessListener(),
                new DefaultErrorListener(TAG) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Clearing the flag on failure lets the next scroll or resume try the same
                        // page again.
                        mLoadingPage = false;
                    }
                });

        // The tag lets onPause and a data update cancel this request.
        myReq.setTag(TAG);

        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(myReq);
    }

    /**
     * True between a DataUpdateStartedEvent and the next DataUpdateCompletedEvent; responses that
     * arrive in that time are dropped.
     */
    boolean fullRefresh = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataUpdateStartedEvent event) {
        // Cancels any running page request and resets the offset so the refresh starts from the
        // first course.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
        mLoadingPage = false;
		mCurrentItemCount = 0;
        fullRefresh = true;
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateCompletedEvent event) {
		// Reloads only if a refresh was started; a completed event on its own leaves the list as
		// it is.
		if (fullRefresh) {
			mCurrentItemCount = 0;
			loadPage();
		}
        fullRefresh = false;
    }
}
