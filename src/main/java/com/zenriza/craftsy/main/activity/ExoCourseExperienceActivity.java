/*
 * Runs the course video screen. It works out the course, and sometimes the lecture, from saved
 * state, intent extras or cast media data. Lectures then play on the device through DemoPlayer or
 * on a cast receiver, with discussion, notes and materials tabs under the video. Every lesson
 * change goes through the four-argument navigateLesson, which either seeks the running player or
 * posts a LectureChangedEvent and rebuilds the player through setVideoValues and preparePlayer. A
 * background HandlerThread runs two one-second loops: DISCUSSION_CHECK posts sticky
 * PlayerProgressChangedEvent positions and follows chapter changes, and REPEAT_CHECK loops a 30
 * second window. saveUserActivity stores the watch position locally and sends it in a PUT, and the
 * next launch reads it back to resume.
 */
package com.zenriza.craftsy.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.sample.castcompanionlibrary.cast.callbacks.IVideoCastConsumer;
import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.Utils;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CourseNavAdapter;
import com.zenriza.craftsy.main.activity.dialog.AppRaterDialogFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseDiscussionsFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseMaterialsFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseNotesFragment;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.eventbus.NoteClickedEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.exoplayer.StreamUtil;
import com.zenriza.craftsy.main.exoplayer.player.DashRendererBuilder;
import com.zenriza.craftsy.main.exoplayer.player.DefaultRendererBuilder;
import com.zenriza.craftsy.main.exoplayer.player.DemoPlayer;
import com.zenriza.craftsy.main.exoplayer.player.HlsRendererBuilder;
import com.zenriza.craftsy.main.exoplayer.player.SmoothStreamingRendererBuilder;
import com.zenriza.craftsy.main.exoplayer.player.SmoothStreamingTestMediaDrmCallback;
import com.zenriza.craftsy.main.exoplayer.player.UnsupportedDrmException;
import com.zenriza.craftsy.main.exoplayer.player.WidevineTestMediaDrmCallback;
import com.zenriza.craftsy.main.exoplayer.tracker.VideoConsumptionTracker;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.LastUserActivityManager;
import com.zenriza.craftsy.main.manager.LectureManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Chapter;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.model.VideoConsumptionDetails;
import com.zenriza.craftsy.main.player.ExoVideoControllerView;
import com.zenriza.craftsy.main.utils.CastUtils;
import com.zenriza.craftsy.main.utils.LayoutUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.FontTextView;
import com.zenriza.atoms.contenttabsatom.IconTabFragmentPagerAdapter;
import com.zenriza.craftsy.main.view.tabindicator.SlidingTabLayout;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity is its own surface callback, player listener, audio-capabilities listener, repeat
 * listener and background Handler.Callback. These callbacks arrive on different threads:
 * handleMessage runs on the background HandlerThread, and the others come in on the UI thread.
 */
public class ExoCourseExperienceActivity extends BaseCraftsyActivity implements SurfaceHolder.Callback, DemoPlayer.Listener, DemoPlayer.TextListener, AudioCapabilitiesReceiver.Listener, Handler.Callback, ExoVideoControllerView.RepeatToggleListener {

    private static final String TAG = ExoCourseExperienceActivity.class.getSimpleName();
    public static final String CURRENT_COURSE_ID = "CURRENT_COURSE_ID";
    /**
     * Keys into the JSON custom data of a cast MediaInfo. onCreate reads the course and lecture
     * ids through them when the activity is started with a "media" bundle instead of a course id.
     */
    private static final String MEDIA_INFO_COURSE_ID = "course_id";
    private static final String MEDIA_INFO_LECTURE_ID = "lecture_id";
    private static final String MEDIA_INFO_USER_ID = "user_id";

    /**
     * Bound to the looper of the HandlerThread started in onCreate, with this activity as its
     * callback. DISCUSSION_CHECK and REPEAT_CHECK messages therefore run in handleMessage off the
     * UI thread. onDestroy quits this looper.
     */
    private Handler backgroundHandler;

    /**
     * Message code for the once-per-second progress loop. playerStarted queues it, and
     * handleMessage requeues it. playerPaused and releasePlayer remove it, as does an
     * IllegalStateException in the loop itself.
     */
    private static final int DISCUSSION_CHECK = 20;
    /**
     * Replaced on every preparePlayer call by addConsumptionTracker. It is paused and resumed with
     * the activity and stopped in onStop and onDestroy.
     */
    private VideoConsumptionTracker consumptionTracker;

    // For poping up course navigation
    private PopupWindow mNavPopup;

    ProgressBar mSpinner;

    Course mCurrentCourse;
    Chapter mCurrentChapter;
    Lecture mCurrentLecture;

    CourseManager mCourseManager;
    LectureManager mLectureManager;
    LastUserActivityManager mLastUserActivityManager;

    /**
     * While true, the next maybeStartPlayback that finds a usable surface starts playback and
     * clears the flag. Later surface callbacks therefore reattach the surface without restarting a
     * paused video.
     */
    private boolean mAutoPlay = true;
    /**
     * While false, onStop releases the player. While true, onStop only detaches the surface and
     * keeps the player alive.
     */
    private boolean mEnableBackgroundAudio = false;
    private static final String CURRENT_LECTURE_ID = "CURRENT_LECTURE_ID";
    private static final String CURRENT_TAB = "CURRENT_TAB";
    private static final int REPEAT_CHECK = 10;
    /**
     * Position in milliseconds at which repeat jumps back. onRepeatToggle makes it at least 30000
     * when repeat is turned on and resets it to 0 when repeat is turned off.
     */
    private long mRepeatAt = 0l;
    private boolean mRepeat = false;

    /**
     * Lectures of the current course, sorted by the manager query. The cached copy is loaded in
     * onCreate, and the web response replaces it only while no lecture is current. handleVideoEnd
     * and the initial navigation index into this array.
     */
    private Lecture[] mLectures;
    private CourseNavAdapter mCourseNavListAdapter;

    /**
     * A reference to the {@link android.view.Menu} of the Activity.
     */
    private Menu mMenu;

    private AlertDialog mVideoErrorDialog;
    /**
     * Measured once in onCreate. In landscape these values become toolbar and controller margins,
     * so the controls clear the system bars the content is laid out under.
     */
    private int mNavigationBarWidth;
    private int mStatusBarHeight;
    private boolean mMessageProgress = false;
    /**
     * Set when the intent carries a course id. doInitialLessonNavigation clears it after its first
     * use.
     */
    private boolean mForceInitialNavigation = false;

    private StickyListHeadersListView mCourseNavListView;

    private NetworkImageView mCourseBackgroundImage;

    /**
     * Chooses where video plays. navigateLesson drives the local player only when this is local,
     * and saveUserActivity returns early when it is remote. The cast listener flips it on connect
     * and disconnect.
     */
    private PlaybackLocation mPlaybackLocation;

    public static enum PlaybackLocation {
        local,
        remote
    }
    /**
     * Kept current by the system UI visibility listener. onConfigurationChanged adds the landscape
     * toolbar margins only while this is true.
     */
    private boolean mSystemBarsShowing = true;
    private Handler mHandler;
    /**
     * Main-thread handler for the delayed hide. showControls reposts the runnable 3 seconds out,
     * and the runnable hides the controls only if the navigation popup exists and is not currently
     * shown.
     */
    private Handler mHideControlsHandler;
    private Runnable mHideControlsRunnable;

