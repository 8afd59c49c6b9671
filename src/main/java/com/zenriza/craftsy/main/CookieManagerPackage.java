/*
 * Exposes to React Native a "CookieManager" module whose set and clearAll methods act on the
 * process-wide WebView cookie store. After each change the store is flushed and the login checker,
 * if one exists yet, is told to reread its state from the cookies. The package registers no JS
 * modules and no view managers.
 */
package com.zenriza.craftsy.main;

import android.webkit.CookieManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.Collections;
import java.util.List;

/**
 * React package of the "CookieManager" module: JS sets and clears the site's cookies in the
 * shared cookie store, and the login checker reads the login state from them afresh.
 */
public class CookieManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new CookieManagerModule(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class CookieManagerModule extends ReactContextBaseJavaModule {

        CookieManagerModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "CookieManager";
        }

        @ReactMethod
        public void set(String url, String cookie) {
            CookieManager.getInstance().setCookie(url, cookie);
            cookiesChanged();
        }

        @ReactMethod
        public void clearAll() {
            // A null callback means nothing waits for the result of the removal.
            CookieManager.getInstance().removeAllCookies(null);
            cookiesChanged();
        }

        private void cookiesChanged() {
            // Flushing writes the in-memory cookies to persistent storage, so they survive the
            // process ending.
            CookieManager.getInstance().flush();
            // The singleton can still be null if no login checker has been created; in that case
            // only the cookie store changes.
            if (LoginChecker.singleton != null) {
                LoginChecker.singleton.cookiesUpdated();
            }
        }
    }
}
