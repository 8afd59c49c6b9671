/*
 * Shows a course's sales page. The page is a five-tab pager of course fragments, plus a
 * purchase/enroll button and a wishlist toggle. The course comes from the intent, from saved
 * state, from a deep link's courseId query parameter, from CourseManager's cache or from a server
 * fetch. Once the course is known, setupView builds the tabs, then setupPurchaseAndWishlistButtons
 * picks labels and listeners from the login, enrollment, cart and price state, and
 * checkIfWishlisted asks the server for the wishlist state. Most requests go through the shared
 * Volley queue tagged with TAG, so onPause and onStop can cancel them, and a course fetch cut off
 * by a pause is restarted in onResume. Clicks from logged-out users go to LoginRegisterActivity,
 * and a successful result refreshes the user's enrollments and replays the click; EventBus events
 * handled between onStart and onStop rebuild the buttons or move on to the purchase success
 * screen.
 */
package com.zenriza.craftsy.main.activity;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.fragment.CourseSellFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseSellInstructorProfileFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseSellLessonListFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseSellProjectListFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseSellReviewsFragment;
import com.zenriza.craftsy.main.eventbus.CartCacheChangedEvent;
import com.zenriza.craftsy.main.eventbus.CheckoutStepChangeEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.response.listener.PurchaseItemSucessListener;
import com.zenriza.craftsy.main.tracking.ProductSellActivityTrackingManager;
import com.zenriza.craftsy.main.ui.IconButton;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.atoms.contenttabsatom.IconTabFragmentPagerAdapter;
import com.zenriza.craftsy.main.view.tabindicator.SlidingTabLayout;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on the inherited CartActivity members for the drawer (mDrawerLayout), the progress dialog
 * helpers, showAlertDialog, onCreateDrawer and the DataUpdateCompletedEvent handler it overrides.
 */
public class CourseSellActivity extends CartActivity {

    private static final String TAG = "CourseSellActivity";

    /**
     * Request codes route onActivityResult; 2, 3 and 4 are distinct, so each result is matched to
     * the action that started it.
     */
    private static final int DEFAULT_PAYMENT_REQUEST = 2;

    /**
     * The course id, parcel and reco keys serve both as intent extras and as saved-state keys, so
     * onSaveInstanceState and onCreate must keep using the same ones.
     */
    public static final String INTENT_PARAM_COURSE_ID                   = "intent_param_course_id";
	public static final String INTENT_PARAM_INITIAL_TAB                 = "INTENT_PARAM_INITIAL_TAB";
    public static final String INTENT_PARAM_COURSE_PARSABLE             = "intent_param_course_parsable";
    public static final String INTENT_PARAM_RECO_CONVERSION_EVENT_ID = "reco_conversion_event_id";

    /**
     * Page indexes into the pager built in setupView, where Projects is added second (1) and
     * Lessons third (2). Reordering the addTab calls changes what these select through
     * INTENT_PARAM_INITIAL_TAB.
     */
    public static final int TAB_PROJECTS = 1;
    public static final int TAB_LESSONS = 2;
    
    private static final int LOGIN_REGISTER_REQUEST_ENROLL_ACTION   = 3;
    private static final int LOGIN_REGISTER_REQUEST_WISHLIST_ACTION = 4;

    private ViewPager mTabViewPager;
    /**
     * Zero means no course id was found; onCreate throws if it is still zero after every intent
     * source has been tried.
     */
    private long mCourseId;
    private Course mCourse;
    private Button mPurchaseButton;
    private IconButton mWishlistButton;
    /**
     * Local view of the wishlist state. checkIfWishlisted sets it from the server, and each toggle
     * click flips it immediately, before the server answers.
     */
    private boolean mIsWishlisted;
    private MenuItem mCartMenuItem;
    /**
     * Recommendation conversion id from the launching intent, left empty when the extra is absent.
     * It is carried across recreation, into the overview fragment and into the view tracking.
     */
    private String mCurrentRecoConversionEventId = "";
    private ProductSellActivityTrackingManager mProductSellActivityTrackingManager;
    /**
     * True from the start of fetchCourseWithCourseId until its success listener runs. onPause
     * copies it into mCourseFetchCancelled because cancelAll(TAG) drops the fetch, and onResume
     * then clears that flag and fetches again.
     */
    private boolean mCourseFetchPending;
    private boolean mCourseFetchCancelled;

