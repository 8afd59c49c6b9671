/*
 * Robolectric tests of the course screens against a local server: playback with resume, saved
 * progress and view tracking, the My Classes list and its refresh, and notes, discussions and
 * materials. A final test covers the no-internet screen. start clears the database and sticky
 * events, runs the app's start and sign-in, drops the main-tabs intent and enrolls course 101, so
 * every test begins from the same state. Players opened through openPlayer are collected in
 * players and torn down in stop. Waits use until, which advances the main looper's clock and
 * sleeps, while next, note and activity read back started intents and server records.
 */
package com.zenriza.craftsy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.craftsy.main.MyClassesActivity;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.service.DataUpdateService;
import com.zenriza.craftsy.main.DeviceShadows;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.LastUserActivityManager;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.SegmentMatchingContentResolver.class, DeviceShadows.SurfaceViewWithSurface.class})
public class CoursePlayerTest {

    CraftsyApiServer server;
    Application app;
    // Every controller opened by openPlayer, so stop can take each one through pause, stop and
    // destroy in lifecycle order.
    final List<ActivityController<ExoCourseExperienceActivity>> players = new ArrayList<>();

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = CraftsyApiServer.start();
        // Wiping local data keeps notes, courses and progress saved by an earlier test from
        // changing this one's counts.
        CraftsyDatabaseHelper.getInstance(app).deleteAllData();
        // The playback test waits on a sticky PlayerProgressChangedEvent; one left over from an
        // earlier test could satisfy that wait at once.
        EventBus.getDefault().removeAllStickyEvents();
        // The start as the program makes it, then JS's sign-in.
        ReactTestApp.playSignIn(ReactTestApp.playStart(server.baseUrl()), server.baseUrl());
        // Consuming the main-tabs intent here means later reads of the application's next started
        // activity see only what the test itself causes.
        shadowOf(app).getNextStartedActivity(); // the main tabs
        CourseManager.getInstance().addEnrolled(app, new Course[]{new Gson().fromJson("{id:101,title:'Knitting Basics'}", Course.class)});
    }

    @After
    public void stop() {
        for (ActivityController<ExoCourseExperienceActivity> player : players) {
            player.pause().stop().destroy();
        }
        server.stop();
    }

    /** Lets time pass, 10 ms at a time, until the condition holds (Volley answers on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 10 ms and sleeps 10 ms, so 500 rounds allow 5 s
        // of looper time. Unlike a silent timeout, the final assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void watchACourseResumesSavesProgressAndTracksViewing() throws Exception {
        // With this saved activity for course 101, the player is expected to open on Lesson 2
        // rather than the first lesson, as the title wait below checks.
        LastUserActivityManager.getInstance().saveLastUserActivity(new LastUserActivity(42, 101, 202, 302, 448, new Date(), new Date()));
        ExoCourseExperienceActivity player = openPlayer();
        until(() -> "Lesson 2: Knit stitch".equals(String.valueOf(player.getTitle())));

        // Progress is read from the sticky event, and 450000 ms is 450 s into the video.
        until(() -> {
            PlayerProgressChangedEvent progress = EventBus.getDefault().getStickyEvent(PlayerProgressChangedEvent.class);
            return progress != null && progress.getPlayTimeMilliseconds() >= 450000;
        });
        // By that point, playback has crossed into the next chapter, and the title gains the
        // chapter's name.
        until(() -> "Lesson 2: Knit stitch - Chapter 2: Purl row".equals(String.valueOf(player.getTitle())));
        SeekBar seekBar = player.findViewById(R.id.controller_progress);
        assertTrue(seekBar.getProgress() > 0 && seekBar.getMax() > seekBar.getProgress()); // the bar spans the video, so it can be dragged
        player.findViewById(R.id.controller_play_pause).performClick(); // pause
        // Pausing is what sends progress; the record found by activity must reach 450 s and name
        // chapter 303.
        until(() -> activity(server).get("timeInSeconds").getAsLong() >= 450);
        assertEquals(303, activity(server).get("chapterId").getAsLong());

        shadowOf(player).clickMenuItem(R.id.action_course_navigation); // choose lesson 1 from the navigation
        // The course navigation opens as a popup window, so its list is found through the latest
        // popup rather than the activity's views.
        StickyListHeadersListView nav = (StickyListHeadersListView) shadowOf(app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.courseNavigationListView);
        nav.getWrappedList().performItemClick(null, 0, nav.getAdapter().getItemId(0));
        // The lesson switch is asserted without waiting, so choosing from the navigation must
        // update the title straight away.
        assertEquals("Lesson 1: Cast on", String.valueOf(player.getTitle()));
        // the consumption tracker reports every 10 s of playing, on a timer of its own
        for (long end = System.currentTimeMillis() + 15000; server.list("vidcons").size() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Only the first stored event is checked; its identifier names course 101 and lecture 201,
        // lesson 1's lecture.
        assertEquals("course:101+lecture:201", server.list("vidcons").get(0).getAsJsonObject().get("videoIdentifier").getAsString());
    }

    /** Opens the course's player; {@link #stop()} closes it, and with it the tracker that would report into later tests. */
    ExoCourseExperienceActivity openPlayer() {
        // setup takes the activity through create, start and resume before it is returned.
        ActivityController<ExoCourseExperienceActivity> player = Robolectric.buildActivity(ExoCourseExperienceActivity.class,
                new Intent().putExtra("CURRENT_COURSE_ID", 101L)).setup();
        players.add(player);
        return player.get();
    }

    // No last activity is saved by the tests that use this helper, and it waits until the player
    // shows lesson 1's title.
    ExoCourseExperienceActivity openLessonOne() throws InterruptedException {
        ExoCourseExperienceActivity player = openPlayer();
        until(() -> "Lesson 1: Cast on".equals(String.valueOf(player.getTitle())));
        return player;
    }

    /** Starts the activity that the given one started last, and returns it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Linear search of the server's notes by exact text; returns null when no note matches, which
    // the deletion check relies on.
    JsonObject note(String text) {
        for (JsonElement e : server.list("notes")) {
            if (e.getAsJsonObject().get("text").getAsString().equals(text)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void myClassesListsEnrolledCoursesRefreshesAndOpensTheCourseToWatch() throws Exception {
        // as ApplicationClass.launchMyClasses opens it for GlobalNav's "startWatching" course
        MyClassesActivity home = Robolectric.buildActivity(MyClassesActivity.class,
                new Intent(app, MyClassesActivity.class).putExtra("startWatching", 102)).setup().get();
        ListView classes = home.findViewById(R.id.courseGridView);
        // Only course 101 is enrolled locally at first, so the list starts with one entry.
        until(() -> classes.getCount() == 1);
        Intent sync = shadowOf(app).getNextStartedService(); // BaseCraftsyActivity's data update
        // Robolectric does not run started services by itself, so the captured intent is run by
        // hand with flags 0 and start id 1. The sync then brings a second course from the server.
        Robolectric.buildService(DataUpdateService.class, sync).create().startCommand(0, 1);
        until(() -> classes.getCount() == 2);
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals(102, watch.getLongExtra("CURRENT_COURSE_ID", 0));
        // Once the course is opened, the screen sets startWatching to -1 in its own intent, and
        // the refresh below must then start nothing.
        assertEquals(-1, home.getIntent().getIntExtra("startWatching", 0));

        // The server's seeded user is edited in place, so the next fetch reports a third enrolled
        // course.
        server.list("users").get(0).getAsJsonObject().getAsJsonArray("enrolledCourseIds").add(103);
        ((SwipeRefreshLayout.OnRefreshListener) home.getFragmentManager().findFragmentById(R.id.my_classes_container)
                .getChildFragmentManager().getFragments().get(0)).onRefresh(); // pull to refresh
        // Calling onRefresh on the child fragment directly triggers a reload, and the list grows
        // to 3.
        until(() -> classes.getCount() == 3);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void courseNotesAreListedWrittenEditedAndDeleted() throws Exception {
        ExoCourseExperienceActivity player = openLessonOne();
        ListView notes = player.findViewById(R.id.notes_list);
        // The header counts as one item, so two means the header plus one note from the server.
        until(() -> notes.getCount() == 2); // the header and the server's note

        player.findViewById(R.id.new_note_button).performClick();
        NoteComposeEditActivity editor = next(player, NoteComposeEditActivity.class);
        ((EditText) editor.findViewById(R.id.note_edit_text)).setText("Tail of a hand's length");
        shadowOf(editor).clickMenuItem(R.id.send_action);
        until(editor::isFinishing);
        // A note written while lesson 1 is open is stored on the server with lecture 201.
        assertEquals(201, note("Tail of a hand's length").get("lectureId").getAsLong());
        until(() -> notes.getCount() == 3);

        // Row 1, the first after the header, is expected to be the note just written: it is edited
        // here and deleted below.
        notes.getAdapter().getView(1, null, notes).findViewById(R.id.edit_note_iv).performClick();
        editor = next(player, NoteComposeEditActivity.class);
        ((EditText) editor.findViewById(R.id.note_edit_text)).setText("Tail of two hands");
        shadowOf(editor).clickMenuItem(R.id.send_action);
        until(editor::isFinishing);
        long id = note("Tail of two hands").get("id").getAsLong();

        notes.getAdapter().getView(1, null, notes).findViewById(R.id.delete_note_iv).performClick();
        // Idling runs the fragment transaction that adds the confirmation dialog, so it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) player.getFragmentManager().findFragmentByTag("deleteDialogTag")).getView()
                .findViewById(R.id.positive_customizable_two_textbutton).performClick();
        until(() -> notes.getCount() == 2 && note("Tail of two hands") == null);
        // The deletion must reach the local store as well as the server, checked through the note
        // DAO by the saved id.
        assertEquals(null, DAOFactory.getInstance().getNoteDao().findById(id));
    }

    @Test
    public void newNoteAndDiscussionTapsWaitForTheLecture() {
        ExoCourseExperienceActivity player;
        // Both taps happen before the lecture can load, and afterwards neither may have opened a
        // compose screen.
        synchronized (server) { // the server answers nothing while it is held: no lecture yet
            player = openPlayer();
            player.findViewById(R.id.new_note_button).performClick();
            player.findViewById(R.id.new_discussion_button).performClick();
        }
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void courseDiscussionsAreListedOpenedWrittenAndAnswered() throws Exception {
        ExoCourseExperienceActivity player = openLessonOne();
        ListView discussions = player.findViewById(R.id.discussions_list);
        // As with notes, the count is the header plus one discussion from the server.
        until(() -> discussions.getCount() == 2);

        player.findViewById(R.id.new_discussion_button).performClick();
        DiscussionComposeActivity compose = next(player, DiscussionComposeActivity.class);
        ((EditText) compose.findViewById(R.id.edit_text)).setText("Metal or bamboo needles?");
        shadowOf(compose).clickMenuItem(R.id.send_action);
        until(compose::isFinishing);
        until(() -> discussions.getCount() == 3);

        // Position 1 is the first discussion after the header; it opens DiscussionDetailActivity.
        discussions.performItemClick(null, 1, discussions.getItemIdAtPosition(1));
        DiscussionDetailActivity detail = next(player, DiscussionDetailActivity.class);
        detail.findViewById(R.id.add_discussion_reply).performClick();
        compose = next(detail, DiscussionComposeActivity.class);
        ((EditText) compose.findViewById(R.id.edit_text)).setText("Bamboo grips better");
        shadowOf(compose).clickMenuItem(R.id.send_action);
        until(compose::isFinishing);
        ListView replies = detail.findViewById(R.id.discussion_reply_list);
        until(() -> replies.getCount() == 2);
    }

    @Test
    public void courseMaterialsOpenTheirFile() throws Exception {
        ExoCourseExperienceActivity player = openLessonOne();
        ((ViewPager) player.findViewById(R.id.content_tabs_pager)).setCurrentItem(2);
        ListView materials = player.findViewById(R.id.materials_list);
        until(() -> materials != null && materials.getCount() == 2);
        materials.performItemClick(null, 1, materials.getItemIdAtPosition(1));
        // Tapping a material starts an activity whose data is the file's URL.
        assertEquals("http://127.0.0.1/files/scarf.pdf", shadowOf(player).getNextStartedActivity().getDataString());
    }

    @Test
    public void noInternetScreenClosesWhenThePingAnswers() throws Exception {
        // The screen is started from the application context, so its intent is read from the
        // application's queue.
        NoInternetActivity.startConnectionErrorAct(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NoInternetActivity screen = Robolectric.buildActivity(NoInternetActivity.class, intent).setup().get();
        Thread.sleep(3100); // one ping per 3 s
        // The retry button only closes the screen when a ping to the server answers, so the wait
        // is for isFinishing.
        screen.findViewById(R.id.retry_network_button).performClick();
        until(screen::isFinishing);
    }

    // Returns the first course-101 record whose modified value is above the fixed cutoff, or an
    // empty JsonObject rather than null when none matches.
    static JsonObject activity(CraftsyApiServer server) {
        for (JsonElement e : server.list("activities")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("courseId").getAsLong() == 101 && o.get("modified").getAsLong() > 1600000000000L) return o;
        }
        return new JsonObject();
    }
}
