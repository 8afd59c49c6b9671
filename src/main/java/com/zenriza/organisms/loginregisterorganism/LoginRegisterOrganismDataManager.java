/*
 * The operations the login/register view needs from its backing data source. The view sets
 * credentials and the marketing choice, submits, toggles between login and join, and refreshes.
 * Observers added through addViewModelObserver receive each RegistrationViewModel. The view
 * expects a model update after a submit or a toggle.
 */
package com.zenriza.organisms.loginregisterorganism;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenriza.utils.datamanagercommon.DataManager;

public interface LoginRegisterOrganismDataManager extends DataManager {

  public void setPassword(String password);

  public void setUsername(String username);

  public void togglePasswordVisible();

  /**
   * The view calls this after setting username, password and marketing choice.
   */
  public void loginOrCreateCraftsyAccount();


  public void allowNoEmailJoin();

  public void facebookLoginAttempt();

  public void facebookLoginCancel();

  public void facebookLoginSuccess(String resultToken);

  public void googleLoginAttempt();

  public void googleLoginCancel();

  public void googleLoginSuccess(GoogleSignInAccount account);

  public void addViewModelObserver(RegistrationViewModelObserver observer);

  public void removeViewModelObserver(RegistrationViewModelObserver observer);

  public void refresh();

  public void validateEmailAndPassword();

  public void toggleIntent();

  public void setMarketingFrequencySelection(boolean isMarketingFrequencySelection);

  public void logOutUser();

  public void resetStatus();

}
