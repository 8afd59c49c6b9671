/*
 * Tests the tabbed main screen: its five tab fragments, the title and logo per tab, and the
 * account tab in logged-out and logged-in states. It also covers the account tab's buttons, the
 * push opt-out and the menu items that open other screens. A recording analytics engine is
 * installed before each test, so analytics calls show up as strings in a list the tests compare.
 * User state comes from JSON pushed into UserDataManager on LoginChecker's React context. Login is
 * turned on by setting a user id cookie and then calling cookiesUpdated.
 */
package com.zenriza.cartridges;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.librarycartridge.MyLibraryActivity;
import com.zenriza.cartridges.rnorderhistorycartridge.RNOrderHistoryActivity;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.datamanagers.userdatamanager.UserDataManager;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.loginchecker.LoginChecker;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.cartridges.analytics.CraftsyAnalyticsEngine;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.librarycartridge.MyLibraryFragment;
import com.zenriza.cartridges.rncartcartridge.RNCartFragment;
import com.zenriza.cartridges.rnglobalnavcartridge.RNGlobalNavFragment;
import com.zenriza.cartridges.userdatacartridge.MyCraftsyFragment;
import com.zenriza.pages.searchpage.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalNavTest {
    /**
     * Strings the recording engine appends, in call order; JUnit makes a new test instance per
     * test, so the list starts empty each time.
     */
    private final List<String> analytics = new ArrayList<>();

    /** Records what the screens hand to the analytics engines. */
    @Before
    public void recordAnalytics() {
        // Clearing first removes engines from earlier tests, since the manager is reached through
        // static calls and outlives a test instance.
        AnalyticsManager.clear();
        AnalyticsManager.addAnalyticsEngine(new CraftsyAnalyticsEngine() {
            public void setUserId(String id) { analytics.add("user " + id); }
            public void setUserEmail(String email) { analytics.add("email " + email); }
            public void start(Context context) { analytics.add("start"); }
            public void logPushEnabled(boolean enabled) { analytics.add("push " + enabled); }
            public void trackPushEnabled(boolean enabled) { analytics.add("track push " + enabled); }
        });
    }

    @Test
    public void fiveTabsSwitchPages() {
        GlobalNavActivity nav = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        // Creating the screen starts analytics and reports push as enabled.
        assertEquals(Arrays.asList("start", "push true"), analytics);
        AHBottomNavigation tabs = nav.findViewById(R.id.bottom_navigation);
        AHBottomNavigationViewPager pager = nav.findViewById(R.id.view_pager);
        assertEquals(5, tabs.getItemsCount());

        for (Class<?> page : new Class<?>[]{RNGlobalNavFragment.class, SearchFragment.class, MyLibraryFragment.class, MyCraftsyFragment.class, RNCartFragment.class}) {
            // The message is the class name, so a missing fragment is named in the failure.
            assertTrue(page.getSimpleName(), fragment(nav, page) != null);
        }
        // A null title means that tab's action bar title is not checked.
        String[] titles = {null, null, "Favorites", "Account", "Cart"};
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentItem(i);
            assertEquals(i, pager.getCurrentItem());
            if (titles[i] != null) assertEquals(titles[i], nav.getSupportActionBar().getTitle());
            // The logo shows only on tab 0.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, nav.findViewById(com.zenriza.pages.R.id.craftsyLogo).getVisibility());
        }
    }

    @Test
    public void accountTabShowsTheUserAndItsButtonsOpenTheirScreens() throws Exception {
        GlobalNavActivity nav = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        // Uses the React context held by LoginChecker's shared instance manager, where the
        // screens' bridge calls go.
        ReactContext js = LoginChecker.singleton.reactInstanceManager.getCurrentReactContext();
        assertTrue(emitted(js).contains("UserDataNativeBridge_refresh null"));
        View account = fragment(nav, MyCraftsyFragment.class).getView();
        UserDataManager users = js.getNativeModule(UserDataManager.class);
        String ada = "{\"viewModel\":{\"displayName\":\"Ada\",\"avatarUrl\":\"https://img.example/ada.png\"}}";
        users.updateViewModel(ada);
        // Without the cookie, the account tab shows the login page even though a user view model
        // was sent.
        assertEquals(View.VISIBLE, account.findViewById(R.id.login_page).getVisibility());
        account.findViewById(R.id.sign_in_clickable).performClick();
        assertEquals("com.zenriza.pages.loginregisterpage.LoginRegisterActivity", shadowOf(nav).getNextStartedActivity().getComponent().getClassName());

        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        // Sent again after login so the tab re-renders in the logged-in state.
        users.updateViewModel(ada);
        assertEquals(View.GONE, account.findViewById(R.id.login_page).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.mycraftsy_page).getVisibility());
        assertEquals("Ada", ((TextView) account.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Classes", ((TextView) account.findViewById(R.id.classes).findViewById(com.zenriza.atoms.R.id.textLabel)).getText().toString());
        assertEquals("Patterns", ((TextView) account.findViewById(R.id.patterns).findViewById(com.zenriza.atoms.R.id.textLabel)).getText().toString());

        account.findViewById(R.id.classes).performClick();
        assertEquals("com.zenriza.craftsy.main.MyClassesActivity", shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.patterns).performClick();
        Intent patterns = shadowOf(nav).getNextStartedActivity();
        assertEquals(MyLibraryActivity.class.getName(), patterns.getComponent().getClassName());
        assertEquals(LibraryType.Patterns, patterns.getSerializableExtra("type"));
        account.findViewById(R.id.orderHistory).performClick();
        assertEquals(RNOrderHistoryActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.help).performClick();
        // Help starts a chooser; its wrapped EXTRA_INTENT is the mail intent, whose data's
        // scheme-specific part is the address.
        Intent mail = shadowOf(nav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@support.example", mail.getData().getSchemeSpecificPart());

        account.findViewById(com.zenriza.atoms.R.id.checkbox).performClick();
        // The default of true in getBoolean means a missing key fails too, so the opt-out must
        // actually be stored as false.
        assertFalse(nav.getSharedPreferences("com.zenriza.craftsy.main.ApplicationClass", 0).getBoolean(GlobalNavActivity.RECIEVE_PUSH, true));
        assertEquals(Arrays.asList("start", "push true", "track push false"), analytics);

        ((AHBottomNavigation) nav.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // Tab 3 is selected first so the account menu items are in place.
        shadowOf(nav).clickMenuItem(R.id.menu_sign_out);
        // Signing out is only checked as a log-out request sent to JS.
        assertTrue(emitted(js).contains("RegistrationNativeBridge_logOutUser null"));
        shadowOf(nav).clickMenuItem(R.id.menu_terms_and_conditions);
        Intent terms = shadowOf(nav).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://terms.example/terms-of-use.html", terms.getStringExtra("url"));
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none.
     */
    private static Fragment fragment(AppCompatActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }
}