    private Drawable mPauseDrawable;
    private Drawable mPlayDrawable;

    /**
     * Starts true in onCreate and is cleared by the no-argument navigateLesson after its first
     * navigation.
     */
    private boolean notLogged;
    private IVideoCastConsumer mCastConsumer;
    private ImageButton mPlayPause;
    private SeekBar mSeekbar;
    private FontTextView mStart;
    private FontTextView mEnd;
    private ProgressBar mLoading;
    private View mCastControllers;

    private Timer mSeekbarTimer;
    /**
     * Cast player state, held as MediaStatus constants and starting at the int default 0. Only
     * togglePlayback and the seek bar listener change it, and both move it to buffering.
     */
    private int mPlaybackState;

    SlidingTabLayout mTabs;
    private ViewPager mTabViewPager;

    /**
     * Inputs to getRendererBuilder. setVideoValues fills the id, URI and type together right
     * before each preparePlayer.
     */
    private String mContentId;
    private Uri mContentUri;
    private int mContentType;
    protected MediaInfo mRemoteMediaInformation;
    private MediaInfo mSelectedMedia;

    private View mShutterView;
    private VideoSurfaceView mSurfaceView;
    /**
     * True for a newly built player and again after onError. preparePlayer calls prepare only
     * while it is set, then clears it.
     */
    private boolean mPlayerNeedsPrepare;
    private View mRootView;
    private DemoPlayer mPlayer;
    private ExoVideoControllerView mMediaController;
    private FrameLayout mVideoContainer;
    /**
     * Start position in milliseconds for the next player that is built. navigateLesson sets it
     * from the target seconds, and onPause saves the live position into it.
     */
    private long mPlayerPosition;
    private AudioCapabilitiesReceiver mAudioCapabilitiesReceiver;
    private AudioCapabilities mAudioCapabilities;
    private LastUserActivity mLastUserActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Records a video-watch action for the rating dialog before any layout work.
        AppRaterDialogFragment.saveUserActionVideoWatch(this);
        setContentView(R.layout.player_activity_full);
        mRootView = findViewById(R.id.root);
        notLogged = true;
        mTabs = (SlidingTabLayout) findViewById(R.id.tabs);
        mTabViewPager = (ViewPager) findViewById(R.id.content_tabs_pager);


