/*
 * Shows a course's project gallery on the sell page from the local database while refreshing it
 * from the server. onStart queues a GET for the course's gallery. In the background, each returned
 * project is stamped with the course id, its assets are registered with AssetManager, and the
 * projects are saved through ProjectDAO. The list shows only the cursor from the ProjectDAO loader
 * for the course, through a gallery adapter wrapped in a MultiItemRowListAdapter. Tapping a
 * project opens ProjectDetailActivity with that item's id, and onStop cancels pending requests
 * tagged with TAG.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.ProjectDetailActivity;
import com.zenriza.craftsy.main.activity.adapter.ProjectGalleryListAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.ProjectDAO;
import com.zenriza.craftsy.main.manager.AssetManager;
import com.zenriza.craftsy.main.model.Project;
import com.zenriza.craftsy.main.ui.MultiItemRowListAdapter;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class CourseSellProjectListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>
 {

    private static final String TAG = "CourseSellProjectListFragment";
    private static final String ARGUMENT_COURSE_ID = "course_id";
    private static final String SAVED_STATE_COURSE_ID = "saved_state_course_id";
    /**
     * Stays 0 if neither arguments nor saved state provide an id.
     */
    private long mCourseId = 0L;
	private ListView mListView;
	private ProjectGalleryListAdapter mProjectGalleryListAdapter;
	private MultiItemRowListAdapter mMultiItemListAdapter;


    public CourseSellProjectListFragment() {

    }

    public static CourseSellProjectListFragment newInstance(long courseId) {
        CourseSellProjectListFragment fragment = new CourseSellProjectListFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_course_sell_project_list, container, false);

        // The id is read in onCreateView, before onStart sends the project request. A saved id
        // overrides the argument.
        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARGUMENT_COURSE_ID);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE_COURSE_ID)) {
            mCourseId = savedInstanceState.getLong(SAVED_STATE_COURSE_ID);
        }

        // The item width comes from an integer resource and is passed to the row adapter.
        int itemWidth = getActivity().getResources().getInteger(R.integer.course_project_list_width);

        mListView = (ListView) layout.findViewById(R.id.project_list_view);
		// Divider height 0 removes the gap the ListView would otherwise draw between rows.
		mListView.setDividerHeight(0);
		
		// The gallery adapter holds the cursor and starts with none.
		mProjectGalleryListAdapter = new ProjectGalleryListAdapter(getActivity(), null, true);
        // The wrapper is what the ListView displays. Cursor swaps and item clicks are handled on
        // the inner gallery adapter.
        mMultiItemListAdapter = new MultiItemRowListAdapter(getActivity(), mProjectGalleryListAdapter, itemWidth, 12);
        mProjectGalleryListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                // The id the adapter supplies for the tapped item is sent as "project_id".
                intent.putExtra("project_id", id);
                startActivity(intent);
				
			}
		});
        mListView.setAdapter(mMultiItemListAdapter);
        // Loader id 0. The loader reads mCourseId, which was already resolved above.
        getLoaderManager().initLoader(0, null, this);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Requesting projects and saving them to DB
        // Using GSON for the conversion
        GsonRequest<Project[]> request = new GsonRequest<Project[]>(
                Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/project/gallery/course/" + mCourseId,
                Project[].class,
                getProjectSuccessBackgroundListener(),
                getProjectSuccessListener(),
                new DefaultQuietErrorListener(TAG));

        request.setTag(TAG);
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(request);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any gallery request still pending, matched by TAG.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the id so onCreateView of a recreated fragment restores it ahead of the
        // argument.
        outState.putLong(SAVED_STATE_COURSE_ID, mCourseId);
    }

    private GsonRequest.BackgroundListener<Project[]> getProjectSuccessBackgroundListener() {
        // The id is copied when the listener is built in onStart, so background work does not read
        // the fragment's field.
        final long courseId = mCourseId;
    	return new GsonRequest.BackgroundListener<Project[]>() {
            @Override
            public void doInBackground(Project[] response) {
                final ProjectDAO projectDAO = DAOFactory.getInstance().getProjectDAO();
                AssetManager assetManager = AssetManager.getInstance();
                for (Project project : response) {
                	// Each project is given this course id before saving, so the saved rows carry
                	// the id the loader queries by.
                	project.setCourseId(courseId);
                    // Assets are registered per project, keyed by its project id, before the
                    // projects are saved.
                    assetManager.addProjectAssets(project.getAssets(), project.getProjectId());
                }

                // The whole array is saved in one call after every project has been prepared.
                projectDAO.save(response);
            }
        };
    }

    private Response.Listener<Project[]> getProjectSuccessListener() {
        return new Response.Listener<Project[]>() {

			@Override
            public void onResponse(Project[] response) {
                Log.i(TAG, "Get project request completed successfully");
            }
        };
    }

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Log.d(TAG, "creating cursor loader with" + mCourseId);
		// The loader comes from ProjectDAO and is filtered by mCourseId.
		return DAOFactory.getInstance().getProjectDAO().findAlForCourseId(mCourseId, getActivity());
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor data) {
		// Feeds the cursor to the inner gallery adapter, not to the row wrapper set on the
		// ListView.
		mProjectGalleryListAdapter.swapCursor(data);
		
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the cursor on reset, so the gallery stops reading from it.
		mProjectGalleryListAdapter.swapCursor(null);
	}
}
