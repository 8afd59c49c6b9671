/*
 * Robolectric tests of the local store: a sync that DataUpdateService runs against a local API
 * server, the content-provider DAOs, and the managers that read their rows back. Each test starts
 * the server, registers this object on the default EventBus to record update-started,
 * update-completed and error events in arrival order, and empties the database. The sync tests
 * sign in with a cookie and a played React start, create MyClassesActivity, and run the service it
 * asks for until it stops itself. The segment-matching content resolver shadow is installed so the
 * provider's view observers do not keep notifying each other.
 */
package com.zenriza.craftsy.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.zenriza.craftsy.main.activity.NoInternetActivity;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.dao.provider.CourseContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.LastUserActivityContentProviderDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.eventbus.DataUpdateCompletedEvent;
import com.zenriza.craftsy.main.eventbus.DataUpdateStartedEvent;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.LastUserActivityManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.service.DataUpdateService;
import com.zenriza.craftsy.server.CraftsyApiServer;
import com.zenriza.datamanagers.ReactTestApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline store: the sync that every older screen starts, and the managers reading back what
 * the sync and the screens stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadows.SegmentMatchingContentResolver.class)
public class DataLayerTest {

    private final ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
    private final CourseContentProviderDAO courses = new CourseContentProviderDAO(app);
    private final LastUserActivityContentProviderDAO activities = new LastUserActivityContentProviderDAO(app);
    /**
     * Filled by the subscriber methods in arrival order; syncFromMyClasses clears it before each
     * run, so index 0 is that run's first event.
     */
    private final List<Object> events = new ArrayList<>();
    private CraftsyApiServer api;

    @Before
    public void start() throws Exception {
        api = CraftsyApiServer.start();
        // Registered after the server is up, so every event from this test's syncs is recorded.
        EventBus.getDefault().register(this);
        // The helper is a process-wide singleton, so it outlives each test's application.
        CraftsyDatabaseHelper.getInstance(app).deleteAllData();
        // Android makes the provider on the main thread at start; Robolectric on first use.
        courses.count();
    }

