package com.zenriza.craftsy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.dao.provider.CourseContentProviderDAO;
import com.zenriza.craftsy.main.db.dao.provider.LastUserActivityContentProviderDAO;
import com.zenriza.craftsy.main.db.provider.ProviderUri;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.GsonRequest;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CourseContentProviderDAO courses = new CourseContentProviderDAO(context);
    private final LastUserActivityContentProviderDAO activities = new LastUserActivityContentProviderDAO(context);

    @Before
    public void emptyDatabase() {
        // The helper is a process-wide singleton, so it outlives each test's application.
        CraftsyDatabaseHelper.getInstance(context).deleteAllData();
    }

    /** The two requests DataUpdateService queues, with the DAO calls of its background listeners. */
    @Test
    public void syncStoresServerCoursesAndActivity() throws Exception {
        assertEquals(0, courses.count()); // the provider starts on the main thread, as at app start
        CraftsyApiServer server = CraftsyApiServer.start();
        final AtomicInteger done = new AtomicInteger();
        String user = server.baseUrl() + "/ws/resource/user/42";
        VolleySingleton.getInstance(context).getRequestQueue().add(new GsonRequest<Course[]>(Request.Method.GET,
                user + "/courses/", Course[].class, r -> { courses.save(r); done.incrementAndGet(); }, null, null));
        VolleySingleton.getInstance(context).getRequestQueue().add(new GsonRequest<LastUserActivity[]>(Request.Method.GET,
                user + "/activity/summary/", LastUserActivity[].class, r -> { activities.deleteAllAndSave(r); done.incrementAndGet(); }, null, null));
        // Waits for the background listeners; the main looper is not run, as Robolectric's
        // prefix match of observer URIs makes the provider's view observers notify each other forever.
        for (long end = System.currentTimeMillis() + 10000; done.get() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        server.stop();
        assertEquals(2, courses.count());
        Course knitting = courses.findById(101);
        assertEquals("Knitting Basics", knitting.getTitle());
        assertEquals(Long.valueOf(3), knitting.getCategoryId());
        assertEquals(19.99, knitting.getActualPrice(), 0.001);
        LastUserActivity last = activities.findLastActivityForCourse(101L);
        assertEquals(125, last.getTimeInSeconds());
        assertEquals(1600000000000L, last.getModified().getTime());
    }

    @Test
    public void saveReplacesInsertKeepsUpdateChangesAndViewsJoin() {
        ContentResolver resolver = context.getContentResolver();
        Course course = new Gson().fromJson("{id:7,title:'A',actualPrice:5}", Course.class);
        courses.save(course);
        courses.save(new Gson().fromJson("{id:7,title:'B',actualPrice:5}", Course.class));
        courses.insert(new Gson().fromJson("{id:7,title:'C'}", Course.class));
        assertEquals("B", courses.findById(7).getTitle());
        courses.update(new Gson().fromJson("{id:7,title:'D',actualPrice:5}", Course.class));
        assertEquals("D", courses.findById(7).getTitle());
        courses.save(new Gson().fromJson("{id:8,title:'Free',actualPrice:0}", Course.class));
        assertEquals(2, courses.count());

        ContentValues enrolled = new ContentValues();
        enrolled.put("course_id", 7);
        resolver.insert(ProviderUri.ENROLLED_COURSE.getUri(), enrolled);
        Cursor view = resolver.query(ProviderUri.ENROLLED_COURSE_VIEW.getUri(), null, "enrolled=1", null, null);
        assertEquals(1, view.getCount());
        for (long id : new long[]{7, 8}) {
            ContentValues wished = new ContentValues();
            wished.put("course_id", id);
            resolver.insert(ProviderUri.WISHLISTED_COURSE.getUri(), wished);
        }
        Cursor paid = resolver.query(ProviderUri.WISHLISTED_COURSE_VIEW.getUri(), new String[]{"count(*)"},
                "wishlisted=1 and actualPrice>0", null, null);
        paid.moveToFirst();
        assertEquals(1, paid.getInt(0));

        LastUserActivity a = new LastUserActivity(42, 7, 1, 1, 10, new java.util.Date(), null);
        a.setId(1);
        activities.deleteAllAndSave(new LastUserActivity[]{a});
        a.setId(2);
        activities.deleteAllAndSave(new LastUserActivity[]{a});
        List<LastUserActivity> all = activities.findAll();
        assertEquals(1, all.size());
        assertEquals(2, all.get(0).getId());
        assertNotNull(activities.findLastActivityForCourse(7L));
    }
}
