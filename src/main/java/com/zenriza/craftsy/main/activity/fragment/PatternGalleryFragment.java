/*
 * Shows the current user's patterns in a grid and downloads and opens a pattern when it is tapped.
 * The grid is filled only from a Loader cursor over locally stored patterns. A Volley request
 * fetches the user's pattern list from the server and stores it through the DAO, and mRequestDone
 * decides whether an empty cursor shows the progress bar or the empty view. A tap starts a
 * PatternDownloadTask. Its lifecycle arrives as AsyncTaskEvent through EventBus between onStart
 * and onStop, and drives a wake lock, the progress dialog, and finally opening the PDF or showing
 * an error.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.PatternAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.PatternDAO;
import com.zenriza.craftsy.main.eventbus.AsyncTaskEvent;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Pattern;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.RecyclerItemClickListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.main.web.LoggingQuietErrorListener;
import com.zenriza.craftsy.main.web.PatternDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatternGalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = PatternGalleryFragment.class.getSimpleName();

    private PatternDAO mPatternDAO;
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private PatternAdapter mPatternAdapter;
    private View mEmptyView;
    /**
     * Bundle key under which the dialog's visibility survives recreation; onCreate restores it so
     * onCreateView can show the dialog again.
     */
    private static final String SAVED_SHOWING_PROGRESS_DIALOG = "showingProgressDialog";
    /**
     * Kept current by the dialog's show and dismiss listeners, and cleared in onPause when the
     * dialog is not showing.
     */
    private boolean mShowingProgressDialog = false;
    private ProgressDialog mProgressDialog;
    private AlertDialog mErrorDialog;
    /**
     * Set on success by the background listener and on failure by the error listener.
     * onLoadFinished reads it to choose between the empty view and the progress bar.
     */
    private boolean mRequestDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_SHOWING_PROGRESS_DIALOG)) {
                mShowingProgressDialog = savedInstanceState.getBoolean(SAVED_SHOWING_PROGRESS_DIALOG);
            } // end if
        } // end if then

        mPatternDAO = DAOFactory.getInstance().getPatternDAO();
    } // end method

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pattern_gallery, container, false);

        mProgressBar = (ProgressBar)view.findViewById(R.id.loading_progress);

        mEmptyView = view.findViewById(R.id.empty_view);

        Button getGotoCraftsy = (Button)mEmptyView.findViewById(R.id.get_patterns_on_the_web_button);
        getGotoCraftsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.patternshop.example/patterns"));
                startActivity(intent);
            } //end method
        });

        mRecyclerView = (RecyclerView)view.findViewById(R.id.fragment_pattern_gallery_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        //configure RecyclerView's GridLayoutManager
        int numberOfColumns = getActivity().getResources().getInteger(R.integer.pattern_gallery_list_width);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), numberOfColumns, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mPatternAdapter = new PatternAdapter(getActivity());
        mRecyclerView.setAdapter(mPatternAdapter);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // position indexes the adapter's current list. patternClicked then loads
                        // the pattern again by its id from the DAO.
                        Pattern pattern = (Pattern)mPatternAdapter.getPatterns().get(position);
                        patternClicked(pattern.getPatternId());
                    }
                })
        );

        // Single loader with id 0, built by onCreateLoader. initLoader reuses an existing loader
        // with the same id and redelivers its last cursor.
        getLoaderManager().initLoader(0, null, this);

        // Server request
        User user = UserManager.getInstance().getCurrentUser();
        // Requires a logged-in user; a null current user throws a NullPointerException here.
        final String PATH = "/ws/resource/user/" + user.getId() + "/pattern/";
        // The background listener saves the list off the main thread; the main-thread listener
        // does nothing. The gallery shows what the loader reads from the saved rows. A failed
        // request also counts as done, so the gallery then shows the saved rows or the empty view.
        GsonRequest<Pattern[]> jsObjRequest = new GsonRequest<Pattern[]>(Request.Method.GET, ApplicationClass.hostUrl + PATH, Pattern[].class, getPatternListSuccessBackgroundListener(), getPatternListSuccessListener(), new LoggingQuietErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                mRequestDone = true;
                if (isAdded()) {
                    getLoaderManager().restartLoader(0, null, PatternGalleryFragment.this);
                }
            }
        });
        // The tag lets the request queue's cancelAll(TAG) cancel this request.
        jsObjRequest.setTag(TAG);
        // Passing the application context means the singleton queue does not hold on to the
        // activity.
        VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().add(jsObjRequest);


        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mShowingProgressDialog = false;
            } // end method
        });
        mProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mShowingProgressDialog = true;
            } // end method
        });
        mProgressDialog.setMessage("Downloading Pattern...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // When the user cancels, the cancel listener set in patternClicked stops the most recent
        // download task.
        mProgressDialog.setCancelable(true);
        // Shows the dialog again if it was visible before the fragment was recreated.
        if (mShowingProgressDialog) {
            mProgressDialog.show();
        } //end if


        return view;
    } // end method

    private void patternClicked(long patternId) {
        Log.d(TAG, "PatternId:" + patternId);

        Pattern pattern = mPatternDAO.findById(patternId);

        String patternUrl = pattern.getPatternUrl();
        User user = UserManager.getInstance().getCurrentUser();
        // Appends the user id and auth token as query parameters of the download URL.
        patternUrl += "?userId=" + user.getId() + "&authToken=" + user.getAuthToken();
        // A new task is created for each tap. The dialog's cancel listener is replaced each time,
        // so cancelling affects only the latest task.
        final PatternDownloadTask task = new PatternDownloadTask(getActivity());
        task.setPattern(pattern);
        // The task reports its steps as AsyncTaskEvent, which onEvent handles.
        task.execute(patternUrl);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancel(true);
            } // end method
        });
    } // end method

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mPatternDAO.findAllPatterns(getActivity());
    } // end method

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        PatternDAO patternDAO = DAOFactory.getInstance().getPatternDAO();
        List patterns = new ArrayList<>();
        // Only when there are rows does the grid show. With no rows, the view depends on whether
        // the server request has finished.
        if(cursor.getCount() != 0) {
            cursor.moveToFirst();
            // The do-while reads the first row unconditionally, which the count check above makes
            // safe.
            do {
                patterns.add(patternDAO.getEntity(cursor));
            } while(cursor.moveToNext());
            mPatternAdapter.setPatterns(patterns);
            mEmptyView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if(mRequestDone) {
                mEmptyView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } // end if then else
        } //end if then else
    } // end method

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Empties the adapter so it keeps no rows from the cursor that is going away.
        mPatternAdapter.setPatterns(new ArrayList<>());
    } // end method


    private GsonRequest.BackgroundListener<Pattern[]> getPatternListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Pattern[]>() {
            @Override
            public void doInBackground(Pattern[] patterns) {
                PatternDAO patternDAO = DAOFactory.getInstance().getPatternDAO();
                // Marks the request as done for onLoadFinished, then stores every received pattern
                // through the DAO.
                mRequestDone = true;
                patternDAO.save(patterns);
            } // end method
        };
    } // end method

    private Response.Listener<Pattern[]> getPatternListSuccessListener() {
        return new Response.Listener<Pattern[]>() {
            @Override
            public void onResponse(Pattern[] patterns) {
            } // end method
        };
    } // end method


    @Override
    public void onStart() {
        super.onStart();
        // Events reach onEvent only between onStart and onStop; a download that finishes while the
        // fragment is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // this make sure that progress dialog doesn't re-appear
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mShowingProgressDialog = false;
            } // end if
        } // end if then

    } // end method

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // always unregisters
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        // Dismissing triggers the dismiss listener, which clears mShowingProgressDialog.
        mProgressDialog.dismiss();
    } // end method

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AsyncTaskEvent event) {

        final PatternDownloadTask task = event.getAsynchTask();
        // Null until onPreExecute creates the wake lock and stores it on the task; onPostExecute
        // reads it back from there to release it.
        PowerManager.WakeLock wakeLock = task.getWakeLock();
        final Pattern pattern = task.getPattern();

        switch (event.getType()) {
            case onPreExecute:

                PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running during the download; it is released in
                // onPostExecute.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        getClass().getName());
                task.setWakeLock(wakeLock);
                wakeLock.acquire();

                mProgressDialog.setProgress(0);
                // The bar stays indeterminate until the first progress update switches it to a
                // 0–100 scale.
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setMessage("Downloading " + pattern.getName() + " ...");

                mProgressDialog.show();
                break;

            case onProgressUpdate:
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                // The event's percentage is used directly against the max of 100.
                mProgressDialog.setProgress(event.getProgressPercent());
                break;

            case onPostExecute:

                String result = event.getResult();
                final File outputFile = task.getOutputFile();

                wakeLock.release();
                // result is null on success
                final File file = outputFile;

                mProgressDialog.setProgress(0);
                mProgressDialog.dismiss();

                // A non-null result is an error text, shown in the dialog title after the fixed
                // prefix.
                if (result != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.
                            setMessage("Please check your network setting and try again.").
                            setTitle("Oops, download error: " + result);
                    builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Log.d(TAG, "File downloaded");
                    Uri path = Uri.fromFile(file);
                    Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW, path);
                    // Setting the type limits matching apps to those that open PDFs.
                    pdfOpenintent.setDataAndType(path, "application/pdf");
                    PackageManager mgr = getActivity().getPackageManager();
                    List<ResolveInfo> resolveInfoList = mgr.queryIntentActivities(pdfOpenintent, 0);
                    // Checks that some app can open the file, since startActivity throws
                    // ActivityNotFoundException when no activity matches.
                    if (resolveInfoList.size() > 0) {
                        startActivity(pdfOpenintent);
                    } else {
                        Log.d(TAG, "No applications to handle this intent.");
                        AlertDialog alertDialogNoApp = new AlertDialog.Builder(getActivity()).create();
                        alertDialogNoApp.setTitle(R.string.no_app_for_pdf_title);
                        alertDialogNoApp.setMessage(getActivity().getResources().getString(R.string.no_app_for_pdf_message));
                        alertDialogNoApp.show();
                    }
                }
                break;

            default:
                break;

        } //end switch case
    } //end method

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mProgressDialog != null) {
            // Saves whether the dialog is actually showing, not the mShowingProgressDialog flag.
            outState.putBoolean(SAVED_SHOWING_PROGRESS_DIALOG, mProgressDialog.isShowing());
        } // end if
    } // end method

} // end class
