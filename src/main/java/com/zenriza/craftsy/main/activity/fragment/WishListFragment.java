/*
 * Shows the current user's wish list in a ListView backed by mItemList and loads it from the wish
 * list endpoint through Volley. The list is reloaded on pull-to-refresh, on a sticky
 * WishListChangedEvent and after a confirmed delete. Two SwipeRefreshLayouts exist, one around the
 * list and one acting as the list's empty view, and both are stopped together on success or error.
 * Tapping a course opens the classroom if the user is enrolled and the sales page otherwise;
 * tapping a product opens its sales page. The adapter's remove action asks for confirmation, then
 * sends a DELETE whose URL is built from the item's ids. EventBus registration spans onResume to
 * onPause, and onStop cancels requests tagged with TAG.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.CourseSellActivity;
import com.zenriza.craftsy.main.activity.EcomSellActivity;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.activity.adapter.WishlistArrayAdapter;
import com.zenriza.craftsy.main.activity.dialog.CustomizableConfirmationDialogFragment;
import com.zenriza.craftsy.main.eventbus.WishListChangedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.EcomOptionItem;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.OptionItemType;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.tracking.ProductFields;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GalleryRequest;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen displaying the wish list
 */
public class WishListFragment extends BaseCraftsyFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static String SELECTED_ITEM_KEY_DELETE_WISHLIST = "SELECTED_ITEM_KEY_DELETE_WISHLIST";
    private static final String TAG = WishListFragment.class.getSimpleName();
    private WishlistArrayAdapter mWishlistArrayAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Item> mItemList;
    /**
     * Seconds since the epoch of the last accepted refresh; starting at 0 means the first pull
     * always passes the throttle in onRefresh.
     */
    private long mLastRefreshTimeInSeconds;
    private CourseManager mCourseManager;
    private SwipeRefreshLayout mSwipeLayout;
    private SwipeRefreshLayout mSwipeLayoutEmpty;
    private ListView mListView;

    public WishListFragment() {
        super();
        //Required empty public constructor
        mLastRefreshTimeInSeconds = 0;
        mItemList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseManager = CourseManager.getInstance();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        mListView = (ListView) view.findViewById(R.id.wishListView);
        mWishlistArrayAdapter = new WishlistArrayAdapter(getActivity(), mItemList);
        mWishlistArrayAdapter.setremoveWishlistOnclickListener(getRemoveWishlistOnclickListener());
        mListView.setOnItemClickListener(getWishListOnItemClickListener());

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        // Both layouts get the same colours and the same refresh callback, so a pull on either one
        // behaves identically.
        mSwipeLayout.setColorScheme(R.color.craftsy_orange, R.color.craftsy_green);

        mSwipeLayoutEmpty = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_empty_list);
        mSwipeLayoutEmpty.setOnRefreshListener(this);
        mSwipeLayoutEmpty.setColorScheme(R.color.craftsy_orange, R.color.craftsy_green);

        /*
        *the empty view is a SwipeRefreshLayout too, so an empty list can also be refreshed
         */
        mListView.setAdapter(mWishlistArrayAdapter);
        // setEmptyView hands visibility of the empty layout to the ListView. Hiding it straight
        // afterwards keeps it out of sight until the first notifyDataSetChanged, when the ListView
        // shows it again if the list is still empty.
        mListView.setEmptyView(mSwipeLayoutEmpty);
        mSwipeLayoutEmpty.setVisibility(View.GONE);
        // The first load leaves the server cache allowed; every later reload passes false.
        loadWishListItems(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so events are delivered only while the screen is in
        // the foreground. A sticky event posted while paused is still delivered on the next
        // register.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        volleySingleton.getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView has run, which is why logWishList returns early
        // while the adapter is still null.
        logWishList();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(WishListChangedEvent wishListChangedEvent) {
        // Removing the sticky event first means it is handled once; left in place, every later
        // register in onResume would trigger another reload.
        EventBus.getDefault().removeStickyEvent(wishListChangedEvent);
        loadWishListItems(false);
    }


    /**
     * With cache true the plain URL is used; with false, "?cache=false" is appended. For example,
     * user id 42 and cache false give hostUrl + "/ws/resource/wishlist/user/42?cache=false".
     */
    private void loadWishListItems(boolean cache) {
        UserManager userManager = UserManager.getInstance();

        String url;
        url = ApplicationClass.hostUrl + "/ws/resource/wishlist" + "/user/" + userManager.getCurrentUser().getId();

        if(!cache){
            //ask the server not to use its cache
            url += "?cache=false";
        }


        // Success and error both end in setSwipeRefreshing(false), so the spinner stops whichever
        // way the request ends.
        GalleryRequest request = new GalleryRequest(Request.Method.GET, url, getWishListSuccessListener(), getDefaultRefreshErrorListener());
        request.setTag(TAG);
        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        volleySingleton.getRequestQueue().add(request);
    }

    /**
     * Collects the tracking fields and the currency code of the wish list items
     */
    public void logWishList() {
        //if adapter and list are not loaded yet
        if (this.mWishlistArrayAdapter == null || this.mItemList == null) {
            return;
        }

        //pre parse metadata
        List<ProductFields> productFields;
        int i;
        String currencyCode;
        productFields = new ArrayList<>();
        i = 0;
        currencyCode = "";
        // Each item gets a ProductFields with its zero-based position. The currency code comes
        // from the first Course or Product in the list, and any later item cannot overwrite it,
        // because the check only passes while the code is still empty.
        for (Item item : mItemList) {
            productFields.add(new ProductFields(item, i));
            i++;

            if (item instanceof Course) {
                Course course = (Course) item;

                if (currencyCode.equals("")) {
                    currencyCode = course.getPriceCurrency();
                }
            }else if (item instanceof Product){
                Product product = (Product) item;

                if (currencyCode.equals("")) {
                    currencyCode = product.getPriceCurrency();
                }
            }


        }
    }


    /**
     * Replaces the list contents with the loaded wish list items
     *
     * @return listener for the wish list response
     */
    private Response.Listener<GalleryResults> getWishListSuccessListener() {
        return new Response.Listener<GalleryResults>() {

            @Override
            public void onResponse( GalleryResults galleryResults) {
                // The spinners are stopped first, then the list is cleared and refilled in place,
                // so the adapter, which holds the same list, shows the new items after
                // notifyDataSetChanged.
                setSwipeRefreshing(false);
                mItemList.clear();
                mItemList.addAll(galleryResults.getItems());
                mWishlistArrayAdapter.notifyDataSetChanged();
            }
        };
    }





    private AdapterView.OnItemClickListener getWishListOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int position, long l) {

                //convert generic Item to a type Course or Product
                Item item = mItemList.get(position);

                // Items that are neither Course nor Product do nothing when tapped.
                if(item instanceof Course){
                    Course course = (Course) item;

                    CourseManager courseManager = CourseManager.getInstance();
                    // Enrollment is checked in CourseManager by course id. Enrolled users go to
                    // the classroom with the id under CURRENT_COURSE_ID; the others go to
                    // CourseSellActivity with the course object as an extra.
                    if(courseManager.isEnrolledInCourse(course.getId())){
                        //is enrolled, go to the classroom
                        Bundle extras = new Bundle();
                        extras.putLong("CURRENT_COURSE_ID", course.getId());

                        Intent intent = new Intent(getActivity().getApplicationContext(), ExoCourseExperienceActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {
                        //not enrolled, send to sales page
                        Intent intent = new Intent(getActivity().getApplicationContext(), CourseSellActivity.class);
                        intent.putExtra("intent_param_course_parsable", course);

                        startActivity(intent);
                        // Fancy animation
                        getActivity().overridePendingTransition(R.animator.trans_bottom_in, R.animator.do_nothing);

                    }

                } else if(item instanceof Product){
                    Product product = (Product) item;

                    Intent intent = new Intent(getActivity().getApplicationContext(), EcomSellActivity.class);
                    intent.putExtra("PARAM_PRODUCT", product);

                    startActivity(intent);
                }
            }
        };
    }


    @Override
    public void onRefresh() {
        // Milliseconds are divided down to whole seconds to match mLastRefreshTimeInSeconds.
        long now = (new Date().getTime()) / 1000L;
        //allow once every 30sec
        if (this.mLastRefreshTimeInSeconds < now - 30) {
            this.mLastRefreshTimeInSeconds = now;
            //reload the wish list
            loadWishListItems(false);
            Log.d(TAG, "refreshing");
        } else {
            setSwipeRefreshing(false);
            Log.d(TAG, "skipping refresh because less than time allowed");
        }

    }

    /**
     * Refreshing error gallery
     *
     * @return error listener that also stops the refresh indicators
     */
    private DefaultErrorListener getDefaultRefreshErrorListener() {
        // Adds stopping both spinners to the default error handling; without it a failed load
        // would leave them spinning.
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse( VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                setSwipeRefreshing(false);
            }
        };
    }


    /**
     * Remove item listener, asks for confirmation before deleting
     *
     * @return listener
     */
    private AdapterView.OnItemClickListener getRemoveWishlistOnclickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int position, long l) {
                CustomizableConfirmationDialogFragment customizableConfirmationDialogFragment = new CustomizableConfirmationDialogFragment();
                customizableConfirmationDialogFragment.setTitle(getString(R.string.remove_from_wishlist_title));
                // Only the position is captured here; the item is looked up again in mItemList
                // when the user confirms.
                customizableConfirmationDialogFragment.setPositiveListener(getDeleteDialogPositiveListener(position, customizableConfirmationDialogFragment));
                customizableConfirmationDialogFragment.setNegativeListener(CustomizableConfirmationDialogFragment.getDismissListener(customizableConfirmationDialogFragment));
                customizableConfirmationDialogFragment.setBodyText(getString(R.string.wishlist_confirm_dialog_body));
                customizableConfirmationDialogFragment.show(getFragmentManager(), "deleteDialogTag");
            }
        };


    }

    /**
     * Alert dialog positive listener
     */
    private View.OnClickListener getDeleteDialogPositiveListener(final int position, final CustomizableConfirmationDialogFragment dialog){
        return new View.OnClickListener() {
            @Override
            public void onClick( View view) {

                Item item = mItemList.get(position);

                // The base URL already carries a query string, so every id below is appended with
                // "&".
                String url = ApplicationClass.hostUrl + "/ws/resource/wishlist/pfs?siteId=1";

                if (item instanceof Course){
                    Course course = (Course) item;
                    long pfsId = course.getPfsId();
                    url += "&productForSaleId=" + pfsId;
                } else if (item instanceof Product){
                    Product product = (Product) item;
                    // Each id starts at 0 and is appended only if positive, so ids that were never
                    // set stay out of the URL.
                    long pfsId = 0;
                    long pfsgId = 0;
                    long bundleItemId = 0;

                    //id, type
                    if(product.getItemTypeEnum() == ItemType.PFS){
                        pfsId = product.getId();
                    } else if(product.getItemTypeEnum() == ItemType.PFSG){
                        pfsgId = product.getId();
                    }

                    //selected option
                    if(product.getSelectedOptionItem() != null){
                        EcomOptionItem ecomOptionItem = product.getSelectedOptionItem();
                        if(ecomOptionItem.getOptionItemType() == OptionItemType.BUNDLE_ITEM){
                            bundleItemId = ecomOptionItem.getId();
                        }else if(ecomOptionItem.getOptionItemType() == OptionItemType.PFS){
                            pfsId = ecomOptionItem.getId();
                        }
                        if(product.getSelectedOptionItem().getOptions() != null){
                            for (EcomOptionItem optionItem : product.getSelectedOptionItem().getOptions() ) {
                                if(optionItem.getOptionItemType() == OptionItemType.BUNDLE_ITEM){
                                    bundleItemId = optionItem.getId();
                                }else  if(optionItem.getOptionItemType() == OptionItemType.PFS){
                                    pfsId = optionItem.getId();
                                }
                            }
                        }

                    }

                    // Parameters are appended in a fixed order. For example, a PFSG product with
                    // id 7 whose selected option is a BUNDLE_ITEM with id 3 yields
                    // "...siteId=1&bundleItemId=3&pfsGroupId=7", since pfsId stays 0.
                    if(pfsId > 0){
                        url += "&productForSaleId=" + pfsId;
                    }

                    if(bundleItemId > 0){
                        url += "&bundleItemId=" + bundleItemId;
                    }

                   if(pfsgId > 0){
                        url += "&pfsGroupId=" + pfsgId;
                    }

                }

                Response.Listener<ConfirmResponse> listener = new Response.Listener<ConfirmResponse>() {
                    @Override
                    public void onResponse( ConfirmResponse confirmResponse) {
                        Log.d(TAG, confirmResponse.getMessage());
                        // The delete outlives the screen; a screen already gone has no list to reload.
                        if (isAdded()) {
                            loadWishListItems(false);
                        }
                    }
                };

                //execute the delete
                processDelete(url,listener, null);

                //dismiss the dialog, we are done with it
                dialog.dismiss();

            }
        };
    }

    /**
     * Process a delete for the server.
     *
     * @param url                 http endpoint for deleting the wishlist
     * @param responseListener    listener to do after processing
     * @param backgroundListener  work to do in the background
     */
    private void processDelete( final String url,  final Response.Listener<ConfirmResponse> responseListener,  GsonRequest.BackgroundListener backgroundListener) {

        // Uses the plain DefaultErrorListener rather than the refresh one, so a failed delete
        // triggers no reload and the list stays as it was.
        GsonRequest addActivePlanRequest = new GsonRequest<ConfirmResponse>(Request.Method.DELETE, url, ConfirmResponse.class, backgroundListener, responseListener, new DefaultErrorListener(TAG));
        // The tag differs from TAG, so cancelAll(TAG) in onStop does not cancel a pending delete.
        addActivePlanRequest.setTag(TAG + "add_remove_wishlist");

        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        volleySingleton.getRequestQueue().add(addActivePlanRequest);
    }

    /*
       * Updates the refreshing state of both swipe layouts
       * @param refreshing
    */
    private void setSwipeRefreshing(boolean refreshing){
        //refresh old list
        mSwipeLayout.setRefreshing(refreshing);
        //refresh new empty list
        mSwipeLayoutEmpty.setRefreshing(refreshing);
    }


}
