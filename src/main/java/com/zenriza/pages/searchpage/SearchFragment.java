/*
 * Runs a search page: a text field in the options menu sends searches and autocomplete requests to
 * a search-bar data manager, and the results come back as gallery view models that fill a grid
 * with a count header and a pagination footer. onCreateView builds the views and registers the
 * fragment with both injectors; the data managers and navigator then arrive through the setter
 * methods, and the setters that take a manager attach the observers. Observer callbacks switch to
 * the UI thread before touching views. updateGalleryViewModel stores the latest search route so
 * that onResume and update() can reload it through the filter data manager.
 */
package com.zenriza.pages.searchpage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.paginationmolecule.PaginationMoleculeView;
import com.zenriza.molecules.paginationmolecule.PaginationViewModel;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMoleculeElement;
import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;
import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchResultsRecyclerViewAdapter;
import com.zenriza.organisms.filtergalleryorganism.SearchScopeInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchScopeOptionInterface;
import com.zenriza.pages.R;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment
        extends Fragment
        implements GlobalNavPageChange {
    private static final String TAG = "SearchFragment";
    private FilterGalleryDataManagerInterface filterGalleryDataManager;
    private SearchActivityNavigator navigator;
    private View mainView;
    private GridViewWithHeaderAndFooter mSearchResultsGrid;
    private PaginationMoleculeView mPagingMoleculeView;
    /**
     * Route string of the last accepted search gallery model; onResume and update() pass it to
     * filterDataManager, and while it is null nothing is reloaded.
     */
    private String currentRouteString;
    private EditText mSearchEditText;
    private SearchSuggestionsAdapter mSearchSuggestionsAdapter;
    private ListView mSearchSuggestionsListView;
    private View mSearchSuggestionsViewGroup;
    private View mSearchResultsViewGroup;
    private SearchResultsRecyclerViewAdapter mSearchResultsAdapter;
    private SearchBarDataManager searchBarDataManager;
    private View mLoadingViewGroup;
    private View mEmptySearchViewGroup;
    private View mNoResultsSearchViewGroup;
    /**
     * True when the previous gallery update was still loading, so that the change from loading to
     * loaded can be detected and the grid scrolled back to the top.
     */
    private Boolean wasLoading = false;
    private TextView mTextView;
    private ClickableAtom mSortAndFilterOptions;
    private TextLabelAtom mResultCountTextView;
    private View mImageViewToRightOfSearch;
    private String recentSearch;
    /**
     * Set by the first editor action; before that, gallery updates leave the loading and
     * empty-search views alone.
     */
    boolean haveSearched = false;
    private FilterDataManagerInterface filterDataManager;
    private GalleryViewModelInterface galleryViewModel;
    private SearchBarViewModelInterface searchBarViewModel;

    public SearchFragment() {
        Log.d(this.getClass().getName(), "DEBUG 0: " + this);
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    // called on creation of the fragment
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Log.d(this.getClass().getName(), "DEBUG 1: " + this);
    }

    // called every time the fragment view is displayed or brought back to top of stack
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(this.getClass().getName(), "DEBUG 2: " + this);

        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_search, container, false);
        mSearchEditText = (EditText) mainView.findViewById(R.id.search);
        mTextView = (TextView) mainView.findViewById(R.id.suggestions_text);
        mEmptySearchViewGroup = mainView.findViewById(R.id.empty_search_view);
        mNoResultsSearchViewGroup = mainView.findViewById(R.id.no_results_search_view);
        mSearchSuggestionsViewGroup = mainView.findViewById(R.id.search_suggestions_view_group);
        mSearchSuggestionsListView = (ListView) mainView.findViewById(R.id.suggestions_list_view);
        mSearchSuggestionsAdapter = new SearchSuggestionsAdapter(getContext());
        mSearchSuggestionsListView.setAdapter(mSearchSuggestionsAdapter);
        // A suggestion only acts when the search-bar manager is injected and the suggestion has a
        // "query" route param. It copies that query into the field and fires the editor action, so
        // it follows the same path as pressing the keyboard's search key.
        mSearchSuggestionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchSuggestionInterface s = (SearchSuggestionInterface) mSearchSuggestionsAdapter.getItem(i);
                if (searchBarDataManager != null) {
                    if(s.getRouteParams().get("query") != null) {
                        mSearchEditText.setText(s.getRouteParams().get("query"));
                        mSearchEditText.onEditorAction(mSearchEditText.getImeActionId());
                    }
                }
            }
        });
        mLoadingViewGroup = mainView.findViewById(R.id.loading_view_group);
        mSearchResultsViewGroup = mainView.findViewById(R.id.search_results_view_group);
        mSearchResultsGrid = (GridViewWithHeaderAndFooter) mainView.findViewById(R.id.search_results_recycler_view);
        mSearchResultsAdapter = new SearchResultsRecyclerViewAdapter(getContext());
        mSearchResultsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid reports taps on its footer rows as positions past the results.
                if (i >= mSearchResultsAdapter.getData().size()) return;
                GalleryItemInterface item = mSearchResultsAdapter.getData().get(i);
                navigator.navigateToListing(getActivity(), item.getDisplayData().getRouteString());
            }
        });
        // The header holds the result count and the sort/filter button; it is added to the grid,
        // so it scrolls with the results.
        View headerView = inflater.inflate(R.layout.search_page_header_view, null);
        mSearchResultsGrid.addHeaderView(headerView);
        mResultCountTextView = (TextLabelAtom) headerView.findViewById(R.id.totalResultCountText);
        mSortAndFilterOptions = (ClickableAtom) headerView.findViewById(R.id.filter_sort_options);
        mSortAndFilterOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the navigator to have been injected before the user can tap.
                navigator.navigateToFiltersActivity(getActivity());
            }
        });

        // The pagination footer stays hidden until a gallery update with at least one result makes
        // it visible.
        mPagingMoleculeView = new PaginationMoleculeView(getContext());
        mSearchResultsGrid.addFooterView(mPagingMoleculeView);
        mPagingMoleculeView.setVisibility(View.GONE);
        mSearchResultsGrid.setAdapter(mSearchResultsAdapter);
        // Tapping the suggestions overlay outside the list dismisses it.
        mSearchSuggestionsViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchSuggestionsViewGroup.setVisibility(View.GONE);
            }
        });
        // Registers for injection. The observers are attached only when a manager arrives through
        // a setDataManager overload.
        NavigatorInjector.getInstance().addClient(this);
        DataManagerInjector.getInstance().addClient(this);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(this.getClass().getName(), "DEBUG 4: " + this);
        // The getters return the same cached observer instances that were added, so removal
        // matches by identity; a manager that was never injected has nothing to remove.
        if (filterGalleryDataManager != null) {
            filterGalleryDataManager.removeViewModelObserver(getSearchGallerViewModelObserver());
        }
        if (searchBarDataManager != null) {
            searchBarDataManager.removeViewModelObserver(getSearchBarViewModelListener());
        }
    }

    /**
     * Created once by the getter below and reused, so the same object is both added and removed.
     */
    private ViewModelObserver<SearchBarViewModelInterface> searchBarViewModelObserver;

    private ViewModelObserver<SearchBarViewModelInterface> getSearchBarViewModelListener() {
        if (searchBarViewModelObserver == null) {
            searchBarViewModelObserver = new ViewModelObserver<SearchBarViewModelInterface>() {
                @Override
                public void onViewModelUpdated(final SearchBarViewModelInterface viewModel) {
                    // A callback that arrives after the fragment is detached has no activity and
                    // is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    searchBarViewModel = viewModel;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d(TAG, "onSearchModelUpdate");
                            // Suggestions appear only when the model asks for them and the search
                            // field has focus.
                            mSearchSuggestionsViewGroup.setVisibility(viewModel.isShowSearchSuggestions() && mSearchEditText.isFocused() ? View.VISIBLE : View.GONE);
                            mSearchSuggestionsAdapter.clear();
                            mSearchSuggestionsAdapter.addAll(viewModel.getSearchSuggestionsInterface());
                            mSearchSuggestionsAdapter.notifyDataSetChanged();
                            if(mImageViewToRightOfSearch != null)
                            {
                                // The button to the right of the field appears only for a
                                // non-empty query; tapping it empties the field, which in turn
                                // triggers a new autocomplete request through the text watcher.
                                mImageViewToRightOfSearch.setVisibility(viewModel.getCurrentQueryString().isEmpty() ? View.GONE : View.VISIBLE);
                                mImageViewToRightOfSearch.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        mSearchEditText.setText("");
                                    }
                                });
                            }
                        }
                    });
                }
            };
        }
        return searchBarViewModelObserver;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        View view = MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Replaces the field found in onCreateView with the one inside the menu's action view, so
        // every later use of mSearchEditText refers to the menu field.
        mSearchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        mImageViewToRightOfSearch = view.findViewById(R.id.right_image_button);
        mImageViewToRightOfSearch.setVisibility(View.GONE);

        // Any editor action, whatever its id, submits the current text. It sets haveSearched,
        // shows the results area, hides suggestions and the loading view, then hides the keyboard.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                recentSearch = mSearchEditText.getText().toString();
                haveSearched = true;
                searchBarDataManager.performSearch(mSearchEditText.getText().toString());
                mSearchResultsViewGroup.setVisibility(View.VISIBLE);
                mSearchSuggestionsViewGroup.setVisibility(View.GONE);
                mLoadingViewGroup.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFoucsedView = getActivity().getCurrentFocus();
                // When nothing has focus, a throwaway View supplies a window token so the hide
                // call still gets an argument.
                currentFoucsedView = currentFoucsedView == null ? new View(getActivity()) : currentFoucsedView;
                inputMethodManager.hideSoftInputFromWindow(currentFoucsedView.getWindowToken(), 0);
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus alone controls the overlay here, whereas model updates also require the
                // model flag.
                mSearchSuggestionsViewGroup.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "onTextChanged");
                if (searchBarDataManager != null) {
                    // Fires on every change, including the programmatic setText calls from the
                    // clear button, a suggestion tap and the route query fill.
                    searchBarDataManager.performAutoCompleteSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private ViewModelObserver<GalleryViewModelInterface> searchGalleryViewModelObserver;
    /**
     * Lazily creates one observer and always returns it, so the register and unregister calls pair
     * up; it hands each model to updateGalleryViewModel on the UI thread.
     */
    public ViewModelObserver<GalleryViewModelInterface> getSearchGallerViewModelObserver() {
        if (searchGalleryViewModelObserver == null) {
            searchGalleryViewModelObserver = new ViewModelObserver<GalleryViewModelInterface>() {
                @Override
                public void onViewModelUpdated(final GalleryViewModelInterface viewModel) {
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            updateGalleryViewModel(viewModel);
                        }
                    });
                }
            };
        }
        return searchGalleryViewModelObserver;
    }

    /**
     * The three overloads are chosen by the argument's static type. Only this overload and the
     * search-bar overload attach an observer; the filter manager is just stored.
     */
    public void setDataManager(FilterGalleryDataManagerInterface filterGalleryDataManager) {
        Log.d(TAG, "injected filterGalleryDataManager");
        this.filterGalleryDataManager = filterGalleryDataManager;
        this.filterGalleryDataManager.addViewModelObserver(getSearchGallerViewModelObserver());
    }

    public void setDataManager(SearchBarDataManager searchBarDataManager) {
        Log.d(TAG, "injected searchBarDataManager");
        this.searchBarDataManager = searchBarDataManager;
        this.searchBarDataManager.addViewModelObserver(getSearchBarViewModelListener());
    }

    public void setDataManager(FilterDataManagerInterface filterDataManager) {
        Log.d(TAG, "injected filterDataManager");
        this.filterDataManager = filterDataManager;
    }

    public void setSearchActivityNavigator(SearchActivityNavigator navigator) {
        Log.d(TAG, "injected navigator");
        this.navigator = navigator;
    }

    /**
     * Builds a listener that captures the filter id and toggles that filter through
     * filterDataManager on each tap, so filterDataManager must be injected before any tap.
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

    /**
     * Handles only models whose content key is null; any other model returns immediately and
     * changes nothing, not even the stored model.
     */
    public void updateGalleryViewModel(final GalleryViewModelInterface galleryViewModel) {
        if (galleryViewModel.getContentKey() != null) {
            return;
        }
        this.galleryViewModel = galleryViewModel;
        // Scrolls to the top once, on the first update that is no longer loading after one that
        // was.
        if (wasLoading && !galleryViewModel.isLoading()) {
            mSearchResultsGrid.smoothScrollToPosition(0);
        }
        if (haveSearched) {
            mLoadingViewGroup.setVisibility(galleryViewModel.isLoading() ? View.VISIBLE : View.INVISIBLE);
            wasLoading = galleryViewModel.isLoading();
            mEmptySearchViewGroup.setVisibility(View.INVISIBLE);
            // Expects a route like {"routeParams":{"query":"yarn"}}. If the field is empty and
            // unfocused it shows "yarn". Malformed JSON or a missing key is silently ignored.
            if (galleryViewModel.getRouteString() != null) {
                try {
                    JSONObject routeParams = new JSONObject(galleryViewModel.getRouteString()).getJSONObject("routeParams");
                    String r = routeParams.getString("query");
                    if (mSearchEditText.getText().length() == 0 && !mSearchEditText.isFocused()) {
                        mSearchEditText.setText(r);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // The grid, count and pagination update only for models that have a summary list and a
        // route containing "search", and only such a route is remembered for reloading.
        if (galleryViewModel.getSummaryViewsInterface() != null && galleryViewModel.getRouteString() != null && galleryViewModel.getRouteString().contains("search")) {
            currentRouteString = galleryViewModel.getRouteString();

            if (galleryViewModel.getSearchScopesInterface() != null) {
                if (galleryViewModel.getSearchScopesInterface().size() > 0) {
                    ArrayList<PillScrollerMoleculeElement> arrayList = new ArrayList<>();
                    SearchScopeInterface searchScopeInterface = galleryViewModel.getSearchScopesInterface().get(0);

                    List<SearchScopeOptionInterface> searchScopeOptionInterfaces = searchScopeInterface.getOptions();
                    if (searchScopeOptionInterfaces.size() > 0) {
                        for (SearchScopeOptionInterface searchScopeOptionInterface : searchScopeOptionInterfaces) {
                            PillScrollerMoleculeElement element = new PillScrollerMoleculeElement();
                            element.setDisplayText(searchScopeOptionInterface.getDisplayText());
                            element.setSelected(searchScopeOptionInterface.isSelected());
                            arrayList.add(element);
                            element.setAction(getOnclickSearchScope(searchScopeOptionInterface.getFilterId()));
                        }
                    }
                }
                if (galleryViewModel.getSearchScopesInterface().size() > 1) {
                    ArrayList<PillScrollerMoleculeElement> arrayList = new ArrayList<>();
                    SearchScopeInterface searchScopeInterface = galleryViewModel.getSearchScopesInterface().get(1);

                    List<SearchScopeOptionInterface> searchScopeOptionInterfaces = searchScopeInterface.getOptions();
                    if (searchScopeOptionInterfaces.size() > 0) {
                        for (SearchScopeOptionInterface searchScopeOptionInterface : searchScopeOptionInterfaces) {
                            PillScrollerMoleculeElement element = new PillScrollerMoleculeElement();
                            element.setDisplayText(searchScopeOptionInterface.getDisplayText());
                            element.setSelected(searchScopeOptionInterface.isSelected());
                            arrayList.add(element);
                        }
                    }
                }
            }

            if (galleryViewModel.getSummaryViewsInterface().size() > 0) {
                mNoResultsSearchViewGroup.setVisibility(View.INVISIBLE);

                // Adjust for bottom padding
                int padding = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
                // Converts 80 dp to pixels with rounding; at density 2.0 this gives 80*2+0.5 =
                // 160.5, which truncates to 160 px.
                mSearchResultsGrid.setPadding(0, 0, 0, padding);

                mSortAndFilterOptions.setVisibility(View.VISIBLE);
                mResultCountTextView.setVisibility(View.VISIBLE);
                // A total of 42 gives "42 Results".
                mResultCountTextView.setText(galleryViewModel.getTotalResults() + " Results");

                final PaginationViewModel pagination = galleryViewModel.getPagination();
                mPagingMoleculeView.setVisibility(View.VISIBLE);
                // For example "Showing 1 - 24 of 42 results", with values taken straight from the
                // pagination model.
                mPagingMoleculeView.setHeaderText("Showing " + pagination.getIndexRangeStart() + " - " + pagination.getIndexRangeEnd() + " of " +
                        pagination.getTotalResults() + " results");

                // The button's visibility follows the page's availability. The click reads the
                // page id from the captured pagination and asks filterGalleryDataManager to load
                // it.
                if (pagination.getPreviousPage() != null) {
                    mPagingMoleculeView.showPrevButton(pagination.getPreviousPage().getAvailable());
                    mPagingMoleculeView.setPrevButtonAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterGalleryDataManager.goToPage(pagination.getPreviousPage().getPageId());
                        }
                    });
                }
                if (pagination.getNextPage() != null) {
                    mPagingMoleculeView.showNextButton(pagination.getNextPage().getAvailable());
                    mPagingMoleculeView.setNextButtonAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterGalleryDataManager.goToPage(pagination.getNextPage().getPageId());
                        }
                    });
                }
            } else {
                // An empty summary list shows the no-results view, removes the bottom padding and
                // hides the header controls and the pagination footer.
                mNoResultsSearchViewGroup.setVisibility(View.VISIBLE);
                mSearchResultsGrid.setPadding(0, 0, 0, 0);

                mSortAndFilterOptions.setVisibility(View.INVISIBLE);
                mResultCountTextView.setVisibility(View.GONE);
                mPagingMoleculeView.setVisibility(View.GONE);
            }

            // Runs in both branches, so an empty list also clears the previous results from the
            // grid.
            mSearchResultsAdapter.setData(galleryViewModel.getSummaryViewsInterface());
            mSearchResultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageSelected() {
        Log.d(this.getClass().getName(), "DEBUG 3: " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page reloads the last search route; on the first resume there is none
        // yet.
        if (currentRouteString != null) {
            filterDataManager.loadFilterGalleryRoute(currentRouteString);
        }
    }

    @Override
    public void update() {
        // Same reload as onResume, triggered by the global navigation interface.
        if (currentRouteString != null) {
            filterDataManager.loadFilterGalleryRoute(currentRouteString);
        }
    }
}
