/*
 * Lists the member's enrolled courses, most recently modified first, and lets a pull-to-refresh
 * fetch them from the server. A loader feeds a cursor to CourseCursorAdapter, and
 * MultiItemRowListAdapter groups its items into rows of 1, 2 or 4 depending on the inflated
 * layout's tag. A refresh sends a GsonRequest whose background listener stores the courses through
 * CourseManager. A ContentObserver on the enrolled-course URI and EventBus update events then
 * decide whether the empty pull-to-refresh view appears. Both the observer and the bus are
 * registered in onResume and removed in onPause, so they act only while the fragment is resumed.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.activity.adapter.CourseCursorAdapter;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateStartedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.ui.MultiItemRowListAdapter;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MemberHomeFragment.class.getSimpleName();

    private boolean mIsVideoPlaying = false;
    private static final String IS_VIDEO_PLAYING = "IS_VIDEO_PLAYING";

    private static final String COURSE_GRID_SCROLL_POSITION = "COURSE_GRID_SCROLL_POSITION";
    /**
     * First visible row restored from saved state; applied once after the first cursor load, then
     * reset to 0.
     */
    private int mCourseGridScrollPosition = 0;

    private ListView mCourseListView;
    private SwipeRefreshLayout mSwipeLayout;
    private SwipeRefreshLayout mSwipeEmptyLayout;
    private CourseCursorAdapter mCourseCursorAdaptor;
    private MultiItemRowListAdapter mCourseWrapperAdapter;

    private CourseManager mCourseManager;
    /**
     * Epoch seconds of the last refresh that reached the network; the starting 0 lets the first
     * swipe through.
     */
    private long mLastRefreshTimeInSeconds = 0;
    private EnrolledContentObserver mEnrolledContentObserver;

    /**
     * Columns requested from the enrolled-course loader; the context menu reads "name" from these,
     * so that column must stay.
     */
    static final String[] COURSE_PROJECTION = new String[]{
            "_id",
            "name",
            "title",
            "image_url_medium",
            "image_url_big",
            "instructor_name",
            "actualPrice",
            "price",
            "modified",
            "enrolled"
    };

    public MyClassesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCourseGridScrollPosition = savedInstanceState.getInt(COURSE_GRID_SCROLL_POSITION);
        }

        mCourseManager = CourseManager.getInstance();
        // Created with no cursor; onLoadFinished swaps one in.
        mCourseCursorAdaptor = new CourseCursorAdapter(getActivity(), null, 0);

        mCourseCursorAdaptor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // The clicked item's id is sent as CURRENT_COURSE_ID, the same extra the observer
                // uses when it starts a course on its own.
                args.putLong("CURRENT_COURSE_ID", id);
                Intent detailsWebIntent = new Intent(getActivity(), ExoCourseExperienceActivity.class);
                detailsWebIntent.putExtras(args);
                startActivity(detailsWebIntent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_classes, container, false);

        String resourceFolderTag = (String) rootView.getTag();
        if (savedInstanceState != null) {
            mIsVideoPlaying = savedInstanceState.getBoolean(IS_VIDEO_PLAYING);
        }

        mCourseListView = (ListView) rootView.findViewById(R.id.courseGridView);
        int rowItemCount;
        // Calling equals on the literal also copes with a layout that sets no tag: a null tag
        // gives one item per row, "sw600dp" gives 2 and "sw600dp-land" gives 4.
        if ("sw600dp".equals(resourceFolderTag)) {
            rowItemCount = 2;
        } else if ("sw600dp-land".equals(resourceFolderTag)) {
            rowItemCount = 4;
        } else {
            rowItemCount = 1;
        }
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // The list and the empty view are both swipe containers with this same listener, so a pull
        // works whether or not courses are shown.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorScheme(R.color.craftsy_orange, R.color.craftsy_green);

        mCourseWrapperAdapter = new MultiItemRowListAdapter(getActivity(), mCourseCursorAdaptor, rowItemCount, 0);

        mSwipeEmptyLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_empty_container);
        mSwipeEmptyLayout.setOnRefreshListener(this);
        mSwipeEmptyLayout.setColorScheme(R.color.craftsy_orange, R.color.craftsy_green);

        mCourseListView.setAdapter(mCourseWrapperAdapter);
        // Loader id 0 is the only id that onCreateLoader, onLoadFinished and onLoaderReset handle.
        getLoaderManager().initLoader(0, null, this);

        registerForContextMenu(mCourseListView);
        // Created here but registered only in onResume.
        mEnrolledContentObserver = new EnrolledContentObserver(new Handler());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        //show proper empty view
        int numberOfCourses = mCourseManager.countCoursesEnrolled();
        // Pairs with the unregister in onPause. The sticky DataUpdateStartedEvent is read directly
        // because it may have been posted before this registration.
        EventBus.getDefault().register(this);
        DataUpdateStartedEvent updateStarted =
                EventBus.getDefault().getStickyEvent(DataUpdateStartedEvent.class);
        // The empty view shows only when nothing is enrolled and no update has started; for
        // example, 0 courses with an update running keeps it hidden.
        if (numberOfCourses <= 0 && updateStarted == null) {
            mCourseListView.setEmptyView(mSwipeEmptyLayout);
        } else {
            mCourseListView.setEmptyView(null);
            mSwipeEmptyLayout.setVisibility(View.GONE);
        }

        // notifyForDescendants is false, so only notifications for this exact URI reach the
        // observer.
        getActivity().getContentResolver().registerContentObserver(ProviderUri.ENROLLED_COURSE.getUri(), false, mEnrolledContentObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        getActivity().getContentResolver().unregisterContentObserver(mEnrolledContentObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Uses the live list position when the view exists, and otherwise carries forward the
        // value restored earlier, so a save without a view keeps it.
        if (mCourseListView != null) {
            savedInstanceState.putInt(COURSE_GRID_SCROLL_POSITION, mCourseListView.getFirstVisiblePosition());
        } else {
            savedInstanceState.putInt(COURSE_GRID_SCROLL_POSITION, mCourseGridScrollPosition);
        }
        savedInstanceState.putBoolean(IS_VIDEO_PLAYING, mIsVideoPlaying);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader onCreateLoader(int loaderId, Bundle bundle) {
        if (loaderId == 0) {
            // Sorted by modified in descending order, so the most recently modified course comes
            // first.
            return mCourseManager.findAllEnrolledCursorLoader(getActivity(), COURSE_PROJECTION, "modified desc");
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        if (loader.getId() == 0) {
            mCourseCursorAdaptor.swapCursor(cursor);
            // Applied only once; resetting to 0 stops later reloads from jumping back to the old
            // position.
            if (mCourseGridScrollPosition > 0) {
                mCourseListView.setSelection(mCourseGridScrollPosition);
                mCourseGridScrollPosition = 0;
            }
        }
        Log.d(TAG, "Cursor data size.. " + cursor.getCount() + " List size? " + mCourseListView.getCount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaderReset(Loader loader) {
        if (loader.getId() == 0) {
            // Detaches the cursor from the adapter when the loader's data is discarded.
            mCourseCursorAdaptor.swapCursor(null);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only reports the chosen id (1 for Details, 2 for Delete) and returns true to consume the
        // selection.
        Toast.makeText(getActivity().getBaseContext(), "Item id [" + id + "]",
                Toast.LENGTH_SHORT).show();

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Reads the course name from the cursor row at the menu's position to build the header.
        Cursor currentCategory = (Cursor) mCourseCursorAdaptor.getItem(info.position);


        menu.setHeaderTitle("Options for "
                + currentCategory.getString(currentCategory.getColumnIndex("name")));

        // Add menu items
        menu.add(1, 1, 1, "Details");
        menu.add(1, 2, 2, "Delete");
    }

    @Override
    public void onRefresh() {
        long currentTimeInSeconds = ((new Date().getTime())/1000);
        // Throttles refreshes to one per 30 seconds: with the last refresh at 1000 and now at
        // 1020, 1000 < 990 is false, so the spinner is just stopped; at 1031, 1000 < 1001 is true
        // and a refresh runs.
        if (mLastRefreshTimeInSeconds < (currentTimeInSeconds - 30)) {
            mLastRefreshTimeInSeconds = currentTimeInSeconds;
            updateEnrolledCourses();
            Log.d(TAG, "refreshing");
        } else {
            setSwipeRefreshing(false);
            Log.d(TAG, "skipping refresh because less than time allowed");
        }
    }

    private void updateEnrolledCourses() {
        // When not signed in, no request will end the spinner, so it is stopped here.
        if (!LoginChecker.singleton.loggedIn()){
            setSwipeRefreshing(false);
            return;
        }
        String userId = LoginChecker.singleton.userId();

        String courseUrl = ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/courses/?cache=false";

        // Set the tag on the request.
        GsonRequest<Course[]> req = new GsonRequest<>(Request.Method.GET, courseUrl, Course[].class,
                getEnrolledCourseListSuccessBackgroundListener(), getEnrolledCourseListSuccessListener(),
                getDefaultRefreshErrorListener());
        // The TAG lets the Volley queue cancel these requests as a group.
        req.setTag(TAG);

        // Call for some enrollment info
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(req);
    }

    private GsonRequest.BackgroundListener<Course[]> getEnrolledCourseListSuccessBackgroundListener() {

        return new GsonRequest.BackgroundListener<Course[]>() {
            @Override
            public void doInBackground(Course[] course) {
                // Stores the fetched courses through CourseManager; the response listener below
                // only stops the spinner.
                mCourseManager.addEnrolled(ApplicationClass.application, course);
            }
        };
    }

    private Response.Listener<Course[]> getEnrolledCourseListSuccessListener() {
        return new Response.Listener<Course[]>() {
            @Override
            public void onResponse(Course[] course) {
                setSwipeRefreshing(false);
            }
        };
    }

    private DefaultErrorListener getDefaultRefreshErrorListener() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Errors also stop the spinner after the default error handling.
                setSwipeRefreshing(false);
            }
        };
    }

    /**
     * Sets both containers, since either one may be the visible spinner.
     */
    private void setSwipeRefreshing(boolean refreshing) {
        mSwipeLayout.setRefreshing(refreshing);
        mSwipeEmptyLayout.setRefreshing(refreshing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateStartedEvent updateStarted) {
        // An update has started, so the empty view is hidden while data loads.
        mCourseListView.setEmptyView(null);
        mSwipeEmptyLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdateCompletedEvent updateCompleted) {
        // The update is done; the list shows the restored empty view only if its adapter is still
        // empty.
        mCourseListView.setEmptyView(mSwipeEmptyLayout);
    }

    private class EnrolledContentObserver extends ContentObserver {
        public EnrolledContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback delegates here so both callbacks share one handler.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (mCourseManager.countCoursesEnrolled() > 0) {
                mCourseListView.setEmptyView(null);
                mSwipeEmptyLayout.setVisibility(View.GONE);

                //this has to be done in ui thread.  notification and content updates may be on separate threads
                int courseIdToStart = getActivity().getIntent().getIntExtra("startWatching", -1);
                // Overwriting the extra with -1 makes the auto-start fire once; later change
                // notifications read -1 and skip it.
                getActivity().getIntent().putExtra("startWatching", -1);
                if (courseIdToStart >= 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle args = new Bundle();
                            // The id arrives as an int extra but goes into the bundle as a long,
                            // matching the key and type the item click uses.
                            args.putLong("CURRENT_COURSE_ID", courseIdToStart);
                            Intent courseIntent = new Intent(getActivity(), ExoCourseExperienceActivity.class);
                            courseIntent.putExtras(args);
                            startActivity(courseIntent);
                        }
                    });
                }
            } else {
                // No enrolled courses remain, so the empty pull-to-refresh view becomes the list's
                // empty view again.
                mCourseListView.setEmptyView(mSwipeEmptyLayout);
            }
        }
    }
}
