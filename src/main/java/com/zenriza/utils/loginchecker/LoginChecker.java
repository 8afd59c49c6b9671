/*
 * Tracks sign-in state from the cookies that React Native's cookie handler holds for cookieDomain.
 * cookiesUpdated caches that cookie list, userId, visitorId and loggedIn parse the cache, and
 * registered listeners are told when the derived state flips. The constructor runs one refresh, so
 * callers must call cookiesUpdated again whenever cookies may have changed.
 */
package com.zenriza.utils.loginchecker;

import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.modules.network.ForwardingCookieHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * LoginChecker checks to see if a user is logged in by looking at certain cookies.
 */
public class LoginChecker {
    public static LoginChecker singleton;

    /**
     * Login state from the previous refresh, compared with the fresh state to decide whether
     * listeners are notified.
     */
    private boolean lastLoggedin = false;

    public String cookieDomain;
    public String craftsyEnvironment;
    public Context appContext;

    // Needed a reference to react
    public final ReactInstanceManager reactInstanceManager;

    private final YeOldCodeAdapter codeAdapter;

    public String gtmContainer;
    public String caasUrl;

    public HomeCategory[] homeCategories;

    /**
     * Splits each cached cookie string into name=value pairs on "; " and returns the
     * craftsy_userId value, or null when the cache is empty or has no such pair. For example,
     * "craftsy_visid=abc; craftsy_userId=42" gives "42", and a value containing '=' is cut at its
     * first '='.
     */
    public String userId() {
        if (lastCookieList != null && lastCookieList.size() >= 1) {
            for (String cookie : lastCookieList) {
                if (cookie.contains("craftsy_userId")) {
                    String[] params = cookie.split("; ");
                    for (String param : params) {
                        String[] nameValue = param.split("=");
                        if (nameValue != null && nameValue.length > 1 && nameValue[0].equals("craftsy_userId")) {
                            return nameValue[1];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same parsing as userId, applied to the craftsy_visid pair.
     */
    public String visitorId() {
        if (lastCookieList != null && lastCookieList.size() >= 1) {
            for (String cookie : lastCookieList) {
                if (cookie.contains("craftsy_visid")) {
                    String[] params = cookie.split("; ");
                    for (String param : params) {
                        String[] nameValue = param.split("=");
                        if (nameValue != null && nameValue.length > 1 && nameValue[0].equals("craftsy_visid")) {
                            return nameValue[1];
                        }
                    }
                }
            }
        }
        return null;
    }



    /**
     * True when any cached cookie string merely contains the text craftsy_userId, even if userId
     * finds no value for it.
     */
    public boolean loggedIn () {
        if (lastCookieList != null && lastCookieList.size() >= 1) {
            for (String cookie : lastCookieList) {
                if (cookie.contains("craftsy_userId")) {
                    return true;
                }
            }
        }
        return false;
    }

    // Listener crap
    private final ArrayList<LoginCheckerListener> listeners = new ArrayList<LoginCheckerListener>();

    public void addListener(LoginCheckerListener toAdd) {
        listeners.add(toAdd);
    }
    /**
     * ArrayList.remove drops only the first match, so a listener added twice stays registered once
     * after one removal.
     */
    public void removeListener (LoginCheckerListener toRemove) {
        if(listeners.contains(toRemove)) {
            listeners.remove(toRemove);
        }
    }
    // End listener crap


    public String versionDisplay;
    public String globalBuild;

    public boolean hasLoaded;

    /**
     * The listener list is still empty here, so the first refresh only seeds lastCookieList and
     * lastLoggedin without notifying anyone.
     */
    public LoginChecker(ReactInstanceManager reactInstanceManager, YeOldCodeAdapter codeAdapter, String cookieDomain) {
        this.cookieDomain = cookieDomain;
        this.codeAdapter = codeAdapter;
        this.reactInstanceManager = reactInstanceManager;
        cookiesUpdated();
    }

    /**
     * Sends RegistrationNativeBridge_logOutUser with no payload to JavaScript through the current
     * React context.
     */
    public void logoutReact() {
        reactInstanceManager.getCurrentReactContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit("RegistrationNativeBridge_logOutUser", null);
    }

    public  void goToMyClasses(Context context, int newTab) {
        codeAdapter.launchMyClasses(context, newTab);
    }

    public List<String> lastCookieList;

    public void cookiesUpdated () {
        ForwardingCookieHandler forwardingCookieHandler = new ForwardingCookieHandler(reactInstanceManager.getCurrentReactContext());
        try {
            // Reads the Cookie entry of the handler's header map. A cookieDomain that is not a
            // valid URI throws here, and the catch below then leaves all state unchanged.
            List<String> cookies = forwardingCookieHandler.get(new URI(cookieDomain), new HashMap<>()).get("Cookie");
            // A null result always takes this branch, so it clears the cache and reports a logout
            // if the user was logged in.
            if (cookies == null || !cookies.equals(lastCookieList)) {
                // Work out the login status from the fresh cookies
                lastCookieList = cookies;
                // If the login status changed, notify all our listeners
                if (lastLoggedin != loggedIn()) {
                    for (LoginCheckerListener listener : listeners) {
                        listener.loginStatusChange();
                    }
                }
                // Set after lastCookieList is replaced, because loggedIn() reads that list.
                lastLoggedin = loggedIn();
            }
            lastCookieList = cookies;
        }
        catch (Exception e) {

        }

    }
}
