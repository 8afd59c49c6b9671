/*
 * Robolectric tests of LoginRegisterActivity's welcome, join, sign-in and lost-password fragments
 * against a local server started by LegacyScreens.start, with the user logged out. Each test fills
 * fields through type and clicks buttons. It runs pending fragment transactions so the next
 * fragment's views exist, then waits through waitFor for the activity to finish or for a fragment
 * or dialog to appear. Results are checked in UserManager's current user, the activity's result
 * code, and the server's users and passwordResets collections.
 */
package com.zenriza.craftsy.main.activity;

import static com.zenriza.craftsy.main.activity.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The older sign-in screen: welcome choices, register, sign in and lost password against the server. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
    private CraftsyApiServer server;

    @Before
    public void start() throws Exception {
        server = LegacyScreens.start();
        // Logging out makes every test start signed out, whatever an earlier test left behind.
        UserManager.getInstance().logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * With a null mode the welcome fragment is shown; with the sign-in value, the sign-in form
     * opens directly. Pending transactions run so the first fragment's views can be found at once.
     */
    private LoginRegisterActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class)
                .putExtra(LoginRegisterActivity.INTENT_PARAM_KEY_SIGN_IN_JOIN, mode);
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        activity.getFragmentManager().executePendingTransactions();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void welcomeJoinRegistersANewAccount() throws Exception {
        final LoginRegisterActivity activity = open(null);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("welcome_fragment"));
        activity.findViewById(R.id.welcome_join_button).performClick();
        // The join form replaces the welcome fragment through a transaction, which must run before
        // its fields exist.
        activity.getFragmentManager().executePendingTransactions();
        type(activity, R.id.email_text, "new@example.com");
        type(activity, R.id.password_text, "secret");
        activity.findViewById(R.id.join_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new user's display name is expected to be new, the part of the email before the @.
        assertEquals("new", UserManager.getInstance().getCurrentUser().getDisplayName());
        assertTrue(server.list("users").toString().contains("new@example.com"));
    }

    @Test
    public void welcomeSignInChecksThePassword() throws Exception {
        final LoginRegisterActivity activity = open(null);
        activity.findViewById(R.id.welcome_sign_in_button).performClick();
        activity.getFragmentManager().executePendingTransactions();
        type(activity, R.id.email_text, "maker@example.com");
        type(activity, R.id.password_text, "wrong");
        activity.findViewById(R.id.sign_in_button).performClick();
        // The wait only ends on an alert whose title matches exactly, trailing space included.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Oops, login didn't work. ".equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // The same screen is reused after the failed try; signing in with the right password
        // leaves the seeded user, id 42, as current.
        type(activity, R.id.password_text, "knit123");
        activity.findViewById(R.id.sign_in_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(42, UserManager.getInstance().getCurrentUser().getId());
    }

    @Test
    public void lostPasswordSendsTheResetOrFails() throws Exception {
        final LoginRegisterActivity activity = open(LoginRegisterActivity.INTENT_PARAM_VALUE_SIGN_IN);
        type(activity, R.id.email_text, "maker@example.com");
        activity.findViewById(R.id.lost_password_tv).performClick();
        activity.getFragmentManager().executePendingTransactions();
        // The lost-password form starts with the email already typed on the sign-in form.
        assertEquals("maker@example.com", ((EditText) activity.findViewById(R.id.user_email_et)).getText().toString());
        activity.findViewById(R.id.lost_pass_sub_bn).performClick();
        // The recovered fragment appearing under its tag marks success, and the server then holds
        // a reset for the email.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("lost_pass_recovered_fragment") != null);
        assertTrue(server.list("passwordResets").toString().contains("maker@example.com"));

        // Going back returns to the sign-in form, so the lost-password form can be reopened and an
        // unknown email tried.
        activity.onBackPressed(); // back to sign in, then an unknown email
        activity.getFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.lost_password_tv).performClick();
        activity.getFragmentManager().executePendingTransactions();
        type(activity, R.id.user_email_et, "nobody@example.com");
        activity.findViewById(R.id.lost_pass_sub_bn).performClick();
        // An email the server does not know leads to the failed fragment instead.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("lost_pass_failed_fragment") != null);
    }

    @Test
    public void lostPasswordAnsweredAfterTheScreenTurnedDoesNotCrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class)
                .putExtra(LoginRegisterActivity.INTENT_PARAM_KEY_SIGN_IN_JOIN, LoginRegisterActivity.INTENT_PARAM_VALUE_SIGN_IN);
        // The controller is kept so the activity can be recreated mid-request, as a screen
        // rotation does.
        ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup();
        LoginRegisterActivity activity = controller.get();
        type(activity, R.id.email_text, "maker@example.com");
        activity.findViewById(R.id.lost_password_tv).performClick();
        activity.getFragmentManager().executePendingTransactions();
        AtomicBoolean answered = new AtomicBoolean();
        // The listener fires when the password request finishes, whatever its outcome, so the wait
        // does not depend on the screen still being there.
        VolleySingleton.getInstance(activity).getRequestQueue().addRequestFinishedListener(
                request -> { if (request.getUrl().endsWith("/user/password")) answered.set(true); });
        // Holding the lock across both steps means the click and the recreate both happen before
        // the server answers, so the answer arrives after the old activity is gone.
        synchronized (server) { // the server answers once the screen has turned
            activity.findViewById(R.id.lost_pass_sub_bn).performClick();
            controller.recreate();
        }
        // Any crash while delivering the answer surfaces while waitFor idles the main looper,
        // failing the test.
        waitFor(answered::get);
        assertTrue(server.list("passwordResets").toString().contains("maker@example.com"));
    }
}
