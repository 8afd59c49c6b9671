/*
 * Screen showing a paged grid of gallery results for one content key, with a header carrying the
 * result count and a sort/filter button, and a pagination footer. onCreate registers the activity
 * with the injectors, which then supply the data managers and navigator. The filter data manager
 * starts loads; the gallery data manager pushes view models to an observer that switches to the UI
 * thread and redraws the grid. onResume either reloads or refreshes, depending on needsLoad, which
 * onPause or onStop set unless blockReload was raised for a trip to the filters screen. View
 * models for other content keys are ignored.
 */
package com.zenriza.pages.filtergallerypage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.paginationmolecule.PaginationMoleculeView;
import com.zenriza.molecules.paginationmolecule.PaginationViewModel;
import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;
import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchResultsRecyclerViewAdapter;
import com.zenriza.organisms.filterselectororganism.FilterViewModel;
import com.zenriza.pages.R;
import com.zenriza.pages.searchpage.FilterDataManagerInterface;
import com.zenriza.pages.searchpage.FilterGalleryDataManagerInterface;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGArrowLeft;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterGalleryActivity extends AppCompatActivity {
    private static final String TAG = "FilterGalleryActivity";
    /**
     * Source of gallery view models and page changes; its observer is registered when it is
     * injected.
     */
    private FilterGalleryDataManagerInterface filterGalleryDataManager;
    /**
     * Starts loads for a content key or a saved route, toggles filters and refreshes.
     */
    private FilterDataManagerInterface filterDataManager;
    private FilterGalleryActivityNavigator navigator;
    private String category;
    private ViewModelObserver<FilterViewModel> filterViewModelViewModelObserver;

    private String contentKey;
    /**
     * Route of the last view model shown; once set, loads use it instead of the content key, so
     * the user's filters and page are kept.
     */
    private String currentRouteString;
    /**
     * True until the first load in onResume; after that, onPause and onStop decide whether the
     * next resume reloads in full or only refreshes.
     */
    private boolean needsLoad = true;
    /**
     * Raised just before opening the filters screen, so the return from it refreshes instead of
     * reloading.
     */
    private boolean blockReload = false;

    private Toolbar mToolbar;

    private View mEmptySearchViewGroup;
    private View mLoadingViewGroup;
    private View mNoResultsSearchViewGroup;
    private View mSearchResultsViewGroup;
    private GridViewWithHeaderAndFooter mSearchResultsGrid;

    private ClickableAtom mSortAndFilterOptions;

    private TextLabelAtom mResultCountTextView;
    private PaginationMoleculeView mPagingMoleculeView;

    private SearchResultsRecyclerViewAdapter mSearchResultsAdapter;
    /**
     * Whether the previous view model was loading, so the grid scrolls to the top only when a load
     * finishes.
     */
    private Boolean wasLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_gallery);
        mToolbar = (Toolbar) findViewById(R.id.filter_toolbar);
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        mToolbar.setNavigationIcon(SVGArrowLeft.getTintedDrawable(PixelUtil.dpToPixel(20, getApplicationContext()), ContextCompat.getColor(this, R.color.white)));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);


        mEmptySearchViewGroup = findViewById(R.id.empty_search_view);
        mNoResultsSearchViewGroup = findViewById(R.id.no_results_search_view);
        mLoadingViewGroup = findViewById(R.id.loading_view_group);
        mSearchResultsViewGroup = findViewById(R.id.search_results_view_group);
        mSearchResultsGrid = (GridViewWithHeaderAndFooter)findViewById(R.id.search_results_recycler_view);
        mSearchResultsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception while resolving the item's route or navigating, such as a bad
                    // position or a null route, is caught and shown as a toast instead of
                    // crashing.
                    GalleryItemInterface galleryItem = mSearchResultsAdapter.getData().get(position);
                    String route = galleryItem.getDisplayData().getRouteString();
                    FilterGalleryActivity.this.navigator.navigateToListing(FilterGalleryActivity.this,route);
                } catch (Exception e) {
                    Toast.makeText(FilterGalleryActivity.this, "We're unable to find this item." ,Toast.LENGTH_SHORT).show();
                }
            }
        });
        mSearchResultsAdapter = new SearchResultsRecyclerViewAdapter(this);
        // The header is inflated with a null parent and added to the grid; the count label and
        // sort/filter button are found inside it, not in the activity layout.
        View header = getLayoutInflater().inflate(R.layout.header_filter_page, null);
        mSearchResultsGrid.addHeaderView(header);

        mResultCountTextView = (TextLabelAtom) header.findViewById(R.id.totalResultCountText);

        mSortAndFilterOptions = (ClickableAtom) header.findViewById(R.id.filter_sort_options);

        mSortAndFilterOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the following onPause or onStop leave needsLoad false, so onResume calls
                // refresh rather than reloading.
                blockReload = true;
                navigator.navigateToFiltersActivity(FilterGalleryActivity.this);
            }
        });
        mPagingMoleculeView = new PaginationMoleculeView(this);
        mSearchResultsGrid.addFooterView(mPagingMoleculeView);
        // The footer stays hidden until a view model with results makes it visible.
        mPagingMoleculeView.setVisibility(View.GONE);
        mSearchResultsGrid.setAdapter(mSearchResultsAdapter);

        // Registration lets the injectors call the setters below, which can start the first load;
        // contentKey is still null if they call back at once, which is why the filter setter
        // checks it.
        NavigatorInjector.getInstance().addClient(this);
        DataManagerInjector.getInstance().addClient(this);
        // Default content key when the intent carries none.
        contentKey = "quilting-classes";
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("contentKey")) {
            contentKey = getIntent().getExtras().getString("contentKey");
        }
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("category")) {
            category = getIntent().getExtras().getString("category");
        }
        // Hyphens become spaces and each word is capitalised; "quilting-classes" becomes "Quilting
        // Classes".
        setTitle(uppercaseEachWord(contentKey.replaceAll("-", " ")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the filter data manager is injected nothing loads here; its setter starts the load
        // instead.
        if(filterDataManager != null){
            if(needsLoad){
                // Shows the loading state straight away rather than waiting for a loading view
                // model.
                mLoadingViewGroup.setVisibility(View.VISIBLE);
                mSearchResultsViewGroup.setVisibility(View.INVISIBLE);
                if(currentRouteString != null){
                    filterDataManager.loadFilterGalleryRoute(currentRouteString);
                }else{
                    filterDataManager.loadFilterGallery(contentKey, category);
                }
                needsLoad = false;
            }else{
                filterDataManager.refresh();
            }
        }
        // Re-arms the guard, so only the first of onPause or onStop after each resume updates
        // needsLoad.
        didLeave = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both onPause and onStop run when leaving, and didLeave makes the second one return early
        // so blockReload is used once. Opening filters sets blockReload; onPause then sets
        // needsLoad false and clears it, and onStop returns here instead of setting needsLoad
        // true.
        if(didLeave){
            return;
        }
        needsLoad = !blockReload;
        blockReload = false;
        didLeave = true;
    }

    @Override
    public void onStop(){
        super.onStop();
        if(didLeave){
            return;
        }
        needsLoad = !blockReload;
        blockReload = false;
        didLeave = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the injectors stop holding this destroyed activity.
        NavigatorInjector.getInstance().removeClient(this);
        DataManagerInjector.getInstance().removeClient(this);
    }

    // Respond to the action bar's Up/Home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call makes a new observer; the data manager may call it off the main thread, so the
     * update is posted with runOnUiThread.
     */
    public ViewModelObserver<GalleryViewModelInterface> getSearchGallerViewModelObserver() {
        return new ViewModelObserver<GalleryViewModelInterface>() {
            @Override
            public void onViewModelUpdated(final GalleryViewModelInterface viewModel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateGalleryViewModel(viewModel);
                    }
                });
            }
        };
    }

    /**
     * Shared by onResume, onPause and onStop to handle leaving only once per resume.
     */
    boolean didLeave = false;

    /**
     * Listener installed when a filter view model arrives; it opens the filters screen without
     * setting blockReload, so the next resume after it reloads in full.
     */
    private View.OnClickListener getFilterButtonOnclickListener(final FilterViewModel filterViewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateToFiltersActivity(FilterGalleryActivity.this);

            }
        };
    }

    /**
     * The overload is chosen by the argument's type; registering the observer here is what routes
     * gallery view models into updateGalleryViewModel.
     */
    public void setDataManager(FilterGalleryDataManagerInterface dataManager) {
        Log.d(TAG, "injected filterGalleryDataManager");
        this.filterGalleryDataManager = dataManager;
        this.filterGalleryDataManager.addViewModelObserver(getSearchGallerViewModelObserver());
    }

    public void setDataManager(FilterDataManagerInterface dataManager) {
        Log.d(TAG, "injected filterDataManager");
        this.filterDataManager = dataManager;
        // A saved route takes priority over the content key, so a re-injected manager restores the
        // same filtered page.
        if(currentRouteString != null){
            filterDataManager.loadFilterGalleryRoute(currentRouteString);
        }else{
            if(contentKey != null) {
                filterDataManager.loadFilterGallery(contentKey, category);
            }
        }

        // When a filter view model arrives, the observer swaps the sort/filter button's listener
        // on the UI thread.
        filterViewModelViewModelObserver = new ViewModelObserver<FilterViewModel>() {
            @Override
            public void onViewModelUpdated(final FilterViewModel viewModel) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "FilterViewModel updated");
                        mSortAndFilterOptions.setOnClickListener(getFilterButtonOnclickListener(viewModel));
                    }
                });
            }
        };
    }

    public void setFilterGalleryActivityNavigator(FilterGalleryActivityNavigator filterGalleryActivityNavigator) {
        Log.d(TAG, "injected navigator");
        this.navigator = filterGalleryActivityNavigator;
    }

    /**
     * Builds a click listener that toggles one filter id through the filter data manager.
     */
    public View.OnClickListener getOnclickSearchScope(final String filterId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "toggle filter id:" + filterId);
                filterDataManager.toggleFilter(filterId);
            }
        };
    }

    public void updateGalleryViewModel(GalleryViewModelInterface viewModel) {
        // ignore view models that aren't for this activity's content key
        if(!contentKey.equals(viewModel.getContentKey())){ return; }
        // Stored so that a later reload in onResume requests this exact route.
        currentRouteString = viewModel.getRouteString();

        // Scrolls only on a loading-to-loaded transition, so updates that never pass through
        // loading keep the scroll position.
        if (wasLoading && !viewModel.isLoading()) {
            mSearchResultsGrid.smoothScrollToPosition(0);
        }

        mLoadingViewGroup.setVisibility(viewModel.isLoading() ? View.VISIBLE : View.INVISIBLE);
        mSearchResultsViewGroup.setVisibility(viewModel.isLoading() ? View.INVISIBLE : View.VISIBLE);
        wasLoading = viewModel.isLoading();

        mEmptySearchViewGroup.setVisibility(View.INVISIBLE);

        // A null list means no result data yet; only the loading views change, and the grid,
        // header and pagination keep their earlier state.
        if (viewModel.getSummaryViewsInterface() == null) {
            return;
        }

        if (viewModel.getSummaryViewsInterface().size() > 0) {
            mNoResultsSearchViewGroup.setVisibility(View.INVISIBLE);
            // 80dp converted to pixels with rounding; density 2.0 gives 80 * 2.0 + 0.5 = 160.5,
            // truncated to 160.
            int px = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
            mSearchResultsGrid.setPadding(0, 0, 0, px);
            mSortAndFilterOptions.setVisibility(View.VISIBLE);
            mResultCountTextView.setVisibility(View.VISIBLE);
            mResultCountTextView.setText(viewModel.getTotalResults() + " Results");

            final PaginationViewModel pagination = viewModel.getPagination();
            mPagingMoleculeView.setVisibility(View.VISIBLE);
            mPagingMoleculeView.setHeaderText("Showing " + pagination.getIndexRangeStart() + " - " + pagination.getIndexRangeEnd() + " of " + pagination.getTotalResults() + " results");

            // The button is updated only when the page link exists; otherwise it keeps its state
            // from an earlier view model.
            if(pagination.getPreviousPage() != null) {
                mPagingMoleculeView.showPrevButton(pagination.getPreviousPage().getAvailable());
                mPagingMoleculeView.setPrevButtonAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click uses the captured pagination, so it goes to the page id of the
                        // view model that installed this listener.
                        filterGalleryDataManager.goToPage(pagination.getPreviousPage().getPageId());
                    }
                });
            }

            if(pagination.getNextPage() != null) {
                mPagingMoleculeView.showNextButton(pagination.getNextPage().getAvailable());
                mPagingMoleculeView.setNextButtonAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterGalleryDataManager.goToPage(pagination.getNextPage().getPageId());
                    }
                });
            }
            // Replaces the VISIBLE set above with GONE when the view model hides pagination.
            mPagingMoleculeView.setVisibility(viewModel.getPagination().isHidePagination() ? View.GONE : View.VISIBLE);
        } else {
            mNoResultsSearchViewGroup.setVisibility(View.VISIBLE);
            mSearchResultsGrid.setPadding(0, 0, 0, 0);
            mResultCountTextView.setVisibility(View.GONE);
            mSortAndFilterOptions.setVisibility(View.GONE);
            mPagingMoleculeView.setVisibility(View.GONE);
        }
        // The adapter gets the list in both branches, so an empty list clears the old cards.
        mSearchResultsAdapter.setData(viewModel.getSummaryViewsInterface());
        mSearchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Capitalises the first character and every lowercase letter after whitespace. For "quilting
     * classes": the result starts as "Q" with p = 1; the match " c" ends at 10, so "uilting " and
     * "C" are appended and p becomes 10; then "lasses" is appended. An empty input throws, because
     * substring(0, 1) needs at least one character.
     */
    private String uppercaseEachWord(String input) {
        Matcher m = Pattern.compile("\\s+[a-z]").matcher(input);
        StringBuilder result = new StringBuilder(input.substring(0, 1).toUpperCase());
        int p = 1;
        while(m.find()) {
            result.append(input.substring(p, m.end() - 1));
            result.append(input.substring(m.end() - 1, m.end()).toUpperCase());
            p = m.end();
        }
        result.append(input.substring(p, input.length()));
        return result.toString();
    }
}
