/*
 * Hosts ProfileFragment in a bare Activity and checks, in a single test, the effect of each of its
 * rows. The server from LegacyScreens.startSignedIn is stopped at once, so no check below can
 * depend on a live server. Each click is judged by what it leaves behind: a stored preference, the
 * clipboard, the next started intent, a cleared current user, or the host finishing.
 */
package com.zenriza.craftsy.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The profile tab: the user, the push setting, support, feedback, terms and log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void profileShowsTheUserAndItsSettingsAct() throws Exception {
        CraftsyApiServer server = LegacyScreens.startSignedIn();
        server.stop();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough as the host; the fragment goes into the standard content
        // frame.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commit();
        // Idling the main looper runs the commit, so the fragment's views exist before the
        // findViewById calls below.
        shadowOf(getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(host);
        assertEquals("4.3.5.205", ((TextView) host.findViewById(R.id.text_version)).getText().toString());

        // Push: shown from the user, and stored in the preferences that the global navigation reads.
        CheckBox push = host.findViewById(R.id.profile_notifications_checkbox);
        // The starting state is read rather than assumed, so the check holds whichever way the
        // user's setting begins.
        boolean shown = push.isChecked();
        push.performClick();
        // One click must store the inverse. The default given is the old state, so a key that was
        // never written fails the check.
        assertEquals(!shown, host.getSharedPreferences("com.zenriza.craftsy.main.ApplicationClass", 0).getBoolean("recieve_push", shown));

        host.findViewById(R.id.contact_call_relative_layout).performClick();
        // The call row puts the support number on the clipboard, and the test reads it from there.
        assertEquals("1-800-555-0199", ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        host.findViewById(R.id.email_profile_relative_layout).performClick();
        // Each mail row starts a chooser; mail() unwraps it to reach the recipient.
        assertEquals("help@support.example", mail(shadow.getNextStartedActivity()));
        host.findViewById(R.id.feedback_profile_relative_layout).performClick();
        assertEquals("feedback@app.example", mail(shadow.getNextStartedActivity()));

        host.findViewById(R.id.tos_profile_relative_layout).performClick();
        Intent terms = shadow.getNextStartedActivity();
        // The terms row opens TermsAndConditionsActivity.
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        // Building the terms screen from the captured intent shows that it starts and sets a
        // non-empty title.
        assertTrue(Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup().get().getTitle().length() > 0);

        host.findViewById(R.id.log_out).performClick();
        // Logging out clears the current user, starts the login screen and finishes the host, and
        // all three are checked.
        assertNull(UserManager.getInstance().getCurrentUser());
        assertEquals(LoginRegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /**
     * Reads the intent wrapped in the chooser's EXTRA_INTENT and returns the scheme-specific part
     * of its data URI; for a mailto: URI, that part is the address.
     */
    private static String mail(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart();
    }
}
