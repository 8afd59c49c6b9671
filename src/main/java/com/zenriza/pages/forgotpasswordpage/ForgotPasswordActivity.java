/*
 * Runs the forgot-password screen, which collects an email, asks the data manager to send a reset
 * email and shows a confirmation dialog. Collaborators arrive from the injector singletons through
 * setDataManager and setForgotPasswordActivityNavigator after onCreate registers the activity with
 * them. Each keystroke and the send tap go to the data manager. The data manager reports back
 * through onViewModelUpdated. Cleanup of the registrations runs once, in onStop when finishing, or
 * otherwise in onDestroy.
 */
package com.zenriza.pages.forgotpasswordpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenriza.atoms.alertatom.AlertAtom;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.forminputatom.FormInputAtom;
import com.zenriza.pages.R;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

public class ForgotPasswordActivity extends AppCompatActivity implements ForgotPasswordPageViewModelObserver {
    /**
     * Null until setDataManager runs; the text listener and send button both call into it.
     */
    private ForgotPasswordDataManager dataManager;
    private ForgotPasswordActivityNavigator navigator;

    private AlertAtom alertAtom;
    private FormInputAtom emailFormInput;
    private ClickableAtom sendPasswordResetEmailClickable;
    private ClickableAtom returnToSignInClickable;

    /**
     * True while the confirmation dialog is up, so repeated successful updates do not stack
     * dialogs.
     */
    private boolean showingMesage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        alertAtom = (AlertAtom) findViewById(R.id.activity_forgot_password_alert);
        emailFormInput = (FormInputAtom) findViewById(R.id.activity_forgot_password_email);
        sendPasswordResetEmailClickable = (ClickableAtom) findViewById(R.id.activity_forgot_password_send_clickable);
        returnToSignInClickable = (ClickableAtom) findViewById(R.id.activity_forgot_password_return_to_sign_in);

        // Starts as an information alert with instructions; no code here changes it afterwards.
        alertAtom.setStyle(AlertAtom.Style.information);
        alertAtom.setMessageText("Enter your email and we will send you instructions on how to reset your password.");

        emailFormInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current field text on every change, not just the changed range,
                // so the data manager always holds the latest username.
                dataManager.setUsername(emailFormInput.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendPasswordResetEmailClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field again at tap time rather than relying on the value passed in
                // onTextChanged.
                dataManager.passwordResetEmail(emailFormInput.getText());
            }
        });

        returnToSignInClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen, returning to whichever activity started it.
                ForgotPasswordActivity.this.finish();
            }
        });

        // Each addClient here is paired with a removeClient in onStop or onDestroy.
        DataManagerInjector.getInstance().addClient(this);
        NavigatorInjector.getInstance().addClient(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A stop without finishing may be followed by a restart, so the registrations stay until
        // the activity is really leaving.
        if (this.isFinishing()) {
            DataManagerInjector.getInstance().removeClient(this);
            NavigatorInjector.getInstance().removeClient(this);
            dataManager.removeViewModelObserver(this);
        }
    }

    @Override
    protected void onDestroy() {
        // A destroy without a finish, such as a configuration change, skipped the cleanup in onStop.
        if (!this.isFinishing()) {
            DataManagerInjector.getInstance().removeClient(this);
            NavigatorInjector.getInstance().removeClient(this);
            if (dataManager != null) {
                dataManager.removeViewModelObserver(this);
            }
        }

        super.onDestroy();
    }

    /** DataManager Injector **/
    public void setDataManager(ForgotPasswordDataManager theDataManager) {
        this.dataManager = theDataManager;
        // Observing starts as soon as the data manager arrives; the matching removal sits in
        // onStop and onDestroy.
        dataManager.addViewModelObserver(this);
    }

    /** Navigator Injector **/
    public void setForgotPasswordActivityNavigator(ForgotPasswordActivityNavigator navigator) {
        this.navigator = navigator;
    }

    /** Receive ViewModel Updates **/
    @Override
    public void onViewModelUpdated(final ForgotPasswordPageViewModel viewModel) {
        // Moves the work to the main thread so the dialog is built there whatever thread delivers
        // the update.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated updates with sendSuccessful still true show a single dialog. The flag
                // is cleared when the dialog goes, by the OK button, back or an outside tap.
                if (viewModel.isSendSuccessful() && !showingMesage) {
                    showingMesage = true;
                    AlertDialog mdialog = new AlertDialog.Builder(ForgotPasswordActivity.this)
                            .setMessage(R.string.password_reset_email_sent_message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                public void onClick(final DialogInterface dialog,
                                                    final int button){
                                    showingMesage = false;
                                    // Cancelling also dismisses the dialog, so onDismiss clears
                                    // the flag as well.
                                    dialog.cancel();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener(){
                                public void onDismiss(final DialogInterface dialog){
                                    showingMesage = false;
                                }
                            }).create();

                    mdialog.show();
                }
            }
        });
    }
}
