package com.zenriza.craftsy.main.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.tracking.SignInMethodEnum;
import com.zenriza.craftsy.server.CraftsyApiServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test support for the older screens: the REST replacement, a signed-in user and waiting on Volley. */
final class LegacyScreens {
    private LegacyScreens() {
    }

    static CraftsyApiServer server() throws Exception {
        CraftsyApiServer server = CraftsyApiServer.start();
        ApplicationClass.hostUrl = server.baseUrl();
        return server;
    }

    /** Signs the seeded user in on the server (its session) and in the app, as the old login does. */
    static void signIn(CraftsyApiServer server) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/ws/resource/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("email=maker%40example.com&password=knit123".getBytes("UTF-8"));
        }
        User user = new Gson().fromJson(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), User.class);
        UserManager.getInstance().login(user, SignInMethodEnum.Email);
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
