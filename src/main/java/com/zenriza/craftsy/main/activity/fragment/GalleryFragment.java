/*
 * Shows a paged grid of gallery results (galleries, courses, categories, products) and opens the
 * matching screen when an entry is tapped. Its settings come from newInstance arguments,
 * updateValues, saved state or built-in defaults. loadPage builds the request URL from the gallery
 * type, item, filter key and value, the selected filters and the page offset, and sends it through
 * Volley. The success listener merges each response into the shared mGalleryResults, which the
 * adapter and span lookup also read, then updates the paging counters, title and filter button.
 * Scrolling to the end, a filter result, or resuming with no items all call loadPage. Pausing
 * cancels tagged requests and blocks loading until onResume.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.activity.EcomSellActivity;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.activity.GalleryActivity;
import com.zenriza.craftsy.main.activity.GalleryFilterActivity;
import com.zenriza.craftsy.main.activity.adapter.GalleryItemRecyclerViewAdapter;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.GalleryFilter;
import com.zenriza.craftsy.main.model.GalleryItem;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.tracking.ProductFields;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.EndlessScrollRecyclerGridListener;
import com.zenriza.craftsy.main.view.RecyclerItemClickListener;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GalleryRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryFragment extends BaseCraftsyFragment {
    /**
     * Also the prefix of the Volley request tag (TAG plus gallery type), so onPause cancels
     * exactly the requests loadPage queued for this gallery type.
     */
    private static final String TAG = "GalleryFragment";

    /**
     * Page length for both pageSize and the offset: pageFirstIndex is mCurrentPage * 20, so after
     * page 2 the next request starts at index 40.
     */
    public static final int PAGE_SIZE=20;

    /**
     * Keys shared by the fragment arguments, the saved state and the intents sent to
     * GalleryActivity, so a new gallery screen reads the same names this one writes.
     */
    public static final String GALLARY_TYPE = "GALLERY_TYPE";
    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String FILTER_KEY = "FILTER_KEY";
    public static final String FILTER_VALUE = "FILTER_VALUE";
    public static final String LAYOUT_TYPE = "LAYOUT_TYPE";

    /**
     * Keys used only in onSaveInstanceState and the restore path of onCreateView.
     */
    public static final String SELECTED_FILTERS = "SELECTED_FILTERS";
    public static final String TEMP_FILTERS = "TEMP_FILTERS";
    public static final String GALLERY_RESULT = "GALLERY_RESULT";
    public static final String SCROLL_POSITION = "SCROLL_POSITION";
    public static final String CURRENT_PAGE = "CURRENT_PAGE";
    public static final String LAST_PAGE = "LAST_PAGE";

	private RecyclerView mRecyclerView;
	GalleryItemRecyclerViewAdapter mViewAdapter;
	private String mGalleryType;
	private GalleryResults mGalleryResults;

    /**
     * Paging counters set from each response's pagination. A current page of 0 means nothing has
     * loaded yet, and loadPage then always requests the first page.
     */
    int mCurrentPage = 0;
    int mLastPage = 0;


    private String mFilterKey;

    private ItemType mItemType;
    private long mItemId;
    private String mFilterValue;
    private LayoutType mLayoutType;

	/**
	 * Compared by item type only in the span lookup, so a progress entry at the end of the item
	 * list takes a full row.
	 */
	private GalleryItem mGalleryFooter = new GalleryItem(GalleryItemRecyclerViewAdapter.ITEM_TYPE_PROGRESS);
	private EndlessScrollRecyclerGridListener mEndlessScrollListener;


	private int mSavedScrollPosition;
    private GridLayoutManager mLayoutManager;
    /**
     * Each entry is appended verbatim after an ampersand in the request URL. A non-empty set
     * forces the ITEMS layout.
     */
    private Set<String> mSelectedFilters;
    /**
     * Filter definitions remembered from an earlier response. While non-null they replace the
     * filters of every later response, so the filter screen keeps its choices across pages and
     * reloads.
     */
    private GalleryFilter mTempFilters;
    private Button mFilterButton;
    /**
     * Bottom padding in pixels, applied to the list while the filter button is visible.
     */
    private int mPadding_62dp;
    private TextView mNoResultText;
    /**
     * Set in onPause and cleared in onResume or onActivityResult; loadPage does nothing while it
     * is true.
     */
    private boolean mFragmentPaused=false;
    /**
     * Lets only one page request be in flight. It is cleared by the success and error listeners,
     * or when the last page is already loaded.
     */
    private boolean mLoadingPage=false;


    /**
     * The saved layout manager state of the recycler view.
     */
    private Parcelable mLayoutScrollState;

    /**
     * Writes each setting to the argument bundle and also sets the fields directly, because
     * onCreate reads back only the gallery type from the arguments. Null item and layout types are
     * stored as ordinal -1.
     */
    public static GalleryFragment newInstance(String galleryType, ItemType itemType,
                                               long itemId, String key, String value, LayoutType type) {

        GalleryFragment fragment = new GalleryFragment();
		Bundle args = new Bundle();
		args.putString(GALLARY_TYPE, galleryType);
        args.putInt(ITEM_TYPE, itemType != null ? itemType.ordinal() : -1);
        args.putLong(ITEM_ID, itemId);
        args.putString(FILTER_KEY, key);
        args.putString(FILTER_VALUE, value);
        args.putInt(LAYOUT_TYPE, type != null? type.ordinal() : -1);

		fragment.setGalleryType(galleryType);
        fragment.setItemType(itemType);
        fragment.setItemId(itemId);
        fragment.setFilterKey(key);
        fragment.setLayoutType(type);
        fragment.setFilterValue(value);

        fragment.setArguments(args);
		return fragment;
	}

    private void setGalleryType(String galleryType) {
        mGalleryType = galleryType;
    }

    private void setItemType(ItemType itemType) {
        mItemType = itemType;
    }

    private void setItemId(long itemId) {
        mItemId = itemId;
    }

    private void setFilterKey(String filterKey) {
        mFilterKey = filterKey;
    }

    private void setFilterValue(String filterValue) {
        mFilterValue = filterValue;
    }

    private void setLayoutType(LayoutType type) {
        mLayoutType = type;
    }

    /**
     * Shortcut for a plain gallery: no item type (stored as -1), item id -1, no filter, and the
     * ITEMS layout.
     */
    public static GalleryFragment newInstance(String galleryType) {
        return newInstance(galleryType, null, -1, null, null, LayoutType.ITEMS);
    }


    /**
     * Both ITEM_TYPE and LAYOUT_TYPE must hold valid ordinals here, since a -1 would index outside
     * the enum values. A missing int key reads as 0, the first constant.
     */
    public void updateValues(Bundle values) {
        mGalleryType = values.getString(GALLARY_TYPE);
        mItemType = ItemType.values()[values.getInt(ITEM_TYPE)];
        mItemId = values.getLong(ITEM_ID);
        mFilterKey = values.getString(FILTER_KEY, null);
        mFilterValue = values.getString(FILTER_VALUE, null);
        mLayoutType = LayoutType.values()[values.getInt(LAYOUT_TYPE)];
        // The NEWEST filter always shows a flat item list, whatever layout was passed.
        if("NEWEST".equals(mFilterValue)){
            mLayoutType= LayoutType.ITEMS;
        }
    }


    /**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public GalleryFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mGalleryType = getArguments().getString(GALLARY_TYPE);
		}

        new GalleryResults();
        // This results object is shared with the adapter and the span lookup. Replacing the
        // reference after the adapter is built would leave the adapter on the old object.
        mGalleryResults = GalleryResults.init();

        if (savedInstanceState != null) {
            mSelectedFilters = (Set<String>) savedInstanceState.getSerializable(SELECTED_FILTERS);
        }

        // Converts 62dp to pixels with rounding. At density 2.0 this is 62 * 2 + 0.5 = 124.5,
        // truncated to 124.
        mPadding_62dp = (int) (62 * getActivity().getResources().getDisplayMetrics().density + 0.5f);

	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The full state is restored only when the gallery type is still unknown. A fragment built
        // by newInstance keeps the fields it was given.
        if(mGalleryType==null) {
            if (savedInstanceState != null) {
                mGalleryType = savedInstanceState.getString(GALLARY_TYPE);
                mItemType = ItemType.values()[savedInstanceState.getInt(ITEM_TYPE)];
                mItemId = savedInstanceState.getLong(ITEM_ID);
                mFilterKey = savedInstanceState.getString(FILTER_KEY, null);
                mFilterValue = savedInstanceState.getString(FILTER_VALUE, null);
                // A negative stored ordinal falls back to ITEMS instead of indexing the enum.
                mLayoutType= savedInstanceState.getInt(LAYOUT_TYPE) >=0  ?
                        LayoutType.values()[savedInstanceState.getInt(LAYOUT_TYPE)] : LayoutType.ITEMS;
                mSelectedFilters = (Set<String>) savedInstanceState.getSerializable(SELECTED_FILTERS);
                if(mSelectedFilters !=null && mSelectedFilters.size()>0){
                    mLayoutType = LayoutType.ITEMS;
                }
                mTempFilters = savedInstanceState.getParcelable(TEMP_FILTERS);
                // Restored before the adapter is built below, so the adapter shows the saved
                // results and pages without a new request.
                mGalleryResults = savedInstanceState.getParcelable(GALLERY_RESULT);
                mCurrentPage = savedInstanceState.getInt(CURRENT_PAGE);

                mLastPage = savedInstanceState.getInt(LAST_PAGE);


            } else {

                // With no arguments and no saved state, the fragment shows the newest courses in
                // gallery layout.
                this.mGalleryType =  "COURSES";
                this.mItemType= ItemType.FILTER;
                this.mFilterKey="EXPLORE";
                this.mFilterValue="NEWEST";
                this.mLayoutType=LayoutType.GALLORY;

            }
        }

		final View view = inflater.inflate(R.layout.fragment_item_gallery,
				container, false);

		// Column counts come from resources, so they can differ by screen configuration.
		int galleryItemsPerRow = getActivity().getResources().getInteger(R.integer.gallery_items_per_row);
		int productItemsPerRow = getActivity().getResources().getInteger(R.integer.product_items_per_row);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_item_recycler_view);
        mLayoutManager = new GridLayoutManager(getActivity(), galleryItemsPerRow);
        // The inflated root's tag tells which layout variant was chosen; only "sw600dp" changes
        // the item span below.
        final String layoutForm = (String) view.getTag();
        // Adapter positions run as galleries first, then one header slot at the index equal to the
        // gallery count, then items. The header and a trailing progress entry take a full row.
        // With three or more columns every other cell takes one span. With fewer, an odd number of
        // galleries gives gallery 0 a full row so the rest pair up: 3 galleries in 2 columns put
        // position 0 alone and positions 1 and 2 together. Items take span 1 on sw600dp, otherwise
        // span 2.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mGalleryResults.getGalleries() != null && mGalleryResults.getGalleries().size() > 0
                        && position == mGalleryResults.getGalleries().size()) {
                    return galleryItemsPerRow;

                }
                // Converts an adapter position into an item index by skipping the galleries and
                // the header slot. With 4 galleries, position 5 becomes item 0.
                int adjustedPosition = position - (mGalleryResults.getGalleries() != null && mGalleryResults.getGalleries().size() > 0
                        ? mGalleryResults.getGalleries().size() + 1 : 0);
                if (adjustedPosition == mGalleryResults.getItems().size() - 1  && mGalleryResults.getItems().get(mGalleryResults.getItems().size() - 1).getItemType() == mGalleryFooter.getItemType()) {
                    return galleryItemsPerRow;
                }

                if (galleryItemsPerRow >= 3) {
                    return 1;
                } else {
                    if (mGalleryResults.getGalleries() != null && position < mGalleryResults.getGalleries().size()) {
                        if (position == 0
                                && (mGalleryResults.getGalleries().size() % 2) == 1) {
                            return galleryItemsPerRow;
                        } else {
                            return 1;
                        }
                    } else {
                        if ("sw600dp".equals(layoutForm)) {
                            if (mGalleryResults.getGalleries() != null && mGalleryResults.getGalleries().size() > 0
                                    && position == mGalleryResults.getGalleries().size() ) {
                                return galleryItemsPerRow;
                            }
                            return 1;
                        }
                        return 2;
                    }
                }

            }
        });
		mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter holds the same results object, so in-place changes to mGalleryResults appear
        // after a notify call.
        mViewAdapter = new GalleryItemRecyclerViewAdapter(getActivity(),mGalleryResults, mGalleryType, galleryItemsPerRow, productItemsPerRow);
        mRecyclerView.setAdapter(mViewAdapter);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Header and progress rows have no item behind them, so taps on them are
                        // ignored.
                        if(view.getId()== R.id.list_item_header){
                            return;
                        }
                        if(view.getId()== R.id.busy_indicator){
                            return;
                        }
                        Item item = (Item) mViewAdapter.getItemForPosition(position);
                        if (item instanceof Course) {
                            Course course = (Course) item;

                            // Enrolled courses open the course player by id. Other courses open
                            // the sales screen, which slides in from the bottom.
                            if(CourseManager.getInstance().isEnrolledInCourse(course.getId())){

                                Bundle args = new Bundle();
                                args.putLong("CURRENT_COURSE_ID", course.getId());
                                Intent intent = new Intent(getActivity(), ExoCourseExperienceActivity.class);
                                intent.putExtras(args);
                                startActivity(intent);

                            }else {
                                Intent intent = new Intent(getActivity(), CourseSellActivity.class);
                                intent.putExtra("intent_param_course_parsable", course);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.animator.trans_bottom_in, R.animator.do_nothing);
                            }
                        }else if (item instanceof Category) {
                            Category cat = (Category) item;
                            Intent intent = new Intent(getActivity(), GalleryActivity.class);
                            intent.putExtra(GALLARY_TYPE, mGalleryType);
                            intent.putExtra(ITEM_TYPE, cat.getItemType());
                            intent.putExtra(ITEM_ID, cat.getId());

                            startActivity(intent);

                        } else if (item instanceof GalleryItem) {
                            GalleryItem galleryItem = (GalleryItem) item;
                            Intent intent = new Intent(getActivity(), GalleryActivity.class);
                            intent.putExtra(GALLARY_TYPE, mGalleryType);
                            // Inside a category gallery, a tapped gallery item reopens the same
                            // category as a flat item list. Elsewhere it opens the tapped item
                            // itself. In both cases its filter key and URL name become the new
                            // filter.
                            if (mGalleryResults.getCurrentGallery() !=null && ItemType.values()[mGalleryResults.getCurrentGallery().getItemType()] == ItemType.CATEGORY) {
                                intent.putExtra(ITEM_TYPE, mGalleryResults.getCurrentGallery().getItemType());
                                intent.putExtra(ITEM_ID, mGalleryResults.getCurrentGallery().getId());
                                intent.putExtra(LAYOUT_TYPE, LayoutType.ITEMS.ordinal());
                            }else {
                                intent.putExtra(ITEM_TYPE, galleryItem.getItemType());
                                intent.putExtra(ITEM_ID, galleryItem.getId());
                            }
                            intent.putExtra(FILTER_KEY, galleryItem.getFilterKey());
                            intent.putExtra(FILTER_VALUE, galleryItem.getUrlName());
                            startActivity(intent);
                        } else if (item instanceof Product) {
                            Product product = (Product) item;
                            Intent intent = new Intent(getActivity(), EcomSellActivity.class);
                            intent.putExtra("PARAM_PRODUCT" ,product);
                            startActivity(intent);
                        }


                    }
                })
        );

        mRecyclerView.setHasFixedSize(true);

		// The page number from the listener is ignored; loadPage works from mCurrentPage and
		// mLastPage.
		mEndlessScrollListener = new EndlessScrollRecyclerGridListener(mLayoutManager) {
			@Override
			public void onLoadMore(int current_page) {
				loadPage();

			}
		};
		mRecyclerView.addOnScrollListener(mEndlessScrollListener);
		registerForContextMenu(mRecyclerView);
        HashMap<String,String> params=new HashMap<>();
        params.put("fragment",TAG);

        mFilterButton = (Button) view.findViewById(R.id.filter_button);
        // Sends the current filter definitions and selected set to the filter screen. Its result
        // comes back in onActivityResult under ACTIVITY_REQUEST.
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainIntent = new Intent(getActivity(), GalleryFilterActivity.class);
                mainIntent.putExtra("INTENT_PARAM_GALLERY_FILTER_PARSABLE", mGalleryResults.getFilters());
                mainIntent.putExtra(GalleryFilterActivity.EXTRA_FILTER_SET, (Serializable) mSelectedFilters);
                startActivityForResult(mainIntent,
                        GalleryFilterActivity.ACTIVITY_REQUEST);

            }
        });
        mNoResultText = (TextView) view.findViewById(R.id.noResultsText);
		// Reapplies layout state kept from an earlier onViewStateRestored. On the first creation
		// the field is still null.
		mRecyclerView.getLayoutManager().onRestoreInstanceState(mLayoutScrollState);
        setVisabilityOfFilterButton();

		return view;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A confirmed filter change restarts paging from page 0, so the next request starts at
        // index 0.
        if (requestCode == GalleryFilterActivity.ACTIVITY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                mCurrentPage = 0;
                mLastPage = 0;
                mNoResultText.setVisibility(View.GONE);
                // A new listener instance starts without the old one's scroll state, so scrolling
                // can trigger loads again for the fresh list.
                mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
                mEndlessScrollListener = new EndlessScrollRecyclerGridListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        loadPage();

                    }
                };
                mRecyclerView.addOnScrollListener(mEndlessScrollListener);

                mSelectedFilters = (Set<String>) data.getSerializableExtra(GalleryFilterActivity.EXTRA_FILTER_SET);
                // onActivityResult runs before onResume, so the paused flag is cleared here or the
                // loadPage call below would return at once.
                mFragmentPaused=false;

                // Keeps the filter definitions before the lists are cleared; the success listener
                // puts them back onto the new results.
                mTempFilters = mGalleryResults.getFilters();
                if(mGalleryResults.getItems()!=null) {
                    // The lists are cleared in place because the adapter reads them through the
                    // shared results object.
                    mGalleryResults.getItems().clear();
                }
                if(mGalleryResults.getGalleries()!=null) {
                    mGalleryResults.getGalleries().clear();
                }
                mViewAdapter.notifyDataSetChanged();
                // Any selected filter shows a flat item list; clearing all filters returns to the
                // gallery layout.
                if(mSelectedFilters !=null && mSelectedFilters.size()>0){
                    mLayoutType = LayoutType.ITEMS;
                }else {
                    mLayoutType = LayoutType.GALLORY;
                }
                // Returns without a request if an earlier one is still marked as loading.
                loadPage();
            }
        }
    }

    @Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with unregistration in onPause, so error events arrive only
		// while the fragment is resumed.
		EventBus.getDefault().register(this);
        mFragmentPaused = false;

        // Loads only when there is nothing to show. Restored results, or results kept across a
        // pause, are not fetched again.
        if(mGalleryResults==null || mGalleryResults.getItems().size()==0){
            loadPage();
        }
        setTitleForGallery();


    }

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		EventBus.getDefault().unregister(this);
        mFragmentPaused =true;
        // Uses the same tag that loadPage sets on each request.
        VolleySingleton.getInstance(
                getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG+mGalleryType);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GALLARY_TYPE, mGalleryType);
        // Every setting except the gallery type is saved only when an item type is known.
        if (mItemType != null) {
            outState.putInt(ITEM_TYPE, mItemType.ordinal());
            outState.putLong(ITEM_ID, mItemId);
            outState.putString(FILTER_KEY, mFilterKey);
            outState.putString(FILTER_VALUE, mFilterValue);
            outState.putInt(LAYOUT_TYPE, mLayoutType.ordinal());
            outState.putSerializable(SELECTED_FILTERS, (Serializable) mSelectedFilters);
            outState.putParcelable(TEMP_FILTERS, mTempFilters);
            outState.putInt(SCROLL_POSITION, mRecyclerView.computeVerticalScrollOffset());
            if (mGalleryResults != null) {
                outState.putParcelable(GALLERY_RESULT, mGalleryResults);
                outState.putInt(CURRENT_PAGE, mCurrentPage);
                outState.putInt(LAST_PAGE, mLastPage);

            }
        }
        if (mRecyclerView != null && mRecyclerView.getLayoutManager()!=null) {
            // Read back under the same key in onViewStateRestored.
            outState.putParcelable("BUNDLE_RECYCLER_LAYOUT",    mRecyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    /**
     * The subscriber must be public and carry Subscribe for EventBus to find it. It runs on the
     * main thread and hands the event to the base class.
     */
    @Override
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultVollyErrorEvent event) {
        super.onEvent(event);
    }

    private Response.Listener<GalleryResults> getCourseListSuccessListener() {
        return new Response.Listener<GalleryResults>() {
            @Override
            public void onResponse(GalleryResults response) {
                // In the ITEMS layout any galleries in the response are dropped before merging, so
                // only items appear.
                if(mLayoutType==LayoutType.ITEMS){
                    response.setGalleries(null); // delete galleries forced
                }
                dismissProgressBar();
                mGalleryResults.updateGallery(response);
                if(mGalleryResults.getItems()==null||mGalleryResults.getItems().size()==0) {
                    mNoResultText.setVisibility(View.VISIBLE);
                }else{
                    mNoResultText.setVisibility(View.GONE);
                }
                if (mTempFilters != null) {
                    // Remembered filter definitions override those the merge brought in;
                    // setVisabilityOfFilterButton then reads these.
                    mGalleryResults.setFilters(mTempFilters);
                }
                mViewAdapter.notifyDataSetChanged();
                setVisabilityOfFilterButton();
                mLoadingPage=false;
                // Without pagination the result counts as a single page (1 of 1), so the next
                // loadPage stops at the page check. With page 1 of 3, the next request starts at
                // index 20.
                if(response.getPagination()!=null) {
                    mCurrentPage = response.getPagination().getCurrentPage();
                    mLastPage = response.getPagination().getLastPage();
                }else{
                    mCurrentPage=1;
                    mLastPage=1;
                }
                setTitleForGallery();
                if(response.getItems().size()>0) {
                    List<ProductFields> productFields=new ArrayList<>(response.getItems().size());
                    for (int i=0; i<response.getItems().size(); i++){
                        Item item = response.getItems().get(i);
                        // Each item's position is counted back from the end of the shared list.
                        // With 40 items after the merge and 20 in the response, response item 0
                        // gets position 20.
                        productFields.add(new ProductFields(item, mGalleryResults.getItems().size()+i-response.getItems().size()));
                    }
                }
            }
        };
    }

    /**
     * Title priority: the current gallery's name, then the EXPLORE filter value with only its
     * first letter in upper case ("NEWEST" becomes "Newest"), then "Free" for the price-free
     * filter. Otherwise the title is left as it is. An EXPLORE key needs a non-empty filter value.
     */
    private void setTitleForGallery() {
        if(getActivity()==null)return;
        if(mGalleryResults!=null && mGalleryResults.getCurrentGallery()!=null && mGalleryResults.getCurrentGallery().getName()!=null ) {
            if(getActivity()!=null) getActivity().setTitle(mGalleryResults.getCurrentGallery().getName());
        }else if("EXPLORE".equals(mFilterKey)){
            getActivity().setTitle(Character.toUpperCase(mFilterValue.charAt(0)) + mFilterValue.substring(1).toLowerCase());
        }else if("price-free".equals(mFilterValue)){
            getActivity().setTitle("Free");
        }
    }


    /**
     * Shows the button when either the specific or the general filter sets are non-empty, and
     * remembers those filters in mTempFilters. The bottom padding keeps the last row from sitting
     * under the button.
     */
    private void setVisabilityOfFilterButton() {
        if (mGalleryResults.getFilters() != null
                && ((mGalleryResults.getFilters().getSpecificFilterSets() != null && mGalleryResults.getFilters().getSpecificFilterSets().size() > 0)
                    || ( mGalleryResults.getFilters().getGeneralFilterSets() != null && mGalleryResults.getFilters().getGeneralFilterSets().size() > 0))) {
            mTempFilters = mGalleryResults.getFilters();
            mFilterButton.setVisibility(View.VISIBLE);
            mRecyclerView.setPadding(0, 0, 0, mPadding_62dp);
        } else {
            mFilterButton.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * The guards run in order: paused, already loading, then mark as loading. Every later exit
     * must clear the flag, as the last-page check does.
     */
    private synchronized void loadPage() {
        if (mFragmentPaused) return;
        if(mLoadingPage) return;
        mLoadingPage=true;

        String item = "";
        if (mItemType != null) {
            // The enum name goes into the URL, not its ordinal.
            item = "&itemType=" + mItemType+ "&itemId=" + mItemId;
        }
        String filter = "";
        if (mFilterKey !=null && mFilterValue !=null) {
            filter = "&" + mFilterKey + "=" + mFilterValue;
        }
        String selectedFilters ="";
        if (mSelectedFilters !=null) {
            Iterator<String> iterator = mSelectedFilters.iterator();
            while(iterator.hasNext()){
                String s = iterator.next();
                selectedFilters+="&"+s;
            }
        }
        // Page 0 always loads. After that, loading stops once the current page reaches the last,
        // such as page 3 of 3.
        if(mCurrentPage!=0 && mCurrentPage>=mLastPage){
            mLoadingPage=false;
            return;
        }

        Log.d(TAG,"Loading start currentPage = "+mCurrentPage+" of "+mLastPage);

        // For gallery type COURSES, no item type, the EXPLORE=NEWEST filter and page 0, the part
        // after ApplicationClass.hostUrl is
        // /ws/resource/gallery?galleryType=COURSES&EXPLORE=NEWEST&pageFirstIndex=0&pageSize=20.
        String url = ApplicationClass.hostUrl + "/ws/resource/gallery?galleryType=" + mGalleryType + item + filter+selectedFilters+
                "&pageFirstIndex="+(mCurrentPage*PAGE_SIZE)+"&pageSize="+PAGE_SIZE;
        Log.d(TAG,"requestUrl = "+url);

        GalleryRequest jsObjRequest = new GalleryRequest(Request.Method.GET, url, getCourseListSuccessListener(), new DefaultErrorListener(TAG){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared first so a later scroll can retry even if the view updates below throw.
                mLoadingPage=false;
                try {
                    dismissProgressBar();
                    mViewAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                super.onErrorResponse(error);


            }
        });
        showProgressBar();
        // Tells the adapter an entry was added at its current end, right after the progress bar is
        // shown.
        mViewAdapter.notifyItemInserted(mViewAdapter.getTotalItemCount());
        // A 20-second timeout, no retries and a backoff multiplier of 1, so a failed page reaches
        // the error listener after one attempt.
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1
                )
        );
        jsObjRequest.setTag(TAG+mGalleryType);
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(jsObjRequest);

    }

    /**
     * The layout state is also kept in mLayoutScrollState, so a later onCreateView on this
     * instance reapplies it when no bundle comes with it.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState==null){
            return;
        }
        mLayoutScrollState = savedInstanceState.getParcelable( "BUNDLE_RECYCLER_LAYOUT" );
        mRecyclerView.getLayoutManager().onRestoreInstanceState(mLayoutScrollState);



    }

    /**
     * Ordinals of these constants are stored in bundles and intents, so reordering them changes
     * the meaning of saved values. ITEMS drops galleries from responses, GALLORY keeps them, and
     * CATEGORY has no branch of its own here.
     */
    public enum LayoutType{
        ITEMS,GALLORY,CATEGORY
    }
}
