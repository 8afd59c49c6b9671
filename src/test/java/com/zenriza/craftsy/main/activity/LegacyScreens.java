package com.zenriza.craftsy.main.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.server.CraftsyApiServer;
import com.zenriza.datamanagers.ReactTestApp;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test support for the older screens: the program's start against the REST replacement, signed in, and waiting on Volley. */
final class LegacyScreens {
    private LegacyScreens() {
    }

    /** The program's start with the REST replacement as its API; the main tabs it opens are not built. */
    static CraftsyApiServer start() throws Exception {
        CraftsyApiServer server = CraftsyApiServer.start();
        ReactTestApp.playStart(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return server;
    }

    /** The program's start, then JS's sign-in of the seeded user. */
    static CraftsyApiServer startSignedIn() throws Exception {
        CraftsyApiServer server = start();
        ReactTestApp.playSignIn(ApplicationClass.reactInstanceManager.getCurrentReactContext(), server.baseUrl());
        return server;
    }

    /** Runs the main looper (Volley answers are posted to it) until the condition holds or 10 s pass. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
        }
        throw new AssertionError("condition not met in 10 s");
    }
}
