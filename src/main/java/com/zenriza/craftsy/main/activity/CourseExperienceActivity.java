/*
 * Plays a course's video lectures, with a popup chapter list for navigation and a tabbed pager of
 * discussion, notes and materials fragments below the player. On a fresh launch it reads the
 * courseId extra, loads the course and last saved position from local DAOs, adds the player
 * fragment, then fetches the lecture list; the background listener stores lectures and chapters,
 * and the main listener starts playback from that stored data. Every lecture or chapter switch
 * goes through navigateLesson, whether it comes from the popup, a finished video or a clicked
 * note. Those EventBus events arrive only between onResume and onPause, and onPause uploads the
 * viewing position. A delayed runnable hides the action bar and system bars after three seconds,
 * and user interaction or a system UI change shows them again.
 */
package com.zenriza.craftsy.main.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.astuetz.PagerSlidingTabStrip;
import com.parse.ParseAnalytics;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CourseNavAdapter;
import com.zenriza.craftsy.main.activity.fragment.CourseDiscussionsFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseMaterialsFragment;
import com.zenriza.craftsy.main.activity.fragment.CourseNotesFragment;
import com.zenriza.craftsy.main.activity.fragment.VideoPlayerFragment;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.ChapterDAO;
import com.zenriza.craftsy.main.db.dao.CourseDAO;
import com.zenriza.craftsy.main.db.dao.LastUserActivityDAO;
import com.zenriza.craftsy.main.db.dao.LectureDAO;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.eventbus.NoteClickedEvent;
import com.zenriza.craftsy.main.eventbus.PlayerCompletionEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Chapter;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.model.Lecture;
import com.zenriza.craftsy.main.model.Note;
import com.zenriza.craftsy.main.utils.NetworkUtil;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The calling activity must launch a CourseExperienceActivity with an Intent
 * object that contains a course id.
 * 
 * The activity renders the videos of a course and keeps track of the user's
 * activity and progress through the course.
 */
public class CourseExperienceActivity extends BaseCraftsyActivity implements VideoPlayerFragment.VideoPlayerFragmentContainer {

	/**
	 * Log tag; it also serves as the analytics screen name and as the tag of the progress-save
	 * request.
	 */
	private static final String TAG = CourseExperienceActivity.class.getSimpleName();
	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate; ids are stored as longs
	 * and the tab as its enum ordinal.
	 */
	private static final String CURRENT_COURSE_ID = "CURRENT_COURSE_ID";
	private static final String CURRENT_LECTURE_ID = "CURRENT_LECTURE_ID";
    private static final String CURRENT_TAB = "CURRENT_TAB";
	/**
	 * Delay in milliseconds between the last show of the bars and their automatic hiding.
	 */
	private static final int NAV_STATUS_BAR_HIDE_TIME = 3000;
	
    private VideoPlayerFragment mVideoPlayerFragment;
    private Course mCourse;
    private Lecture mCurrentLecture;
    /**
     * Lectures of the current course in DAO order; the completion handler relies on this order to
     * find the next lecture.
     */
    private Lecture[] mLectures;

    private PopupWindow mNavPopup;
    private StickyListHeadersListView courseNavListView;
	private CourseNavAdapter courseNavListAdapter;
    
    private Chapter mCurrentChapter;
    private CourseDAO mCourseDao;
    private LectureDAO mLectureDao;
    private ChapterDAO mChapterDao;
    private LastUserActivityDAO mLastUserActivityDao;
    private AlertDialog mConnectionAlert;
    private View mDecorView;

    /**
     * Only set on a fresh launch, from the local table that refreshLastUserActivity rewrites;
     * initComponents uses it to resume where the user stopped.
     */
    private LastUserActivity mLastUserActivity;
    
