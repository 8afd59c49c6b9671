/*
 * Lets the user write a new note or edit an existing one for a lecture at a given playback time
 * within a course. processIntent reads the course, lecture and time extras, and when
 * INTENT_EXISTING is present switches to update mode with the old text and OLD_ID. The send action
 * runs saveNote, which sends a PUT for an update or a POST for a new note to the course note
 * endpoint with a progress dialog showing. Its background listener stores the returned Note
 * through the note DAO, then posts to the main looper to dismiss the dialog and finish; only the
 * create path also returns SAVE_SUCCESS with the new note id.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class NoteComposeEditActivity extends BaseCraftsyActivity {


    private static final String TAG = NoteComposeEditActivity.class.getSimpleName();
    /**
     * Result code set by the create path together with the SAVE_SUCCESS_ID extra holding the saved
     * note's id.
     */
    public static final int SAVE_SUCCESS = 0;
    public static final String SAVE_SUCCESS_ID = "SAVE_SUCCESS_ID";
    /**
     * Extras read by processIntent; the course and lecture ids must be stored as Long and the time
     * as Integer, because they are cast to those boxed types.
     */
    public static final String INTENT_LECTURE_ID = "lecture_id";
    public static final String INTENT_COURSE_ID = "course_id";
    public static final String INTENT_TIME_IN_SECONDS = "time_in_seconds";
    //If intent contains editing mode
    public static final String INTENT_EXISTING = "INTENT_EXISTING";
    /**
     * Key of the edited note's id, stored as Long; read only when INTENT_EXISTING is present.
     */
    public static final String OLD_ID = "OLD_ID";

    private EditText mEditText;
    private long mCourseId;
    private long mLectureId;
    private int mTimeInSeconds;

    /**
     * Text the editor started with; saveNote compares the current text to it to skip unchanged
     * edits.
     */
    private String mOriginalString = "";
    /**
     * True when editing an existing note; selects the PUT path in saveNote.
     */
    private boolean mUpdate = false;
    private long mOriginalID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_compose_edit);

        // Shows the up arrow without the app icon; the up action is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mEditText = (EditText) findViewById(R.id.note_edit_text);


        processIntent();
    }


    private void processIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null || intent.getExtras().get(INTENT_COURSE_ID) == null || intent.getExtras().get(INTENT_LECTURE_ID) == null || intent.getExtras().get(INTENT_TIME_IN_SECONDS) == null) {
            Log.e(TAG, "Missing intnet parameters");
        }

        mCourseId = (Long) intent.getExtras().get(INTENT_COURSE_ID);
        mLectureId = (Long) intent.getExtras().get(INTENT_LECTURE_ID);
        mTimeInSeconds = (Integer) intent.getExtras().get(INTENT_TIME_IN_SECONDS);


        // The presence of the key, not its value, selects update mode; an empty existing text
        // leaves the editor blank but still updates.
        if (intent.getExtras().containsKey(INTENT_EXISTING)) {
            //When intent have existing note
            mOriginalID = (Long) intent.getExtras().get(OLD_ID);
            mOriginalString = (String) intent.getExtras().get(INTENT_EXISTING);
            mUpdate = true;
            if (!TextUtils.isEmpty(mOriginalString))
                mEditText.setText(mOriginalString);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.note_compose_edit, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.send_action:
                Log.v(TAG, "Sending note to server...");
                saveNote();
                return true;
            //This is the up action
            case android.R.id.home:
                // Returns to the declared parent activity without saving.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void saveNote() {


        if (mUpdate) {
            Log.d(TAG, "Update note path");


            // If the text equals the original, no request is sent and the screen simply goes back.
            // Example: original "abc", unchanged "abc", so onBackPressed runs.
            if (!mEditText.getText().toString().equals(mOriginalString)) {

                long chapterId = DAOFactory.getInstance().getChapterDAO(this).findChapterBy(mLectureId, mTimeInSeconds);
                Log.d(TAG, "chapterId:" + chapterId);

                // The returned note is saved locally here, then dismissal and finish are posted to
                // the main looper because UI work must run on the main thread.
                GsonRequest.BackgroundListener<Note> saveListener = new GsonRequest.BackgroundListener<Note>() {
                    @Override
                    public void doInBackground(final Note response) {


                        DAOFactory.getInstance().getNoteDao().save(response);
                        Handler handler = new Handler(Looper.getMainLooper());

                        Runnable resultRunnable = new Runnable() {
                            @Override
                            public void run() {

                                dismissProgressDialog();
                                finish();

                            }
                        };

                        handler.post(resultRunnable);


                    }
                };

                // Only logs; completion of the save is handled by the background listener.
                Response.Listener<Note> responseListener = new Response.Listener<Note>() {

                    @Override
                    public void onResponse(Note response) {
                        Log.d(TAG, "Save note to server response.");
                    }
                };

                // Both paths use the same URL, e.g. course 42 gives hostUrl +
                // "/ws/resource/course/42/note/"; the HTTP method tells update from create.
                String url = ApplicationClass.hostUrl + "/ws/resource/course/"
                        + mCourseId + "/note/";
                // On failure the default handling runs and the dialog is dismissed, leaving the
                // screen open with the text so the user can send again.
                GsonRequest<Note> req = new GsonRequest<>(Request.Method.PUT, url, Note.class, saveListener, responseListener, new DefaultErrorListener(TAG) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        dismissProgressDialog();

                    }
                });

                // The note id and new text go as request parameters; the id is turned into a
                // string by concatenation.
                req.addParam("noteId", "" + mOriginalID);
                req.addParam("text", mEditText.getText().toString());

                req.setTag("NOTE_UPDATE");
                // The dialog is shown before the request is queued so it is already up when any
                // callback dismisses it.
                showProgressDialog("Saving...");
                VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(req);
            } else {
                //When saving same as base do nothing just go up
                onBackPressed();
            }

        } else {
            Log.d(TAG, "New  note path");

            // The chapter sent with a new note is looked up from the lecture and the playback
            // time.
            long chapterId = DAOFactory.getInstance().getChapterDAO(this).findChapterBy(mLectureId, mTimeInSeconds);
            Log.d(TAG, "chapterId:" + chapterId);

            GsonRequest.BackgroundListener<Note> saveListener = new GsonRequest.BackgroundListener<Note>() {
                @Override
                public void doInBackground(final Note response) {

                    DAOFactory.getInstance().getNoteDao().save(response);
                    Handler handler = new Handler(Looper.getMainLooper());

                    Runnable resultRunnable = new Runnable() {
                        @Override
                        public void run() {

                            DAOFactory.getInstance().getNoteDao();


                            Intent data = new Intent();
                            data.putExtra(SAVE_SUCCESS_ID, response.getId());
                            // The caller receives the new note's server id under SAVE_SUCCESS_ID.
                            setResult(SAVE_SUCCESS, data);
                            dismissProgressDialog();
                            finish();
                        }
                    };

                    handler.post(resultRunnable);


                }
            };

            Response.Listener<Note> responseListener = new Response.Listener<Note>() {

                @Override
                public void onResponse(Note response) {
                    Log.d(TAG, "Save note to server response.");
                }
            };

            String url = ApplicationClass.hostUrl + "/ws/resource/course/"
                    + mCourseId + "/note/";
            GsonRequest<Note> req = new GsonRequest<>(Request.Method.POST, url, Note.class, saveListener, responseListener, new DefaultErrorListener(TAG) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    dismissProgressDialog();

                }
            });


            req.addParam("text", mEditText.getText().toString());
            // Time and chapter are sent only for new notes; an update sends just the id and text.
            req.addParam("timeInSeconds", Integer.toString(mTimeInSeconds));
            req.addParam("chapterId", Long.toString(chapterId));
            req.setTag("NOTE_SAVE");
            showProgressDialog("Saving...");
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(req);
        }

    }
}
