/*
 * A FrameLayout that inflates a combined sign-in and create-account form, forwards user input to a
 * LoginRegisterOrganismDataManager, and redraws itself from each RegistrationViewModel it
 * receives. A tap on the sign-in button, or the Done key on the password field, pushes the email,
 * password and marketing choice into the data manager and asks it to submit. A tab change asks the
 * data manager to toggle intent. onViewModelUpdated, queued onto the UI thread, syncs the tab, the
 * fields, the button label, visibility and the error alert. The host must set
 * loginRegisterInterface and a data manager before the user interacts. The data manager is
 * refreshed once it is set and the view is attached, in either order.
 */
package com.zenriza.organisms.loginregisterorganism;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.zenriza.atoms.alertatom.AlertAtom;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_form_input_checkbox.FormInputCheckbox;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.contenttabsatom.SlidingTabLayout;
import com.zenriza.atoms.divider.Divider;
import com.zenriza.organisms.R;
import com.zenriza.utils.device.DeviceUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGView;
import com.zenriza.utils.utility_craftsy_svg.SVGWarningCircle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"SameParameterValue", "SameReturnValue", "unused"})
public class LoginRegisterOrganism extends FrameLayout implements RegistrationViewModelObserver {
  private LoginRegisterOrganismDataManager dataManager;

  private RegistrationViewModel viewModel;

  // Set true in onAttachedToWindow and never set back to false in this class, so setDataManager
  // can refresh at once when the view is already attached.
  private boolean attachedToWindow = false;

  private SVGView logo;
  private SlidingTabLayout slidingTabLayout;
  // Public and called without a null check, so it must be assigned before a Google or Facebook tap
  // or a success status arrives.
  public LoginRegisterInterface loginRegisterInterface;

  private TextInputEditText emailFormInput;
  private TextInputEditText passwordFormInput;

  private ClickableAtom forgotPasswordClickable;

  private ClickableAtom signInClickable;
  private ClickableAtom signInFacebookClickable;
  private SignInButton googleSignInButton;


  private ClickableAtom termsOfServiceClickable;
  private ClickableAtom privacyPolicyClickable;

  private ViewGroup termsOfServiceViewGroup;

  // Becomes true on each submit and false when the alert is closed. Error messages in the view
  // model only raise the alert while it is true, so errors before the first submit stay hidden.
  private boolean showAlert = false;
  private AlertAtom alertAtom;
  private Divider divider;

  private FormInputCheckbox checkboxEmail;
  // Pending tab request: -1 means none, 0 means sign in, 1 means register. It is consumed and
  // reset to -1 by the next onViewModelUpdated.
  private int goToTab = -1;

  public LoginRegisterOrganism(Context context) {
    super(context);
    init();
  }

