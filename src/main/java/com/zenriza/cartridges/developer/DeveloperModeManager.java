package com.zenriza.cartridges.developer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenriza.cartridges.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Manages developer mode functionality. When developer mode is enabled, the environment
 * selection menu will display when the entry point is tapped. Devs can choose which environment they
 * want to use.
 */
public class DeveloperModeManager {

    private static final String TAG = "DeveloperModeManager";

    private static final String DEV_MODE_PREF_KEY = "craftsyDevModePref";
    private static final String DEV_MODE_FLAG_KEY = "craftsyDevModeEnabled";
    private static final String DEV_MODE_PASSWORD_KEY = "craftsyDevModePassword";

    private static AlertDialog devMenuDialog;
    private static AlertDialog passwordDialog;
    private static Boolean isDevModeEnabled;

    /**
     * One shared listener instance backs every entry point, so the tap count and start time are
     * shared across all views it is attached to. The prompt needs 13 taps within 15000 ms of the
     * first tap in the sequence.
     */
    private static View.OnClickListener entryPointClickListener = new View.OnClickListener() {

        private static final int REQUIRED_TAP_TIME = 15000;
        private static final int REQUIRED_TAP_COUNT = 13;

        int tapCount = 0;
        long startMillis = 0L;

        @Override
        public void onClick(View view1) {
            final Context context = view1.getContext();

            if (isDevModeEnabled(context)) {

                // Show developer menu immediately
                showDevMenu(context);

            } else {

                // Not flipped yet - check timing
                long tappedMillis = System.currentTimeMillis();
                // The window is measured from the first tap, not the previous one. With a first
                // tap at 0 ms, the 13th must land by 15000 ms; a tap at 15001 ms restarts the
                // count at 1.
                if (startMillis == 0L || tappedMillis - startMillis > REQUIRED_TAP_TIME) {
                    // It has been too long since the beginning of the sequence
                    // So just reset it all
                    startMillis = tappedMillis;
                    tapCount = 1;
                } else {
                    // Still within the required timeframe - bump up tap count
                    tapCount++;
                }

                // tapCount is not reset here, so every further tap inside the same window calls
                // the prompt again. The isShowing guard in showPasswordPrompt keeps this to a
                // single dialog.
                if (tapCount >= REQUIRED_TAP_COUNT) {
                    // We got here in time with enough taps, so show the password prompt
                    showPasswordPrompt(context);
                }
            }
        }
    };

    /**
     * Returns whether developer mode is enabled or not. If enabled, the developer mode
     * environment selection menu will appear when accessing the entry point.
     * @param context The context
     * @return Whether developer mode is enabled or not.
     */
    public static boolean isDevModeEnabled(Context context) {
        // The flag is read from preferences once per process. After that the cached value is
        // returned, and only enableDevMode and disableDevMode change it.
        if (isDevModeEnabled == null) {
            SharedPreferences pref = context.getSharedPreferences(DEV_MODE_PREF_KEY, 0);
            isDevModeEnabled = pref.getBoolean(DEV_MODE_FLAG_KEY, false);
        }
        return isDevModeEnabled;
    }

