/*
 * Robolectric tests for the library screen, opened with a LibraryType extra and fed view models
 * through the LibraryDataManager module of a test React context, as JS would. push wraps each view
 * model with a loader identifier and an initial-load flag, so the tests can check which payloads a
 * screen accepts. The tests click panels, cards and the pagination row, then compare the started
 * intents and the bridge calls drained from emitted(js). Login is set up by adding a user-id
 * cookie and calling cookiesUpdated, after which open screens are expected to ask for their
 * listing.
 */
package com.zenriza.cartridges;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.librarycartridge.MyLibraryActivity;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.molecules.action_button_group.AbgArchiveButton;
import com.zenriza.molecules.action_button_group.AbgContactButton;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library screen as the account tab opens it, with JS played through LibraryJSDataManager. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Every %1$d takes the same number, so card 1 gets id c1, card id card1 and title Pattern 1.
     * The route string is escaped twice, once for the Java literal and once because routeString is
     * itself a JSON string. The two links drive the archive toggle and a mailto contact.
     */
    private static final String CARD = "{\"id\":\"c%1$d\",\"displayType\":\"CARD\",\"displayData\":{\"id\":%1$d,\"cardId\":\"card%1$d\",\"titleDisplayText\":\"Pattern %1$d\","
            + "\"webUrl\":\"https://web.example/%1$d\",\"routeString\":\"{\\\"routeName\\\":\\\"patternListingDetail\\\",\\\"routeParams\\\":{\\\"id\\\":%1$d}}\",\"status\":\"DOWNLOADABLE\","
            + "\"links\":[{\"displayText\":\"Archive\",\"linkType\":\"TOGGLE_ARCHIVE\"},{\"displayText\":\"Contact\",\"linkType\":\"CONTACT\",\"route\":{\"href\":\"mailto:maker@shop.example\"}}]}}";
    /**
     * Set again before each test, so every test has its own context and native module.
     */
    private ReactContext js;
    private LibraryDataManager library;

    @Before
    public void startApp() {
        js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        library = js.getNativeModule(LibraryDataManager.class);
    }

    /**
     * setup runs the screen through create to resume, so it has already asked JS for data before
     * the test pushes any.
     */
    private MyLibraryActivity open(LibraryType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLibraryActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyLibraryActivity.class, intent).setup().get();
    }

    private void push(LibraryType type, boolean initialLoad, String viewModel) {
        // Built by concatenation, so viewModel must already be valid JSON. push(Patterns, true, x)
        // sends the Patterns loader identifier with initialLoad true.
        library.updateViewModel("{\"loaderIdentifier\":\"" + type.loaderIdentifier() + "\",\"initialLoad\":" + initialLoad + ",\"viewModel\":" + viewModel + "}");
    }

    private static void logIn() {
        // The cookie holds the user id, and cookiesUpdated is the call after which the tests
        // expect screens to treat the user as logged in.
        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
    }

    private static View row(RecyclerView cards, int position) {
        // The list has no window in a unit test, so it is measured and laid out by hand at 1000 by
        // 20000 pixels, which is tall enough for the rows asked for to be bound.
        // findViewByPosition returns null for a row that was not laid out.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 20000);
        return cards.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Depth-first search that returns the first view of the given class, testing each child before
     * going into it; returns null when nothing matches.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void eachLibraryTypeShowsItsOwnNoResultsPanelOnceAndReloads() {
        logIn();
        // Texts match types by index; Guides and Classes share one message.
        String[] texts = {"You have no favorites yet.", "You have no classes yet.", "You have no patterns yet.", "You have no classes yet.", "You have no projects yet."};
        LibraryType[] types = {LibraryType.Favorites, LibraryType.Guides, LibraryType.Patterns, LibraryType.Classes, LibraryType.Projects};
        for (int i = 0; i < types.length; i++) {
            MyLibraryActivity screen = open(types[i]);
            // The same empty payload is pushed twice; the child count of 1 shows the message was
            // added only once.
            push(types[i], false, "{\"results\":[]}");
            push(types[i], false, "{\"results\":[]}");
            ViewGroup noResults = screen.findViewById(R.id.no_results);
            assertEquals(View.VISIBLE, noResults.getVisibility());
            assertEquals(1, noResults.getChildCount());
            assertEquals(texts[i], ((TextView) ((ViewGroup) noResults.getChildAt(0)).getChildAt(0)).getText().toString());
            // Clears the earlier calls, so the check sees only the reload request for this type,
            // with a null argument.
            emitted(js);
            screen.findViewById(R.id.reload_clickable).performClick();
            assertTrue(emitted(js).contains("AccountLibrariesNativeBridge_" + types[i].loaderIdentifier() + " null"));
        }
    }

    @Test
    public void aClosedLibraryScreenDoesNotAskForItsListingAtLogIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLibraryActivity.class).putExtra("type", LibraryType.Patterns);
        // The screen is destroyed before login, so the later login must not make it ask for
        // patterns.
        Robolectric.buildActivity(MyLibraryActivity.class, intent).setup().pause().stop().destroy();
        emitted(js);
        logIn();
        assertFalse(emitted(js).contains("AccountLibrariesNativeBridge_loadPatternLibrary null"));
    }

    @Test
    public void patternsShowSignInLoadingCardsAndTheirActions() {
        MyLibraryActivity screen = open(LibraryType.Patterns);
        ShadowActivity shadow = shadowOf(screen);
        // Opening the screen sends the pattern load request even before login.
        assertTrue(emitted(js).contains("AccountLibrariesNativeBridge_loadPatternLibrary null"));
        // Two cards plus pagination for results 21 to 22 of 22, where the previous page is
        // available and the next is not.
        String results = "{\"results\":[" + String.format(CARD, 1) + "," + String.format(CARD, 2) + "],\"totalHitsTopDisplayText\":\"2 patterns\",\"hasPagination\":true,"
                + "\"pagination\":{\"indexRangeStart\":21,\"indexRangeEnd\":22,\"totalHits\":\"22\",\"previousPage\":{\"pageId\":1,\"available\":true},\"nextPage\":{\"pageId\":3,\"available\":false}}}";
        push(LibraryType.Patterns, false, results);
        // While logged out, a full result still shows the sign-in page.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_page).getVisibility());

        logIn();
        // An initial-load payload keeps the loading page, and a Favorites payload is ignored by a
        // Patterns screen, so only the third push shows the list.
        push(LibraryType.Patterns, true, "{\"results\":[]}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_page).getVisibility());
        push(LibraryType.Favorites, false, "{\"results\":[]}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_page).getVisibility());
        push(LibraryType.Patterns, false, results);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mylibrary).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());
        TextView count = screen.findViewById(R.id.total_hits);
        assertEquals("2 patterns", count.getText().toString());
        // Idling lets layout run so the count gets a width beside the Sort & Filter button.
        shadowOf(getMainLooper()).idle();
        assertTrue(count.getWidth() > 0); // beside the Sort & Filter button
        RecyclerView cards = screen.findViewById(R.id.card_holder);
        // Three items: two cards and the pagination row at position 2.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Pattern 2", ((TextView) row(cards, 1).findViewById(R.id.titleLabel)).getText().toString());
        emitted(js);

        // The card's main area opens RN listing detail and passes the card's route string through
        // unchanged.
        row(cards, 0).findViewById(R.id.library_card_main_layout).performClick();
        Intent listing = shadow.getNextStartedActivity();
        assertEquals(RNListingDetailActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("{\"routeName\":\"patternListingDetail\",\"routeParams\":{\"id\":1}}", listing.getStringExtra("nativePassthrough"));
        // The status indicator of a DOWNLOADABLE card asks for downloads with the numeric id 1,
        // the first of the three calls checked below.
        row(cards, 0).findViewById(R.id.statusIndicator).performClick();
        ViewGroup buttons = row(cards, 0).findViewById(R.id.action_button_group);
        // Archive sends the card id string. Contact starts an intent whose EXTRA_INTENT is a
        // SENDTO to the link's mailto address.
        find(buttons, AbgArchiveButton.class).performClick();
        find(buttons, AbgContactButton.class).performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:maker@shop.example", mail.getAction() + " " + mail.getDataString());
        View pagination = row(cards, 2);
        // Previous asks for page 1, the previousPage pageId. Next is hidden because nextPage is
        // unavailable. The header uses indexRangeStart, indexRangeEnd and totalHits.
        pagination.findViewById(R.id.PaginationMoleculePrevButton).performClick();
        assertEquals(View.GONE, pagination.findViewById(R.id.PaginationMoleculeNextButton).getVisibility());
        assertEquals("Showing 21 - 22 of 22 results", ((TextView) pagination.findViewById(R.id.PaginationMoleculeHeader)).getText().toString());
        assertEquals(Arrays.asList("AccountLibrariesNativeBridge_getDownloads 1", "AccountLibrariesNativeBridge_toggleArchive \"card1\"", "AccountLibrariesNativeBridge_goToPage 1"), emitted(js));

        // Sort & Filter opens the filter page with the library flag set.
        screen.findViewById(R.id.sort_filter).performClick();
        Intent sort = shadow.getNextStartedActivity();
        assertEquals(FilterPage.class.getName(), sort.getComponent().getClassName());
        assertTrue(sort.getBooleanExtra("isLibrary", false));

        // A payload with download links opens the first link with ACTION_VIEW, asks JS to clear
        // the links, and replaces the cards with its single card.
        push(LibraryType.Patterns, false, "{\"results\":[" + String.format(CARD, 1) + "],\"downloadLinks\":[\"https://cdn.example/p1.pdf\"],\"hasPagination\":true}");
        Intent download = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://cdn.example/p1.pdf", download.getAction() + " " + download.getDataString());
        assertTrue(emitted(js).contains("AccountLibrariesNativeBridge_clearDownloadLinks null"));
        assertEquals("Pattern 1", ((TextView) row(cards, 0).findViewById(R.id.titleLabel)).getText().toString());
    }
}
