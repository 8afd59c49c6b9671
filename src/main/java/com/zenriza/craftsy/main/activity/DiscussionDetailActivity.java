/*
 * Shows one discussion post with its replies: the post header comes from the local database and
 * the replies list comes from a cursor loader. On every resume the post is reloaded from the
 * database and fetched again from the server. The background listener stores the server's replies
 * locally under the post id. The response listener then updates the reply count and restarts the
 * loader, so the list requeries the stored rows. The reply button opens the compose screen as a
 * reply to this post.
 */
package com.zenriza.craftsy.main.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.DiscussionReplyCursorAdapter;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.DiscussionDAO;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.DiscussionManager;
import com.zenriza.craftsy.main.model.Discussion;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.regex.Pattern;

public class DiscussionDetailActivity extends BaseCraftsyActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = DiscussionDetailActivity.class.getSimpleName();
	
	/**
	 * discussionId of discussion to be shown.
	 */
	public static final String INTENT_DISCUSSION_ID = "discussionId";

    /**
     * lectureId of discussion.
     */
    public static final String INTENT_LECTURE_ID = "lectureId";

    /**
     * courseId of discussion.
     */
    public static final String INTENT_COURSE_ID = "courseId";
	
	/**
	 * discussion.
	 */
	private Discussion mDiscussion;

    /**
     * {@link ListView} which displays discussion replies.
     */
	private ListView mListView;
	private DiscussionReplyCursorAdapter mListAdapter;

    private TextView mReplies;
    private long mDiscussionId = 0L;
    private long mLectureId = 0L;
    private long mCourseId;


    private DiscussionManager mDiscussionManager;
    private CourseManager mCourseManager;

    private NetworkImageView mAvatarView;
    private TextView mUserName;
    private TextView mMessage;
    private TextView mTime;
    private NetworkImageView mFromUserImageView;

    /**
     * Only avatar URLs with an http, https, ftp or file scheme, matched over the whole string, are
     * handed to the image loader.
     */
    private Pattern mUrlPattern = Pattern.compile(
            "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
    private DiscussionDAO mDiscussionDAO;



    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discussion_detail);

        Intent intent = getIntent();

        // The post must already be in the local database, because loadDiscussionFromDb looks it up
        // by this id.
        mDiscussionId = intent.getExtras().getLong(INTENT_DISCUSSION_ID);
        mLectureId = intent.getExtras().getLong(INTENT_LECTURE_ID);
        mCourseId = intent.getExtras().getLong(INTENT_COURSE_ID);

        mDiscussionDAO = DAOFactory.getInstance().getDiscussionDAO();
        mDiscussionManager = DiscussionManager.getInstance();
        mCourseManager = CourseManager.getInstance();

        // Inflated without a parent because the list adds it as a header row, so it scrolls with
        // the replies.
        View headerView = getLayoutInflater().inflate(R.layout.discussion_details_header, null);

        mAvatarView = (NetworkImageView) headerView.findViewById(R.id.avatar);
        mUserName = (TextView) headerView.findViewById(R.id.user_name);
        mMessage = (TextView) headerView.findViewById(R.id.message);
        mTime = (TextView) headerView.findViewById(R.id.time);
        mReplies = (TextView) headerView.findViewById(R.id.replies);
        mFromUserImageView = (NetworkImageView) headerView.findViewById(R.id.user_added_image);

        // Starts with no cursor; the loader provides the reply cursor through onLoadFinished.
        mListAdapter = new DiscussionReplyCursorAdapter(this, null, true);
        // The course's instructor id goes to the adapter so it can treat replies from the
        // instructor differently.
        long instructorId = mCourseManager.findCourseById(mCourseId).getInstructorId();
        mListAdapter.setInstructorId(instructorId);
        mListView = (ListView) findViewById(R.id.discussion_reply_list);
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mListAdapter);

        Button addReplyButton = (Button) findViewById(R.id.add_discussion_reply);
        addReplyButton.setOnClickListener(getAddDiscussionReplyOnclickListener());

        // Loader id 0 is also used by restartLoader, which replaces this loader after every server
        // refresh.
        getLoaderManager().initLoader(0, null, this);

	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a reply sent from the compose screen shows once this screen
        // returns.
        loadDiscussionFromDb();
        loadDiscussionReplys();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			 case android.R.id.home:
	                NavUtils.navigateUpFromSameTask(this);
	                return true;
	            default:
	                return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return mDiscussionManager.findAllRepliesForId(mDiscussionId);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		mListAdapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mListAdapter.swapCursor(null);

	}

    private void loadDiscussionFromDb(){
        mDiscussion = mDiscussionDAO.findById(mDiscussionId);

        String imageUrl = mDiscussion.getFromUserImageUrl();

        // An avatar URL that does not match is only logged, and the avatar view keeps whatever it
        // showed before.
        if(mUrlPattern.matcher(imageUrl).matches()){
            // Facebook graph avatar URLs are switched from http to https before loading.
            if(imageUrl.startsWith("http://graph.facebook.com")){
                // load Facebook avatars over https
                imageUrl = imageUrl.replace("http://", "https://");
            }
            mAvatarView.setImageUrl(imageUrl, VolleySingleton.getInstance
                    (getApplicationContext()).
                    getImageLoader());
        }else{
            Log.d(TAG, "User avatar url is not a valid url. urlValue: " + mDiscussion.getFromUserImageUrl());
        }
        mUserName.setText(mDiscussion.getFromUserName());
        mMessage.setText(mDiscussion.getPostText());
        mTime.setText(StringUtils.formatTime(mDiscussion.getPostTimeInSeconds()));

        // The attached image is shown only when the post has a non-empty asset URL; otherwise its
        // view is removed from the layout.
        if(mDiscussion.getAssetUrl() != null && !mDiscussion.getAssetUrl().equals("")){
            mFromUserImageView.setImageUrl(mDiscussion.getAssetUrl(), VolleySingleton
                    .getInstance
                    (getApplicationContext()).
                            getImageLoader());
            mFromUserImageView.setVisibility(View.VISIBLE);
        }else{
            mFromUserImageView.setVisibility(View.GONE);
        }
    }

    public  void loadDiscussionReplys() {

        GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, ApplicationClass.hostUrl + "/ws/resource/course/discussion/" + Long.toString(mDiscussionId),
                Discussion.class,
                getDiscussionRequestBackgroundListener(),
                getDiscussionRequestListener(), new DefaultErrorListener(TAG));

        gsonRequest.setTag("DISCUSSION");
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(gsonRequest);

    }

    private Response.Listener<Discussion> getDiscussionRequestListener(){
        return new Response.Listener<Discussion>() {
            @Override
            public void onResponse(Discussion response) {
                // Picks the singular label when there is exactly one reply and the plural
                // otherwise, including zero.
                int repliesCount = response.getReplies().size();
                String replies = getResources().getString(R.string.replies);
                if(repliesCount == 1){
                    replies = getResources().getString(R.string.reply);
                }
                mReplies.setText(Integer.toString(repliesCount) + " " + replies);
                // Runs after doInBackground has stored the replies, so the restarted loader reads
                // the updated rows.
                restartLoader();
            }
        };
    }

    private GsonRequest.BackgroundListener<Discussion> getDiscussionRequestBackgroundListener(){
        return new GsonRequest.BackgroundListener<Discussion>() {
            @Override
            public void doInBackground(Discussion response) {
                Log.d(TAG, "Discussion to string:\n" + response.toString());
                int replies = response.getReplies().size();
                Discussion[] repliesArray = response.getReplies().toArray(new Discussion[replies]);
                // The replies are stored with the fetched post's postId as their parent, which the
                // loader queries by mDiscussionId.
                mDiscussionDAO.saveDiscussionReplies(repliesArray, response.getPostId());

                getResources().getString(R.string.replies);
            }
        };
    }

    private View.OnClickListener getAddDiscussionReplyOnclickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiscussionReplyActivity();
            }
        };
    }

    /**
     * Passes the course, lecture, post time and this post's id and author name to the compose
     * screen. A non-zero parent id makes it post to the reply endpoint, and the name becomes the
     * "reply to" hint.
     */
    private void startDiscussionReplyActivity(){
        Intent intent = new Intent(this, DiscussionComposeActivity.class);
        intent.putExtra(DiscussionComposeActivity.INTENT_COURSE_ID, mDiscussion
                .getParentCourseId());
        intent.putExtra(DiscussionComposeActivity.INTENT_LECTURE_ID, mLectureId);
        intent.putExtra(DiscussionComposeActivity.INTENT_TIME_IN_SECONDS, mDiscussion
                .getPostTimeInSeconds());
        intent.putExtra(DiscussionComposeActivity.INTENT_PARENT_POST_ID, mDiscussionId);
        intent.putExtra(DiscussionComposeActivity.INTENT_PARENT_POST_USER_NAME, mDiscussion
                .getFromUserName());
        startActivity(intent);
    }

    public void restartLoader(){
        getLoaderManager().restartLoader(0, null, DiscussionDetailActivity.this);
    }

}
