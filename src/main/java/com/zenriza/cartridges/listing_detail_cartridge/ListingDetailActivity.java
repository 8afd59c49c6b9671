/*
 * Shows the detail page of one listing, built from JSON payloads that a data manager pushes to
 * this activity. onCreate registers the activity with DataManagerInjector. setDataManager then
 * subscribes as an observer and requests the listing named by the "routeString" extra, and
 * onResume repeats that request. Each payload reaching onViewModelUpdated is parsed by
 * buildResponseObject into typed components, checked against the requested id, and passed to
 * addComponents. addComponents either builds fresh views or refreshes the changed ones, keeping
 * components, componentsCached and ldpViews aligned by index. Through goToCartOnClose, a sell
 * panel can ask for an add-to-cart and the cart screen on the next resume.
 */
package com.zenriza.cartridges.listing_detail_cartridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.cartcartridge.CartActivityWrapper;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDAdditionalSuppliesNeeded;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDBio;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDCarousel;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDChecklist;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDComponentValidationMessages;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDDifficulty;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDGuarantee;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDLessons;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDListingOutline;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDListingSummary;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSellPanel;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSellPanelActivity;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSizeChart;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDSpecs;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDTitle;
import com.zenriza.cartridges.listing_detail_cartridge.classes.ListingDetail;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSDataManager;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSDataManagerViewModelObserver;
import com.zenriza.molecules.sell_panel.SellPanelInterface;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGArrowLeft;
import com.zenriza.utils.utility_craftsy_svg.SVGFavorite;
import com.zenriza.utils.utility_craftsy_svg.SVGLogoWordmark;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives payloads as a data manager observer, and takes cart requests from the sell panel
 * through goToCartOnClose.
 */
