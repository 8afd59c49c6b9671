package com.zenriza.craftsy.main;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSurfaceView;

/** Shadows that make Robolectric behave as a device does where the app relies on it. */
public class DeviceShadows {

    /**
     * Robolectric matches an observer's descendants by string prefix, so an observer of
     * .../course also hears .../course_enrolled_course, and the provider's view observers then
     * notify each other forever. Here descendants are whole path segments, as on a device: the
     * observer is registered for its own URI and, when it wants descendants, for URI + "/".
     */
    @Implements(ContentResolver.class)
    public static class SegmentMatchingContentResolver extends ShadowContentResolver {

        @Implementation
        @Override
        protected void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
            super.registerContentObserver(uri, false, observer);
            if (notifyForDescendants) {
                super.registerContentObserver(Uri.parse(uri + "/"), true, observer);
            }
        }

        @Implementation
        @Override
        protected void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer, int userHandle) {
            registerContentObserver(uri, notifyForDescendants, observer);
        }
    }

    /** A SurfaceView's holder has a Surface on a device; Robolectric's has none. */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        private final Surface surface = new Surface(new SurfaceTexture(0));
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
