/*
 * Checks that login state is read from the cookies of the domain given to a LoginChecker, that
 * listeners hear only real changes, and that logoutReact tells the bridge to log the user out.
 */
package com.zenriza.utils.loginchecker;

import android.webkit.CookieManager;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.ReactTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {

    @Test
    public void loginStateComesFromTheCookiesOfTheCookieDomain() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://app.example", "craftsy_visid=v9");
        cookies.setCookie("https://app.example", "craftsy_userId=42");
        // A user id set on another domain is ignored, so userId gives 42 from app.example, not 7.
        cookies.setCookie("https://other.example", "craftsy_userId=7");
        LoginChecker checker = new LoginChecker(LoginChecker.singleton.reactInstanceManager, null, "https://app.example");
        assertEquals("true 42 v9", checker.loggedIn() + " " + checker.userId() + " " + checker.visitorId());

        List<String> changes = new ArrayList<>();
        checker.addListener(() -> changes.add("logged in " + checker.loggedIn()));
        cookies.removeAllCookies(null);
        // Called twice after the cookies are cleared, yet the listener runs only once, for the
        // change from logged in to logged out.
        checker.cookiesUpdated();
        checker.cookiesUpdated();
        assertEquals(Arrays.asList("logged in false"), changes);
        assertEquals(null, checker.userId());

        checker.logoutReact();
        assertEquals(Arrays.asList("RegistrationNativeBridge_logOutUser null"), emitted(js));
    }
}
