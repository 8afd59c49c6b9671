/*
 * Checks the hidden developer-mode entry on the global nav footer. With no stored password hash
 * the footer has no click listener. With a hash, thirteen footer taps open a password dialog, a
 * wrong guess is rejected, and the right one opens an environment menu whose choice is stored in
 * shared preferences. Storing a different hash afterwards must turn the mode off and reset the
 * environment.
 */
package com.zenriza.cartridges;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zenriza.cartridges.developer.DeveloperModeManager;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Developer mode from the account tab's footer, with the password hash the configuration stores. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModeTest {

    @Test
    public void thirteenTapsAndThePasswordChooseTheEnvironment() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        assertFalse("no password stored, no entry point", activity.findViewById(R.id.footer).hasOnClickListeners());

        DeveloperModeManager.setSHA1Password(activity, DeveloperModeManager.SHA1("open sesame"));
        // Rebuilt so the footer is set up with the hash that is now stored.
        activity = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        View footer = activity.findViewById(R.id.footer);
        for (int i = 0; i < 12; i++) footer.performClick();
        // Twelve taps must not open any dialog; the thirteenth shows the prompt.
        assertNull(ShadowDialog.getLatestDialog());
        footer.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        EditText input = prompt.findViewById(R.id.etPasswordInput);
        input.setText("guess");
        prompt.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Password incorrect", ShadowToast.getTextOfLatestToast());
        // A wrong guess clears the field and keeps the dialog open.
        assertEquals("", input.getText().toString());
        assertTrue(prompt.isShowing());

        input.setText("open sesame");
        prompt.findViewById(R.id.btnSubmit).performClick();
        assertFalse(prompt.isShowing());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 1; idling lets the posted handling run before preferences are
        // read, and Stage is expected.
        menu.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Stage", activity.getSharedPreferences("envprefs", Context.MODE_PRIVATE).getString("environment", null));
        assertTrue(DeveloperModeManager.isDevModeEnabled(activity));

        // A new password from the configuration turns developer mode off and goes back to production.
        DeveloperModeManager.setSHA1Password(activity, DeveloperModeManager.SHA1("other"));
        assertFalse(DeveloperModeManager.isDevModeEnabled(activity));
        assertEquals("Production", activity.getSharedPreferences("envprefs", Context.MODE_PRIVATE).getString("environment", null));
    }
}
