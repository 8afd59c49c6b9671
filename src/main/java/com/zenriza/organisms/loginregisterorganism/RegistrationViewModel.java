/*
 * A mutable holder of the form state that the data manager publishes to observers. Each error
 * message has a separate flag, and LoginRegisterOrganism reads only the flags to decide whether to
 * show a message, so a set flag with a null message still raises the alert. The login and join
 * booleans are independent. The organism picks tab 1 only when isJoin is true and labels the
 * button "Sign in" only when isLogin is true. With both false, tab 0 shows "Create account".
 */
package com.zenriza.organisms.loginregisterorganism;

public class RegistrationViewModel {
  /**
   * After any shown error, the organism compares this status against three submit-success strings
   * to fire registerSuccessful. It is dereferenced there, so it must be non-null whenever no error
   * alert is shown.
   */
  private String currentStatus;
  private String facebookReAuth;
  private String formError;
  private String intent;
  /**
   * Written back into the password field on every update, so it must hold what the field should
   * display.
   */
  private String password;
  private String passwordError;
  private String passwordResetToken;
  private String username;
  private String usernameError;
  private boolean allowNoEmailJoin;
  /**
   * Gates the form error alert. It takes priority over the password and username errors.
   */
  private boolean hasFormError;
  private boolean hasPasswordError;
  private boolean hasUsernameError;
  private boolean identityId;
  /**
   * Read together with isLogin. The organism toggles intent when the selected tab disagrees with
   * these flags.
   */
  private boolean isJoin;
  private boolean isLogin;
  private boolean isSubmitting;
  private boolean passwordVisible;
  private boolean sendSuccessful;


  public boolean isAllowNoEmailJoin() {
    return allowNoEmailJoin;
  }

  public void setAllowNoEmailJoin(boolean allowNoEmailJoin) {
    this.allowNoEmailJoin = allowNoEmailJoin;
  }

  public String getCurrentStatus() {
    return currentStatus;
  }

  public void setCurrentStatus(String currentStatus) {
    this.currentStatus = currentStatus;
  }

  public String getFacebookReAuth() {
    return facebookReAuth;
  }

  public void setFacebookReAuth(String facebookReAuth) {
    this.facebookReAuth = facebookReAuth;
  }

  public String getFormError() {
    return formError;
  }

  public void setFormError(String formError) {
    this.formError = formError;
  }

  public boolean isHasFormError() {
    return hasFormError;
  }

  public void setHasFormError(boolean hasFormError) {
    this.hasFormError = hasFormError;
  }

  public boolean isIdentityId() {
    return identityId;
  }

  public void setIdentityId(boolean identityId) {
    this.identityId = identityId;
  }

  public String getIntent() {
    return intent;
  }

  public void setIntent(String intent) {
    this.intent = intent;
  }

  public boolean isSubmitting() {
    return isSubmitting;
  }

  public void setSubmitting(boolean isSubmitting) {
    this.isSubmitting = isSubmitting;
  }

  public boolean isLogin() {
    return isLogin;
  }

  public void setLogin(boolean isLogin) {
    this.isLogin = isLogin;
  }

  public boolean isJoin() {
    return isJoin;
  }

  public void setJoin(boolean isJoin) {
    this.isJoin = isJoin;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPasswordError() {
    return passwordError;
  }

  public void setPasswordError(String passwordError) {
    this.passwordError = passwordError;
  }

  public boolean isHasPasswordError() {
    return hasPasswordError;
  }

  public void setHasPasswordError(boolean hasPasswordError) {
    this.hasPasswordError = hasPasswordError;
  }

  public String getPasswordResetToken() {
    return passwordResetToken;
  }

  public void setPasswordResetToken(String passwordResetToken) {
    this.passwordResetToken = passwordResetToken;
  }

  public boolean isPasswordVisible() {
    return passwordVisible;
  }

  public void setPasswordVisible(boolean passwordVisible) {
    this.passwordVisible = passwordVisible;
  }

  public boolean isSendSuccessful() {
    return sendSuccessful;
  }

  public void setSendSuccessful(boolean sendSuccessful) {
    this.sendSuccessful = sendSuccessful;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getUsernameError() {
    return usernameError;
  }

  public void setUsernameError(String usernameError) {
    this.usernameError = usernameError;
  }

  public boolean isHasUsernameError() {
    return hasUsernameError;
  }

  public void setHasUsernameError(boolean hasUsernameError) {
    this.hasUsernameError = hasUsernameError;
  }
}
