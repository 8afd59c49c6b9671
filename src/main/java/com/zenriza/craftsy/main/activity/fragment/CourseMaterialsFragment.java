/*
 * Lists the downloadable materials of the course that the current lecture belongs to and opens a
 * chosen material through an ACTION_VIEW intent. Each LectureChangedEvent, sticky or live, carries
 * the lecture whose parent course decides what is shown. When that course changes, the materials
 * are fetched from the web service and saved by the DAO off the main thread, and the loader
 * restarts to read the stored rows for the new course into the list adapter.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CourseMaterialsCursorAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.MaterialDAO;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.model.Material;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseMaterialsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = CourseMaterialsFragment.class.getSimpleName();

    /**
     * Starts at 0, so the first event with a non-zero parent course id triggers a load.
     */
    private long mCourseId;

    private CourseMaterialsCursorAdapter mCursorAdapter;
    private MaterialDAO mMaterialDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaterialDao = DAOFactory.getInstance().getMaterialDAO();
        mCursorAdapter = new CourseMaterialsCursorAdapter(getActivity(), null, true);
        // Starts the loader with the course id still 0; onEvent restarts it once the real course
        // is known.
        getActivity().getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_materials, null, false);
        ListView lv = (ListView) view.findViewById(R.id.materials_list);
        // The header is added as not selectable, so tapping it starts no item click.
        lv.addHeaderView(inflater.inflate(R.layout.materials_list_header, null), null, false);
        lv.setAdapter(mCursorAdapter);
        lv.setOnItemClickListener(getOnListItemClickedListener());

        return view;
    }

    private AdapterView.OnItemClickListener getOnListItemClickedListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header row, so the position maps to the right
                // cursor row.
                Cursor item = (Cursor) parent.getItemAtPosition(position);
                String materialUrl = item.getString(item.getColumnIndex("path"));
                Log.d(TAG, "materialUrl: " + materialUrl);
                // The stored path is opened by whatever app handles its URI; when no app can, a
                // toast explains this instead of letting the exception escape.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(materialUrl));
                Log.d(TAG, "type:" + intent.getType());
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String errorString = getActivity().getResources().getString(R.string.no_application_to_view_pdf);
                    Log.d(TAG, errorString, e);
                    Toast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);

        // Fetch any data that may have already been fired.
        LectureChangedEvent event = EventBus.getDefault().getStickyEvent(LectureChangedEvent.class);
        if (event != null) {
            onEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LectureChangedEvent event) {
        // Requests and restarts the loader only when the lecture belongs to a different course, so
        // switching lectures within one course fetches nothing.
        if (mCourseId != event.getLecture().getParentCourseId()) {
            mCourseId = event.getLecture().getParentCourseId();
            if (mCourseId == 0) {
                Log.e(TAG, "Trying to load discussions with a courseId of 0. This will probably cause a 401.");
            }
            // Load the data.
            loadMaterialsFromServer();
            getActivity().getLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * Fetches the material list for mCourseId and saves it; the list updates through the loader,
     * so the main-thread listener does nothing.
     */
    public void loadMaterialsFromServer() {
        Log.d(TAG, "loading materials for courseId:"+ mCourseId);
        // Copied into a final local so the background listener stamps the course the request was
        // made for, even if mCourseId has changed by the time the response arrives.
        final long courseId = mCourseId;

        GsonRequest.BackgroundListener<Material[]> backgroundListener = new GsonRequest.BackgroundListener<Material[]>() {

            @Override
            public void doInBackground(Material[] response) {
                for(int i=0;i<response.length;i++) {
                    response[i].setCourseId(courseId);
                }
                mMaterialDao.save(response);
                Log.v(TAG, "Done querying notes");
            }
        };

        Response.Listener<Material[]> responseListener = new Response.Listener<Material[]>() {
            @Override
            public void onResponse(Material[] response) {
            }
        };

        GsonRequest<Material[]> myReq = new GsonRequest<Material[]>(Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/course/"+mCourseId+"/material?/",
                Material[].class,
                backgroundListener,
                responseListener,
                new DefaultErrorListener(TAG));

        // Tagged with this class's name, like the other requests in this fragment.
        myReq.setTag(TAG);

        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(myReq);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Cursor over the materials stored for the current course.
        return mMaterialDao.findAllForCourse(mCourseId, getActivity());
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCursorAdapter.swapCursor(null);
    }

}
