/*
 * Bridges login, registration and password-reset screens to a React Native JavaScript layer. Each
 * native action is sent as a device event named "RegistrationNativeBridge_" plus the action, with
 * a null, string, boolean or map payload. JavaScript reports state by calling updateViewModel with
 * JSON. The "viewModel" object in that JSON is deserialized with Gson into both a registration
 * view model and a forgot-password view model, and each goes to its own observer list. Only
 * changes to the registration observers are announced to JavaScript; forgot-password observers are
 * tracked locally.
 */
package com.zenriza.datamanagers.loginregisterdatamanager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenriza.organisms.loginregisterorganism.LoginRegisterOrganismDataManager;
import com.zenriza.organisms.loginregisterorganism.RegistrationViewModel;
import com.zenriza.organisms.loginregisterorganism.RegistrationViewModelObserver;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordDataManager;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordPageViewModel;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordPageViewModelObserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactLoginRegisterDataManager extends ReactContextBaseJavaModule
        implements LoginRegisterOrganismDataManager, ForgotPasswordDataManager {
    private static final String TAG = "ReactLoginRegisterDataManager";
    private static final String BRIDGE_NAME = "RegistrationNativeBridge";

    /**
     * ArrayLists: adding an observer twice makes it notified twice per update, and one remove
     * drops only one occurrence.
     */
    private final List<RegistrationViewModelObserver> registrationViewModelObservers = new ArrayList<>();
    private final List<ForgotPasswordPageViewModelObserver> forgotPasswordPageViewModelObservers = new ArrayList<>();

    public ReactLoginRegisterDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name under which JavaScript reaches this module and calls updateViewModel; it differs
        // from both TAG and BRIDGE_NAME.
        return "RegistrationJSDataManager";
    }

    @Override
    public void setUsername(String username) {
        // Form fields are sent one event at a time as the bare string payload; this class keeps no
        // copy of them.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setUsername", username);
    }

    @Override
    public void setPassword(String password) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setPassword", password);
    }

    @Override
    public void allowNoEmailJoin() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_allowNoEmailJoin", null);
    }

    @Override
    public void toggleIntent() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleIntent", null);
    }

    @Override
    public void loginOrCreateCraftsyAccount() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_loginOrCreateCraftsyAccount", null);
    }

    @Override
    public void facebookLoginAttempt() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_facebookLoginAttempt", null);
    }

    @Override
    public void resetStatus() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_resetStatus", null);
    }

    @Override
    public void facebookLoginSuccess(String fbAccessToken) {
        // The token travels inside a map under "accessToken" rather than as a bare string, unlike
        // setUsername and setPassword.
        WritableNativeMap map = new WritableNativeMap();
        map.putString("accessToken", fbAccessToken);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_facebookLoginSuccess", map);
    }

    @Override
    public void facebookLoginCancel() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_facebookLoginCancel", null);
    }

    @Override
    public void togglePasswordVisible() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_togglePasswordVisible", null);
    }

    @Override
    public void setMarketingFrequencySelection(boolean newOptInFrequency) {
        // The boolean itself is emitted as the event payload.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setMarketingFrequencySelection", newOptInFrequency);
    }

    @Override
    public void passwordResetEmail(String email) {
        // Sent under the same RegistrationNativeBridge prefix as every other event in this class.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_passwordResetEmail", email);
    }

    @Override
    public void validateEmailAndPassword() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_validateEmailAndPassword", null);
    }

    @Override
    public void logOutUser() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_logOutUser", null);
    }

    @Override
    public void refresh() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_refresh", null);
    }

    @ReactMethod
    public void updateViewModel(String json) {
        try {
            // Parses the outer object and takes its "viewModel" member; a malformed string or a
            // missing or non-object "viewModel" throws JSONException before any observer is
            // notified.
            JSONObject json1 = (new JSONObject(json)).getJSONObject("viewModel");
            Gson gson = new GsonBuilder().create();
            // The same "viewModel" JSON is deserialized into RegistrationViewModel here and into
            // ForgotPasswordPageViewModel below; each class takes the fields it declares.
            RegistrationViewModel loginRegisterOrganismViewModel
                    = gson.fromJson(json1.toString(), RegistrationViewModel.class);
            // All registration observers are notified before the forgot-password view model is
            // even built.
            for (RegistrationViewModelObserver observer : registrationViewModelObservers)
                observer.onViewModelUpdated(loginRegisterOrganismViewModel);
            ForgotPasswordPageViewModel forgotPasswordViewModel
                    = gson.fromJson(json1.toString(), ForgotPasswordPageViewModel.class);
            for (ForgotPasswordPageViewModelObserver observer
                    : forgotPasswordPageViewModelObservers)
                observer.onViewModelUpdated(forgotPasswordViewModel);
        } catch (JSONException e) {
            // A JSON failure is only printed; no observer receives anything for this update.
            e.printStackTrace();
        }
    }

    @Override
    public void addViewModelObserver(RegistrationViewModelObserver observer) {
        registrationViewModelObservers.add(observer);
        // Emitted on each add, whether or not the observer was already in the list.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    @Override
    public void removeViewModelObserver(RegistrationViewModelObserver observer) {
        // Removes one matching occurrence and emits the remove event even if the observer was not
        // in the list.
        registrationViewModelObservers.remove(observer);
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }

    @Override
    public void addViewModelObserver(ForgotPasswordPageViewModelObserver observer) {
        // Unlike the registration overload, no event is emitted, so JavaScript is not told about
        // this observer.
        forgotPasswordPageViewModelObservers.add(observer);
    }

    @Override
    public void removeViewModelObserver(ForgotPasswordPageViewModelObserver observer) {
        forgotPasswordPageViewModelObservers.remove(observer);
    }

    @Override
    public void googleLoginCancel() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_googleLoginCancel", null);
    }

    @Override
    public void googleLoginAttempt() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_googleLoginAttempt", null);
    }

    @Override
    public void googleLoginSuccess(GoogleSignInAccount account) {
        // Email and ID token are read from the signed-in account and sent together under "email"
        // and "idToken".
        WritableNativeMap map = new WritableNativeMap();
        map.putString("email", account.getEmail());
        map.putString("idToken", account.getIdToken());
        Log.d("Google", "googleLoginSuccess: "
                + "Email: " + account.getEmail());

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_googleLoginSuccess", map);
    }
}
