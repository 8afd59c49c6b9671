/*
 * Lists a course's lessons on the sell page from the local database while refreshing them from the
 * server. onStart queues a GET for the course's lectures, and onStop cancels anything still
 * pending. On a background thread, the chapters of each returned lecture are saved, then the
 * lectures themselves, through their DAOs. The ListView shows only what LectureManager's cursor
 * loader reads for the course id, never the network response itself.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CourseSellLessonListAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.manager.LectureManager;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class CourseSellLessonListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "CourseSellLessonListFragment";
    private static final String ARGUMENT_COURSE_ID = "course_id";
    /**
     * Key under which onSaveInstanceState stores the course id. On restore it takes priority over
     * the argument.
     */
    private static final String SAVED_STATE_COURSE_ID = "saved_state_course_id";
    /**
     * Stays 0 if neither arguments nor saved state provide an id. That id is then used in both the
     * request URL and the loader.
     */
    private long mCourseId = 0;

    private CourseSellLessonListAdapter mLessonListAdapter;
    private ListView mListView;

    public CourseSellLessonListFragment() {

    }

    public static CourseSellLessonListFragment newInstance(long courseId) {
        CourseSellLessonListFragment fragment = new CourseSellLessonListFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARGUMENT_COURSE_ID);
        }

        // A saved id overrides the argument id.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE_COURSE_ID)) {
            mCourseId = savedInstanceState.getLong(SAVED_STATE_COURSE_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Requesting lectures and saving it to DB
        // Using GSON for the conversion
        GsonRequest<Lecture[]> lectureListRequest = new GsonRequest<Lecture[]>(
                Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/course/" + mCourseId + "/lecture",
                Lecture[].class,
                getLectureListSuccessBackgroundListener(),
                getLectureListSuccessListener(),
                new DefaultQuietErrorListener(TAG));

        // onStop cancels every request carrying this tag. The request is issued in onStart,
        // not on each view creation.
        lectureListRequest.setTag(TAG);
        // Queued on the app-wide Volley request queue obtained with the application context.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(lectureListRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View layout = inflater.inflate(R.layout.fragment_course_sell_lesson_list, container, false);

        mListView = (ListView) layout.findViewById(R.id.list_view);
        // Starts with no cursor. Rows appear only once onLoadFinished swaps in the loader's
        // cursor.
        mLessonListAdapter = new CourseSellLessonListAdapter(getActivity(), null, true);
        mListView.setAdapter(mLessonListAdapter);

        // Loader id 0. On later view creations initLoader reconnects to an existing loader with
        // that id instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);

        return layout;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops any lecture request still pending when the fragment stops. A later onStart issues
        // a new one.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the resolved id so a recreated fragment queries the same course.
        outState.putLong(SAVED_STATE_COURSE_ID, mCourseId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LectureManager lectureManager = LectureManager.getInstance();
        Log.d(TAG, "creating cursor loader with" + mCourseId);
        // The loader is built for mCourseId as resolved in onCreate.
        return lectureManager.getLectureCursorLoader(mCourseId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor hands the new cursor to the adapter and does not close the previous one.
        mLessonListAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader resets, so the list stops reading from it.
        mLessonListAdapter.swapCursor(null);
    }

    private GsonRequest.BackgroundListener<Lecture[]> getLectureListSuccessBackgroundListener() {
        // The application context is captured here, while the fragment is attached. The background
        // callback then never touches the fragment or its activity.
        final Context appContext = getActivity().getApplicationContext();
        return new GsonRequest.BackgroundListener<Lecture[]>() {
            @Override
            public void doInBackground(Lecture[] response) {
                LectureDAO lectureDAO = DAOFactory.getInstance().getLectureDAO(appContext);
                ChapterDAO chapterDAO = DAOFactory.getInstance().getChapterDAO(appContext);
                // Chapters of every lecture are saved first, then the whole lecture array in one
                // call.
                for (Lecture lecture : response) {
                    chapterDAO.save(lecture.getChapters());
                }
                lectureDAO.save(response);
            }
        };
    }

    /**
     * On success this only logs. The list is updated solely through the loader.
     */
    private Response.Listener<Lecture[]> getLectureListSuccessListener() {
        return new Response.Listener<Lecture[]>() {
            @Override
            public void onResponse(Lecture[] response) {
                Log.i(TAG, "Get lectures request completed successfully");
            }
        };
    }
}
