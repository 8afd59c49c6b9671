/*
 * Lets the user write a new discussion post or a reply to one, with an optional image from the
 * gallery or the camera, and send it to the server. The picked or captured image is tracked by its
 * file path and a scaled thumbnail. Both survive recreation through the saved instance state. When
 * the post is sent with an image, the file is first uploaded as an asset and the returned asset id
 * goes into the discussion request. A discussion the server accepts is stored in the local
 * database and the activity finishes. The image path, thumbnail and asset id are shared between
 * the picker callbacks and the send chain.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.model.Asset;
import com.zenriza.craftsy.main.model.Discussion;
import com.zenriza.craftsy.main.utils.UriUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.main.web.MultipartRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DiscussionComposeActivity extends BaseCraftsyActivity {

    private static String TAG = DiscussionComposeActivity.class.getSimpleName();
    /**
     * courseId of the current course.
     */
    public static final String INTENT_COURSE_ID = "course_id";

    /**
     * lectureId of current lecture.
     */
    public static final String INTENT_LECTURE_ID = "lecture_id";

    /**
     * time in seconds of the lecture when the discussion has to be posted.
     */
    public static final String INTENT_TIME_IN_SECONDS = "time_in_seconds";

    /**
     * parent post discussionId of discusion of which this is a reply.
     */
    public static final String INTENT_PARENT_POST_ID = "parent_post_id";

    /**
     * userName of discussion post on which this is a reply.
     */
    public static final String INTENT_PARENT_POST_USER_NAME = "parent_post_user_name";


    private EditText mEditText;
    private FrameLayout mImageFrame;
    private ImageView mImageView;
    private static final int SELECT_PICTURE_REQUEST_CODE = 1;
    /**
     * Absolute path of the image to attach; null or empty means the post is sent without an image.
     * For the camera it is set before the camera app opens.
     */
    private String mSelectedImageFilePath;
    /**
     * Path that was attached before a camera launch, restored if the capture is cancelled.
     */
    private String mPreviousImageFilePath;
    private static final String SAVED_IMAGE_FILE_PATH = "saved_image_file_path";
    /**
     * Scaled copy of the attached image shown in mImageView; it is saved as a Parcelable when the
     * activity is recreated.
     */
    private Bitmap mBitmapThumbnail;
    private static final String SAVED_BITMAP = "bitmap";

    static final int REQUEST_IMAGE_CAPTURE = 2;

    private long mCourseId = 0;
    private long mLectureId = 0;
    /**
     * Post being replied to; 0 means a top-level post, which changes the endpoint and the
     * parameters in saveDiscussion.
     */
    private long mParentPostId = 0;
    /**
     * Set only from the asset upload response; while it stays 0 the assetId parameter is left out
     * of the discussion request.
     */
    private long mAssetId;
    private String mParentPostUserName = "";
    private int mTimeInSeconds;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discussion_compose);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mImageView = (ImageView) findViewById(R.id.user_added_image);
        mImageFrame = (FrameLayout) findViewById(R.id.image_frame);
        mImageFrame.setOnClickListener(getImageFrameOnClickListener());

        // Runs before the hint is chosen because the hint depends on mParentPostUserName, which is
        // read from the intent.
        processIntent(getIntent());

        if(mParentPostUserName != null && !mParentPostUserName.equals("")){
            mEditText.setHint(getString(R.string.reply_to) + " " + mParentPostUserName);
            setTitle(R.string.title_activity_discussion_compose_reply);

        }else{
            mEditText.setHint(getString(R.string.discussions_hint));
        }

        // Restores the thumbnail and the attached path after recreation, so a chosen image is
        // neither lost nor re-picked.
        if(savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_BITMAP)) {
                mBitmapThumbnail = savedInstanceState.getParcelable(SAVED_BITMAP);
                mImageView.setImageBitmap(mBitmapThumbnail);
                showImageView();
            }
            if (savedInstanceState.containsKey(SAVED_IMAGE_FILE_PATH)) {
                mSelectedImageFilePath = savedInstanceState.getString(SAVED_IMAGE_FILE_PATH);
            }
        }
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBitmapThumbnail != null) {
            outState.putParcelable(SAVED_BITMAP, mBitmapThumbnail);
        }
        // Written even when null, so a restore brings back a removed attachment as removed.
        outState.putString(SAVED_IMAGE_FILE_PATH, mSelectedImageFilePath);
    }

    private void processIntent(Intent intent) {
        // A missing extra is only logged; the reads below still run and the primitive getters fall
        // back to 0.
        if (intent == null || intent.getExtras() == null || intent.getExtras().get(INTENT_COURSE_ID)
                == null || intent.getExtras().get(INTENT_LECTURE_ID) == null || intent.getExtras().get(
                INTENT_TIME_IN_SECONDS) == null) {
            Log.e(TAG, "Missing intent parameters");
        }

        mCourseId = intent.getExtras().getLong(INTENT_COURSE_ID);
        mLectureId = intent.getExtras().getLong(INTENT_LECTURE_ID);
        mTimeInSeconds = intent.getExtras().getInt(INTENT_TIME_IN_SECONDS);

        // A missing or zero time becomes 1 second, so postTimeInSeconds and the chapter lookup
        // never get 0.
        if(mTimeInSeconds == 0L){
            mTimeInSeconds = 1;
        }
        mParentPostId = intent.getExtras().getLong(INTENT_PARENT_POST_ID, 0L);
        // An empty name means this is not a reply, and onCreate then keeps the default hint and
        // title.
        mParentPostUserName = intent.getExtras().getString(INTENT_PARENT_POST_USER_NAME, "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PICTURE_REQUEST_CODE:
                    Uri selectedImageUri = data.getData();
                    Log.d(TAG, "selectedImageUri:" + selectedImageUri);

                    // A content URI that UriUtils cannot map to a file path is copied into a cache
                    // file, so the multipart upload always gets a real File.
                    mSelectedImageFilePath = UriUtils.getPath(this, selectedImageUri);
                    if(mSelectedImageFilePath == null){
                        try {
                            mBitmapThumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);

                            File cacheDir = getCacheDir();
                            File temp = File.createTempFile("temp_bitmap" + new Date().getTime(), null, cacheDir);

                            FileOutputStream out = new FileOutputStream(temp);

                            // The copy is written as JPEG at quality 85 and then decoded again
                            // from disk. The thumbnail thus goes through the same scaling as
                            // file-backed images.
                            mBitmapThumbnail.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            out.close();
                            mSelectedImageFilePath = temp.getAbsolutePath();
                            mBitmapThumbnail = decodeAndScale(mSelectedImageFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBitmapThumbnail = null;
                            mImageFrame.setVisibility(View.GONE);
                        }
                    } else {
                        mBitmapThumbnail = decodeAndScale(mSelectedImageFilePath);
                    }

                    if (mBitmapThumbnail != null) {
                        mImageView.setImageBitmap(mBitmapThumbnail);
                        showImageView();
                    }

                    break;

                case REQUEST_IMAGE_CAPTURE:
                    // The camera wrote its photo to the path set in createImageFile, so the
                    // thumbnail is decoded from that path.
                    int targetHeight = mImageView.getLayoutParams().height;
                    // Get the dimensions of the bitmap
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(mSelectedImageFilePath, bmOptions);

                    int photoHeight = bmOptions.outHeight;

                    // Determine how much to scale down the image
                    int scaleFactor = photoHeight / targetHeight;

                    Log.d(TAG, "scaleFactor:" + scaleFactor);

                    // Decode the image file into a Bitmap sized to fill the view
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inSampleSize = scaleFactor;
                    bmOptions.inPurgeable = true;

                    mBitmapThumbnail = decodeAndScale(mSelectedImageFilePath);

                    mImageView.setImageBitmap(mBitmapThumbnail);
                    showImageView();
                    break;

            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A cancelled capture leaves an empty file; the earlier choice, if any, stays attached.
            mSelectedImageFilePath = mPreviousImageFilePath;
            // Only a cancelled capture is handled here; a cancelled gallery pick leaves the
            // current attachment as it was.
            if (mSelectedImageFilePath == null) {
                mBitmapThumbnail = null;
                mImageFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two-pass decode that scales the image to the fixed layout height of mImageView without
     * loading it at full size. The first pass reads only the bounds. Integer division then gives
     * the sample size, e.g. a 3000-pixel-high photo with a 400-pixel view gives 7. BitmapFactory
     * rounds that down to a power of two, so the image is decoded at a quarter of its size.
     */
    private Bitmap decodeAndScale(String imageFilePath){
        int targetHeight = mImageView.getLayoutParams().height;
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFilePath, bmOptions);

        int photoHeight = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = photoHeight / targetHeight;

        Log.d(TAG, "scaleFactor:" + scaleFactor);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        return BitmapFactory.decodeFile(imageFilePath, bmOptions);
    }


	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.discussion_compose, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.add_photo:
			// The popup menu is anchored to the toolbar view of the add-photo item.
			showPictureSourceMenu(findViewById(R.id.add_photo));
			return true;
		case R.id.send_action:
			sendButton();
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}

	}

	/**
	 * This method is called when send button is pressed
	 */
    private void sendButton(){
        // Without an image the discussion is posted directly. With one, saveAsset uploads it first
        // and then calls saveDiscussion from its response.
        if(mSelectedImageFilePath == null || mSelectedImageFilePath.equals("")){
            saveDiscussion();
        }else{
            saveAsset();
        }
    }

    /**
     * Uploads the attached file as a multipart request tagged with the course and post time. On
     * success it stores the returned asset id and starts saveDiscussion. On error it only
     * dismisses the progress dialog and lets DefaultErrorListener report the failure.
     */
    private void saveAsset(){

        GsonRequest.BackgroundListener<Asset> backgroundListener = new GsonRequest
                .BackgroundListener<Asset>() {
            @Override
            public void doInBackground(Asset response) {

            }
        };

        final Response.Listener<Asset> responseListener = new Response.Listener<Asset>() {
            @Override
            public void onResponse(Asset response) {
                Log.d(TAG, "Uploaded image.");
                mAssetId = response.getAssetId();
                // The dialog is closed here because saveDiscussion opens its own progress dialog.
                dismissProgressDialog();
                saveDiscussion();
            }
        };

        DefaultErrorListener defaultErrorListener = new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                super.onErrorResponse(error);
            }
        };

        String assetUrl = ApplicationClass.hostUrl + "/ws/resource/course/discussion/asset/";

        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", Long.toString(mCourseId));
        params.put("description", "Description");
        params.put("displayName", "displayName**");
        params.put("postTimeInSeconds", Integer.toString(mTimeInSeconds));

        File file = new File(mSelectedImageFilePath);

        Class clazz = Asset.class;

        MultipartRequest<Asset> multipartRequest = new MultipartRequest<Asset>(assetUrl, params,
                file, clazz, backgroundListener, responseListener, defaultErrorListener);


        showProgressDialog("Sending...");
        // Uses the same tag as the discussion request, so both steps of a send can be addressed as
        // one group in the request queue.
        multipartRequest.setTag("DISCUSSION_SAVE");

        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add
                (multipartRequest);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Posts the text to the new-post or reply endpoint with the chapter id, time, optional asset
     * id and optional parent id. The chapter id comes from the local chapter table for the lecture
     * at mTimeInSeconds. The server's response is saved by the background listener, which then
     * finishes the activity.
     */
    private void saveDiscussion() {
        // save the discussion in db.

        DAOFactory daoFactory = DAOFactory.getInstance();
        long chapterId = daoFactory.getChapterDAO(this).findChapterBy(mLectureId, mTimeInSeconds);
        Log.d(TAG,"chapterId:" + chapterId);

        GsonRequest.BackgroundListener<Discussion> backgroundListener = new GsonRequest
                .BackgroundListener<Discussion>() {
            @Override
            public void doInBackground(Discussion response) {
                //update primary key id in the returned discussion so that other components work
                // fine with it.
                response.setId(response.getPostId());
                // Only top-level posts get the lecture id; a reply keeps whatever lecture id the
                // server returned.
                if(response.getParentPostId() == 0){
                    response.setLectureId(mLectureId);
                }
                DAOFactory.getInstance().getDiscussionDAO().save(response);

                // Finishing and dismissing are posted to the main looper so they touch the UI on
                // the main thread, whichever thread runs doInBackground.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        dismissProgressDialog();
                    }
                });

            }
        };

        Response.Listener<Discussion> responseListener = new Response.Listener<Discussion>() {
            @Override
            public void onResponse(Discussion response) {
                Log.d(TAG, "Save discussion response.");
            }
        };

        String url = ApplicationClass.hostUrl +"/ws/resource/course/discussion?";
        if(mParentPostId != 0){
            // this is a reply. Replies have a different REST endpoint
            url = ApplicationClass.hostUrl +"/ws/resource/course/discussion/" + Long.toString
                    (mParentPostId) + "/reply";
        }

        showProgressDialog("Sending...");

        GsonRequest<Discussion> discussionRequest = new GsonRequest<Discussion>(Request.Method
                .POST, url, Discussion.class, backgroundListener, responseListener, new
                DefaultErrorListener(TAG) {

                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    dismissProgressDialog();
                }
            });

        discussionRequest.addParam("postText", mEditText.getText().toString());
        discussionRequest.addParam("postTimeInSeconds", Integer.toString(mTimeInSeconds));
        discussionRequest.addParam("parentChapterId", Long.toString(chapterId));
        discussionRequest.addParam("discussionTitle", "Title");

        if(mAssetId != 0) {
            discussionRequest.addParam("assetId", Long.toString(mAssetId));
        }

        if(mParentPostId != 0){
            discussionRequest.addParam("parentPostId", Long.toString(mParentPostId));
        }

        discussionRequest.setTag("DISCUSSION_SAVE");
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(discussionRequest);

    }


    private void choosePictureFromGallary() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with an image MIME type lets any app that provides images answer. The
        // result returns under SELECT_PICTURE_REQUEST_CODE.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                SELECT_PICTURE_REQUEST_CODE);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Error creating file to store picture.");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The full-size photo goes to the file's URI, so the result intent is not read for
                // REQUEST_IMAGE_CAPTURE.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void showPictureSourceMenu(View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.picture_source);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.camera:
                        dispatchTakePictureIntent();
                        return true;

                    case R.id.gallery:
                        choosePictureFromGallary();
                        return true;

                    default:
                        return false;
                }
            }
        });

        popupMenu.show();
    }

    /**
     * Tapping the shown image removes the attachment: it clears the path and thumbnail, so the
     * next send skips the asset upload.
     */
    public View.OnClickListener getImageFrameOnClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageFrame.setVisibility(View.GONE);
                mSelectedImageFilePath = null;
                mBitmapThumbnail = null;
            }
        };
    }

    /**
     * Creates a uniquely named .jpg in the public Pictures directory, with a timestamp prefix plus
     * the random part added by createTempFile. It makes this the attached path before the camera
     * runs. If createTempFile throws, both paths stay unchanged.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured photo can be loaded afterwards
        mPreviousImageFilePath = mSelectedImageFilePath;
        mSelectedImageFilePath = image.getAbsolutePath();
        return image;
    }

    private void showImageView(){
        mImageFrame.setVisibility(View.VISIBLE);
        //shows the image with animation
        mImageFrame.setAlpha(0f);
        // The frame fades from transparent to opaque over one second each time an image is
        // attached.
        mImageFrame.animate().alpha(1f).setDuration(1000).start();
    }
}