    /**
     * Enables developer mode
     * @param context The context
     */
    private static void enableDevMode(Context context) {
        // The cache is set before apply(), which writes asynchronously, so an immediate
        // isDevModeEnabled call already sees the new state.
        isDevModeEnabled = true;
        SharedPreferences pref = context.getSharedPreferences(DEV_MODE_PREF_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(DEV_MODE_FLAG_KEY, true);
        editor.apply();
    }

    /**
     * Disables developer mode
     * @param context The context
     */
    private static void disableDevMode(Context context) {
        isDevModeEnabled = false;
        SharedPreferences pref = context.getSharedPreferences(DEV_MODE_PREF_KEY, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(DEV_MODE_FLAG_KEY, false);
        editor.apply();
    }

    /**
     * Determines whether the correct password was entered
     * @param context The context
     * @param password The password entered
     * @return True if the password is correct. False otherwise.
     */
    private static boolean passwordCheck(Context context, String password) {
        String devModeSHA1 = getDevModeSHA1(context);
        // A missing stored hash or null input counts as a wrong password. So does any hashing
        // exception.
        if (null != password && null != devModeSHA1) {
            try {
                // The stored value must match what SHA1() returns, 40 lowercase hex characters; an
                // uppercase hash never matches.
                return SHA1(password).equals(devModeSHA1);
            } catch (Exception e) {
                Log.e(TAG, "passwordCheck: ", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Retrieves the SHA1 hash for the developer mode password from the local shared preferences
     * @param context The context
     * @return The SHA1-hashed developer mode password
     */
    private static String getDevModeSHA1(Context context) {
        SharedPreferences pref = context.getSharedPreferences(DEV_MODE_PREF_KEY, 0);
        return pref.getString(DEV_MODE_PASSWORD_KEY, null);
    }

    /**
     * Shows the dialog prompting the user for a password.
     * If the correct password was entered, switches the app into developer mode.
     * @param context The context
     */
    private static void showPasswordPrompt(final Context context) {

        // If the password prompt is already showing, then nothing to do
        if (null != passwordDialog && passwordDialog.isShowing()) {
            return;
        }

        // Setup the dialog layout and elements
        LayoutInflater li = LayoutInflater.from(context);
        // No parent is passed because the dialog supplies one through setView.
        View passwordDialogView = li.inflate(R.layout.dev_mode_password_prompt, null);

        // Setup the password field
        final EditText passwordInput = (EditText) passwordDialogView.findViewById(R.id.etPasswordInput);
        passwordInput.getBackground().setColorFilter(
                context.getResources().getColor(android.R.color.holo_blue_bright),
                PorterDuff.Mode.SRC_IN);

        // Now create the dialog and set the custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(passwordDialogView);

        // Set the cancel button click handler
        Button cancelButton = (Button) passwordDialogView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This reads the static field at click time; it is assigned below before the
                // dialog can be clicked.
                passwordDialog.dismiss();
            }
        });

        // Set the submit button click handler
        Button submitButton = (Button) passwordDialogView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                passwordSubmitButtonClicked(context, passwordInput);
            }
        });

        // Display it
        builder.setCancelable(false);
        // The dialog is not cancelable, so back and outside touches do nothing. Only Cancel or a
        // correct password closes it.
        passwordDialog = builder.create();
        passwordDialog.show();

        // Show the keyboard
        passwordInput.requestFocus();
        // The keyboard is requested after show() and requestFocus() so the input is attached and
        // focused. A null manager just skips it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Performs the logic related to the submit button press on the password dialog.
     * @param context The context
     * @param passwordInput The password input component
     */
    private static void passwordSubmitButtonClicked(Context context, EditText passwordInput) {
        // Is the password valid?
        if (passwordCheck(context, passwordInput.getText().toString())) {

            // Password was right - enable dev mode
            enableDevMode(context);

            // Show the dev menu
            showDevMenu(context);

            // Show success toast
            Toast.makeText(context, "Developer mode enabled", Toast.LENGTH_SHORT).show();

            // The dev menu is a separate dialog, so it stays up when the prompt closes.
            passwordDialog.dismiss();

        } else {
            // Password was wrong
            Toast.makeText(context, "Password incorrect", Toast.LENGTH_SHORT).show();
            // A wrong password clears the field and leaves the dialog open, with no limit on
            // retries.
            passwordInput.setText("");
        }
    }

    /**
     * Attaches the entry point click listener to the passed-in view, if a developer mode
     * password has been set. The view, when clicked 13 times within 15 seconds, will launch
     * the password prompt screen.
     * @param view The view to make the password entry point
     */
    public static void setEntryPoint(View view) {
        // With no stored hash, no listener is attached and dev mode is unreachable from this view.
        // Setting a password later does not attach it.
        if (getDevModeSHA1(view.getContext()) != null) {
            view.setOnClickListener(entryPointClickListener);
        }
    }

    /**
     * Shows the dev menu for selecting the current environment to use
     * @param context The context
     */
    private static void showDevMenu(final Context context) {

        // If the dev menu is already shown, don't show it again
        if (devMenuDialog != null && devMenuDialog.isShowing()) {
            return;
        }

        // The environment lives in its own preference file under "environment". The values written
        // are exactly the menu labels.
        final SharedPreferences prefs = context.getSharedPreferences("envprefs", Context.MODE_PRIVATE);

        // Check which environment is currently set
        final String DEFAULT_ENVIRONMENT = "Production"; // Production by default
        String currentEnvironment = prefs.getString("environment", DEFAULT_ENVIRONMENT);

        // Populate the display strings
        final CharSequence[] items = {"Production", "Stage"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select environment. Current: " + currentEnvironment);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // The stored string is the display label, so readers must compare against
                // "Production" or "Stage".
                String selected = items[item].toString();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("environment", selected);
                editor.apply();

                Toast.makeText(context, "Environment set to: " + selected + ". For best results restart your app.", Toast.LENGTH_LONG).show();

                dialog.dismiss();
            }
        });
        devMenuDialog = builder.create();
        devMenuDialog.show();
    }

    /**
     * Helper for resetting the environment back to production
     * @param context The context
     */
    private static void resetEnvironmentToProduction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("envprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("environment", "Production");
        editor.apply();
    }

    /** Stores the SHA1 hash of the developer mode password. */
    public static void setSHA1Password(Context context, String newPassword) {
        SharedPreferences pref = context.getSharedPreferences(DEV_MODE_PREF_KEY, 0);
        String oldPwd = pref.getString(DEV_MODE_PASSWORD_KEY, null);

        // If there is a new password set, reset the environment and flip developer mode to false
        if (oldPwd != null && !oldPwd.equals(newPassword)) {
            resetEnvironmentToProduction(context);
            disableDevMode(context);
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DEV_MODE_PASSWORD_KEY, newPassword);
        editor.apply();
    }

    /**
     * Helper for converting a byte array into a hex string
     * @param w The byte array to convert
     * @return The hex string containing the byte array data
     */
    private static String convertToHex(byte[] w) {
        StringBuilder buf = new StringBuilder();
        for (byte b : w) {
            int two = 1;
            // The high nibble is written first, then the low one. The mask is needed because the
            // byte is sign-extended before the shift: (byte) 0xA3 gives 10 then 3, i.e. "a3".
            int halfbyte = (b >>> 4) & 0x0F;
            // The loop runs exactly twice: two is 1 on the first check and 0 on the second.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9)) {
                    buf.append((char) ('0' + halfbyte));
                } else {
                    buf.append((char) ('a' + (halfbyte - 10)));
                }
                halfbyte = b & 0x0F;
            } while (two-- != 0);
        }
        return buf.toString();
    }

    /**
     * Takes a plain-text string and converts into a SHA1 hash
     * @param text Plain-text string for SHA1 hashing
     * @return SHA1 hash of the plain-text string
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        // Each character becomes one byte. Characters outside ISO-8859-1 are replaced before
        // hashing.
        byte[] textBytes = text.getBytes("iso-8859-1");
        sha1.update(textBytes, 0, textBytes.length);
        sha1hash = sha1.digest();
        // The 20-byte SHA-1 digest becomes 40 hex characters.
        return convertToHex(sha1hash);
    }
}
