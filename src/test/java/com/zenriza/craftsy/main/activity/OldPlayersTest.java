/*
 * Drives two MediaPlayer screens under Robolectric: a course player opened for a locally saved
 * course and resume point, and a player for an intro video. Each test registers media info with
 * ShadowMediaPlayer before it builds the activity. It then polls with LegacyScreens.waitFor until
 * the screen reaches the wanted state. The texture view's surface callback is fired by hand,
 * because no compositor runs here. Progress is read back from the sticky
 * PlayerProgressChangedEvent on the default EventBus, which is cleared before each test.
 */
package com.zenriza.craftsy.main.activity;

import static com.zenriza.craftsy.main.activity.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;

import com.google.gson.Gson;
import com.zenriza.craftsy.main.DeviceShadows;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.eventbus.LectureChangedEvent;
import com.zenriza.craftsy.main.eventbus.PlayerProgressChangedEvent;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.LastUserActivity;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/** The older players: the old course experience and the commercial video, played through MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadows.SegmentMatchingContentResolver.class) // the provider's view observers loop under prefix matching
public class OldPlayersTest {

    /**
     * Sticky events stay on the default bus from one test to the next. Without this clearing,
     * progress() could return an earlier test's value and a check could pass on stale data.
     */
    @Before
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** What the compositor does once the view is on screen. */
    private static void surfaceReady(TextureView view) {
        // Hands a throwaway SurfaceTexture sized 640x360 to whatever listener the activity
        // installed. If the activity has not set a listener yet, getSurfaceTextureListener()
        // returns null and this call throws.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    private static PlayerProgressChangedEvent progress() {
        return EventBus.getDefault().getStickyEvent(PlayerProgressChangedEvent.class);
    }

    @Test
    public void oldCourseExperiencePlaysTheFirstLessonAndPostsProgress() throws Exception {
        // Started before the activity, so the lecture list the screen waits for below can be
        // fetched; it is stopped at the end of the test.
        CraftsyApiServer server = LegacyScreens.startSignedIn();
        // The course row must exist locally before the activity starts, because the intent carries
        // only its id, 101.
        DAOFactory.getInstance().getCourseDAO(RuntimeEnvironment.getApplication())
                .save(new Gson().fromJson("{id:101,title:'Knitting Basics',instructorName:'Ann Purl'}", Course.class));
        DAOFactory.getInstance().getLastUserActivityDAO(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(
                "{userId:42,courseId:101,lectureId:201,chapterId:301,timeInSeconds:30}", LastUserActivity.class)); // where the user stopped
        // ShadowMediaPlayer plays only sources that have registered media info. This registers the
        // first lecture's stream as a 600000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v/201.m3u8"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseExperienceActivity.class).putExtra("courseId", 101L);
        // setup() runs the activity through create, start, resume and visible, so the polling
        // begins with the screen shown.
        final CourseExperienceActivity activity = Robolectric.buildActivity(CourseExperienceActivity.class, intent).setup().get();

        waitFor(() -> "Lesson 1: Cast on".equals(String.valueOf(activity.getTitle()))); // lectures from the server
        // The first lecture announced must be 201, the lecture stored as the last activity.
        assertEquals(201, EventBus.getDefault().getStickyEvent(LectureChangedEvent.class).getLecture().getId());
        // Traced: the stored timeInSeconds of 30 becomes 30 * 1000 = 30000. This is checked before
        // any surface exists.
        assertEquals(30000, progress().getPlayTimeMilliseconds()); // the resume point, in ms as every reader takes it
        surfaceReady((TextureView) activity.findViewById(R.id.playerTextureView));
        // At least 1000 ms beyond the 30000 start point, which shows that playback began at the
        // resume point and advanced.
        waitFor(() -> progress().getPlayTimeMilliseconds() >= 31000);
        server.stop();
    }

    @Test
    public void commercialPlaysTheIntroVideo() throws Exception {
        // The same string is registered with the shadow and compared at the end with the address
        // the activity chose.
        String intro = "http://www.video-intro.example/mobileintro";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intro), new ShadowMediaPlayer.MediaInfo(30000, 0));
        final CommercialVideoPlayerActivity activity = Robolectric.buildActivity(CommercialVideoPlayerActivity.class).setup().get();
        // The HEAD request to the intro host finds no redirect here, so the fixed address is played.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "mUrlReady"));
        // The surface is offered only after the activity's mUrlReady field, read by reflection,
        // turns true, that is, once the address is settled.
        surfaceReady((TextureView) activity.findViewById(R.id.playerTextureView));
        waitFor(() -> {
            // mPlayer can still be null while the activity prepares, so the null check must come
            // before isPlaying().
            MediaPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
            return player != null && player.isPlaying();
        });
        // The played address equals the registered one, so nothing replaced it.
        assertTrue(ReflectionHelpers.<String>getField(activity, "mVideoUrl").equals(intro));
    }
}
