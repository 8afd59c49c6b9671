/*
 * Robolectric tests of the sign-in, account-creation and password-reset screens, driven through
 * the registration data manager. start opens the sign-in screen and discards its startup events.
 * push feeds a view model through the manager and idles the main looper. The tests alternate taps
 * with pushes, checking the bridge events each tap sends and the views or intents each pushed
 * model produces. Screen state follows only the pushed models: tapping the join tab sends
 * toggleIntent, but the join layout appears only once an isJoin model is pushed.
 */
package com.zenriza.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.loginregisterdatamanager.ReactLoginRegisterDataManager;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordActivity;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.pages.webpage.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private ReactContext js;
    private ReactLoginRegisterDataManager registration;

    @Before
    public void setUp() {
        js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        registration = js.getNativeModule(ReactLoginRegisterDataManager.class);
    }

    /**
     * Reads and drops the events sent while the activity is created, so a test's first exact-list
     * assertion sees only its own taps.
     */
    private LoginRegisterActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class)
                .putExtra(LoginRegisterActivity.LOGIN_TYPE, LoginType.SignIn);
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        emitted(js);
        return activity;
    }

    /**
     * Wraps the fields in viewModel and adds the idle status unless the fields already name a
     * currentStatus. For example, push of isLogin true sends the idle currentStatus followed by
     * isLogin true. It then idles the looper so the model is applied before the caller asserts.
     */
    private void push(String viewModel) {
        String status = viewModel.contains("currentStatus") ? "" : "\"currentStatus\":\"craftsy/registration/STATUS_IDLE\",";
        registration.updateViewModel("{\"viewModel\":{" + status + viewModel + "}}");
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signInTypesSubmitsTogglesAndShowsErrors() {
        LoginRegisterActivity activity = start();
        push("\"isLogin\":true");
        View signIn = activity.findViewById(R.id.sign_in_clickable);
        // The button starts disabled because neither email nor password has text yet; filling both
        // below enables it.
        assertTrue(!signIn.isEnabled());
        ((EditText) activity.findViewById(R.id.email_input)).setText("ann@example.com");
        EditText password = activity.findViewById(R.id.password_input);
        password.setText("secret");
        assertTrue(signIn.isEnabled());
        // The field starts masked, and the toggle clears its transformation method to null so the
        // password shows as typed.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.text_input_password_toggle).performClick();
        assertNull(password.getTransformationMethod());

        // One tap sends four events in order: the typed username, the password, the marketing
        // selection as false, and then the submit with a null payload.
        signIn.performClick();
        assertEquals(Arrays.asList("RegistrationNativeBridge_setUsername \"ann@example.com\"", "RegistrationNativeBridge_setPassword \"secret\"",
                "RegistrationNativeBridge_setMarketingFrequencySelection false", "RegistrationNativeBridge_loginOrCreateCraftsyAccount null"), emitted(js));
        // A model with hasPasswordError shows the alert holding the passwordError text.
        push("\"isLogin\":true,\"username\":\"ann@example.com\",\"hasPasswordError\":true,\"passwordError\":\"Wrong password\"");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_register_organism_alert).getVisibility());
        assertEquals("Wrong password", ((TextView) activity.findViewById(R.id.alert_atom_layout_message_text)).getText().toString());

        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("RegistrationNativeBridge_toggleIntent null"), emitted(js));
        push("\"isJoin\":true");
        // The label is read inside the sign-in clickable, so the same button is relabelled for
        // creating an account.
        assertEquals("Create account", ((TextView) signIn.findViewById(R.id.clickable_layout_text_label_atom)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbox_email).getVisibility());
    }

    @Test
    public void linksGoThroughTheNavigatorAndSocialButtonsReportBack() {
        // Committed before the activity starts, so showLoginButton is already true when the screen
        // is built; the second social button tapped below relies on it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Google", Context.MODE_PRIVATE).edit().putBoolean("showLoginButton", true).commit();
        LoginRegisterActivity activity = start();
        push("\"isLogin\":true");
        activity.findViewById(R.id.forgot_password_clickable).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The legal links are tapped on the join layout, so the isJoin model is pushed first.
        push("\"isJoin\":true");
        int[] links = {R.id.terms_of_service_clickable, R.id.privacy_policy_clickable};
        String[] urls = {"https://legal.example/terms-of-use.html", "https://legal.example/privacy/full-privacy-policy"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(links[i]).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName() + " " + urls[i], web.getComponent().getClassName() + " " + web.getStringExtra("url"));
        }

        // Neither social sign-in completes here: the expected events show an attempt and a cancel
        // for each, the second cancelled by delivering RESULT_CANCELED to the request the screen
        // started for a result.
        activity.findViewById(R.id.sign_in_facebook).performClick();
        activity.findViewById(R.id.sign_in_google).performClick();
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        assertEquals(Arrays.asList("RegistrationNativeBridge_facebookLoginAttempt null", "RegistrationNativeBridge_facebookLoginCancel null",
                "RegistrationNativeBridge_googleLoginAttempt null", "RegistrationNativeBridge_googleLoginCancel null"), emitted(js));

        // A model carrying the submit-success status finishes the activity.
        push("\"isJoin\":true,\"currentStatus\":\"craftsy/registration/STATUS_SUBMIT_SUCCESS\"");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndConfirms() {
        // Started on its own, without the sign-in screen; the next line reads and drops its
        // startup events.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        emitted(js);
        EditText email = activity.findViewById(R.id.edit_text);
        email.setText("ann@example.com");
        activity.findViewById(R.id.activity_forgot_password_send_clickable).performClick();
        assertTrue(emitted(js).contains("RegistrationNativeBridge_passwordResetEmail \"ann@example.com\""));
        // A model with sendSuccessful true for that username brings up the dialog holding the
        // reset-sent message.
        push("\"username\":\"ann@example.com\",\"sendSuccessful\":true");
        assertEquals(activity.getString(R.string.password_reset_email_sent_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ShadowDialog.getLatestDialog().cancel(); // back, not OK
        // The failed send between the two successful ones means the dialog checked at the end
        // comes from the second success, not from the first, which was cancelled.
        push("\"username\":\"ann@example.com\",\"sendSuccessful\":false");
        push("\"username\":\"ann@example.com\",\"sendSuccessful\":true");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // a later send is confirmed too
    }
}
