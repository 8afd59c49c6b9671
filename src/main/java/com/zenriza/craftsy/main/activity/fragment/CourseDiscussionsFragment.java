/*
 * Lists the discussions for the current lecture and keeps the list scrolled to the discussion that
 * matches the video playback time. A LectureChangedEvent, including the sticky one replayed in
 * onResume, sets the lecture, starts a network fetch that saves discussions through the DAO on a
 * background thread, and starts or restarts the loader whose cursor feeds the adapter.
 * onLoadFinished rebuilds mScrollMap from post seconds to list positions. Each
 * PlayerProgressChangedEvent then picks the latest discussion at or before the current second. A
 * user drag turns the shared auto-scroll flag off, and every finished load turns it back on.
 * Events are only received between onResume and onPause.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.DiscussionComposeActivity;
import com.zenriza.craftsy.main.activity.DiscussionDetailActivity;
import com.zenriza.craftsy.main.activity.adapter.DiscussionCursorAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.DiscussionDAO;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.model.Discussion;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.NavigableMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDiscussionsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = CourseDiscussionsFragment.class.getSimpleName();
    private static final String LAST_SCROLL_POSITION = "LAST_SCROLL_POSITION";

    private Lecture mLecture;
    private DiscussionCursorAdapter mDiscussionCursorAdapter;
    private ListView mListView;
    private ProgressBar mSpinner;
    private DiscussionDAO mDiscussionDAO;
    /**
     * Last reported playback time in milliseconds. It is sent as seconds when composing a new
     * discussion.
     */
    private int mPlayerPosition = 0;
    /**
     * The map key last scrolled to, or -1 for none. It stops repeated progress ticks within one
     * key from scrolling again.
     */
    private int mLastScrollToKey = -1;

    /**
     * Keys are post times in whole seconds, and values are list positions starting at 1 because
     * the header holds position 0. A TreeMap is used so floorKey can find the nearest earlier
     * post.
     */
    private NavigableMap<Integer,Integer> mScrollMap;
    /**
     * Static, so it is shared by every instance and survives the fragment being recreated. Once
     * the user drags any discussions list, no instance auto-scrolls until the next load finishes.
     */
    private static boolean sAutoScrollEnabled = true;
    /**
     * Tells onEvent whether to call initLoader or restartLoader for loader 0.
     */
    private boolean mLoaderInitCalled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDiscussionDAO = DAOFactory.getInstance().getDiscussionDAO();
        mScrollMap = new TreeMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_course_discussions, null, false);
        mSpinner = (ProgressBar) v.findViewById(R.id.spinner);

        // Build adapter
        mDiscussionCursorAdapter = new DiscussionCursorAdapter(getActivity(), null, true);

        mListView = (ListView)v.findViewById(R.id.discussions_list);

        View list_header = inflater.inflate(R.layout.discussions_list_header, null);
        Button newDiscussionButton = (Button)v.findViewById(R.id.new_discussion_button);
        newDiscussionButton.setOnClickListener(getNewDiscussionOnClickListener());

        // The header is not selectable and moves every cursor row down one list position, which is
        // why onLoadFinished numbers from 1.
        mListView.addHeaderView(list_header, null, false);
        mListView.setAdapter(mDiscussionCursorAdapter);
        mListView.setOnItemClickListener(getDiscussionListOnItemClickListener());
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag reports TOUCH_SCROLL. Programmatic smooth scrolls do not, so
                // they never turn auto-scroll off.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && sAutoScrollEnabled) {
                    Log.d(TAG, "Disable auto scroll");
                    sAutoScrollEnabled = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });

        // Restore the saved scroll position
        if (savedInstanceState != null) {
            // Jumps back to the saved first visible row. The list is also shown right away,
            // because otherwise scrollToTime would treat it as not yet shown.
            int scrollPosition = savedInstanceState.getInt(LAST_SCROLL_POSITION);
            mListView.setSelection(scrollPosition);
            mListView.setVisibility(View.VISIBLE);

        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The subscriber is not declared sticky, so a lecture posted before this fragment resumed
        // would be missed. Fetching the sticky event and handling it here covers that case.
        LectureChangedEvent stickyEvent = EventBus.getDefault().getStickyEvent(LectureChangedEvent.class);
        if (stickyEvent != null) {
            onEvent(stickyEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LectureChangedEvent event) {
        Log.d(TAG, "LectureEvent");
        if ((event != null) && (event.getLecture() != null)) {
            Lecture previousLecture = mLecture;
            mLecture = event.getLecture();
            // Resuming with the same lecture skips both the network fetch and the loader restart.
            if (!mLecture.equals(previousLecture)) {
                loadDiscussions();
                // onCreateLoader reads mLecture. After the first lecture, restartLoader is needed
                // so a new query runs with the new lecture ID; initLoader would keep the existing
                // loader.
                if (!mLoaderInitCalled) {
                    getLoaderManager().initLoader(0, null, this);
                    mLoaderInitCalled = true;
                } else {
                    getLoaderManager().restartLoader(0, null, this);
                }
            }
        }
        // This reset runs even when the lecture is unchanged, so the next progress tick may scroll
        // again to the current key.
        mLastScrollToKey = -1;
    }

    private void scrollToTime(int playTimeMilliseconds) {
        Log.v(TAG, "Progress: " + playTimeMilliseconds);
        // Example: 95,500 ms becomes 95 s. With keys {30, 90, 120}, floorKey gives 90. Before the
        // first post time it gives null, and nothing scrolls.
        Integer scrollToKey = mScrollMap.floorKey(playTimeMilliseconds / 1000);
        if (scrollToKey != null
                && mLastScrollToKey != scrollToKey
                && mScrollMap.containsKey(scrollToKey)) {
            mLastScrollToKey = scrollToKey;
            int index = mScrollMap.get(scrollToKey);
            // The first scroll jumps straight to the row and reveals the hidden list. Later
            // scrolls animate.
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setSelection(index);
                mListView.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "Scroll to index " + index);
                smoothScrollToPositionFromTop(mListView, index);
            }
        }
    }

    /**
     * Scrolls so that position ends at the top of the list. The list's scroll listener is swapped
     * for one that waits for the animation to reach idle. That listener then snaps the list
     * exactly with setSelection and puts back a touch listener that turns off auto-scroll, the
     * same as the one set in onCreateView.
     */
    public static void smoothScrollToPositionFromTop(final AbsListView view, final int position) {
        View child = getChildAtPosition(view, position);
        // There's no need to scroll if child is already at top or view is already scrolled to its end
        if ((child != null) && ((child.getTop() == 0) || ((child.getTop() > 0) && !view.canScrollVertically(1)))) {
            return;
        }

        view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Do nothing.
            }

            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {

                    // Once the smooth scroll settles, snap to the position on the next frame
                    // and restore the listener that disables auto scroll on touch
                    view.setOnScrollListener(null);
                    // The new Handler posts on the calling thread's looper. Callers run on the
                    // main thread, so the snap runs there on a later frame.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            view.setSelection(position);
                        }
                    });
                    // The user-drag listener was replaced while the animation ran. Installing it
                    // again here keeps manual drags turning off auto-scroll.
                    view.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                                    && sAutoScrollEnabled) {
                                Log.d(TAG, "Disable auto scroll");
                                sAutoScrollEnabled = false;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
                    });
                }
            }

        });

        // Start the smooth scroll on the next frame
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // This is posted so the animation starts after the temporary listener above is
                // attached and any pending layout has run.
                view.smoothScrollToPositionFromTop(position, 0);
            }
        });

    }

    public static View getChildAtPosition(final AdapterView view, final int position) {
        // Example: with first visible position 10, position 12 is child 2. Positions off screen
        // give null, because only visible rows have child views.
        final int index = position - view.getFirstVisiblePosition();
        if((index >= 0) && (index < view.getChildCount())){
            return view.getChildAt(index);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerProgressChangedEvent event) {
        // Stored even when auto-scroll is off, so a new discussion still gets the current time.
        mPlayerPosition = event.getPlayTimeMillisecondsInt();
        if (sAutoScrollEnabled) {
            scrollToTime(event.getPlayTimeMillisecondsInt());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mListView != null) {
            // Remember scroll position
            int scrollPosition = mListView.getFirstVisiblePosition();
            outState.putInt(LAST_SCROLL_POSITION, scrollPosition);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only reached after a lecture event has set mLecture, because the loader is first started
        // in onEvent.
        return mDiscussionDAO.findAllDiscussionForLecture(mLecture.getId(), getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mScrollMap.clear();
        // Starts at 1 to skip the header row at position 0.
        int index = 1;
        // Reading starts before the cursor's first row. moveToFirst afterwards resets it
        // before the adapter gets it.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // Posts in the same second share a key, and the later row overwrites it. Example: rows
            // at 30 s, 30 s and 90 s give {30→2, 90→3}.
            mScrollMap.put(data.getInt(data.getColumnIndex("postTimeInSeconds")), index++);
        }
        // Puts the cursor back on its first row so the adapter does not get it parked after the
        // last row.
        data.moveToFirst();
        mDiscussionCursorAdapter.swapCursor(data);
        // An empty result keeps the spinner. The network response listener hides it once the fetch
        // completes.
        if (data.getCount() > 0) {
            mSpinner.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        // Each load turns auto-scroll back on, even after a user drag.
        sAutoScrollEnabled = true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so the loader can close the old one.
        mDiscussionCursorAdapter.swapCursor(null);
    }

    // Private Methods

    private void loadDiscussions() {
        Log.d(TAG, "loadDiscussions with lectureId:" + mLecture.getId());

        mSpinner.setVisibility(View.VISIBLE);
        // Captured once, so a response that arrives after the lecture changes is still saved under
        // the lecture it was requested for.
        final long lectureId = mLecture.getId();
        GsonRequest.BackgroundListener backgroundListener = new GsonRequest.BackgroundListener<Discussion[]>() {
            @Override
            public void doInBackground(Discussion[] response) {
                // Runs off the main thread. Each discussion is tagged with the lecture, and its
                // post ID is copied into its ID before the whole array is saved.
                for (int i = 0; i < response.length; i++) {
                    response[i].setLectureId(lectureId);
                    response[i].setId(response[i].getPostId());
                }

                mDiscussionDAO.save(response);
            }
        };

        Response.Listener<Discussion[]> listener = new Response.Listener<Discussion[]>() {
            @Override
            public void onResponse(Discussion[] response) {
                // Only hides the spinner. The list itself is filled by the loader, not from this
                // response.
                if (mSpinner != null) {
                    mSpinner.setVisibility(View.GONE);
                }
            }
        };

        GsonRequest requestAll = new GsonRequest(Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/course/lecture/" + mLecture.getId() + "/discussion?clumpLength=1",
                Discussion[].class, backgroundListener, listener, new DefaultErrorListener(TAG));
        requestAll.addParam("clumpLength", "0");
        // The tag lets the request queue cancel all discussion requests as a group.
        requestAll.setTag("DISCUSSIONS");
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(requestAll);
    }

    public AdapterView.OnItemClickListener getDiscussionListOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DiscussionDetailActivity.class);
                // The ID here is the adapter's row ID for the clicked discussion.
                intent.putExtra("discussionId", id);
                intent.putExtra("lectureId", mLecture.getId());
                intent.putExtra("courseId", mLecture.getParentCourseId());
                startActivity(intent);

            }
        };
    }

    public View.OnClickListener getNewDiscussionOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a lecture event has arrived there is no lecture to discuss.
                if (mLecture == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), DiscussionComposeActivity.class);
                //We need to pass the course id and the current time
                intent.putExtra("course_id", Long.valueOf(mLecture.getParentCourseId()));
                intent.putExtra("lecture_id", Long.valueOf(mLecture.getId()));
                // Converts milliseconds to whole seconds by integer division. Example: 95,500
                // becomes 95.
                intent.putExtra("time_in_seconds", mPlayerPosition/1000);
                startActivity(intent);
            }
        };
    }
}