    private ViewPager mTabViewPager;
    private Handler mHideBarsHandler;
    /**
     * Hides the bars only once the navigation popup exists and is closed; otherwise it reposts
     * itself on a new Handler so a showing or not-yet-built popup never loses its action bar.
     */
    private Runnable mHideBarsRunnable = new Runnable() {

        @Override
        public void run() {
            if (mNavPopup != null && !mNavPopup.isShowing()) {
                getSupportActionBar().hide();
                // In portrait only the action bar is hidden; the system bars are left to
                // setNavVisibility's portrait flags.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setNavVisibility(false);
                }
            } else {
                mHideBarsHandler = new Handler();
                boolean result = mHideBarsHandler.postDelayed(mHideBarsRunnable, NAV_STATUS_BAR_HIDE_TIME);

                if (!result) {
                    Log.d(TAG, "postDelayed returned false");
                }
            }
        }
    };

	/**
	 * Defaults to the first page; overwritten by the saved ordinal on restore and by each page
	 * change.
	 */
	private Tab mCurrentlySelectedTab = Tab.discussions;
	private Menu mMenu;

    /**
     * Tab Enum
     */
    private static enum Tab {discussions, notes, materials};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_experience);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

        mDecorView = getWindow().getDecorView();
		// The listener brings the bars back when the system reveals the navigation bar itself;
		// setNavVisibility(true) also starts the first hide timer.
		mDecorView.setOnSystemUiVisibilityChangeListener(getOnSystemUiVisibilityChangeListener());
        mHideBarsHandler = new Handler();
        setNavVisibility(true);

		mCourseDao = DAOFactory.getInstance().getCourseDAO(this);
		mLectureDao = DAOFactory.getInstance().getLectureDAO(this);
		mChapterDao = DAOFactory.getInstance().getChapterDAO(this);
        mLastUserActivityDao = DAOFactory.getInstance().getLastUserActivityDAO(this);

		// If this activity is being restarted then we should be putting it
		// back into the state it was last in.
		if (savedInstanceState != null) {
			Log.d(TAG, "Restoring activity state...");

            // On restore the framework has already re-added the player fragment, so it is looked
            // up instead of created again.
            mVideoPlayerFragment = (VideoPlayerFragment) getFragmentManager().findFragmentById(
                    R.id.video_player_fragment);

			// Missing keys default to -1, so the guards below skip the lookups when no course or
			// lecture was saved.
			long courseId = savedInstanceState.getLong(CURRENT_COURSE_ID, -1);
			if (courseId > 0) {
				mCourse = mCourseDao.findById(courseId);
			}
			
			long lectureId = savedInstanceState.getLong(CURRENT_LECTURE_ID, -1);
			if (lectureId > 0) {
				// Restore only rebuilds the UI when a lecture had been chosen; no network fetch is
				// made on this path.
				mCurrentLecture = mLectureDao.findById(lectureId);
				if (mCurrentLecture != null) {
		        	initComponents();
		        	setTitle("Lesson " + (mCurrentLecture.getSort()+1) + ": " + mCurrentLecture.getLectureName());
				} else {
					Log.e(TAG, "Error, trying to restore saved state but current lecture is not in the DB. Something must have gone wrong.");
				}

			}

            if(savedInstanceState.containsKey(CURRENT_TAB)) {
                int tabPos = savedInstanceState.getInt(CURRENT_TAB);
                // The stored ordinal indexes Tab.values(), e.g. 1 restores the notes tab.
                mCurrentlySelectedTab = Tab.values()[tabPos];
            }

        } else {
            // this is a new instance.
            Log.d(TAG, "No saved state. Must be a new instance.");
            Bundle bundle = getIntent().getExtras();
            // At this point mCourse is always null in a new instance, so only the courseId extra
            // decides; getExtras() must be non-null here.
            if (bundle.containsKey("courseId") && mCourse == null) {
                long courseId = bundle.getLong("courseId");
                mCourse = mCourseDao.findById(courseId);
                mLastUserActivity = mLastUserActivityDao.findLastActivityForCourse(courseId);
                // The player fragment does not exist yet, so this call only loads lectures and
                // builds the popup; playback starts later from the lecture-list response.
                initComponents();
            } else {
                Log.e(TAG, "Error this activity must be launched with a courseId");
            }

            // If this is a new instance then we want to go fetch the course's lectures from the service.
            if (mCourse != null) {
                new VideoPlayerFragment();
                mVideoPlayerFragment = VideoPlayerFragment.newInstance();
                mVideoPlayerFragment.setArguments(getIntent().getExtras());

                // The fragment is added before any network check so the player area exists even
                // when offline.
                getFragmentManager().beginTransaction().add(R.id.video_player_fragment, mVideoPlayerFragment).commit();

                if (mConnectionAlert != null && mConnectionAlert.isShowing()) {
                    /* nothing to do */
                } else {
                    // When the alert is shown, onCreate returns here, so the lecture request, tab
                    // pager and view analytics event below are skipped for this launch.
                    mConnectionAlert = NetworkUtil.showErrorIfNotConnected(CourseExperienceActivity.this);
                    if(mConnectionAlert != null) {
                        return;
                    }
                }

                // GET of the course's lectures; the background listener saves them, then the main
                // listener picks a lecture to play.
                GsonRequest<Lecture[]> lectureReq = new GsonRequest<Lecture[]>(Request.Method.GET, ApplicationClass.hostUrl + "/ws/resource/course/" + mCourse.getId() + "/lecture", Lecture[].class, getLectureListSuccessBackgroundListener(), getLectureListSuccessListener(), new DefaultErrorListener(TAG));
                // This tag lets onStop cancel the request when the user leaves, but not on
                // rotation.
                lectureReq.setTag("COURSE_EXPERIENCE");
                ApplicationClass.getRequestQueue().add(lectureReq);

            }
		}

		// Initialize pager
		mTabViewPager = (ViewPager) findViewById(R.id.content_tabs_pager);
        // The pager may be absent from some layout variants, so tab setup is optional.
        if(mTabViewPager != null) {
            mTabViewPager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager()));

            PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
            tabs.setBackgroundColor(getResources().getColor(R.color.craftsy_orange_light));
            tabs.setIndicatorColor(getResources().getColor(R.color.craftsy_white));
            tabs.setTextColor(getResources().getColor(R.color.craftsy_white));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            tabs
                    .setUnderlineHeight((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 0, dm));
            tabs
                    .setIndicatorHeight((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 4, dm));
            tabs.setShouldExpand(true);
            tabs.setDividerColor(getResources().getColor(R.color.craftsy_white) & 0x4C000000);
            tabs.setViewPager(mTabViewPager);
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Keeps the selected tab in sync so onSaveInstanceState can store it.
                    mCurrentlySelectedTab = Tab.values()[position];
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            // Jumps without animation to the restored or default tab.
            mTabViewPager.setCurrentItem(mCurrentlySelectedTab.ordinal(), false);
        }
        
    	Map<String, String> dimensions = new HashMap<String, String>();
    	dimensions.put("activity", TAG);
        if(mCourse != null) {
        	dimensions.put("course", String.valueOf(mCourse.getId()));
        }
    	// Records a view event carrying this activity's tag and, when known, the course id.
    	ParseAnalytics.trackEventInBackground("view", dimensions);
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only ids and the tab ordinal are saved; onCreate reloads the objects from the DAOs.
		super.onSaveInstanceState(savedInstanceState);
		if (mCourse != null) {
			savedInstanceState.putLong(CURRENT_COURSE_ID, mCourse.getId());
		}
		if (mCurrentLecture != null) {
			savedInstanceState.putLong(CURRENT_LECTURE_ID, mCurrentLecture.getId());
		}
        if (mCurrentlySelectedTab != null) {
            savedInstanceState.putInt(CURRENT_TAB, mCurrentlySelectedTab.ordinal());
        }
	}

    @Override
    public void onResume() {
		super.onResume();
		// Registering here pairs with the unregister in onPause, so completion and note events
		// only move playback while the activity is in the foreground.
		EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
    	super.onStart();
    	// Skips a duplicate screen-view hit when the activity is recreated by a configuration
    	// change.
    	if (!isConfigChange()) {
    		((ApplicationClass) getApplication()).trackScreenView(TAG);
    	}
    }

	@Override
	public void onPause() {
		super.onPause();
		if (mNavPopup != null) {
			mNavPopup.dismiss();
		}
		// Progress is uploaded every time the activity leaves the foreground.
		this.saveUserActivity();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// On rotation the pending lecture request is kept so the new instance still gets its
		// response.
		if(!isChangingConfigurations()){
			ApplicationClass.getRequestQueue().cancelAll("COURSE_EXPERIENCE");
		}
	}

	@Override
	public void onDestroy() {
		// Stops a pending hide so the runnable does not touch the action bar after the activity is
		// gone.
		mHideBarsHandler.removeCallbacks(mHideBarsRunnable);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.course_experience, menu);
		mMenu = menu;
		return true;
	}
	
	/**
	 * Builds the chapter popup from mLectures, so mLectures must be loaded first; it replaces any
	 * existing popup.
	 */
	private void createCourseNavigation() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View courseNav = layoutInflater.inflate(R.layout.course_experience_nav, null);
		 
		courseNavListView = (StickyListHeadersListView) courseNav.findViewById(R.id.courseNavigationListView);
		courseNavListAdapter = new CourseNavAdapter(this, mLectures);
		courseNavListView.setAdapter(courseNavListAdapter);
		courseNavListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter row id is treated as a chapter id; the chapter's parent lecture is
				// then loaded so both can be passed on.
				Chapter chapter = mChapterDao.findById(id);
				Lecture lecture = mLectureDao.findById(chapter.getParentLectureId());
                navigateLesson(lecture, chapter);
                if (mNavPopup.isShowing()) {
                    mNavPopup.dismiss();
                }
			}

		});

		// Measuring with unspecified specs gives the content's natural width, which becomes the
		// popup width.
		courseNav.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		// The final true makes the popup focusable.
		mNavPopup = new PopupWindow(courseNav,
				courseNav.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		// A background drawable is set so that outside touches, enabled next, can dismiss the
		// popup.
		Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		mNavPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                emptyBitmap));
		mNavPopup.setOutsideTouchable(true);
	}

    /**
     * Single entry point for changing playback. A positive timeInMillis wins; zero or less means
     * the chapter start, e.g. a chapter starting at 95 s plays from 95000 ms.
     */
    private void navigateLesson(Lecture lecture, Chapter chapter, long timeInMillis) {
        Log.d(TAG, "Navigate to lecture: "+lecture.getLectureName()+" / chapter: "+chapter.getChapterName());

        final VideoPlayerFragment videoPlayerFragment = mVideoPlayerFragment;
        // Set before branching so saveUserActivity reports the chapter just chosen even when only
        // seeking.
        mCurrentChapter = chapter;
        // Same lecture and already playing: just seek, keeping the current stream loaded.
        if (mCurrentLecture != null &&
                lecture.getId() == mCurrentLecture.getId() &&
                videoPlayerFragment.isPlaying()) {
            Log.d(TAG, "Already playing lecture - seeking to " + mCurrentChapter.getStartTimeInSeconds());
            videoPlayerFragment.seekTo((timeInMillis <= 0) ? (mCurrentChapter.
                    getStartTimeInSeconds() * 1000L) : timeInMillis);
        } else {

            Log.d(TAG, "Lecture not already playing - starting at " + mCurrentChapter.getStartTimeInSeconds());
            // Sticky so fragments that subscribe later still receive the current lecture.
            EventBus.getDefault().postSticky(new LectureChangedEvent(lecture));

            mCurrentLecture = lecture;
            videoPlayerFragment.setVideoUrl(mCurrentLecture.getStreamUrl());
            videoPlayerFragment.setPosition((timeInMillis <= 0) ? (mCurrentChapter.
                    getStartTimeInSeconds() * 1000L) : timeInMillis);
            // The player is released and reloaded so the new URL and start position take effect.
            videoPlayerFragment.releasePlayer();
            videoPlayerFragment.reloadPlayer();

        	// Sort is zero-based, so sort 0 shows as "Lesson 1: ...".
        	setTitle("Lesson " + (lecture.getSort()+1) + ": " + lecture.getLectureName());
        }
    }

    /**
     * Starts at the chapter's own start time, since 0 selects that default.
     */
    private void navigateLesson(Lecture lecture, Chapter chapter) {
        navigateLesson(lecture, chapter, 0);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		// Toggles the chapter popup under this menu item.
		case R.id.action_course_navigation:
			popoverNavigation();
			return true;
		// Consumed without any action.
		case R.id.action_settings:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void popoverNavigation() {
		Log.d(TAG, "Popover navigatoin");
		View menuItemView = findViewById(R.id.action_course_navigation);
		// Builds the popup lazily when initComponents never ran, provided a course is known.
		if (mNavPopup == null) {
			if (mCourse == null) {
				return;
			}
			mLectures = mLectureDao.findLecturesForCourse(mCourse.getId(), true);
			createCourseNavigation();
		}
		if (mNavPopup.isShowing()) {
			mNavPopup.dismiss();
		} else {
			// Anchored to the menu item view, which is looked up each time since the action bar
			// may recreate it.
			mNavPopup.showAsDropDown(menuItemView);
		}
	}

	/**
	 * Needs mCourse set. Loads the lectures, rebuilds the popup, and starts a lecture only when a
	 * player exists and is neither playing nor paused.
	 */
	private void initComponents() {
        // Get all the Lecture objects for the currently active course.
		mLectures = mLectureDao.findLecturesForCourse(mCourse.getId(), true);
		
		this.createCourseNavigation();
		
		// If there's no playback in progress - then we want to initialize the component with a 
		// default lecture. 
		if (mVideoPlayerFragment != null) {
			if (!mVideoPlayerFragment.isPlaying() && !mVideoPlayerFragment.isPaused()) {
                if (mLastUserActivity != null) {
                	Lecture quickLecture = new Lecture();
                	quickLecture.setId(mLastUserActivity.getLectureId());
                	quickLecture.setParentCourseId(mCourse.getId());
                    // Posted sticky in milliseconds so a later subscriber can show the resumed
                    // position; the saved value is in seconds, e.g. 125 becomes 125000.
                    EventBus.getDefault().postSticky(new PlayerProgressChangedEvent(mLastUserActivity.getTimeInSeconds() * 1000));
                    Log.d(TAG, "About to navigate based on last user activity.");
                	Lecture lecture = mLectureDao.findById(mLastUserActivity.getLectureId());
                	Chapter chapter = mChapterDao.findById(mLastUserActivity.getChapterId());
                	// A stored lecture or chapter missing from the DB leaves the player idle.
                	if (lecture != null && chapter != null) {
                		navigateLesson(lecture, chapter, mLastUserActivity.getTimeInSeconds() * 1000);
                	}
                } else {
                    // Without saved progress playback starts at the first chapter of the first
                    // lecture, which requires at least one lecture with one chapter.
                    navigateLesson(mLectures[0], mLectures[0].getChapters()[0]);
                }
			}
		}
	}

	/**
	 * Implement this to satisfy the VideoPlayerFragmentContainer.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {
	}

	/**
	 * Implement this to satisfy the VideoPlayerFragmentContainer.
	 */
	@Override
	public Course getCourse() {
		return mCourse;
	}

	/**
	 * The response is not read here; initComponents reloads lectures from the DB that the
	 * background listener has filled.
	 */
	private Response.Listener<Lecture[]> getLectureListSuccessListener() {
		return new Response.Listener<Lecture[]>() {
			@Override
			public void onResponse(Lecture[] response) {
				// Skips setup when a lecture is already chosen, so an existing selection is not
				// replaced.
				if (mCurrentLecture == null) {
					initComponents();
				}
				
			}
		};
	}

	private GsonRequest.BackgroundListener<Lecture[]> getLectureListSuccessBackgroundListener() {
		return	new GsonRequest.BackgroundListener<Lecture[]>() {
			
			@Override
			public void doInBackground(Lecture[] response) {
				// The application context avoids holding this activity in the DAO calls of the
				// background listener.
				LectureDAO lectureDAO = DAOFactory.getInstance().getLectureDAO(CourseExperienceActivity.this.getApplicationContext());
				ChapterDAO chapterDAO = DAOFactory.getInstance().getChapterDAO(CourseExperienceActivity.this.getApplicationContext());
				for (Lecture lecture : response) {
					// Each lecture's chapters are stored before the lecture array itself.
					chapterDAO.save(lecture.getChapters());
				}
				lectureDAO.save(response);
			}
		};
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent ");
		return super.onTouchEvent(event);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
        Log.d(TAG, "onUserInteraction()");
        // Any touch or key shows all bars and restarts the three-second hide timer.
        setNavVisibility(true);
        getSupportActionBar().show();
	}
	
	/**
	 * Uploads the current course, lecture, chapter and position; it does nothing when any of these
	 * or the player is missing.
	 */
	public void saveUserActivity() {
		Log.d(TAG, "Saving user activity to cloud ...");

		if (mCourse == null || mVideoPlayerFragment == null || mCurrentChapter == null || mCurrentLecture == null) {
			return;
		}

		long userId = UserManager.getInstance().getCurrentUser().getId();
		String urlString = ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/activity/";
		// Position in milliseconds; 0 means nothing was watched, so no request is made.
		int videoProgress = mVideoPlayerFragment.getCurrentPosition();
        if (videoProgress > 0) {

            GsonRequest<LastUserActivity> req = new GsonRequest<LastUserActivity>(Request.Method.PUT, urlString, LastUserActivity.class, getLastUserActivityPutBackgroundListener(), getLastUserActivityPutSuccessListener(),
                    new DefaultErrorListener(TAG));

            req.addParam("userId", Long.toString(userId));
            req.addParam("authToken", UserManager.getInstance().getCurrentUser().getAuthToken());
            req.addParam("courseId", Long.toString(mCourse.getId()));
            // Integer division truncates to whole seconds, e.g. 125400 ms is sent as 125.
            req.addParam("timeInSeconds", Long.toString(videoProgress / 1000));
            req.addParam("chapterId", Long.toString(mCurrentChapter.getId()));
            req.addParam("lectureId", Long.toString(mCurrentLecture.getId()));
            // Tagged with TAG, not the tag onStop cancels, so leaving the screen does not cancel
            // this save.
            req.setTag(TAG);
            ApplicationClass.getRequestQueue().add(req);
        }
	}

	private GsonRequest.BackgroundListener<LastUserActivity> getLastUserActivityPutBackgroundListener() {
		return new GsonRequest.BackgroundListener<LastUserActivity>() {

			@Override
			public void doInBackground(LastUserActivity lastUserActivity) {
				// After the PUT succeeds, the local activity summary is fetched again so other
				// screens see the new position.
				refreshLastUserActivity();
			}
			
		};
	}

	/**
	 * Return the response listener: all this does is put in a log message.
	 *
	 * @return the listener for the save last user activity request
	 */
	private Response.Listener<LastUserActivity> getLastUserActivityPutSuccessListener() {
		return new Response.Listener<LastUserActivity>() {
			@Override
			public void onResponse(LastUserActivity response) {
				Log.d(TAG, "Save LastUserActivity request response complete.");
			}
		};
	}

	/**
	 * GETs the user's activity summary; tagged "MAIN", so onStop's cancel does not affect it
	 * either.
	 */
	private void refreshLastUserActivity() {

		Long userId = UserManager.getInstance().getCurrentUser().getId();

        GsonRequest<LastUserActivity[]> lastUserActivityReq = new GsonRequest<LastUserActivity[]>(
                Request.Method.GET,
                ApplicationClass.hostUrl + "/ws/resource/user/" + userId + "/activity/summary/",
                LastUserActivity[].class, getLastUserActivitySuccessBackgroundListener(),
                getLastUserActivitySuccessListener(), new DefaultErrorListener(TAG));
        lastUserActivityReq.setTag("MAIN");
        ApplicationClass.getRequestQueue().add(lastUserActivityReq);
	}

    private GsonRequest.BackgroundListener<LastUserActivity[]> getLastUserActivitySuccessBackgroundListener() {

        return new GsonRequest.BackgroundListener<LastUserActivity[]>() {
            @Override
            public void doInBackground(LastUserActivity[] response) {
                Log.d(TAG, "Last user activity result.");

                LastUserActivityDAO lastUserActivityDAO = DAOFactory.getInstance().getLastUserActivityDAO(CourseExperienceActivity.this.getApplicationContext());

                // Everything is deleted before saving, so the local table mirrors exactly the
                // server's summary.
                lastUserActivityDAO.deleteAll();
                lastUserActivityDAO.save(response);
            }
        };
    }

    private Response.Listener<LastUserActivity[]> getLastUserActivitySuccessListener() {
        return new Response.Listener<LastUserActivity[]>() {
            @Override
            public void onResponse(LastUserActivity[] response) {
                Log.d(TAG, "Last user activity result.");
            }
        };
    }

    // Responds to a player completion event by moving to the next lesson.
    public void onEvent(PlayerCompletionEvent event) {
        // Finds the current lecture by id and moves to the first chapter of the next one; e.g.
        // with three lectures, index 1 leads to index 2, while index 2 only logs. Needs mLectures
        // and mCurrentLecture set.
        for (int i = 0; i < mLectures.length; i++) {
            if (mLectures[i].getId() == mCurrentLecture.getId()) {
                if (i < (mLectures.length - 1)) {
                    navigateLesson(mLectures[i + 1], mLectures[i + 1].getChapters()[0]);
                    return;
                } else {
                    Log.d(TAG, "Last lecture in lesson");
                }
            }
        }
    }

    /**
     * Jumps to the note's lecture and chapter at the note's time; a note time of 0 falls back to
     * the chapter start.
     */
    public void onEvent(NoteClickedEvent event) {
    	Note note = event.getNote();
    	Lecture lecture = mLectureDao.findById(note.getLectureId());
    	Chapter chapter = mChapterDao.findById(note.getChapterId());
    	navigateLesson(lecture, chapter, (note.getTimeInSeconds() * 1000L));
    }

    /**
     * Adapter to handle the tab views for the course experience screen
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        /**
         * Must equal the number of Tab constants, because each position is used as an index into
         * Tab.values().
         */
        private final static int itemCount = 3;
        // tab fragments
        private CourseDiscussionsFragment mCourseDiscussionsFragment = new CourseDiscussionsFragment();
        private CourseNotesFragment mCourseNotesFragment = new CourseNotesFragment();
        private CourseMaterialsFragment mCourseMaterialsFragment = new CourseMaterialsFragment();

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position maps directly to the enum ordinal, so pager order follows the Tab
            // declaration.
            Tab t = Tab.values()[i];
            Fragment f = null;
            switch (t) {
                case discussions:
                    f = mCourseDiscussionsFragment;
                    break;
                case notes:
                    f = mCourseNotesFragment;
                    break;
                case materials:
                    f = mCourseMaterialsFragment;
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tab t = Tab.values()[position];
            // Stays empty only if a Tab constant has no case below.
            String title = "";
            switch (t) {
                case discussions:
                    title = getResources().getString(R.string.discussions);
                    break;
                case notes:
                    title = getResources().getString(R.string.notes);
                    break;
                case materials:
                    title = getResources().getString(R.string.materials);
                    break;
            }
            return title;
        }

        @Override
        public int getPageIconResId(int position) {
            Tab t = Tab.values()[position];
            int i = 0;
            switch (t) {
                case discussions:
                    i = R.drawable.discussions_icon;
                    break;
                case notes:
                    i = R.drawable.notes_icon;
                    break;
                case materials:
                    i = R.drawable.materials_icon;
                    break;
            }

            return i;
        }
    }

    /**
     * Showing in portrait clears all flags; in landscape the layout flags stay so content keeps
     * its size as the bars come and go. Hiding adds low-profile, fullscreen and hidden navigation.
     */
    void setNavVisibility(boolean visible) {
        Log.d(TAG, "setNavStatusBarsVisible(" + visible + ")");
        int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            newVis = 0;
        }

        if (!visible) {
            newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            // Each show cancels the pending hide and schedules a new one, so the bars disappear
            // three seconds after the last interaction.
            mHideBarsHandler.removeCallbacks(mHideBarsRunnable);
            mHideBarsHandler = new Handler();
            boolean result = mHideBarsHandler.postDelayed(mHideBarsRunnable, NAV_STATUS_BAR_HIDE_TIME);

            if (!result) {
                Log.d(TAG, "postDelayed returned false");
            }
        }
        mDecorView.setSystemUiVisibility(newVis);
    }
    /**
     * Last visibility flags seen by the listener, used to spot which bits changed.
     */
    int mLastSystemUiVis = 0;

    public View.OnSystemUiVisibilityChangeListener getOnSystemUiVisibilityChangeListener() {
        return new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // XOR leaves only the bits that changed; e.g. going from hidden navigation plus
                // fullscreen to 0 sets the hide-navigation bit in diff.
                int diff = mLastSystemUiVis ^ visibility;
                mLastSystemUiVis = visibility;
                // Reacts only when the hide-navigation flag was just cleared, such as a user touch
                // revealing the system bars, not when bars are being hidden.
                if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                        && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    setNavVisibility(true);
                    getSupportActionBar().show();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape the player controls are shown along with the bars.
                        mVideoPlayerFragment.showControls();
                    }

                }
            }
        };
    }
}