    @After
    public void stop() {
        // The default bus lives for the whole process, so this instance must leave it before the
        // next test registers a new one.
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    @Subscribe
    public void onEvent(DataUpdateStartedEvent event) {
        // EventBus chooses the subscriber by parameter type; all three put their events into the
        // one list to keep their relative order.
        events.add(event);
    }

    @Subscribe
    public void onEvent(DataUpdateCompletedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(DefaultVollyErrorEvent event) {
        events.add(event);
    }

    /** The start with the user signed in through the RN cookies; JS hands over the view model. */
    private static void startSignedIn(CraftsyApiServer api, String userId) throws Exception {
        // The cookie is set on the API base URL before the played start, so the start sees user
        // userId as signed in.
        CookieManager.getInstance().setCookie(api.baseUrl(), "craftsy_userId=" + userId);
        ReactTestApp.playStart(api.baseUrl());
    }

    /**
     * Creates My classes, whose base activity starts DataUpdateService, and runs that start until the
     * service stops itself. (Only created: its pager's pattern tab needs a UserManager user, which
     * the cookie alone does not give.)
     */
    private void syncFromMyClasses() throws Exception {
        events.clear();
        // Only created, since creation is what asks for DataUpdateService to be started.
        Robolectric.buildActivity(MyClassesActivity.class).create();
        // The service is not run by Robolectric itself; the test takes the intent the activity
        // passed and builds the service from it.
        Intent start = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the start with flags 0 and start id 1.
        ServiceController<DataUpdateService> service = Robolectric.buildService(DataUpdateService.class, start).create().startCommand(0, 1);
        // Polls for at most 10 seconds: each pass sleeps 20 ms for the service's background work,
        // then runs the main-thread tasks its callbacks posted, and stops once the service has
        // stopped itself.
        for (long end = System.currentTimeMillis() + 10000; !shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails here if the 10 seconds ran out before the service stopped.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(events.get(0) instanceof DataUpdateStartedEvent);
        assertTrue(events.get(events.size() - 1) instanceof DataUpdateCompletedEvent);
        // The started event must not stay sticky once the sync has completed.
        assertNull(EventBus.getDefault().getStickyEvent(DataUpdateStartedEvent.class));
    }

    @Test
    public void syncStoresTheUsersCoursesAndActivityForTheManagers() throws Exception {
        startSignedIn(api, "42");
        syncFromMyClasses();
        CourseManager courseManager = CourseManager.getInstance();
        // The counts and ids below are what the local API server returns for user 42.
        assertEquals(2, courseManager.countCoursesEnrolled());
        assertTrue(courseManager.isEnrolledInCourse(102));
        Course knitting = courseManager.findCourseById(101);
        assertEquals("Knitting Basics", knitting.getTitle());
        assertEquals(Long.valueOf(3), knitting.getCategoryId());
        assertEquals(19.99, knitting.getActualPrice(), 0.001);
        // Queries the enrolled-course view directly with the selection enrolled=1, so the view is
        // checked without going through the manager.
        Cursor enrolled = app.getContentResolver().query(ProviderUri.ENROLLED_COURSE_VIEW.getUri(), null, "enrolled=1", null, null);
        assertEquals(2, enrolled.getCount());
        LastUserActivity last = LastUserActivityManager.getInstance().findLastActivityForCourse(101);
        assertEquals(125, last.getTimeInSeconds());
        // The modified time is compared as epoch milliseconds.
        assertEquals(1600000000000L, last.getModified().getTime());
    }

    @Test
    public void lostConnectionOpensNoInternetAndServerErrorIsPosted() throws Exception {
        // User 999 is unknown to the server, so the sync gets an error back instead of data.
        startSignedIn(api, "999");
        syncFromMyClasses();
        // Index 1 is the event right after the started event, so the error is the first thing
        // posted.
        DefaultVollyErrorEvent unknownUser = (DefaultVollyErrorEvent) events.get(1);
        assertEquals(404, unknownUser.getError().getStatus());
        assertEquals("No such user", unknownUser.getError().getErrorMessage());
        // The error is expected not to be quiet.
        assertFalse(unknownUser.isQuiet());

        api.stop();
        // Earlier started activities are dropped, so the next lookup sees only what this failing
        // sync opens.
        shadowOf(app).clearNextStartedActivities();
        syncFromMyClasses();
        assertEquals(NoInternetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveReplacesInsertKeepsUpdateChangesAndViewsJoin() {
        ContentResolver resolver = app.getContentResolver();
        // Gson accepts the unquoted names and single quotes used in these lenient JSON strings.
        courses.save(new Gson().fromJson("{id:7,title:'A',actualPrice:5}", Course.class));
        courses.save(new Gson().fromJson("{id:7,title:'B',actualPrice:5}", Course.class));
        courses.insert(new Gson().fromJson("{id:7,title:'C'}", Course.class));
        // Two saves with id 7 leave title B, and the insert with the same id does not overwrite
        // it.
        assertEquals("B", courses.findById(7).getTitle());
        courses.update(new Gson().fromJson("{id:7,title:'D',actualPrice:5}", Course.class));
        assertEquals("D", courses.findById(7).getTitle());
        courses.save(new Gson().fromJson("{id:8,title:'Free',actualPrice:0}", Course.class));
        // Both saves for id 7 produced one row, so the count covers ids 7 and 8.
        assertEquals(2, courses.count());

        for (long id : new long[]{7, 8}) {
            ContentValues wished = new ContentValues();
            wished.put("course_id", id);
            resolver.insert(ProviderUri.WISHLISTED_COURSE.getUri(), wished);
        }
        // Both courses are wishlisted, but the test expects a count of 1, leaving out course 8,
        // whose actualPrice is 0.
        assertEquals(1, CourseManager.getInstance().countCoursesWishlisted());

        LastUserActivity a = new LastUserActivity(42, 7, 1, 1, 10, new java.util.Date(), null);
        a.setId(1);
        activities.deleteAllAndSave(new LastUserActivity[]{a});
        a.setId(2);
        activities.deleteAllAndSave(new LastUserActivity[]{a});
        List<LastUserActivity> all = activities.findAll();
        // The second deleteAllAndSave removed the row with id 1, so only the row with id 2
        // remains.
        assertEquals(1, all.size());
        assertEquals(2, all.get(0).getId());
        // The lookup goes by course id 7, not by the row id.
        assertNotNull(activities.findLastActivityForCourse(7L));
    }
}