public class ListingDetailActivity extends AppCompatActivity
        implements ListingDetailJSDataManagerViewModelObserver, LDSellPanelActivity {

    /**
     * Holds one entry per component, in the same order as components, and may contain nulls. Later
     * payloads reuse the views by position, as long as their components are of the same kinds.
     */
    private ArrayList<View> ldpViews = new ArrayList<>();
    /**
     * Components parsed from the newest payload. buildResponseObject replaces this list before
     * onViewModelUpdated checks the id. addViewsToPage empties the list it showed, after copying
     * it into componentsCached.
     */
    private ArrayList<ListingDetailComponents> components = new ArrayList<>();
    /**
     * The components the views show. Compared index by index against components in updateViews to
     * decide which views need refreshing, and in addComponents to decide whether the views fit.
     */
    private ArrayList<ListingDetailComponents> componentsCached = new ArrayList<>();
    private ScrollView mainScrollView;
    private RelativeLayout loadingPage;
    private ListingDetailJSDataManager dataManager;
    /**
     * Set to the data manager when a SELL_PANEL component is parsed. onResume calls addToCart on
     * it.
     */
    private SellPanelInterface sellPanelInterface;
    /**
     * Set by goToCartOnClose and cleared by every onResume, so a request acts on one resume only.
     */
    private boolean goToCartOnResume;
    /**
     * Copied from the last parsed sell panel. isFavorite picks the icon tint in setFavoriteIcon.
     */
    private boolean isFavorite = false;
    private String favoriteId;

    @Override
    public void goToCartOnClose() {
        // Only raises the flag. The add-to-cart waits for onResume, where it runs only if the user
        // is logged in.
        goToCartOnResume = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_detail);
        mainScrollView = (ScrollView) findViewById(R.id.scrollview);
        loadingPage = (RelativeLayout) findViewById(R.id.loading_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The arrow is drawn at 20dp and tinted white to match the white title text.
        final Drawable upArrow = SVGArrowLeft.getTintedDrawable(PixelUtil.dpToPixel(20, getApplicationContext()), ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);


        // Shows the up arrow but neither a home icon nor a title; the wordmark image set below
        // takes the title's place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView logo = (ImageView) findViewById(R.id.craftsyLogo);
        logo.setImageDrawable(SVGLogoWordmark.getTintedDrawable(PixelUtil.dpToPixel(100, this), ContextCompat.getColor(this, R.color.white)));

        // onResume loads nothing until setDataManager has run, because it checks for a data
        // manager first.
        DataManagerInjector.getInstance().addClient(this);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters only when finishing, so an activity that is merely stopped stays subscribed
        // and keeps receiving payloads.
        if(isFinishing()) {
            if(dataManager != null)
                dataManager.removeViewModelObserver(this);
            DataManagerInjector.getInstance().removeClient(this);
        }
    }

    public void setDataManager(ListingDetailJSDataManager dataManager) {
        this.dataManager = dataManager;
        // Subscribes before requesting, so the payload answering this request reaches
        // onViewModelUpdated. The whole routeString extra is sent as the request, and
        // onViewModelUpdated later reads routeParams.id from the same string.
        dataManager.addViewModelObserver(this);
        String id = getIntent().getStringExtra("routeString");
        dataManager.getListing(id);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume after setDataManager asks again, so returning to the page refreshes it
        // through updateViews.
        if(dataManager != null) {
            String id = getIntent().getStringExtra("routeString");
            dataManager.getListing(id);
        }

        // The flag is cleared below whatever happens here, so a request made while logged out is
        // dropped rather than retried.
        if(goToCartOnResume && LoginChecker.singleton.loggedIn()) {
            sellPanelInterface.addToCart();

            final Context context = this;
            // Starts the cart screen one second after addToCart is called. The Handler is created
            // during onResume on the UI thread, so the Runnable runs there.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(context, CartActivityWrapper.class);
                    startActivity(intent);
                }
            }, 1000);

        }
        goToCartOnResume = false;
    }

    @Override
    public void onViewModelUpdated(String data) {
        // Logs the whole raw payload in pieces of 4000 characters.
        longInfo(data);
        // This object is parsed only for logging. The page is built from buildResponseObject, so a
        // payload that Gson can't read or finds empty is left to the null check below.
        ListingDetail temp = null;
        try {
            temp = new Gson().fromJson(data,ListingDetail.class);
        } catch(JsonParseException e) {
            e.printStackTrace();
        }
        Log.d(getClass().getName(), "ListingDetail = " + temp);

        ListingDetail ld = buildResponseObject(data);
        if(ld == null) {
            //error creating response, keep showing the loading page
            runOnUiThread(new Runnable() {
                public void run() {
                    loadingPage.setVisibility(View.VISIBLE);
                }
            });
            return;
        }

        // The loading page is hidden for any well-formed payload, even one that the id check below
        // then ignores.
        runOnUiThread(new Runnable() {
            public void run() {
                loadingPage.setVisibility(View.GONE);
            }
        });

        //this makes sure that the id in the page is the same one we request
        Log.d("LISTING ID:", ld.listingId);
        // routeString is JSON such as {"routeParams":{"id":"42"}}. A payload whose listingId isn't
        // "42" is ignored, and if the request string can't be parsed, every payload is ignored.
        String requestData = getIntent().getStringExtra("routeString");
        try {
            String id= new JSONObject(requestData).
                    getJSONObject("routeParams").getString("id");
            Log.d("ID:", id);

            if(!ld.listingId.equals(id))
                return;

        } catch (Exception e) {
            return;
        }

        addComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy without a finish, such as a configuration change, skipped the cleanup in onStop.
        if(!isFinishing()) {
            if(dataManager != null)
                dataManager.removeViewModelObserver(this);
            DataManagerInjector.getInstance().removeClient(this);
        }
        // Runs on every destroy, whether or not the activity is finishing.
        if(dataManager != null)
            dataManager.clearCache();
    }

    private void addComponents() {

        // On the first payload, and on one whose components differ in number, class or key from
        // those the views show, views are created and filled on the calling thread, and only
        // attaching them is posted to the UI thread. Other payloads only update the existing
        // views, posted to the UI thread.
        boolean sameKinds = components.size() == componentsCached.size();
        // Example: cached [TITLE, CAROUSEL] and new [TITLE, SELL_PANEL] differ in class at index
        // 1, so every view is rebuilt. New [TITLE, CAROUSEL] with changed text keeps the existing
        // views.
        for(int i = 0; sameKinds && i < components.size(); ++i) {
            sameKinds = components.get(i).getClass() == componentsCached.get(i).getClass()
                    && TextUtils.equals(components.get(i).key, componentsCached.get(i).key);
        }
        // Emptying componentsCached makes the sizes differ, so updateViews fills every newly
        // created view.
        if(ldpViews == null || ldpViews.isEmpty() || !sameKinds) {
            ldpViews.clear();
            componentsCached = new ArrayList<>();
            initializeViews();
            updateViews();
            addViewsToPage();

        } else {

            // Runs updateViews on the UI thread, then caches the components list itself rather
            // than a copy. The next payload brings a new list, so this cached list is not
            // overwritten.
            runOnUiThread(new Runnable() {
                public void run() {
                    updateViews();
                    componentsCached = components;
                }
            });
        }

    }



    /**
     * Calls getView on each component in order and appends the result, null included, so view i
     * always belongs to component i. Each call is timed and logged in milliseconds.
     */
    private void initializeViews() {
        for(ListingDetailComponents component : components) {
            //for Loop to find the views

            Log.d(this.getClass().getName(), "Component is " + component.getClass().getSimpleName());
            long startTime = System.nanoTime();
            Log.d(this.getClass().getName(), "Initializing component..." + component.getClass().getSimpleName());

            ldpViews.add(component.getView(this));

            Log.d(this.getClass().getName(), "...component Added");

            long endTime = System.nanoTime();
            long duration = endTime - startTime;  //divide by 1000000 to get milliseconds.
            float msDuration = duration / 1e6f;
            Log.i(ListingDetailActivity.class.getSimpleName(), component.name + " initializeViews took " + msDuration + " milliseconds");

        }
    }

    /**
     * Refreshes view i through component i's updateView when the two lists differ in size, or when
     * component i's raw JSON differs from the cached one, ignoring case. Views of components with
     * unchanged JSON are left alone. Example: right after a rebuild the cache is empty, so with
     * three components all three are updated.
     */
    private void updateViews() {

        boolean same = (components.size() == componentsCached.size()) ? true : false;


        for(int i= 0; i < components.size(); ++i) {
            //first check if we have the same page as we had, in that case, check if its the same component we updated before

            if(same == false || (components.get(i).rawJson.compareToIgnoreCase(componentsCached.get(i).rawJson) != 0)) {
                final ListingDetailComponents component = components.get(i);
                View currentView = ldpViews.get(i);
                long startTime = System.nanoTime();
                Log.d(this.getClass().getName(), "Updating component..." + component.getClass().getSimpleName());
                // The component is passed both as the receiver and as the argument. A null view
                // from getView reaches updateView as null.
                component.updateView(this, currentView, component);
                Log.d(this.getClass().getName(), "...component Updated");
                long endTime = System.nanoTime();
                long duration = endTime - startTime;  //divide by 1000000 to get milliseconds.
                float msDuration = duration / 1e6f;
                Log.i(ListingDetailActivity.class.getSimpleName(), component.name + " updateViews took " + msDuration + " milliseconds");
            }
        }
    }

    /**
     * The column is built on the calling thread. Only replacing the scroll view's content and
     * updating the cache are posted to the UI thread.
     */
    private void addViewsToPage() {

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for(int i = 0; i < ldpViews.size(); i++ ) {
            // Null views stay in ldpViews to keep the indexes aligned, but they are left off the
            // page.
            if(ldpViews.get(i) == null) {
                Log.i(this.getClass().getName(), "no view!");
            } else {

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Params already set on a view are cast to LinearLayout params and reused.
                // Otherwise the view fills the width and wraps its height.
                if(ldpViews.get(i).getLayoutParams() != null) {
                    Log.i(this.getClass().getName(), "found params for view " + ldpViews.get(i).toString());
                    lp = (LinearLayout.LayoutParams) ldpViews.get(i).getLayoutParams();
                }
                linearLayout.addView(ldpViews.get(i), lp);
            }
        }

        // Captures the list now, because a later payload may replace the components field before
        // the posted Runnable runs.
        final ArrayList<ListingDetailComponents> shown = components;
        runOnUiThread(new Runnable() {
            public void run() {
                mainScrollView.removeAllViews();
                mainScrollView.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ));

                // The cache gets a copy before the shown list is emptied, so clearing that list
                // leaves the cache intact.
                componentsCached = new ArrayList<>(shown);
                shown.clear();
            }
        });
    }

    /**
     * Reads the payload with org.json and turns each entry of viewModel.components into its
     * Gson-bound subclass, chosen by its "name". Each component's JSON text is kept in rawJson for
     * change detection in updateViews. Returns null when the text isn't JSON or a required key is
     * missing, such as viewModel, listingId, components, a component's name or
     * componentValidationMessages. As side effects it sets this.components, sellPanelInterface,
     * isFavorite and favoriteId.
     */
    private ListingDetail buildResponseObject(String data) {
        Log.d(this.getClass().getName(), "building response...");

        ListingDetail listing = new ListingDetail();
        ArrayList<ListingDetailComponents> components = new ArrayList<>();
        ArrayList<LDComponentValidationMessages> validationMessages = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(data);

            JSONObject viewModel = json.getJSONObject("viewModel");
            listing.listingId = viewModel.getString("listingId");
            JSONArray componentArray = viewModel.getJSONArray("components");
            int i = 0;
            Log.d(this.getClass().getName(), "components found: " + componentArray.length());

            for(;i < componentArray.length(); i++) {
                JSONObject component = componentArray.getJSONObject(i);
                long startTime = System.nanoTime();

                // Names must match exactly, including the space in "SKILL LEVEL". Unknown names
                // are only logged and BASEBALL_CARD_COLLECTION is skipped silently, so the list
                // can be shorter than the JSON array.
                switch(component.getString("name")) {
                    case "TITLE":
                        LDTitle title = new Gson().fromJson(component.toString(), LDTitle.class);
                        title.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a title\n" + title);
                        components.add(title);
                        break;

                    case "SIZE_CHART":
                        LDSizeChart sizeChart = new Gson().fromJson(component.toString(), LDSizeChart.class);
                        // A size chart without tables is dropped entirely and gets no view.
                        if(sizeChart.tables!=null && sizeChart.tables.size() > 0){
                            sizeChart.rawJson = component.toString();
                            Log.d(this.getClass().getName(), "We found a size chart\n" + sizeChart);
                            components.add(sizeChart);
                        }
                        break;

                    case "LISTING_SUMMARY":
                        LDListingSummary summary = new Gson().fromJson(component.toString(), LDListingSummary.class);
                        summary.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a listing summary\n" + summary);
                        components.add(summary);
                        break;

                    case "SKILL LEVEL":
                        LDDifficulty difficulty = new Gson().fromJson(component.toString(), LDDifficulty.class);
                        difficulty.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a difficulty\n" + difficulty);
                        components.add(difficulty);
                        break;

                    case "LISTING_OUTLINE":
                        LDListingOutline outline = new Gson().fromJson(component.toString(), LDListingOutline.class);
                        outline.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a listing outline\n" + outline);
                        components.add(outline);
                        break;

                    case "CAROUSEL":
                        LDCarousel carousel = new Gson().fromJson(component.toString(), LDCarousel.class);
                        // The carousel gets the screen width in pixels, read at the time the
                        // payload is parsed.
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        carousel.deviceWidth = metrics.widthPixels;
                        carousel.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a carousel\n" + carousel.toString());
                        components.add(carousel);
                        break;

                    case "SELL_PANEL":
                        // isPattern and isCourse come from the view model, not the component, and
                        // stay false when absent or not boolean.
                        boolean isPattern = false;
                        try { isPattern = viewModel.getBoolean("isPattern"); } catch (Exception e) {}
                        boolean isCourse = false;
                        try { isCourse = viewModel.getBoolean("isCourse"); } catch (Exception e) {}

                        // Gson reads the panel from the "expanded" object, while rawJson below
                        // still holds the whole component.
                        JSONObject s = component.getJSONObject("expanded");
                        LDSellPanel sellPanel = new Gson().fromJson(s.toString(), LDSellPanel.class);
                        sellPanel.isCourse=isCourse;
                        sellPanel.isPattern=isPattern;

                        // Takes enrollableId under the first key the iterator yields from
                        // selectedItems. If any step is missing, legacyCourseId is left as it was.
                        try {
                            JSONObject items = s.getJSONObject("selectedItems");
                            Iterator<String> keyIterator = items.keys();
                            String firstKey = null;
                            if(keyIterator.hasNext()) {
                                firstKey = keyIterator.next();
                            }

                            if(firstKey != null) {
                                JSONObject firstItem = items.getJSONObject(firstKey);
                                JSONObject itemEnrollable = firstItem.getJSONObject("itemEnrollable");
                                int courseId = itemEnrollable.getInt("enrollableId");
                                sellPanel.legacyCourseId = courseId;
                            }
                        } catch (Exception e) {
                            //no course id
                        }
                        try {
                            // getJSONObject throws when the key is absent, so this sets true only
                            // when enrolledButton exists. Otherwise isEnrolled keeps whatever Gson
                            // gave it.
                            sellPanel.isEnrolled = s.getJSONObject("enrolledButton") != null;
                        } catch (Exception e) {
                            //no enrolledButton
                        }

                        sellPanel.sellPanelActivity = this;

                        // Both calls share one try, so a missing detail also skips
                        // selectableSizeValues.
                        try {
                            sellPanel.setDetail(s.getJSONObject("detail"));
                            sellPanel.setSelectableSizeValuesData(s.getJSONArray("selectableSizeValues"));
                        } catch (Exception e) {
                            //no detail object
                        }

                        Log.d(this.getClass().getName(), "We found a sell panel\n" + sellPanel.toString());
                        // The data manager serves as the sell panel's interface, and it is kept
                        // for the add-to-cart in onResume.
                        sellPanelInterface = sellPanel.sellPanelInterface = dataManager;

                        sellPanel.rawJson = component.toString();
                        // Favorite state comes from the last sell panel in the payload. The menu
                        // icon reads it in setFavoriteIcon.
                        isFavorite = sellPanel.isFavorited;
                        favoriteId = sellPanel.favoriteId;
                        components.add(sellPanel);
                        break;

                    case "SUPPLY_SPECS":
                        LDSpecs specs = new Gson().fromJson(component.toString(), LDSpecs.class);
                        specs.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found specs\n" + specs);
                        components.add(specs);
                        break;

                    case "CHECKLIST":
                        Log.d("CHECKLIST: ",component.toString());
                        LDChecklist checklist = new Gson().fromJson(component.toString(), LDChecklist.class);
                        checklist.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a checklist\n" + checklist);
                        components.add(checklist);
                        break;

                    case "ADDITIONAL_SUPPLIES_NEEDED":
                        LDAdditionalSuppliesNeeded additionSuppliesNeeded = new Gson().fromJson(component.toString(), LDAdditionalSuppliesNeeded.class);
                        // Kept only when hasSupplyEntries is true and the entry list isn't empty.
                        if(additionSuppliesNeeded.hasSupplyEntries && additionSuppliesNeeded.supplyEntries.size() > 0){
                            additionSuppliesNeeded.rawJson = component.toString();
                            Log.d(this.getClass().getName(), "We found a additional supplies needed\n" + additionSuppliesNeeded);
                            components.add(additionSuppliesNeeded);
                        }
                        break;

                    case "GUARANTEE":
                        LDGuarantee guarantee = new Gson().fromJson(component.toString(), LDGuarantee.class);
                        guarantee.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found a guarantee\n" + guarantee);
                        components.add(guarantee);
                        break;

                    case "BIO":
                        LDBio bio = new Gson().fromJson(component.toString(), LDBio.class);
                        bio.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found bio\n" + bio);
                        components.add(bio);
                        break;

                    case "LESSONS":
                        LDLessons lessons = new Gson().fromJson(component.toString(), LDLessons.class);
                        lessons.rawJson = component.toString();
                        Log.d(this.getClass().getName(), "We found lessons\n" + lessons);
                        components.add(lessons);
                        break;

                    case "BASEBALL_CARD_COLLECTION":
                        break;

                    default:
                        Log.d(this.getClass().getName(), "Couldn't find a class for " + component.getString("name"));

                }
                long endTime = System.nanoTime();
                long duration = endTime - startTime;  //divide by 1000000 to get milliseconds.
                float msDuration = duration / 1e6f;
                Log.i(ListingDetailActivity.class.getSimpleName(), component.getString("name") + " JSON took " + msDuration + " milliseconds");
            }

            listing.components = components;
            // The field is replaced here, before the validation messages are read and before
            // onViewModelUpdated checks the id.
            this.components = components;

            // componentValidationMessages is required: if it is absent, the JSONException path
            // runs and the method returns null.
            JSONArray validationMessagesArray = viewModel.getJSONArray("componentValidationMessages");
            i = 0;
            for(;i < validationMessagesArray.length(); i++) {
                JSONObject validationMessage = validationMessagesArray.getJSONObject(i);
                LDComponentValidationMessages currentValidationMessages = new Gson().fromJson(validationMessage.toString() , LDComponentValidationMessages.class);
                validationMessages.add(currentValidationMessages);
            }
            listing.componentValidationMessages = validationMessages;


        } catch(JSONException e) {
            e.printStackTrace();
            return null;
        }
        Log.d(this.getClass().getName(), "...response finished.");
        return listing;
    }

    public void longInfo(String str) {
        // Splits recursively at 4000 characters, since Logcat truncates longer messages. A
        // 9500-character payload logs as 4000, 4000 and 1500.
        if(str.length() > 4000) {
            Log.i(this.getClass().getName(), str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else {
            Log.i(this.getClass().getName(), str);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like the back button, and the event still goes on to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ldp_menu, menu);

        // The favorite icon shows isFavorite as it stands when the menu is created.
        MenuItem favoritesMenuItem = menu.findItem(R.id.menu_favorite);
        setFavoriteIcon(favoritesMenuItem);
        return true;
    }

    /**
     * Posted to the UI thread so it can be called from any thread, and a null item is ignored. A
     * favorite is tinted with the red box color and anything else white, drawn at size 64.
     */
    void setFavoriteIcon(final MenuItem menuItem) {
        runOnUiThread(new Runnable() {
            public void run() {

                if(menuItem == null) {
                    return;
                }

                if(isFavorite) {
                    final int color = ContextCompat.getColor(ListingDetailActivity.this, R.color.catalyst_redbox_background);
                    menuItem.setIcon(SVGFavorite.getTintedDrawable(64, color));
                }
                else
                {
                    final int color = ContextCompat.getColor(ListingDetailActivity.this, R.color.white);
                    menuItem.setIcon(SVGFavorite.getTintedDrawable(64, color));
                }
            }
        });
    }

}