    /**
     * Resolves the course id in this order: the intent parcel, then the long extra, then a deep
     * link's courseId query parameter. For example, a URI with ?courseId=42 and no extras gives 42
     * and sets isFromUri. On recreation the id and parcel come from saved state instead. With a
     * course object the view is built at once; otherwise the course is looked up in CourseManager
     * or fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forcePortraitForSmallerDevices();

        setContentView(R.layout.activity_course_sell);        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        boolean enrolledInCourse = false;
        boolean isFromUri = false;
        // A null bundle means a first launch, so the intent is the source; otherwise the saved
        // state is.
        if (savedInstanceState == null) {
            mCourse = getIntent().getParcelableExtra(INTENT_PARAM_COURSE_PARSABLE);
            mCurrentRecoConversionEventId = getIntent().hasExtra(INTENT_PARAM_RECO_CONVERSION_EVENT_ID)
                    ? getIntent().getStringExtra(INTENT_PARAM_RECO_CONVERSION_EVENT_ID) : "";

            if (mCourse != null) {
                mCourseId = mCourse.getId();
            } else {
                mCourseId = getIntent().getLongExtra(INTENT_PARAM_COURSE_ID, 0);
            }

            //Check to see if from a deeplink
            if (mCourseId == 0) {
                Uri data = getIntent().getData();
                if (data != null) {
                    if (data.getQueryParameterNames().contains("courseId")) {
                        isFromUri = true;
                        try {
                            // A non-numeric value such as "abc" throws here and leaves the id at
                            // 0, so the check below then throws IllegalStateException.
                            mCourseId = Long.valueOf(data.getQueryParameter("courseId"));
                        } catch (Exception e) {
                            Log.e(TAG, "Error getting category id from uri");
                        }
                    }
                }
            }
            if (mCourseId == 0) {
                throw new IllegalStateException("Activity must be created with valid course ID in intent params");
            }
        } else {
            mCurrentRecoConversionEventId = savedInstanceState.getString(INTENT_PARAM_RECO_CONVERSION_EVENT_ID, "");
            mCourseId = savedInstanceState.getLong(INTENT_PARAM_COURSE_ID, 0);
            if (savedInstanceState.containsKey(INTENT_PARAM_COURSE_PARSABLE)) {
                mCourse = savedInstanceState.getParcelable(INTENT_PARAM_COURSE_PARSABLE);
                // When both exist, the parcel's id takes precedence over the saved long.
                mCourseId = mCourse.getId();
            }
        }
        mProductSellActivityTrackingManager = new ProductSellActivityTrackingManager(null);
        if (mCourse != null) {
            // Fires only when the course arrived with the intent or the saved state, because the
            // CourseManager lookup happens further down.
            mProductSellActivityTrackingManager.logProductViewedConversionEvent(mCourse.getPfsId(),
                    ItemType.COURSE, mCurrentRecoConversionEventId);
        }
        //Just an extra check
        enrolledInCourse = CourseManager.getInstance().isEnrolledInCourse(mCourseId);
        //If called from a URI and already enrolled launch the course experience
        if (isFromUri && enrolledInCourse) {
            // finish() only schedules the close, so the rest of onCreate still runs and builds the
            // view.
            launchCourseExperience();
        }
        // The cache lookup runs only when neither the intent nor the saved state supplied a
        // course.
        if (mCourse == null) {
            mCourse = CourseManager.getInstance().findCourseById(mCourseId);
        }
        if (mCourse == null) {
            fetchCourseWithCourseId(mCourseId);
        } else {
            // A deep-linked course is shown from its cached copy at once and then refreshed, so
            // setupView runs twice.
            if (isFromUri) {
                setupView(mCourse);
                fetchCourseWithCourseId(mCourseId);
            } else {
                setupView(mCourse);
            }
        }
        forcePortraitForSmallerDevices();

        // Drawer setup comes last, after the content view and the course handling.
        super.onCreateDrawer(savedInstanceState);
    }

    /**
     * Asks the server whether the current user has wishlisted this course. The reply is parsed as
     * a Course, and only its wishlisted flag is used. Failures go to the quiet error listener and
     * leave mIsWishlisted unchanged. It needs mCourse and mWishlistButton to be set, which
     * setupView ensures by calling setupPurchaseAndWishlistButtons first.
     */
    private void checkIfWishlisted() {
        StringBuilder url = new StringBuilder();
        url.append(ApplicationClass.hostUrl)
                .append("/ws/resource/wishlist/iswished/course/")
                .append(mCourse.getId());

        GsonRequest<Course> jsObjRequest = new GsonRequest<Course>(Method.GET,
                url.toString(),
                Course.class,
                null,
                new Listener<Course>() {
                    @Override
                    public void onResponse(Course course) {
                        // the response is already constructed
                        mIsWishlisted = course.isCurrentUserWishlisted();
                        updateWishlistButton();
                    }
                }, new DefaultQuietErrorListener(TAG)
        );

        // add tag
        jsObjRequest.setTag(TAG + "checkwishlist");
        // add the request to request queue
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsObjRequest);
    }

    /**
     * After a successful payment, reloads the course from CourseManager and rebuilds the buttons,
     * so the label can switch to "Watch Now". After a successful login for enroll or wishlist,
     * hands off to updateEnrolledAfterLoginActivityResult to replay the action. Results that are
     * not RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DEFAULT_PAYMENT_REQUEST) {
            if (resultCode == RESULT_OK) {
                mCourse = CourseManager.getInstance().findCourseById(mCourse.getId());
                setupPurchaseAndWishlistButtons();
            }
        } else if (requestCode == LOGIN_REGISTER_REQUEST_ENROLL_ACTION ||
        		requestCode == LOGIN_REGISTER_REQUEST_WISHLIST_ACTION) {
            //verify response
            if (RESULT_OK == resultCode) {
                updateEnrolledAfterLoginActivityResult(requestCode);
            }

        }
    }

    /**
     * Refreshes the now logged-in user's enrolled courses, then finishes the action that needed
     * the login. The background listener stores the courses in CourseManager and posts the UI work
     * with runOnUiThread, so the enrollment check sees fresh data. The buttons are rebuilt before
     * callOnClick because the existing listeners are still the login prompts from the logged-out
     * state.
     */
    public void updateEnrolledAfterLoginActivityResult(final int requestCode) {
        showProgressDialog();
        StringBuilder url = new StringBuilder();
        url.append(ApplicationClass.hostUrl)
                .append("/ws/resource/user/")
                .append(UserManager.getInstance()
                        .getCurrentUser()
                        .getId())
                .append("/courses/");
        GsonRequest<Course[]> jsObjRequest = new GsonRequest<Course[]>(Method.GET,
                url.toString(),
                Course[].class,
                new GsonRequest.BackgroundListener<Course[]>() {
                    @Override
                    public void doInBackground(Course[] responseObject) {
                        CourseManager.getInstance().addEnrolled(ApplicationClass.getInstance(), responseObject);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            	// Enroll case: a user who is already enrolled goes straight to the
                            	// success screen; otherwise the purchase click is replayed to add
                            	// to the cart or to enroll for free.
                            	if(requestCode == LOGIN_REGISTER_REQUEST_ENROLL_ACTION) {
                            		if(CourseManager.getInstance().isEnrolledInCourse(mCourseId)) {
                            			dismissProgressDialog();
			                            launchPurchaseSuccess();
			                        } else {
			                        	setupPurchaseAndWishlistButtons();
			                        	mPurchaseButton.callOnClick();
			                        }
                            	} else if (requestCode == LOGIN_REGISTER_REQUEST_WISHLIST_ACTION) {
                                    setupPurchaseAndWishlistButtons();
                            		mWishlistButton.callOnClick();
                            	}
                            	
                            	// Runs on every branch, including after the success screen has
                            	// been launched.
                            	dismissProgressDialog();
                            }
                        });
                    }
                },
                new Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        //Nothing needed here
                    }
                }, new DefaultErrorListener(TAG)
        );
        // Tagged with TAG, so leaving the screen cancels this request.
        jsObjRequest.setTag(TAG);
        // add the request to request queue
        VolleySingleton.getInstance(this.getApplicationContext()).getRequestQueue().add(jsObjRequest);
    }

    /**
     * Looks up both buttons on each call, so it can be rerun from onStart, from activity results
     * and from cart events; mCourse must be non-null. Label rules: an enrolled user gets "Watch
     * Now". Otherwise, a course in the cart gives "Added to cart", a price above 0 gives
     * add_to_cart, and anything else gives enroll. Logged-out users keep the layout's label and
     * get a listener that prompts for login.
     */
    private void setupPurchaseAndWishlistButtons() {
        mWishlistButton = (IconButton) findViewById(R.id.wishListToggleButton);
        mPurchaseButton = (Button) findViewById(R.id.enrollButton);

        if (UserManager.getInstance().isUserLoggedIn()) {
            if (CourseManager.getInstance().isEnrolledInCourse(mCourse.getId())) {
                mPurchaseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.hasNetworkConnection(getApplicationContext())) {
                            launchCourseExperience();
                        } else {
                            NoInternetActivity.startConnectionErrorAct(getApplicationContext());
                        }
                    }
                });
                mPurchaseButton.setText("Watch Now");
            } else {
                // FREE COURSE OR COURSE NOT PURCHASED
                if (CartCourseIdCache.getInstance().containsCourse(mCourse.getId())) {
                    mPurchaseButton.setText("Added to cart");
                } else if (mCourse.getPrice() > 0) {
                    mPurchaseButton.setText(R.string.add_to_cart);
                } else {
                    mPurchaseButton.setText(R.string.enroll);
                }
                // Connectivity is checked at click time, and the click goes to
                // addToCartOrEnrollIfFree, which decides between cart and enrollment by isFree.
                mPurchaseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.hasNetworkConnection(getApplicationContext())) {
                            addToCartOrEnrollIfFree(mCourse);
                        } else {
                            NoInternetActivity.startConnectionErrorAct(getApplicationContext());
                        }
                    }
                });
            }
        } else {
            // Here we need to show the login/register for enrollment action
            mPurchaseButton.setOnClickListener(getPurchaseButtonOnClickListenerLoginOrRegister());
        }

        // NOTE: Never show wishlist button for FREE classes.
        if (mCourse.isFree()) {
            mWishlistButton.setVisibility(View.GONE);
        } else {
            // The wishlist listener is chosen by the login state at this moment, so rebuilding
            // here after a login swaps the login prompt for the toggle.
            mWishlistButton.setOnClickListener(getWishListButtonOnClickListener());
            updateWishlistButton();
        }
    }

    /**
     * Starts LoginRegisterActivity for a result with the enroll request code, so a successful
     * login comes back through onActivityResult and replays the enroll click.
     */
    private OnClickListener getPurchaseButtonOnClickListenerLoginOrRegister() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_PARAM_KEY_SIGN_IN_JOIN", "INTENT_PARAM_VALUE_SIGN_IN");
                intent.putExtra("INTENT_PARAM_KEY_RETURN_ON_SUCCESS", true);

                intent.setClass(CourseSellActivity.this, LoginRegisterActivity.class);
                startActivityForResult(intent, LOGIN_REGISTER_REQUEST_ENROLL_ACTION);
            }
        };
    }

    private OnClickListener getPurchaseButtonOnClickListenerShowAmazonDialog() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(R.string.oh_snap, R.string.explanation_for_why_you_cant_purchase_in_app);
            }
        };
    }
    
   
	/**
	 * Registering here pairs with unregistering in onStop, so events are handled only while the
	 * screen is started. The buttons are rebuilt on each start to reflect login, enrollment or
	 * cart changes made on other screens; this is skipped while the course is still being fetched.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        if (mCourse != null) {
            setupPurchaseAndWishlistButtons();
        }
    }

    /**
     * The cart item's visibility follows the login state, which may have changed while paused. A
     * fetch cut off in onPause is restarted; the dialog is dismissed first because
     * fetchCourseWithCourseId shows it again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mCartMenuItem != null) {
            mCartMenuItem.setVisible(UserManager.getInstance().isUserLoggedIn());
        }

        if (mCourseFetchCancelled) {
            mCourseFetchCancelled = false;
            dismissProgressDialog();
            fetchCourseWithCourseId(mCourseId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering pairs with onStart; the cancel repeats onPause's cancel for requests
        // tagged with TAG.
        EventBus.getDefault().unregister(this);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);

    }
    
    /**
     * Cancels requests tagged with TAG, including an in-flight course fetch, and records whether a
     * fetch was pending so onResume can restart it.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);
    	mCourseFetchCancelled = mCourseFetchPending;
    }

    /**
     * The course parcel is stored only once it is loaded, but the id is always stored, so a
     * recreated screen can still fetch the course.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (mCourse != null) {
            savedInstanceState.putParcelable(INTENT_PARAM_COURSE_PARSABLE, mCourse);
        }

        savedInstanceState.putString(INTENT_PARAM_RECO_CONVERSION_EVENT_ID, mCurrentRecoConversionEventId);
        savedInstanceState.putLong(INTENT_PARAM_COURSE_ID, mCourseId);
    }

    /**
     * The cart action view opens the right-hand drawer, and the item is hidden for logged-out
     * users. mCartMenuItem is kept so onResume can update its visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        mCartMenuItem = menu.findItem(R.id.cart_menu_item);

        Button cartBtn = (Button) mCartMenuItem.getActionView().findViewById(R.id.menu_action_cart_text_view);
        cartBtn.setTypeface(ApplicationClass.getInstance().getIconFont());
        cartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        mCartMenuItem.setVisible(UserManager.getInstance().isUserLoggedIn());

        super.onCreateOptionsMenu(menu);

        return true;
    }

    /**
     * Builds the pager with five tabs in a fixed order: Overview, Projects, Lessons, Instructor,
     * Reviews (indexes 0 to 4). Each call creates a new adapter. After the tabs are built it sets
     * up the buttons, applies INTENT_PARAM_INITIAL_TAB when that value is 0 or more, and starts
     * the wishlist check.
     */
    private void setupView(Course theCourse) {

        setTitle(theCourse.getTitle());

        // Tabs setup
        mTabViewPager = (ViewPager) findViewById(R.id.tab_pager);
        final IconTabFragmentPagerAdapter mTabsAdapter = new IconTabFragmentPagerAdapter(getFragmentManager());
        mTabsAdapter.addTab(CourseSellFragment.newInstance(mCourseId, mCurrentRecoConversionEventId), "Overview", R.drawable.info_icon_selector);
        mTabsAdapter.addTab(CourseSellProjectListFragment.newInstance(mCourseId), "Projects", R.drawable.camera_icon_selector);
        mTabsAdapter.addTab(CourseSellLessonListFragment.newInstance(mCourseId), "Lessons", R.drawable.class_list_icon_selector);

        mTabsAdapter.addTab(CourseSellInstructorProfileFragment.newInstance(mCourseId), "Instructor", R.drawable.profile_icon_selector);

        mTabsAdapter.addTab(CourseSellReviewsFragment.newInstance(mCourseId), "Reviews", R.drawable.reviews_icon_selector);


        mTabViewPager.setAdapter(mTabsAdapter);

        // Indicator setup
        SlidingTabLayout indicator = (SlidingTabLayout) findViewById(R.id.tabs);
        indicator.setCustomTabView(R.layout.tab_layout, R.id.tab_layout_text_view, R.id.tab_layout_image_view);
        indicator.setSelectedIndicatorColors(getResources().getColor(R.color.craftsy_orange_light));
        indicator.setSelectedIndicatorThickness(3);
        indicator.setBackgroundColor(getResources().getColor(R.color.craftsy_white));
        indicator.setViewPager(mTabViewPager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to any page whose item is not the overview stops the overview's video.
                // The overview fragment is found by a tag built from the pager id and the first
                // item's id; a null result is skipped.
                if (!(mTabsAdapter.getItem(position) instanceof CourseSellFragment)) {
                    CourseSellFragment theVisibleFragment = (CourseSellFragment) getFragmentManager()
                            .findFragmentByTag("android:switcher:" + mTabViewPager.getId() + ":" + mTabsAdapter.getItemId(0));
                    if (theVisibleFragment != null) {
                        theVisibleFragment.stopPlayingVideoAndReset();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Wishlist and Enroll button setup
        Map<String, String> params = new HashMap<String, String>();
        params.put("activity", TAG);
        params.put("course", String.valueOf(mCourseId));

        setupPurchaseAndWishlistButtons();

        // Tab, if provided
		int tabIndex = getIntent().getIntExtra(INTENT_PARAM_INITIAL_TAB, -1);
		if(tabIndex > -1){
			mTabViewPager.setCurrentItem(tabIndex);
		}
		
		checkIfWishlisted();
    }

    /**
     * Shows the progress dialog and flags the fetch as pending; the success listener clears both.
     */
    private void fetchCourseWithCourseId(long theCourseId) {
        showProgressDialog();
        mCourseFetchPending = true;

        // Without a currency for the locale the parameter is left out. Example: course 42 in a US
        // locale gives ".../ws/resource/course/42?&currency=USD".
        String currencyParam = StringUtils.currencyParam();

        String url = ApplicationClass.hostUrl + "/ws/resource/course/" + theCourseId + "?" + currencyParam;

        GsonRequest<Course> jsObjRequest = new GsonRequest<Course>(Method.GET,
                url,
                Course.class,
                getCourseSuccessBackgroundListener(),
                getCourseSuccessListener(),
                new DefaultErrorListener(TAG));

        // add tag
        jsObjRequest.setTag(TAG);
        // add the request to request queue
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsObjRequest);
    }

    /**
     * Saves the fetched course into CourseManager, so later findCourseById calls, such as the one
     * after payment, can find it.
     */
    private GsonRequest.BackgroundListener<Course> getCourseSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Course>() {
            @Override
            public void doInBackground(Course responseObject) {
                CourseManager.getInstance().save(responseObject);
            }
        };
    }

    /**
     * Applies the fetched course: stores it, clears the pending flag so onPause does not mark a
     * refetch, builds the view and dismisses the dialog.
     */
    private Listener<Course> getCourseSuccessListener() {
        return new Listener<Course>() {
            @Override
            public void onResponse(Course responseObject) {
                mCourse = responseObject;
                mCourseFetchPending = false;

                setupView(mCourse);
                dismissProgressDialog();
            }
        };
    }

    /**
     * Free courses are enrolled directly. Other courses are posted to the user's cart as
     * productForSaleId with quantity 1, and success opens the right-hand cart drawer. A logged-in
     * user is required, since the URL uses the current user's id; the purchase button reaches this
     * path only when the user is logged in.
     */
    public void addToCartOrEnrollIfFree(final Course course) {
        Log.d(TAG, String.valueOf(course.getId()));

        if (course.isFree()) {
            enrollInFree(course);
        } else {
            Listener<ConfirmResponse> successlistener = new Listener<ConfirmResponse>() {
                @Override
                public void onResponse(ConfirmResponse response) {

                    mDrawerLayout.openDrawer(Gravity.RIGHT);

                }
            };
  
            StringBuilder url = new StringBuilder();
            url.append(ApplicationClass.hostUrl)
                    .append("/ws/resource/user/")
                    .append(UserManager.getInstance()
                            .getCurrentUser()
                            .getId())
                    .append("/cart/items");


            GsonRequest<ConfirmResponse> jsObjRequest = new GsonRequest<ConfirmResponse>(Method.POST,
                    url.toString(),
                    ConfirmResponse.class,
                    successlistener,
                    new DefaultErrorListener(TAG));

            jsObjRequest.addParam("productForSaleId", Long.toString(course.getPfsId()));
            jsObjRequest.addParam("quantity", "1");

            jsObjRequest.setTag(TAG);
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsObjRequest);
        }
    }
    
    /**
     * Posts an enrollment for the course id, and PurchaseItemSucessListener handles the reply. The
     * progress dialog shown here is dismissed in onEvent(CheckoutStepChangeEvent).
     */
    private void enrollInFree(final Course theCourse) {
        Long.valueOf(theCourse.getPfsId());

        GsonRequest<ConfirmResponse> jsObjRequest = new GsonRequest<ConfirmResponse>(Method.POST,
                ApplicationClass.hostUrl + "/ws/resource/enrollment/course/" + theCourse.getId() + "/",
                ConfirmResponse.class,
                null,
                new PurchaseItemSucessListener(mCourse),
                new DefaultErrorListener(TAG));

        jsObjRequest.setTag(TAG);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsObjRequest);

        showProgressDialog();
    }
    
    /**
     * Opens the course player with the id under CURRENT_COURSE_ID, and closes this screen so Back
     * skips the sales page.
     */
    private void launchCourseExperience() {
        Bundle bundle = new Bundle();
        bundle.putLong("CURRENT_COURSE_ID", mCourseId);

        Intent intent = new Intent(CourseSellActivity.this, ExoCourseExperienceActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
	}

    // Shows the purchase success screen for the current course and closes this one.
    private void launchPurchaseSuccess() {
        Bundle bundle = new Bundle();
        // Passes the whole course parcel rather than the id, so mCourse must be loaded.
        bundle.putParcelable("intent_course", mCourse);

        Intent intent = new Intent(CourseSellActivity.this, PurchaseSuccessActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    // Logged-out users are sent to login first; logged-in users toggle the wishlist state.
    private OnClickListener getWishListButtonOnClickListener() {
        if (!UserManager.getInstance().isUserLoggedIn()) {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_PARAM_KEY_SIGN_IN_JOIN", "INTENT_PARAM_VALUE_SIGN_IN");
                    intent.putExtra("INTENT_PARAM_KEY_RETURN_ON_SUCCESS", true);

                    intent.setClass(CourseSellActivity.this, LoginRegisterActivity.class);
                    startActivityForResult(intent, LOGIN_REGISTER_REQUEST_WISHLIST_ACTION);
                }
            };
        } else {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.hasNetworkConnection(getApplicationContext())) {

                        StringBuilder url = new StringBuilder();
                        url.append(ApplicationClass.hostUrl)
                                .append("/ws/resource/wishlist/pfs?productForSaleId=")
                                .append(mCourse.getPfsId());

                        // The HTTP method follows the local flag: not wishlisted sends POST to
                        // add, wishlisted sends DELETE to remove. The pfs id goes in the query
                        // string.
                        int method = Method.POST;
                        if (mIsWishlisted) {
                            method = Method.DELETE;
                        }
                        GsonRequest<ConfirmResponse> jsObjRequest = new GsonRequest<ConfirmResponse>(method,
                                url.toString(),
                                ConfirmResponse.class,
                                null,
                                new Listener<ConfirmResponse>() {
                                    @Override
                                    public void onResponse(ConfirmResponse response) {
                                        // the response is already constructed
                                        Log.d(TAG, response.getMessage());
                                    }
                                }, new DefaultErrorListener(TAG)
                        );

                        // add tag
                        jsObjRequest.setTag(TAG + "add_remove_wishlist");
                        // add the request to request queue
                        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsObjRequest);

                        Context context = getApplicationContext();
                        if (mIsWishlisted) {
                            Toast.makeText(context, R.string.removed_from_wishlist, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.added_to_wishlist, Toast.LENGTH_SHORT).show();
                        }

                        // The flag and the button flip right after the request is queued, without
                        // waiting for the reply. For example, false sends POST, shows the "added"
                        // toast, and the flag becomes true.
                        mIsWishlisted = !mIsWishlisted;
                        updateWishlistButton();
                    } else {
                        NoInternetActivity.startConnectionErrorAct(getApplicationContext());
                    }
                }
            };
        }
    }

    /**
     * Sets the icon, text and color for the two wishlist states; mWishlistButton must already have
     * been assigned by setupPurchaseAndWishlistButtons.
     */
    private void updateWishlistButton() {
        Resources r = getResources();
        if (mIsWishlisted) {
            mWishlistButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.star_icon_wishlist_dark), null, null, null);
            mWishlistButton.setText(r.getString(R.string.wishlisted_true));
            mWishlistButton.setTextColor(r.getColor(R.color.craftsy_green_murky));
        } else {
            mWishlistButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.star_icon_wishlist_light), null, null, null);
            mWishlistButton.setText(r.getString(R.string.wishlisted_false));
            mWishlistButton.setTextColor(r.getColor(R.color.craftsy_white));
        }
    }

    /**
     * Treated as a completed enrollment: dismisses the dialog shown by enrollInFree and opens the
     * success screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckoutStepChangeEvent event) {
        Log.i(TAG, "Enrollment updated");
        dismissProgressDialog();
        launchPurchaseSuccess();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCacheChangedEvent event) {
    	// Buttons are rebuilt on every cart change once the course is loaded, so the label
    	// follows whether this course is in the cart.
    	if (mCourse != null) {
    		setupPurchaseAndWishlistButtons();
        }
    }

    /**
     * When this screen is the task root, as after a deep link, or the up target needs a new task,
     * builds a fresh back stack that includes the parent; otherwise finishing returns to the
     * existing caller.
     */
    @Override
    protected void navigateUp() {
        Log.d(TAG, "navigateUp() from courseSellActivity");
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        Log.d(TAG, "upIntent uri " + upIntent.getData());
        Log.d(TAG, "upIntent toString " + upIntent.toString());

        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            Log.d(TAG, "navigateUp in special way");
            upIntent.putExtras(new Bundle());
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            Log.d(TAG, "navigate up normal state");
            finish();
        }
    }

    /**
     * Null until the course has been passed in, found in the cache or fetched.
     */
    public Course getCurrentCourse() {
        return mCourse;
    }

    /**
     * After the inherited handling, writes the current course back into CourseManager.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateCompletedEvent event) {
        super.onEvent(event);
        CourseManager.getInstance().save(mCourse);
    }

    /**
     * Forwards the results of a recommendation request, keyed by its conversion id, to the
     * tracking manager created in onCreate.
     */
    public void trackRecoItems(String recoConversionEventId,
            List<ItemRecoEventTrackingInformation> itemRecoEventTrackingInformations) {
        mProductSellActivityTrackingManager.recoRecoRequestCompleted(recoConversionEventId,
                itemRecoEventTrackingInformations);
    }
}