        // The thread lives until onDestroy quits its looper. Code on it reads mPlayer, which the
        // UI thread can null, so handleMessage works on local copies.
        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper(), this);

        Bundle extras = this.getIntent().getExtras();
        mPlaybackLocation = PlaybackLocation.local;
        // The cast views and cast listener are built before the launch source is decided, because
        // the remote branch at the end of onCreate uses mCourseBackgroundImage and mCastConsumer.
        loadAndSetupCastPlaybackViews();
        mCastConsumer = setupCastListener();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        mStatusBarHeight = LayoutUtils.getStatusBarHeight();
        mNavigationBarWidth = LayoutUtils.getNavigationBarWidth();
        mHideControlsHandler = new Handler();
        // Hides the controls only when the navigation popup exists and is not showing. Until
        // createCourseNavigation has run, mNavPopup is null and this runnable hides nothing.
        mHideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (mNavPopup != null && !mNavPopup.isShowing()) {
                    hideControls();
                }
            }
        };

        // When started in landscape, content is laid out under the system bars. The toolbar moves
        // down by the status bar height and, on phones, left by the navigation bar width. The tabs
        // are hidden so the video fills the screen.
        if (getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mRootView.setSystemUiVisibility(uiOptions);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getToolBar().getLayoutParams();
            rlp.topMargin += mStatusBarHeight;
            if (!ApplicationClass.getInstance().isTablet()) {
                rlp.rightMargin += mNavigationBarWidth;
            }
            mTabs.setVisibility(View.INVISIBLE);
            mTabViewPager.setVisibility(View.INVISIBLE);
        }


        mCourseManager = CourseManager.getInstance();
        mLectureManager = LectureManager.getInstance();
        mLastUserActivityManager = LastUserActivityManager.getInstance();

        mHandler = new Handler();
        // Both ids stay -1 unless saved state, a course-id extra or cast media data supplies them.
        long currentCourseId = -1;
        long currentLectureId = -1;
        // Set when the activity was started with cast media info
        boolean fromMediaInfo = false;

        // On recreation the ids come from onSaveInstanceState. A restored mCurrentLecture also
        // stops the lecture-list response from navigating again, because that response only
        // navigates while mCurrentLecture is null.
        if (savedInstanceState != null) {
            Log.d(TAG, "Restoring activity state...");
            currentCourseId = savedInstanceState.getLong(CURRENT_COURSE_ID, -1);
            currentLectureId = savedInstanceState.getLong(CURRENT_LECTURE_ID, -1);
            mCurrentLecture = mLectureManager.findLectureById(currentLectureId);

        } else {
            Log.d(TAG, "No saved state. Must be a new instance.");
            extras = getIntent().getExtras();
            // A course id in the extras takes precedence over a media bundle, marks the launch as
            // local and asks for forced initial navigation.
            if (extras.containsKey(CURRENT_COURSE_ID) && mCurrentCourse == null) {
                mPlaybackLocation = PlaybackLocation.local;
                currentCourseId = extras.getLong(CURRENT_COURSE_ID);
                mForceInitialNavigation = true;
            } else if (extras != null && extras.containsKey("media")) {
                mPlaybackLocation = PlaybackLocation.remote;

                mSelectedMedia = Utils.toMediaInfo(extras.getBundle("media"));
                fromMediaInfo = true;

                try {
                    currentCourseId = mSelectedMedia.getCustomData().getLong(MEDIA_INFO_COURSE_ID);
                    currentLectureId = mSelectedMedia.getCustomData().getLong(MEDIA_INFO_LECTURE_ID);


                } catch (JSONException e) {
                    Log.e(TAG, "Error trying to get course id from MediaInfo.", e);
                    Crashlytics.logException(e);
                }


            }
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(getOnSystemUiVisibilityChangeListener());

        // Registered in onResume and unregistered in onPause. Its callback,
        // onAudioCapabilitiesChanged, tears down and rebuilds the player.
        mAudioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getApplicationContext(), this);

        mSpinner = (ProgressBar)mRootView.findViewById(R.id.spinner);
        mShutterView = findViewById(R.id.shutter);


        mSurfaceView = (VideoSurfaceView) findViewById(R.id.surface_view);
        // The player only gets a surface when surfaceCreated fires or preparePlayer runs,
        // whichever comes later with a player present.
        mSurfaceView.getHolder().addCallback(this);
        // A 16:9 default that applies until onVideoSizeChanged reports the real frame size.
        mSurfaceView.setVideoWidthHeightRatio(16f/9f);

        mVideoContainer = (FrameLayout) findViewById(R.id.video_container);
        mMediaController = new ExoVideoControllerView(this);
        // The controller is anchored to the video container, and its repeat button reports back to
        // onRepeatToggle.
        mMediaController.setAnchorView(mVideoContainer);
        mMediaController.setRepeatToggleListener(this);


        if( null != mTabViewPager ) {
            // Tab order is discussions, notes, then materials. Each tab shows only an icon through
            // the custom tab layout.
            IconTabFragmentPagerAdapter iconTabsAdapter = new IconTabFragmentPagerAdapter(getFragmentManager());

            iconTabsAdapter.addTab(new CourseDiscussionsFragment(), getResources().getString(R.string.discussions), R.drawable.discussions_tab_icon_selector);
            iconTabsAdapter.addTab(new CourseNotesFragment(), getResources().getString(R.string.notes), R.drawable.notes_tab_icon_selector);
            iconTabsAdapter.addTab(new CourseMaterialsFragment(), getResources().getString(R.string.materials), R.drawable.materials_tab_icon_selector);

            mTabViewPager.setAdapter(iconTabsAdapter);

            mTabs = (SlidingTabLayout)findViewById(R.id.tabs);
            mTabs.setDividersTransparent(); // To remove dividers
            mTabs.setCustomTabView(R.layout.tab_layout_icon_only, 0, R.id.tab_layout_image_view);
            mTabs.setSelectedIndicatorColors(getResources().getColor(R.color.craftsy_white));
            mTabs.setSelectedIndicatorThickness(3);

            mTabs.setViewPager(mTabViewPager);
        }



        // Everything below needs the course. Without one the activity finishes before any lecture
        // request or player is created.
        mCurrentCourse = mCourseManager.findCourseById(currentCourseId);

        if (mCurrentCourse == null) {
            finish();
            return;
        }
        mLectures = mLectureManager.findLecturesForCourse(mCurrentCourse.getId(), true);


        // This read is overwritten, because doInitialLessonNavigation loads the last activity
        // again from the DAO.
        mLastUserActivity = mLastUserActivityManager.findLastActivityForCourse(currentCourseId);

        // Navigation starts here only when cached lectures exist and the first one has a stream
        // URL. Otherwise the screen waits for the lecture-list response, whose background listener
        // navigates and builds the popup.
        if (mLectures != null && mLectures.length > 0 && mLectures[0].getStreamUrl() != null) {
            // For a media-bundle launch the cast lecture becomes current.
            // doInitialLessonNavigation still takes its target from the stored last activity.
            if (fromMediaInfo && currentLectureId > 0) {
                mCurrentLecture = mLectureManager.findLectureById(currentLectureId);
            }
            createCourseNavigation();

            doInitialLessonNavigation();
        }

        // We make another request to the service to see if we have more current lecture info anyway
        GsonRequest<Lecture[]> lectureListRequest = new GsonRequest<Lecture[]>(Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/course/" + mCurrentCourse.getId() + "/lecture",
                Lecture[].class,
                getLectureListSuccessBackgroundListener(),
                getLectureListSuccessListener(),
                new DefaultErrorListener(TAG));
        // The request's background listener saves the returned lectures and may navigate. Tagging
        // it with TAG lets onStop's cancelAll drop it if the screen stops before the response
        // arrives.
        lectureListRequest.setTag(TAG);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(lectureListRequest);

        // Remote launch: the cast controls replace the video surface, and the large course image
        // fills the background.
        if (mPlaybackLocation == PlaybackLocation.remote) {
            showCastPlayer();
            mCourseBackgroundImage.setImageUrl(mCurrentCourse.getImageUrlBig(), VolleySingleton.getInstance(getApplicationContext()).getImageLoader());
            mCastConsumer.onRemoteMediaPlayerStatusUpdated();
            if (fromMediaInfo) {
                if (mCurrentLecture != null) {
                    // Posted sticky so tab fragments that register later still receive the current
                    // lecture.
                    EventBus.getDefault().postSticky(new LectureChangedEvent(mCurrentLecture));
                    updateTitle(mCurrentLecture);
                }

                restartTrickplayTimer();
            }
        }

        Map<String, String> eventValues = new HashMap<>();
        eventValues.put("activity", TAG);
        eventValues.put("course", String.valueOf(currentCourseId));

    }

    /**
     * Stops and drops any previous tracker before creating a new one bound to the current player,
     * so only the newest player is tracked.
     */
    private void addConsumptionTracker(Course currentCourse, Lecture currentLecture) {
        if (consumptionTracker != null) {
            consumptionTracker.stop();
            consumptionTracker = null;
        }
        String videoIdentifier = "unset";
        // For course 12 and lecture 34 this builds "course:12+lecture:34". A null course or
        // lecture throws inside the try, leaving "unset" and logging the error.
        try {
            videoIdentifier = "course:" + currentCourse.getId() +
                    "+lecture:" + currentLecture.getId();
        } catch (Exception e) {
            Log.e(TAG, "Could not create videoIdentifier for consumption event", e);
            Crashlytics.logException(e);
        }

        Long userId = null;
        // userId stays null when no user id is set or the id is not numeric. Long.parseLong throws
        // in both cases, and the exception is only logged.
        try {
            userId = Long.parseLong(LoginChecker.singleton.userId());
        } catch (Exception e) {
            Log.e(TAG, "Could not get userId to attach to consumption event", e);
            Crashlytics.logException(e);
        }

        String streamUrl = currentLecture == null ? "unset" : currentLecture.getStreamUrl();


        // mPlayer must be non-null here. preparePlayer, the only caller, creates the player before
        // it calls this method.
        consumptionTracker = new VideoConsumptionTracker(mPlayer.getPlayer(), 10000, VideoConsumptionDetails.newBuilder()
                .withClientName("android")
                .withClientVersion(CastUtils.getAppVersionName(this))
                .withVideoExperience("CaaS Android")
                .withPlayerName("Android Legacy")
                .withPlayerVersion(CastUtils.getAppVersionName(this) + " (ExoPlayer/1.2.3)")
                .withUserId(userId)
                .withVisitorId(LoginChecker.singleton.visitorId())
                .withVideoIdentifier(videoIdentifier)
                .withVideoUrl(streamUrl)
                .build()
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Kept so onResume can refresh the cast button. updateCastMenuButtonVisibility reads
        // mMenu, so it must not run before this assignment.
        mMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.course_experience, menu);
        updateCastMenuButtonVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_course_navigation:
                // The course-navigation action toggles the lecture and chapter popup built by
                // createCourseNavigation.
                popoverNavigation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // mMenu is null until onCreateOptionsMenu has run, and the cast button cannot be updated
        // before then.
        if (mMenu != null) {
            updateCastMenuButtonVisibility();
        }
        // Both touch listeners consume every event and toggle the controls only on ACTION_UP, so
        // one tap toggles exactly once.
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleControlsVisibility();
                }
                return true;
            }
        });
        mCastControllers.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleControlsVisibility();
                }
                return true;
            }
        });

        // EventBus registration pairs with the unregister in onPause, so note clicks are handled
        // only while the screen is resumed.
        EventBus.getDefault().register(this);
        mAudioCapabilitiesReceiver.register();
        // The tracker exists only after a player has been prepared, hence the null check.
        if (consumptionTracker != null) {
            consumptionTracker.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Saved before anything is released, while mPlayer still reports the current position.
        saveUserActivity();

        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            // Stored so a player later rebuilt by preparePlayer seeks back to where playback
            // stopped.
            mPlayerPosition = mPlayer.getCurrentPosition();
        }

        mAudioCapabilitiesReceiver.unregister();
        if (consumptionTracker != null) {
            consumptionTracker.pause();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Drops pending requests tagged with TAG, such as the lecture-list request. The
        // user-activity PUT uses its own tag and is not cancelled here.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(TAG);

        if (consumptionTracker != null) {
            consumptionTracker.stop();
        }


        // releasePlayer also removes pending DISCUSSION_CHECK messages. With background audio
        // enabled, only the surface is detached from the still-running player.
        if (!mEnableBackgroundAudio) {
            releasePlayer();
        } else {
            mPlayer.blockingClearSurface();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (backgroundHandler != null) {
            // Quitting the looper ends the background thread, and any queued REPEAT_CHECK or
            // DISCUSSION_CHECK messages are discarded.
            backgroundHandler.getLooper().quit();
        }
        if (consumptionTracker != null) {
            consumptionTracker.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only ids are saved. onCreate resolves the course and lecture again through the managers
        // when the activity is recreated.
        if (mCurrentCourse != null) {
            savedInstanceState.putLong(CURRENT_COURSE_ID, mCurrentCourse.getId());
        }
        if (mCurrentLecture != null) {
            savedInstanceState.putLong(CURRENT_LECTURE_ID, mCurrentLecture.getId());
        }

    }


    //handle Note Click
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(NoteClickedEvent noteClickedEvent) {
        // Runs on the main thread and jumps to the note's lecture, chapter and time. If either
        // lookup returns null, navigateLesson logs the problem and returns without navigating.
        Note note = noteClickedEvent.getNote();

        Lecture lecture = mLectureManager.findLectureById(note.getLectureId());
        Chapter chapter = mLectureManager.findChapterById(note.getChapterId());


        navigateLesson(lecture, chapter, note.getTimeInSeconds());
    }



    // AudioCapabilitiesReceiver.Listener methods

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Renderer setup depends on audio capabilities, so any current player is released and
        // rebuilt with autoplay. This only happens once content has been set, and the new player
        // starts from the last stored mPlayerPosition.
        mAudioCapabilities = audioCapabilities;
        releasePlayer();
        mAutoPlay = true;
        if (mContentUri != null) {
            preparePlayer();
        }
    }

    // Internal methods

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // mContentType selects the renderer builder. setVideoValues is the only writer of this
        // field and sets 3, so navigation plays through the HLS builder.
        String userAgent = StreamUtil.getUserAgent(this);
        switch (mContentType) {
            case 1:
                return new SmoothStreamingRendererBuilder(userAgent, mContentUri.toString(),
                        mContentId, new SmoothStreamingTestMediaDrmCallback(), null);
            case 0:
                return new DashRendererBuilder(userAgent, mContentUri.toString(), mContentId,
                        new WidevineTestMediaDrmCallback(mContentId), null);
            case 3:
                return new HlsRendererBuilder(userAgent, mContentUri.toString(), mContentId);
            default:
                return new DefaultRendererBuilder(this, mContentUri, null);
        }
    }

    private void preparePlayer() {
        // A player is built only when none exists. The seek to mPlayerPosition is issued before
        // prepare, so the new player starts at the stored offset rather than at zero.
        if (mPlayer == null) {
            mPlayer = new DemoPlayer(getRendererBuilder());
            mPlayer.addListener(this);
            mPlayer.setTextListener(this);
            mPlayer.seekTo(mPlayerPosition);
            mPlayerNeedsPrepare = true;
            mMediaController.setMediaPlayerControl(mPlayer.getPlayerControl());
            mMediaController.setEnabled(true);

        }
        // prepare runs once for each new player, or again after onError has set the flag.
        if (mPlayerNeedsPrepare) {
            mPlayer.prepare();
            mPlayerNeedsPrepare = false;
        }
        // The surface is reattached on every call. If it is not valid yet, surfaceCreated sets it
        // again and retries maybeStartPlayback.
        mPlayer.setSurface(mSurfaceView.getHolder().getSurface());
        maybeStartPlayback();
        // Each call replaces the consumption tracker, including calls that reuse an existing
        // player.
        addConsumptionTracker(mCurrentCourse, mCurrentLecture);
    }

    private void maybeStartPlayback() {
        // Start when the surface is valid or no video track is selected
        if (mAutoPlay && (mPlayer != null) && (mPlayer.getSurface().isValid() || mPlayer.getSelectedTrackIndex(0) == -1)) {
            mPlayer.setPlayWhenReady(true);
            mAutoPlay = false;
            showControls();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Removing DISCUSSION_CHECK ends the progress loop. Otherwise the loop keeps rescheduling
        // itself even with no player present.
        backgroundHandler.removeMessages(DISCUSSION_CHECK);
        Log.d(TAG, "Pausing discussion check in releaesPlayer");
    }


    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // A finished video shows the controls, and the switch below moves on to the next lecture
        // through handleVideoEnd.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch(playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                mSpinner.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_ENDED:
                mSpinner.setVisibility(View.INVISIBLE);
                text += "ended";
                handleVideoEnd();
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                mSpinner.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                // READY while playing starts the one-second discussion loop. READY while paused
                // stops it. Both cases save the user activity.
                if (playWhenReady) {
                    playerStarted();
                } else {
                    playerPaused();
                }
                mSpinner.setVisibility(View.INVISIBLE);
                break;
            default:
                text += "unknown";
                break;
        }
        Log.d(TAG, "State changed: " + text);
    }

    private void handleVideoEnd() {
        // Finds the current lecture by id and moves to the next one, starting at its first
        // chapter's start time. For lectures A, B, C with B current, playback moves to C. The last
        // lecture only logs. Both mLectures and mCurrentLecture must be non-null.
        for (int i = 0; i < mLectures.length; i++) {
            if (mLectures[i].getId() == mCurrentLecture.getId()) {
                if (i < mLectures.length - 1) {
                    navigateLesson(mLectures[i + 1], mLectures[i + 1].getChapters()[0]);
                    return;
                }
                Log.d(TAG, "Last lecture in lesson");
            }

        }

    }

    private void playerStarted() {
        Log.d(TAG, "Stage changed to ready play");
        backgroundHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);
        Log.d(TAG, "Starting discussion check in playerStarted");
        saveUserActivity();
    }

    private void playerPaused() {
        Log.d(TAG, "Stage changed to ready pause");
        backgroundHandler.removeMessages(DISCUSSION_CHECK);
        Log.d(TAG, "Pausing discussion check in playerPaused.");
        saveUserActivity();
    }

    @Override
    public void onError(Exception e) {
        Crashlytics.logException(e);
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Reason 0 maps to the not-supported message, 1 to the unsupported-scheme message, and
            // any other value to the unknown-error message.
            int stringId = unsupportedDrmException.reason == 0
                    ? R.string.drm_error_not_supported
                    : unsupportedDrmException.reason == 1
                        ? R.string.drm_error_unsupported_scheme
                        : R.string.drm_error_unknown;
            Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show();
        }
        // Forces prepare on the next preparePlayer, since a player that failed must be prepared
        // again before it can play.
        mPlayerNeedsPrepare = true;
        showControls();

        String errorText = "Video error: " + e.getMessage();
        // Without a lecture URL the error is only logged. Otherwise the lecture and URL go to the
        // Crashlytics log and a dialog offers a retry.
        if (mCurrentLecture == null || mCurrentLecture.getStreamUrl() == null) {
            Log.e(TAG, "Error playing video: " + e.getMessage());
        } else {
            Crashlytics.log("Error playing media: Lecture name = ["  + mCurrentLecture.getLectureName() + "], url = [" + mCurrentLecture.getStreamUrl() + "]");
            errorText += " - playing " + mCurrentLecture.getStreamUrl();
            Log.e(TAG, errorText);

            Long visitorId = null;
            if (LoginChecker.singleton.userId() != null) visitorId = Long.parseLong(LoginChecker.singleton.userId());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error Playing Media");
            builder.setMessage("Craftsy is having problems retrieving this video. Please check your Internet connection. If the problem persists please email Craftsy from the profile tab.");
            builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry restarts at the current whole second: 95400 ms becomes 95 s, which
                    // navigateLesson turns back into 95000 ms. Nulling mPlayer first makes
                    // navigateLesson rebuild the player instead of seeking the failed one.
                    long position = mPlayer.getCurrentPosition()/1000;
                    mPlayer.release();
                    mPlayer = null;
                    navigateLesson(mCurrentLecture, mCurrentChapter, position);
                }
            });
            mVideoErrorDialog = builder.create();
            mVideoErrorDialog.show();
        }
    }

    @Override
    public void onText(String text) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // The first reported frame size hides the shutter. The ratio includes the pixel aspect:
        // 1280x720 at 1.0 gives about 1.78. A height of 0 falls back to 1 so there is no division
        // by zero.
        mShutterView.setVisibility(View.GONE);

        mSurfaceView.setVideoWidthHeightRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    // User controls

    private void toggleControlsVisibility()  {
        Log.d(TAG, "toggleControlsVisibility");
        // The controller's own visibility decides the direction, so the action bar and system bars
        // follow the controller.
        if (mMediaController.isShowing()) {
            hideControls();
        } else {
            showControls();
        }
    }

    private void hideControls() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        mMediaController.hide();

        // In landscape the navigation and status bars are hidden as well. The visibility listener
        // reacts when the user brings them back.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void showControls() {
        // The controller hides itself after 3000 ms. Any earlier hide post is removed first, so
        // repeated taps leave only one pending hide, which also hides the action bar.
        mMediaController.show(3000);
        this.getSupportActionBar().show();

        mHideControlsHandler.removeCallbacks(mHideControlsRunnable);
        mHideControlsHandler.postDelayed(mHideControlsRunnable, 3000L);
    }

    private static final float CAPTION_LINE_HEIGHT_RATIO = 0.0533f;
    private static final int ID_OFFSET = 2;

    // SurfaceHolder.Callback implementation



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Usually fires after preparePlayer on first display. Attaching the surface here lets a
        // pending autoplay start.
        if (mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
            maybeStartPlayback();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from the surface before the holder destroys it.
        if (mPlayer != null) {
            mPlayer.blockingClearSurface();
        }
    }


    private void setVideoValues(String streamUrl) {
        String streamUri = streamUrl;
        // A lecture without a stream URL shows an alert and leaves the current player as it is.
        if (streamUri == null) {
            showAlertDialog(R.string.oh_snap, R.string.no_uri);
            return;
        }
        mContentUri = Uri.parse(streamUri);
        // Played through the HLS renderer
        mContentType = 3;
        mContentId = "111";

        // The old player is released so preparePlayer builds a new one, which seeks to the
        // mPlayerPosition that navigateLesson has just set.
        releasePlayer();
        mPlayer = null;
        mAutoPlay = true;
        preparePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Called only when the activity handles the rotation itself, so the layout flags, tab
        // visibility, margins and video placement are switched by hand here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mTabs.setVisibility(View.INVISIBLE);
            mTabViewPager.setVisibility(View.INVISIBLE);
            // Margins are added only while the system bars are visible. When the bars are hidden,
            // the visibility listener has already reset the margins to 0.
            if (mSystemBarsShowing) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getToolBar().getLayoutParams();
                rlp.topMargin = mStatusBarHeight;
                if (!ApplicationClass.getInstance().isTablet()) {
                    rlp.rightMargin = mNavigationBarWidth;
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mMediaController.getRootView().getLayoutParams();
                    flp.rightMargin = mNavigationBarWidth;
                }
            }

            // addRule with 0 removes ALIGN_PARENT_TOP, so the video is centred vertically.
            // Portrait swaps the two rules back.
            RelativeLayout.LayoutParams rlpContainer = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
            rlpContainer.addRule(RelativeLayout.CENTER_VERTICAL);
            rlpContainer.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            mVideoContainer.setLayoutParams(rlpContainer);

            showControls();
        } else {
            // Portrait restores the system bars and tabs, clears the toolbar and controller
            // margins, and pins the video to the top.
            mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            mTabViewPager.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getToolBar().getLayoutParams();
            rlp.topMargin = 0;
            rlp.rightMargin = 0;
            RelativeLayout.LayoutParams rlpContainer = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
            rlpContainer.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            rlpContainer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mVideoContainer.setLayoutParams(rlpContainer);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mMediaController.getRootView().getLayoutParams();
            flp.rightMargin = 0;

            showControls();

        }

    }


    /**
     * Keeps the toolbar and controller margins in step with the system bars after they are hidden
     * for full screen.
     */
    public View.OnSystemUiVisibilityChangeListener getOnSystemUiVisibilityChangeListener() {
        return new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Detect when the system bars come back out of full screen.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    mSystemBarsShowing = true;
                    if (ExoCourseExperienceActivity.this.getResources() != null && ExoCourseExperienceActivity.this.getResources().getConfiguration() != null && ExoCourseExperienceActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getToolBar().getLayoutParams();
                        rlp.topMargin = mStatusBarHeight;
                        if (!ApplicationClass.getInstance().isTablet()) {
                            rlp.rightMargin = mNavigationBarWidth;
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mMediaController.getRootView().getLayoutParams();
                            flp.rightMargin = mNavigationBarWidth;
                        }

                        toggleControlsVisibility();
                    }
                } else {
                    mSystemBarsShowing = false;
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getToolBar().getLayoutParams();
                    rlp.topMargin = 0;
                    rlp.rightMargin = 0;
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mMediaController.getRootView().getLayoutParams();
                    flp.rightMargin = 0;
                }
            }
        };
    }


    @Override
    public boolean handleMessage(Message message) {
        Log.v(TAG, "handleMessage()");
        switch (message.what){
            case REPEAT_CHECK:
                // A local copy, so a concurrent release on the UI thread cannot null the player
                // halfway through the check.
                DemoPlayer repeatPlayer = mPlayer;
                if (repeatPlayer != null) {
                    Log.v(TAG, "Repeat check " + mRepeatAt + " | " + repeatPlayer.getCurrentPosition());
                    if (mRepeat) {
                        // With mRepeatAt at 75000, reaching 75000 ms seeks to 45000, which loops
                        // the 30 seconds before the mark. Turning repeat off stops the loop on its
                        // next tick.
                        if (repeatPlayer.getCurrentPosition() >= mRepeatAt) {
                            repeatPlayer.seekTo(mRepeatAt - (30 * 1000)); // 30 seconds before
                        }
                        backgroundHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
                    } else {
                        backgroundHandler.removeMessages(REPEAT_CHECK);
                    }

                }
                break;
            case DISCUSSION_CHECK:
                try {
                    DemoPlayer player = mPlayer;
                    // Progress is only published while the player is actually playing.
                    if (player != null && player.getPlayerControl().isPlaying()) {
                        Log.v(TAG, "Discussion check " + mMessageProgress + " | " + player.getCurrentPosition());

                        PlayerProgressChangedEvent event = new PlayerProgressChangedEvent(player.getCurrentPosition());
                        // Sticky so tabs registered later still see the latest playback position
                        // in milliseconds.
                        EventBus.getDefault().postSticky(event);

                        maybeUpdateChapter();
                    }
                        // Requeued even when paused or without a player. The loop ends only
                        // through removeMessages in playerPaused or releasePlayer, or through the
                        // catch below.
                        backgroundHandler.sendEmptyMessageDelayed(DISCUSSION_CHECK, 1000);
                    } catch (IllegalStateException e) {
                        String message1 = "illegal state for mPlayer in sending event PlayerProgressChangedEvent ";
                        if (e.getMessage() != null) {
                            message1 = e.getMessage();
                        }
                        Log.e(TAG, message1);
                        // An IllegalStateException from the player stops the loop instead of
                        // repeating the failure every second.
                        backgroundHandler.removeMessages(DISCUSSION_CHECK);
                        Crashlytics.logException(e);
                    }

                break;
        }
        return true;
    }

    @Override
    public void onRepeatToggle(boolean state) {
        Log.d(TAG, "Repeat clicked");
        if (state) {
            if (mPlayer != null) {
                mRepeat = true;
                // The repeat window is the 30 seconds before the current position, with the mark
                // clamped up to 30000. At 12000 ms the mark becomes 30000 and playback seeks to 0.
                // At 90000 ms it seeks to 60000. Without a player, nothing changes.
                mRepeatAt = mPlayer.getCurrentPosition();
                mRepeatAt = mRepeatAt > (30 * 1000) ? mRepeatAt : 30 * 1000;
                long restart = mRepeatAt - (30 * 1000);
                mPlayer.seekTo(restart);
                backgroundHandler.sendEmptyMessageDelayed(REPEAT_CHECK, 1000);
            }
        } else {
            mRepeat = false;
            mRepeatAt = 0;
            backgroundHandler.removeMessages(REPEAT_CHECK);
        }
    }

    private void maybeUpdateChapter() {
        DemoPlayer player = mPlayer;
        if (mCurrentLecture != null && player != null) {
            // Compares whole seconds with chapter bounds that are exclusive at both ends, so a
            // time exactly on a boundary matches no chapter. At 125 s with chapters 0–120 and
            // 120–300, the second chapter is chosen if it is not already current. mCurrentChapter
            // must be set before this runs.
            long currentTimeSeconds = player.getCurrentPosition() / 1000;

            Chapter[] chapters = mCurrentLecture.getChapters();
            for (int i = chapters.length - 1; i >= 0; i--) {
                Chapter firstChapter = chapters[i];
                if (currentTimeSeconds > firstChapter.getStartTimeInSeconds() && currentTimeSeconds < firstChapter.getEndTimeInSeconds()
                        && !(firstChapter.getId() == null ? mCurrentChapter.getId() == null : firstChapter.getId().equals(mCurrentChapter.getId()))) {
                    updateCurrentChapter(firstChapter);
                }
            }
        }

    }

    private void updateCurrentChapter(Chapter chapter) {
        Log.d(TAG, "Updating to chapter " + chapter.getChapterName());
        // The field is set on the background thread. The title and the save run on the UI thread.
        // With lecture sort 0 and chapter sort 2, the title reads "Lesson 1: … - Chapter 3: …".
        mCurrentChapter = chapter;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle("Lesson " + (mCurrentLecture.getSort() + 1) + ": " + mCurrentLecture.getLectureName() + " - Chapter " + (mCurrentChapter.getSort() + 1) + ": " + mCurrentChapter.getChapterName());
                saveUserActivity();
            }
        });
    }

    // Method for navigating to the stored user activity or first lesson if the user has no user activity
    private void navigateLesson() {
        // Requires loaded lectures. It is called from the lecture-list response only after
        // mLectures has been replaced.
        if(mLectures == null || mLectures.length == 0){
            throw new RuntimeException("No lectures have been loaded");
        }
        long secondsIn = 0L;

        // Resumes from the stored last activity when there is one. Otherwise it starts at the
        // first chapter of the first lecture, at 0 seconds.
        if (mLastUserActivity != null) {
            mCurrentLecture = mLectureManager.findLectureById(mLastUserActivity.getLectureId());
            mCurrentChapter = mLectureManager.findChapterById(mLastUserActivity.getChapterId());
            secondsIn = mLastUserActivity.getTimeInSeconds();
        } else{
            mCurrentLecture = mLectures[0];
            mCurrentChapter = mLectures[0].getChapters()[0];
        }

        navigateLesson(mCurrentLecture, mCurrentChapter, secondsIn);
        if (notLogged) {
            notLogged = false;
        }

    }

    private void doInitialLessonNavigation() {
        Log.d(TAG, "doInitialLessonNavigation");
        // Reads the last activity fresh from the DAO, replacing the value onCreate loaded through
        // the manager.
        mLastUserActivity = DAOFactory.getInstance().getLastUserActivityDAO(this)
                .findLastActivityForCourse(mCurrentCourse.getId());

        if (mPlaybackLocation == PlaybackLocation.local || mPlaybackLocation == PlaybackLocation.remote || mForceInitialNavigation) {

            if (mForceInitialNavigation) {
                mForceInitialNavigation = false;
            }

            if (mLastUserActivity != null) {

                    //also set current progress
                PlayerProgressChangedEvent event = new PlayerProgressChangedEvent(mLastUserActivity.getTimeInSeconds() * 1000);
                EventBus.getDefault().postSticky(event);

                Log.d(TAG, "About to navigate based on last user activity.");
                Lecture lastLecture = mLectureManager.findLectureById(mLastUserActivity.getLectureId());

                Chapter lastChapter = mLectureManager.findChapterById(mLastUserActivity.getChapterId());
                // If either stored id no longer resolves, no navigation happens and the screen
                // waits for the lecture-list response.
                if (lastLecture != null && lastChapter != null) {
                    navigateLesson(lastLecture, lastChapter, mLastUserActivity.getTimeInSeconds(), true);
                }
            } else {

                // With no last activity, playback starts at the first chapter of the first
                // lecture, provided it has chapters.
                if (mLectures != null && mLectures.length > 0 && mLectures[0].getChapters().length > 0) {
                    navigateLesson(mLectures[0], mLectures[0].getChapters()[0], 0, true);
                } else {
                    Log.e(TAG, "Issue navigating lesson. Either null or unpopulated mLectures or  mlectures.getchapters");
                }
            }
        }
    }

    private void navigateLesson(Lecture lecture, Chapter chapter) {

        // Starts at the chapter's start time. The chapter must be non-null here, because it is
        // read before the null check in the four-argument overload.
        navigateLesson(lecture, chapter, chapter.getStartTimeInSeconds());

    }

    private void navigateLesson(Lecture lecture, Chapter chapter, long timeInSeconds){
        navigateLesson(lecture, chapter, timeInSeconds, false);
    }

    private void navigateLesson(Lecture lecture, Chapter chapter, long timeInSeconds, boolean initial) {

        // A missing chapter or lecture is logged and the method returns without navigating.
        if (chapter == null || lecture == null) {
            Log.e(TAG, "Did not get a chapter or a lecture!!");
            return;
        } else {
            Log.d(TAG, "Navigate to lecture: " + lecture.getLectureName() + " / chapter: " + chapter.getChapterName());
        }

        mCurrentChapter = chapter;
        // In remote mode only the current chapter is recorded. Local mode either seeks the running
        // player or rebuilds it.
        if (mPlaybackLocation == PlaybackLocation.local) {
            // Same lecture and already playing: only seek. A time of 0 or less is replaced by the
            // chapter start, so a chapter starting at 240 s with time 0 seeks to 240000 ms.
            if (mCurrentLecture != null && lecture.getId() == mCurrentLecture.getId() && mPlayer != null && mPlayer.getPlayerControl().isPlaying()) {
                Log.d(TAG, "Already playing lecture - seeking to " + mCurrentChapter.getStartTimeInSeconds());

                if (timeInSeconds <= 0) {
                    timeInSeconds = mCurrentChapter.getStartTimeInSeconds();
                }
                mPlayer.seekTo(timeInSeconds*1000);
            } else {
                Log.d(TAG, "Lecture not already playing - starting at " + timeInSeconds);
                // A different lecture or an idle player: post the lecture change, store the start
                // in milliseconds for the new player, and rebuild through setVideoValues.
                EventBus.getDefault().postSticky(new LectureChangedEvent(lecture));
                mCurrentLecture = lecture;
                mPlayerPosition = timeInSeconds*1000;
                setVideoValues(lecture.getStreamUrl());
                setTitle("Lesson " + (lecture.getSort() + 1) + ": " + lecture.getLectureName());
            }
        }
    }


    /**
     * Builds the navigation popup from mLectures. It is also called from the lecture-list
     * response, which replaces the adapter and the popup.
     */
    private void createCourseNavigation() {
        // Inflate the View hierarchy.
        LayoutInflater inflater = getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout.
        View courseNavView = inflater.inflate(R.layout.course_experience_nav, null);

        // Get the course navigation list view so we can change it after it's created.
        mCourseNavListView = (StickyListHeadersListView) courseNavView.findViewById(R.id.courseNavigationListView);

        // Create the adapter that will be used to populate the ListView.
        mCourseNavListAdapter = new CourseNavAdapter(this, mLectures);
        mCourseNavListView.setAdapter(mCourseNavListAdapter);

        mCourseNavListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's item ids are read as chapter ids, and the chapter's parent lecture
                // id resolves the lecture to play.
                Chapter chapter = mLectureManager.findChapterById(id);
                Lecture lecture = mLectureManager.findLectureById(chapter.getParentLectureId());
                navigateLesson(lecture, chapter);

                if (mNavPopup != null && mNavPopup.isShowing()) {
                    mNavPopup.dismiss();
                }

            }
        });

        // Measuring with unspecified specs gives the content's natural width, which sizes the
        // popup. The height wraps its content.
        courseNavView.measure(0, 0);
        mNavPopup = new PopupWindow(courseNavView, courseNavView.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // A 1x1 background drawable is set because PopupWindow needs a background for the
        // outside-touch setting to dismiss it on taps outside.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        mNavPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        mNavPopup.setOutsideTouchable(true);
        mNavPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup shows the controls and restarts their 3 second hide timer.
                showControls();
            }
        });
    }

    /**
     * Used to popover navigation
     */
    private void popoverNavigation() {
        // Does nothing until createCourseNavigation has run. Otherwise it toggles the popup
        // anchored below the navigation menu item.
        if (mNavPopup != null) {
            if (mNavPopup.isShowing()) {
                mNavPopup.dismiss();
            } else {
                View anchorView;
                anchorView = findViewById(R.id.action_course_navigation);
                mNavPopup.showAsDropDown(anchorView);
            }
        }
    }

    /**
     * Success listener for course lecture list JSON request.
     *
     * @return Success listener.
     */
    private Response.Listener<Lecture[]> getLectureListSuccessListener() {
        return new Response.Listener<Lecture[]>() {
            @Override
            public void onResponse(Lecture[] lectures) {
                // Response compiled in background listener
            }
        };
    }

    /**
     * Success listener for course lecture list JSON request.
     *
     * @return Success listener.
     */
    private GsonRequest.BackgroundListener<Lecture[]> getLectureListSuccessBackgroundListener() {
        return new GsonRequest.BackgroundListener<Lecture[]>() {
            @Override
            public void doInBackground(Lecture[] lectures) {
                // Runs off the UI thread. The lectures are saved first, then re-read filtered by
                // course. An empty response stops here, since lectures[0] is needed.
                mLectureManager.saveLectures(lectures);
                if (lectures.length == 0) {
                    return;
                }

                // Filters by the first returned lecture's parent course id, reading back what was
                // just saved in the manager's sort order.
                final Lecture[] filteredLectures = mLectureManager.findLecturesForCourse(lectures[0].getParentCourseId(), true);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Acts only when nothing is current yet: it adopts the fresh lectures,
                            // navigates from the last activity or the first lesson, and rebuilds
                            // the popup. Otherwise the lectures already in use stay.
                            if (mCurrentLecture == null) {

                                mLectures = filteredLectures;
                                navigateLesson();

                                createCourseNavigation();
                            }
                        }
                    });
            }
        };
    }

    /* Local state saving  */
    public void saveUserActivity() {
        Log.d(TAG, "Saving user activity to cloud ...");

        // Saves only for local playback with a course, chapter and lecture set and a player past
        // position 0. Each failing guard logs and returns.
        if (PlaybackLocation.remote == mPlaybackLocation) {
            Log.d(TAG, "Last user activity not supported for remote playback.");
            return;

        } else if (mCurrentCourse == null || mCurrentChapter == null || mCurrentLecture == null ||
                mPlayer == null || mPlayer.getCurrentPosition() == 0) {
            Log.e(TAG, "Unable to save last user activity");
            return;
        }
        // Requires a logged-in user with a numeric id. Without one, nothing is stored locally or
        // sent.
        if (LoginChecker.singleton != null && LoginChecker.singleton.userId() != null) {
            Long userId = Long.parseLong(LoginChecker.singleton.userId());

            String url = ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/activity/";

            // Whole seconds: positions under 1000 ms give 0 and are not saved, so the resume point
            // never points to the very start.
            long timeInSeconds = mPlayer.getCurrentPosition() / 1000;

            if (timeInSeconds > 0) {
                LastUserActivity lastUserActivity = new LastUserActivity(userId, mCurrentCourse.getId(), mCurrentLecture.getId(), mCurrentChapter.getId(), timeInSeconds, new Date(), new Date());
                // Stored locally first and kept in mLastUserActivity for the next navigation, then
                // sent as a PUT with form parameters. Failures go to the quiet error listener.
                mLastUserActivityManager.saveLastUserActivity(lastUserActivity);

                mLastUserActivity = lastUserActivity;

                GsonRequest<LastUserActivity> lastUserActivityPutRequest = new GsonRequest<LastUserActivity>(Request.Method.PUT,
                        url,
                        LastUserActivity.class,
                        null,
                        getLastUserActivityPutSuccessListener(),
                        new DefaultQuietErrorListener(TAG));

                lastUserActivityPutRequest.addParam("userId", Long.toString(userId));
                lastUserActivityPutRequest.addParam("courseId", Long.toString(mCurrentCourse.getId()));
                lastUserActivityPutRequest.addParam("timeInSeconds", Long.toString(timeInSeconds));
                lastUserActivityPutRequest.addParam("chapterId", Long.toString(mCurrentChapter.getId()));
                lastUserActivityPutRequest.addParam("lectureId", Long.toString(mCurrentLecture.getId()));

                // Uses its own tag, so onStop's cancelAll(TAG) leaves this save running.
                lastUserActivityPutRequest.setTag("LAST_USER_ACTIVITY");

                VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(lastUserActivityPutRequest);
            }
        }
    }

    /**
     * Success listener for last user activity put JSON request.
     *
     * @return Success listener.
     */
    private Response.Listener<LastUserActivity> getLastUserActivityPutSuccessListener() {

        return new Response.Listener<LastUserActivity>() {
            @Override
            public void onResponse(LastUserActivity lastUserActivity) {
                Log.d(TAG, "Save LastUserActivity request response complete.");
            }
        };
    }

    private void loadAndSetupCastPlaybackViews() {
        // Binds the cast controls. onCreate calls this before setupCastListener and before the
        // remote branch that uses these views.
        mPauseDrawable = getResources().getDrawable(R.drawable.pause_button);
        mPlayDrawable = getResources().getDrawable(R.drawable.play_button);
        mPlayPause = (ImageButton) findViewById(R.id.pause);
        mStart = (FontTextView) findViewById(R.id.time_current);
        mEnd = (FontTextView) findViewById(R.id.time);
        mSeekbar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        mLoading = (ProgressBar) findViewById(R.id.loading_progress);
        mCastControllers = findViewById(R.id.cast_controls_container);
        mCourseBackgroundImage = (NetworkImageView) findViewById(R.id.cast_background_image);

        // The repeat control is hidden here, so repeat is only reached through
        // ExoVideoControllerView.
        findViewById(R.id.repeat).setVisibility(View.GONE);

        mPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each failure maps to its own alert (a temporary disconnect, no connection, or
                // anything else), and all three are reported to Crashlytics.
                try {
                    togglePlayback();
                } catch (TransientNetworkDisconnectionException e) {
                    Log.e(TAG, "Failed to toggle playback due to temporary network issue", e);
                    showAlertDialog(R.string.error, R.string.failed_no_connection_trans);
                    Crashlytics.logException(e);
                } catch (NoConnectionException e) {
                    Log.e(TAG, "Failed to toggle playback due to network issues", e);
                    showAlertDialog(R.string.error, R.string.failed_no_connection);
                    Crashlytics.logException(e);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to toggle playback due to other issues", e);
                    showAlertDialog(R.string.error, R.string.failed_perform_action);
                    Crashlytics.logException(e);
                }
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // After a drag, a playing cast state is marked as buffering and the timer
                    // restarts. Any exception during this step finishes the activity.
                    if (mPlaybackState == MediaStatus.PLAYER_STATE_PLAYING) {
                        mPlaybackState = MediaStatus.PLAYER_STATE_BUFFERING;
                        mCastConsumer.onRemoteMediaPlayerStatusUpdated();
                    }
                    restartTrickplayTimer();
                } catch (Exception e) {
                    Log.e(TAG, "Failed to complete seek", e);
                    Crashlytics.logException(e);
                    finish();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The timer stops while the user drags, so progress updates do not fight the
                // thumb.
                stopTrickplayTimer();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The current-time label follows the seek bar, whose progress is in milliseconds.
                mStart.setText(Utils.formatMillis(progress));
            }
        });


    }


    private IVideoCastConsumer setupCastListener() {
        return new VideoCastConsumerImpl() {
            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata,
                                               String sessionId, boolean wasLaunched) {
                Log.d(TAG, "onApplicationConnected() is reached");
                // On connect the screen switches to remote and hides the local views. It records
                // the chapter at the current second and pauses local playback if it can.
                mPlaybackLocation = PlaybackLocation.remote;
                showCastPlayer();

                if (mPlayer != null) {
                    navigateLesson(mCurrentLecture, mCurrentChapter, mPlayer.getCurrentPosition()/1000);
                    if (mPlayer.getPlayerControl().isPlaying() && mPlayer.getPlayerControl().canPause()) {
                        mPlayer.getPlayerControl().pause();
                    }
                } else {
                    navigateLesson(mCurrentLecture, mCurrentChapter);
                }
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                Log.d(TAG, "onApplicationDisconnected() is reached with errorCode: " + errorCode);
            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "onDisconnected() is reached");
                mPlaybackLocation = PlaybackLocation.local;
                showLocalPlayer();
                // On disconnect it returns to local playback at the first chapter of the current
                // lecture, starting from the seek bar progress in seconds: 61500 becomes 61.
                // mCurrentLecture must be non-null here.
                navigateLesson(mCurrentLecture, mCurrentLecture.getChapters()[0], mSeekbar.getProgress()/1000);
            }

            @Override
            public void onFailed(int resourceId, int statusCode) {
                Log.d(TAG, "onFailed resourceId:" + resourceId + " statusCode:" + statusCode);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                Log.d(TAG, "Connection temporarily lost");
            }

            @Override
            public void onConnectivityRecovered() {
                Log.d(TAG, "Connection recovered");
            }

            @Override
            public void onRemoteMediaPlayerStatusUpdated() {
            }

            @Override
            public void onRemoteMediaPlayerMetadataUpdated() {
            }
        };
    }



    private void stopTrickplayTimer() {
        Log.d(TAG, "Stopped TrickPlay Timer");
        // cancel ends the Timer's thread. Each restart creates a fresh Timer, because a cancelled
        // one cannot be scheduled again.
        if (mSeekbarTimer != null) {
            mSeekbarTimer.cancel();
        }
    }

    private void restartTrickplayTimer() {
        stopTrickplayTimer();
        mSeekbarTimer = new Timer();
        Log.d(TAG, "Restarted TrickPlay Timer");
    }

    private void togglePlayback() throws CastException,
            TransientNetworkDisconnectionException, NoConnectionException {
        // Idle, playing and paused all move to buffering, and idle and paused also restart the
        // timer. Other states stay as they are, and the consumer is notified in every case.
        switch (mPlaybackState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                mPlaybackState = MediaStatus.PLAYER_STATE_BUFFERING;
                restartTrickplayTimer();
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                mPlaybackState = MediaStatus.PLAYER_STATE_BUFFERING;
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                mPlaybackState = MediaStatus.PLAYER_STATE_BUFFERING;
                restartTrickplayTimer();
                break;
            default:
                break;
        }
        mCastConsumer.onRemoteMediaPlayerStatusUpdated();
    }

    private void showLocalPlayer() {
        // Brings back the video surface and local controller and hides the cast controls, the
        // reverse of showCastPlayer.
        mSurfaceView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);
        mCastControllers.setVisibility(View.INVISIBLE);
    }

    private void showCastPlayer() {
        // Hides the shutter, the surface and the local controller so that only the cast controls
        // remain over the background image.
        mShutterView.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
        mMediaController.setVisibility(View.INVISIBLE);
        mCastControllers.setVisibility(View.VISIBLE);
    }

    private void updateTitle(Lecture lecture) {
        // Numbers lessons from 1: a lecture with sort 4 is titled "Lesson 5: …".
        setTitle("Lesson " + (lecture.getSort() + 1) + ": " + lecture.getLectureName());
    }

    private void updateCastMenuButtonVisibility() {
        // mMenu must be set. The cast button is shown and enabled only for a logged-in user
        // enrolled in at least one course, and hidden and disabled otherwise.
        MenuItem mediaRouteMenuItem = mMenu.findItem(R.id.media_route_menu_item);

        if (mediaRouteMenuItem != null) {
            int coursesEnrolled = CourseManager.getInstance().countCoursesEnrolled();
            if (UserManager.getInstance().isUserLoggedIn() && coursesEnrolled > 0) {
                mediaRouteMenuItem.setEnabled(true);
                mediaRouteMenuItem.setVisible(true);
            } else {
                mediaRouteMenuItem.setEnabled(false);
                mediaRouteMenuItem.setVisible(false);
            }
        }
    }

}
