/*
 * Shows the notes of the current course in a list fed by a cursor loader over the local note
 * store, and keeps that store in step with the server. The current lecture arrives as a sticky or
 * live event on the event bus. When the lecture changes, loadNotes fetches the course's notes,
 * saves them through the note DAO and restarts loader 0 so the list queries again. Player progress
 * events keep the latest play time so that a new note can be stamped with it. A saved-note id
 * returned by the compose screen makes the next finished load scroll to that row, and deletion
 * goes through a confirmation dialog.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.NoteComposeEditActivity;
import com.zenriza.craftsy.main.activity.adapter.NoteCursorAdapter;
import com.zenriza.craftsy.main.activity.dialog.CustomizableConfirmationDialogFragment;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.NoteDAO;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.eventbus.NoteClickedEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.main.web.GsonRequest.BackgroundListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Course Notes List Fragment
 * 
 */
public class CourseNotesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static String CURRENT_COURSE_ID = "CURRENT_COURSE_ID";
	/**
	 * Used both as the log tag and as the Volley tag for note-list requests, so that onStop can
	 * cancel them; delete requests carry a longer tag, which that cancel does not match.
	 */
	private static final String TAG = "CourseNotesFragment";
	private NoteCursorAdapter mListAdapter;
	private ListView mListView;
	/**
	 * Stays 0 until a lecture event sets it, which is why onStart only loads notes for a positive
	 * id.
	 */
	private long mCourseId;
	private Lecture mLecture;
	private NoteDAO mNoteDAO;
	/**
	 * Request code for the compose screen; onActivityResult only reads results that carry it.
	 */
	private static final int NEW_NOTE_ACTION = 0;
	/**
	 * Latest player position, turned into whole seconds when a note is created, so 125900 ms
	 * becomes 125.
	 */
	private long mPlayTimeInMilliSeconds = 0;
    /**
     * A value of -1 means no scroll is pending; it is set from the compose result and reset once
     * the row is found.
     */
    private long mScrollToID = -1;

	public CourseNotesFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter starts with no cursor, and the loader supplies one later through swapCursor;
		// building it in onCreate lets it outlive view recreation.
		mListAdapter = new NoteCursorAdapter(getActivity(), null, 0);
		mNoteDAO = DAOFactory.getInstance().getNoteDao();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_course_notes, null, false);
		// The adapter reports edit and delete taps through item-click callbacks that carry a
		// position and a row id.
		mListAdapter.setEditNoteListener(getEditNoteButtonOnClickListener());
		mListAdapter.setDeleteNoteListener(getDeleteNoteButtonOnClickListener());

		mListView = (ListView) rootView.findViewById(R.id.notes_list);

		// put the header information in a View you can add to the ListView
		View headerView =  inflater.inflate(R.layout.notes_list_header, null);
		// The header is added before setAdapter and cannot be selected; every cursor row then sits
		// one list position later than its cursor index.
		mListView.addHeaderView(headerView, null, false);

		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d(TAG, "selected:" +position);
				// getItemAtPosition takes the header into account and returns the adapter's cursor
				// moved to the tapped row.
				Cursor selectedCursor = (Cursor) mListView.getItemAtPosition(position);
				Note selectedNote = DAOFactory.getInstance().getNoteDao().getEntity(selectedCursor);
				// send note selected event
				EventBus.getDefault().post(new NoteClickedEvent(selectedNote));
			}
		});

		Button newNoteButton = (Button) rootView.findViewById(R.id.new_note_button);
		newNoteButton.setOnClickListener(getNewNoteButtonOnClickListener());

		// Reuses loader 0 if it exists, otherwise creates it through onCreateLoader with the
		// current mCourseId.
		getLoaderManager().initLoader(0, null, this);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mCourseId > 0) {
			loadNotes(mCourseId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so live events only arrive while the fragment is
		// resumed.
		EventBus.getDefault().register(this);

		// The subscribers are not sticky, so the last posted lecture is read by hand to catch a
		// change made while the fragment was paused.
		LectureChangedEvent event = EventBus.getDefault().getStickyEvent(LectureChangedEvent.class);
		if (event != null) {
			// Compared before mLecture is overwritten; on the first resume mLecture is null, so
			// any lecture counts as a change.
			boolean lectureChanged = !event.getLecture().equals(mLecture);
			mCourseId = event.getLecture().getParentCourseId();
			mLecture = event.getLecture();
			if (lectureChanged) {
				loadNotes(mCourseId);
			}
		}


		// Restarting on each resume makes the list query again, which picks up notes saved while
		// the compose screen was open.
		if(this.getLoaderManager().getLoader(0) == null){
			getLoaderManager().initLoader(0, null, this);
		} else {
			getLoaderManager().restartLoader(0, null, this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue().cancelAll(TAG);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LectureChangedEvent event) {
		Log.d(TAG, "LectureEvent");
		if (!event.getLecture().equals(mLecture)) {
			mLecture = event.getLecture();
			mCourseId = mLecture.getParentCourseId();
			loadNotes(mCourseId);
			// Shows the new course's local notes at once; loadNotes restarts the loader again when
			// the server answers.
			getLoaderManager().restartLoader(0, null, this);
		} 
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlayerProgressChangedEvent event) {
		if (Log.isLoggable(TAG, Log.VERBOSE)) {
			Log.v(TAG, "PlayerEvent.playTime:" + event.getPlayTimeMilliseconds());
		}
		mPlayTimeInMilliSeconds = event.getPlayTimeMilliseconds();
	}

	private OnClickListener getNewNoteButtonOnClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Until a lecture event has arrived there is no lecture to note.
				if (mLecture == null) {
					return;
				}

				// Integer division drops the fraction of a second.
				int currentLectureTimeStamp =  (int) (mPlayTimeInMilliSeconds / 1000);
				Intent intent = new Intent(CourseNotesFragment.this.getActivity(), NoteComposeEditActivity.class);
				intent.putExtra("course_id", Long.valueOf(mCourseId));
				intent.putExtra("lecture_id", Long.valueOf(mLecture.getId()));
				intent.putExtra("time_in_seconds", currentLectureTimeStamp);
				CourseNotesFragment.this.startActivityForResult(intent,NEW_NOTE_ACTION);
			}
		};
	}

	private OnItemClickListener getEditNoteButtonOnClickListener() {
		return new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mListView.getItemAtPosition(position);
				// The note is rebuilt from the row that the adapter's cursor points to at the
				// reported position.
				Cursor selectedCursor = (Cursor) mListAdapter.getItem(position);
				Note selectedNote = DAOFactory.getInstance().getNoteDao().getEntity(selectedCursor);
				Intent intent = new Intent(CourseNotesFragment.this.getActivity(), NoteComposeEditActivity.class);
				intent.putExtra("course_id", selectedNote.getCourseId());
				intent.putExtra("lecture_id", selectedNote.getLectureId());
				intent.putExtra("time_in_seconds", selectedNote.getTimeInSeconds());
				intent.putExtra("INTENT_EXISTING", selectedNote.getText());
				// The row id goes along as OLD_ID; this screen starts without a result, so no
				// scroll follows an edit.
				intent.putExtra("OLD_ID", id);
				CourseNotesFragment.this.startActivity(intent);
			}
		};
	}

	private OnItemClickListener getDeleteNoteButtonOnClickListener() {
		return new OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

				CustomizableConfirmationDialogFragment dialog = new CustomizableConfirmationDialogFragment();
				dialog.setTitle(getString(R.string.delete_note_title));
				dialog.setBodyText(getString(R.string.notes_confirm_dialog_body));
				dialog.setNegativeListener(CustomizableConfirmationDialogFragment.getDismissListener(dialog));
				// The row id is used as the note id in the server delete.
				dialog.setPositiveListener(getDeleteDialogPositiveListener(getActivity(), id, mCourseId, dialog));
				dialog.show(getFragmentManager(), "deleteDialogTag");
            }
		};
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// Create and return a loader for the notes of the current course
		return mNoteDAO.findAllNotesForCourse(mCourseId, getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Swap the new cursor in.  (The framework will take care of closing the
		// old cursor once we return.)
		mListAdapter.swapCursor(cursor);

		//if we just created a new note, we need to scroll to it
        if (mScrollToID > -1){
	        
	        // Scans the rows in cursor order, counting them in index until the saved note's _id
	        // matches.
	        cursor.moveToFirst();
	        int index = 0;
	        while (!cursor.isAfterLast()) {
		          long id = cursor.getLong(cursor.getColumnIndex("_id"));
		          if (id == mScrollToID){

		        	  //set an offset to properly account for the header row indexes
		        	  int offsetIndex = 0;
		              // Header positions hold no data item and so return null; each one before the
		              // row adds one. For example, with one header and a match at index 3,
		              // position 0 is null, giving offset 1 and list position 4.
		              for (int i = 0; i < index; ++i){
		            	  if (mListView.getItemAtPosition(i) == null){
		            		  offsetIndex++;
		            	  }
		              }

		              Log.d(TAG, "Offset is.. " + offsetIndex + " Index i is " + index);
		              index += offsetIndex;
		              //safety call to clear focus and make sure the selection works
		        	  mListView.clearFocus();

		              // A final copy is needed because the inner Runnable captures it.
		              final int finalIndex = index;
		              Runnable runnableCode = new Runnable() {
		            	    @Override
		            	    public void run() {
		            	    	final Activity activity = CourseNotesFragment.this.getActivity();
		            	    	// After the 150 ms delay the fragment may be detached, and then
		            	    	// the scroll is skipped.
		            	    	if (activity == null) {
		            	    		return;
		            	    	}
		            	    	// The Handler was made on the main thread in onLoadFinished, so
		            	    	// this already runs on the UI thread and runOnUiThread runs the
		            	    	// block at once.
		            	    	activity.runOnUiThread(new Runnable() {
		            	    	     @Override
		            	    	     public void run() {	
		            	    	        mListView.setSelection(finalIndex);
		            	    	        Toast.makeText(activity, R.string.note_created, Toast.LENGTH_SHORT).show();	                    		
		            	    	     }
		            	    	});
		            	    }

		            	};

		            	// delay the selection so it is applied once the list views are set up again
	                	new Handler().postDelayed(runnableCode, 150);

	                	// Reset so that later reloads do not scroll again; if the id is never
	                	// found, the value stays set and later loads keep searching.
	                	mScrollToID = -1;
		              break;
		          }
		          cursor.moveToNext();
		          index++;
	        } 
        }
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		// This is called when the last Cursor provided to onLoadFinished()
		// above is about to be closed.  We need to make sure we are no
		// longer using it.
		mListAdapter.swapCursor(null);
	}

	/**
     * query Server for list of notes of a course
     */
	public void loadNotes(long courseId) {
		Log.d(TAG, "loadNotes with courseId:" + courseId);

		// define work we need to complete
        BackgroundListener<Note[]> backgroundListener = new BackgroundListener<Note[]>(){
            @Override
            public void doInBackground(Note[] parsedObjectArray) {
                // Stores the parsed notes through the DAO inside the request's background
                // callback, not in onResponse.
                mNoteDAO.save(parsedObjectArray);
                Log.v(TAG, "Done querying notes");
            }
        };

        // define callback method
		Listener<Note[]> onLoadNotes = new Listener<Note[]>() {
            @Override
            public void onResponse(Note[] response) {
            	// Restarting loader 0 makes the list query the store again and show the saved
            	// notes.
            	getLoaderManager().restartLoader(0, null, CourseNotesFragment.this);
            }
		};
        // define a server request
		GsonRequest<Note[]> gsonRequestCourseList = new GsonRequest<Note[]>(Method.GET,
				ApplicationClass.hostUrl + "/ws" + "/resource" + "/course" + "/" + courseId + "/note/",
				Note[].class, backgroundListener, onLoadNotes, 
				new DefaultErrorListener(TAG));
		gsonRequestCourseList.setTag(TAG);

		// Access the RequestQueue through singleton class.
		VolleySingleton.getInstance(getActivity().getApplicationContext())
				.getRequestQueue().add(gsonRequestCourseList);
	}

	private OnClickListener getDeleteDialogPositiveListener(final Activity activity, final long noteID,
			final long courseID, final CustomizableConfirmationDialogFragment dialog) {
		return new OnClickListener() {

            @Override
            public void onClick(final View view) {
            	// The delete is queued before the dialog closes.
            	deleteNote(noteID, courseID, activity); 
            	dialog.dismiss();
            }
        };
	}

	public void deleteNote(final long noteID, final long courseID, final Context context) {

		// define a server request
		String url = ApplicationClass.hostUrl + "/ws" + "/resource" + "/course" + "/" + courseID + "/note?" + "noteId" + "=" + noteID;

        BackgroundListener<Note> backgroundListener = new BackgroundListener<Note>(){
            @Override
            public void doInBackground(Note parsedObjectArray) {
            }
        };

		Listener<Note> onLoadedListener = new Listener<Note>() {

			@Override
			public void onResponse(Note response) {
				// The server's reply is not used.
				Log.d(TAG, "");
			}
		};

		GsonRequest<Note> gsonRequest = new GsonRequest<Note>(Method.DELETE,
				url,
				Note.class, backgroundListener, onLoadedListener,
				new DefaultErrorListener(TAG));
		// This tag differs from TAG, so cancelAll(TAG) in onStop leaves deletes in the queue.
		gsonRequest.setTag(TAG + "add_remove_wishlist");

		VolleySingleton.getInstance(getActivity().getApplicationContext())
			.getRequestQueue().add(gsonRequest);

		// Runs right after queueing, without waiting for the server reply or checking its outcome.
		CourseManager.getInstance().deleteCourseNote(noteID);

		// The toast is skipped when the context passed in is null.
		if (context != null) {
			Toast.makeText(context, R.string.note_delete, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The compose screen reports a saved note through RESULT_CANCELED with a SAVE_SUCCESS_ID
		// extra; other results change nothing.
		if (requestCode == NEW_NOTE_ACTION &&
				resultCode == Activity.RESULT_CANCELED){
			if(data == null){
				return;
			}
			if (data.hasExtra("SAVE_SUCCESS_ID")){
				// onActivityResult runs before onResume, whose loader restart then reaches
				// onLoadFinished with this id set, and the list scrolls to the new note.
				mScrollToID = data.getExtras().getLong("SAVE_SUCCESS_ID");
			}
		}
	}



}