  public LoginRegisterOrganism(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoginRegisterOrganism(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LoginRegisterOrganism(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
    // this FrameLayout's only child.
    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.login_register_organism_layout, this, false);
    addView(rootView);
    // Kept only so the submit handlers can pass it to hideKeyboard.
    final View mainView = findViewById(R.id.login_page_main_layout);

    logo = (SVGView) findViewById(R.id.logo);
    slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);

    emailFormInput = (TextInputEditText) findViewById(R.id.email_input);
    passwordFormInput = (TextInputEditText) findViewById(R.id.password_input);

    signInClickable = (ClickableAtom) findViewById(R.id.sign_in_clickable);
    forgotPasswordClickable = (ClickableAtom) findViewById(R.id.forgot_password_clickable);

    termsOfServiceClickable = (ClickableAtom) findViewById(R.id.terms_of_service_clickable);
    privacyPolicyClickable = (ClickableAtom) findViewById(R.id.privacy_policy_clickable);

    termsOfServiceViewGroup = (ViewGroup) findViewById(R.id.terms_of_service_view_group);

    signInFacebookClickable = (ClickableAtom) findViewById(R.id.sign_in_facebook);

    googleSignInButton = (SignInButton) findViewById(R.id.sign_in_google);
    // Shown only when the private "Google" preferences hold showLoginButton=true, with a default
    // of hidden. It is read once here, so a later change to the flag needs a new view.
    googleSignInButton.setVisibility(shouldShowGoogleLogin() ? VISIBLE : GONE);
    googleSignInButton.setSize(SignInButton.SIZE_WIDE);
    googleSignInButton.setColorScheme(SignInButton.COLOR_LIGHT);
    googleSignInButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        loginRegisterInterface.googleSigninClicked();
      }
    });

    alertAtom = (AlertAtom) findViewById(R.id.login_register_organism_alert);

    divider = (Divider) findViewById(R.id.hDivider);

    checkboxEmail = (FormInputCheckbox) findViewById(R.id.checkbox_email);

    checkboxEmail.setCheckboxTintColor(Color.WHITE, Color.WHITE);
    checkboxEmail.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

    TextInputLayout emailWrapper = (TextInputLayout) findViewById(R.id.emailWrapper);
    emailWrapper.setHint("Email");
    TextInputLayout passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);
    passwordWrapper.setHint("Password");

    alertAtom.setOnCloseIconListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Resetting showAlert keeps further errors hidden until the user submits again.
        alertAtom.setVisibility(View.GONE);
        showAlert = false;
      }
    });

    TextLabelAtom atom = new TextLabelAtom(getContext());
    atom.setText("OR");
    atom.setTextColor(ContextCompat.getColor(getContext(), R.color.transparentLight90));
    divider.setChildren(atom);
    divider.setDividerColor(R.color.transparentDark30);

    List<String> titles = new ArrayList<>();
    titles.add("Sign in");
    titles.add("Create account");

    slidingTabLayout.setTabTitles(titles);
    slidingTabLayout.setTabTextColor(ContextCompat.getColor(getContext(), R.color.transparentLight90));
    slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.white));
    slidingTabLayout.setDividerColors(ContextCompat.getColor(getContext(), R.color.transparent));
    slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Toggles only when the selected page disagrees with the model. For example, if isLogin is
        // true and the user swipes to page 1, intent is toggled. When onViewModelUpdated itself
        // sets the matching page, neither clause holds, so no toggle loop starts.
        if ((viewModel.isLogin() && position != 0) || (viewModel.isJoin() && position != 1)) {
          dataManager.toggleIntent();
          alertAtom.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    signInClickable.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The setters run before loginOrCreateCraftsyAccount, so the submit sees the text
        // currently in the fields rather than older model values.
        dataManager.setUsername(emailFormInput.getText().toString());
        dataManager.setPassword(passwordFormInput.getText().toString());
        dataManager.setMarketingFrequencySelection(checkboxEmail.isChecked());
        dataManager.loginOrCreateCraftsyAccount();
        // Armed after the submit call, so the error alert can appear on the model update that the
        // submit triggers.
        showAlert = true;
        DeviceUtil.hideKeyboard(getContext(), mainView);
      }
    });

    signInFacebookClickable.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        loginRegisterInterface.facebookLoginClicked();
      }
    });

    emailFormInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In login mode both fields need at least one character. For example, email "a" with an
        // empty password disables the button. In join mode the button is always enabled.
        if (viewModel == null) return;

        if (viewModel.isLogin() && (emailFormInput.getText().length() < 1 || passwordFormInput.getText().length() < 1)) {
          signInClickable.setEnabled(false);
        } else {
          signInClickable.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    passwordFormInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same rule as the email watcher, re-checked whenever the password changes.
        if (viewModel != null && viewModel.isLogin()
            && (emailFormInput.getText().length() < 1 || passwordFormInput.getText().length() < 1)) {
          signInClickable.setEnabled(false);
        } else {
          signInClickable.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    passwordFormInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Mirrors the sign-in tap for the keyboard Done action. Returning true consumes it, while
        // other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          dataManager.setUsername(emailFormInput.getText().toString());
          dataManager.setPassword(passwordFormInput.getText().toString());
          dataManager.setMarketingFrequencySelection(checkboxEmail.isChecked());
          dataManager.loginOrCreateCraftsyAccount();
          showAlert = true;
          DeviceUtil.hideKeyboard(getContext(), mainView);
          handled = true;
        }
        return handled;
      }
    });

    // The alert starts hidden. Only an error update after a submit shows it.
    alertAtom.setVisibility(View.GONE);
  }

  public void setDataManager(LoginRegisterOrganismDataManager dataManager) {
    this.dataManager = dataManager;
    // If the view is not yet attached, onAttachedToWindow performs the refresh instead.
    if (attachedToWindow) dataManager.refresh();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attachedToWindow = true;
    if (dataManager != null) {
      dataManager.refresh();
    }
  }

  @Override
  public void onViewModelUpdated(final RegistrationViewModel viewModel) {
    // post queues the work on this view's UI thread, so the update may come from any thread. The
    // model is stored first so that the listeners in init read the latest one.
    post(new Runnable() {
      @Override
      public void run() {
        LoginRegisterOrganism.this.viewModel = viewModel;
        // A pending goToSignIn or goToRegister that disagrees with the model toggles intent and
        // skips drawing, leaving the toggled model to be drawn by a later update. goToTab is
        // cleared on both paths.
        if ((goToTab == 1 && viewModel.isLogin()) || (goToTab == 0 && viewModel.isJoin())) {
          // If we're not yet on the right tab, toggle intent and return
          dataManager.toggleIntent();
          goToTab = -1;
          return;
        }

        goToTab = -1;
        if (viewModel.isJoin()) {
          // Setting the page fires onPageSelected, which now sees a matching state and does not
          // toggle.
          slidingTabLayout.setCurrentItem(1);
        } else {
          slidingTabLayout.setCurrentItem(0);
        }
        // These setText calls fire the text watchers, which recompute the button state before the
        // explicit check below.
        emailFormInput.setText(viewModel.getUsername());
        passwordFormInput.setText(viewModel.getPassword());

        signInClickable.setText(viewModel.isLogin() ? "Sign in" : "Create account");
        // The marketing checkbox is shown only while creating an account.
        checkboxEmail.setVisibility(viewModel.isLogin() ? View.GONE : View.VISIBLE);

        // without emailFormInput and passwordFormInput, sign in should not be enabled
        if (viewModel.isLogin() && (emailFormInput.getText().length() < 1 || passwordFormInput.getText().length() < 1)) {
          signInClickable.setEnabled(false);
        } else {
          signInClickable.setEnabled(true);
        }


        // Terms of service are shown only for join, and forgot password only for login.
        termsOfServiceViewGroup.setVisibility(viewModel.isLogin() ? View.GONE : View.VISIBLE);
        forgotPasswordClickable.setVisibility(viewModel.isLogin() ? View.VISIBLE : View.GONE);

        // The alert is hidden whenever all three error flags are clear, whatever the value of
        // showAlert.
        if (!viewModel.isHasFormError() && !viewModel.isHasUsernameError() && !viewModel.isHasPasswordError()) {
          alertAtom.setVisibility(View.GONE);
        }
        // The first match wins: form error, then password error, then username error, each only
        // while showAlert is true. Otherwise a current status equal to one of the three success
        // strings calls registerSuccessful. This happens for a sign-in as well as a registration.
        if (viewModel.isHasFormError() && showAlert) {
          alertAtom.setMessageText(viewModel.getFormError());
          alertAtom.setStyle(AlertAtom.Style.error);
          alertAtom.setVisibility(View.VISIBLE);
          alertAtom.setTitleText("Oops");
          alertAtom.setIcon(SVGWarningCircle.class.getSimpleName());
        } else if (viewModel.isHasPasswordError() && showAlert) {
          alertAtom.setMessageText(viewModel.getPasswordError());
          alertAtom.setStyle(AlertAtom.Style.error);
          alertAtom.setVisibility(View.VISIBLE);
          alertAtom.setTitleText("Oops");
          alertAtom.setIcon(SVGWarningCircle.class.getSimpleName());
        } else if (viewModel.isHasUsernameError() && showAlert) {
          alertAtom.setMessageText(viewModel.getUsernameError());
          alertAtom.setStyle(AlertAtom.Style.error);
          alertAtom.setVisibility(View.VISIBLE);
          alertAtom.setTitleText("Oops");
          alertAtom.setIcon(SVGWarningCircle.class.getSimpleName());
        } else if (viewModel.getCurrentStatus().equals("craftsy/registration/STATUS_SUBMIT_SUCCESS")
            || viewModel.getCurrentStatus().equals("craftsy/registration/STATUS_SUBMIT_SUCCESS_FACEBOOK")
            || viewModel.getCurrentStatus().equals("craftsy/registration/STATUS_SUBMIT_SUCCESS_GOOGLE")) {
          loginRegisterInterface.registerSuccessful();
        }
      }
    });
  }

  // The host supplies the handlers for forgot password, terms and privacy, because this view only
  // hosts the buttons.
  public void setForgotPasswordOnclickListener(OnClickListener listener) {
    forgotPasswordClickable.setOnClickListener(listener);
  }

  public void setTermsOfServiceClickable(OnClickListener listener) {
    termsOfServiceClickable.setOnClickListener(listener);
  }

  public void setPrivacyPolicyClickable(OnClickListener listener) {
    privacyPolicyClickable.setOnClickListener(listener);
  }

  // Only records the request. onViewModelUpdated applies it, so nothing changes until the next
  // model arrives.
  public void goToSignIn() {
    goToTab = 0;
  }

  public void goToRegister() {
    goToTab = 1;
  }

  // Reads the showLoginButton flag from private "Google" preferences, with false as the default.
  private boolean shouldShowGoogleLogin() {
    SharedPreferences preferences = getContext().getSharedPreferences("Google", Context.MODE_PRIVATE);
    return preferences.getBoolean("showLoginButton", false);
  }
}
