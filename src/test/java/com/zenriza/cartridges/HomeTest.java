/*
 * Robolectric tests that run two navigation screens through their lifecycles and check which
 * activities they start. The first stores home categories on the login checker singleton, adds the
 * home fragment to the main shell, and clicks grid cells through the category page to the filter
 * gallery. The second checks the older shell's login button before and after a user-id cookie is
 * set and the checker is told, and reads the JS calls that the log-out click sends.
 */
package com.zenriza.cartridges;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.Button;

import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;
import com.zenriza.cartridges.global_nav.CategoryHomePageActivity;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.global_nav.HomePageFragment;
import com.zenriza.cartridges.global_nav.OldGlobalNavActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.pages.filtergallerypage.FilterGalleryActivity;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older native home (categories) inside the main shell, and the older shell with its login button. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void aHomeCategoryOpensItsPageAndARouteOpensTheGallery() {
        // The categories are set on the shared singleton before any screen is built. Only Knitting
        // has secondary types, and its one route carries the content key and category that the
        // gallery intent must repeat.
        LoginChecker.singleton.homeCategories = new Gson().fromJson("[{\"displayText\":\"Quilting\"},{\"displayText\":\"Knitting\",\"primaryTypes\":[],"
                + "\"secondaryTypes\":[{\"displayText\":\"Patterns\",\"route\":{\"routeParams\":{\"contentKey\":\"knit-patterns\",\"category\":\"knitting\"}}}]}]", HomeCategory[].class);
        GlobalNavActivity nav = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        // commitNow attaches the fragment at once, and idling the main looper runs posted work so
        // the grid is filled before the click.
        nav.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomePageFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        GridViewWithHeaderAndFooter grid = nav.findViewById(com.zenriza.pages.R.id.theGrid);
        // The assertion ties grid position 3 to category index 1, Knitting, so this position
        // depends on how the grid lays out its header and cells.
        grid.performItemClick(null, 3, 0);
        Intent category = shadowOf(nav).getNextStartedActivity();
        assertEquals(1, category.getIntExtra("activeCategoryIndex", -1));

        // The started intent is replayed, so the category page gets exactly the extras the home
        // grid wrote.
        CategoryHomePageActivity knitting = Robolectric.buildActivity(CategoryHomePageActivity.class, category).setup().get();
        assertEquals("Knitting", knitting.getTitle().toString());
        ((GridViewWithHeaderAndFooter) knitting.findViewById(com.zenriza.pages.R.id.theGrid)).performItemClick(null, 1, 0);
        Intent gallery = shadowOf(knitting).getNextStartedActivity();
        assertEquals(FilterGalleryActivity.class.getName() + " knit-patterns knitting", gallery.getComponent().getClassName() + " "
                + gallery.getStringExtra("contentKey") + " " + gallery.getStringExtra("category"));
    }

    @Test
    public void theOlderShellFollowsTheLoginState() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        OldGlobalNavActivity old = Robolectric.buildActivity(OldGlobalNavActivity.class).setup().get();
        Button login = old.findViewById(R.id.loginButton);
        assertEquals("Log in", login.getText().toString());
        login.performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());

        // This second shell is destroyed before login, so the test can check that only the live
        // shell changes its button.
        OldGlobalNavActivity closed = Robolectric.buildActivity(OldGlobalNavActivity.class).setup().pause().stop().destroy().get();

        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        assertEquals("Log out", login.getText().toString());
        assertEquals("Log in", ((Button) closed.findViewById(R.id.loginButton)).getText().toString());
        old.findViewById(R.id.goToMyClasses).performClick();
        assertEquals("com.zenriza.craftsy.main.MyClassesActivity", shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        // The result is dropped to clear earlier calls, so the next check sees only what the
        // log-out click sends.
        emitted(js);
        // Once logged in, the same button asks the registration bridge to log out with a null
        // argument instead of opening the login screen.
        login.performClick();
        assertTrue(emitted(js).contains("RegistrationNativeBridge_logOutUser null"));
    }
}
