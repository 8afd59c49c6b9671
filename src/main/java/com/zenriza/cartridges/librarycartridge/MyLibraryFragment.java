/*
 * Shows one user library of a single LibraryType and switches between a loading panel, a results
 * list, a no-results panel and a sign-in panel. newInstance puts the type into the arguments, and
 * onCreate and setDataManager read it back. setDataManager registers the fragment as an observer
 * and requests the listing. Each JSON update is parsed by onViewModelUpdated, filtered by loader
 * identifier and passed to setupView, which picks the panel. The needsLoad and blockReload flags
 * decide across onStop and onResume whether to fetch again or only refresh, while the static sort
 * state and libraryInterface are shared by every instance.
 */
package com.zenriza.cartridges.librarycartridge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.librarycartridge.classes.Library;
import com.zenriza.cartridges.librarycartridge.classes.LibraryResults;
import com.zenriza.cartridges.librarycartridge.classes.SortOptions;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManagerViewModelObserver;
import com.zenriza.datamanagers.librarydatamanager.LibraryInterface;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.molecules.library_card.LibraryCard;
import com.zenriza.molecules.paginationmolecule.PaginationMoleculeView;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.filtergallerypage.FilterGalleryActivityNavigator;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.pages.searchpage.SearchFragment2;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.LoginCheckerListener;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

import java.util.ArrayList;

public class MyLibraryFragment extends SearchFragment2 implements LibraryDataManagerViewModelObserver, LoginCheckerListener, GlobalNavPageChange {

    /**
     * Preference key for the patterns banner: setupLibraryView treats a missing value as true, and
     * tapping the banner's close icon stores false.
     */
    public static final String PREF_SHOW_BANNER_PATTERNS = "show_banner_patterns";
    private static final String TAG = MyLibraryFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it, and it is overwritten with sortByValue each time
     * setupLibraryView runs.
     */
    public static String currentSortBy = "";
    /**
     * Cleared and refilled only when a view model carries sortByOptions; an update without options
     * leaves the previous list in place.
     */
    public static final ArrayList<SortOptions> sortOptions = new ArrayList<>();
    /**
     * Static, so the data manager most recently passed to any instance's setDataManager serves
     * search, reload, pagination and download clearing for all instances.
     */
    protected static LibraryInterface libraryInterface;

    /**
     * When true, the next setDataManager, or an onResume while the library panel is showing, calls
     * getListing; otherwise onResume only calls refresh.
     */
    private boolean needsLoad = true;
    /**
     * Set only while the sort/filter page is being opened, so that the onStop it causes leaves
     * needsLoad false; every onStop resets it.
     */
    private boolean blockReload = false;
    private View myLibraryView;
    private LibraryType libraryType;
    private RecyclerView cardHolder;
    private RelativeLayout libraryPage;
    private RelativeLayout loginPage;
    private RelativeLayout banner;
    private LinearLayout noResultsPage;
    private RelativeLayout loadingPage;
    private LibraryDataManager libraryDataManager;
    private Library myLibrary;
    private TextLabelAtom totalHits;
    private ClickableAtom sortFilter;
    private SharedPreferences sharedPreferences;
    private FilterGalleryActivityNavigator navigator;

    public MyLibraryFragment() {
    }

    /**
     * Both onCreate and setDataManager read the type back from the "type" argument, so instances
     * are meant to be built through this method.
     */
    public static MyLibraryFragment newInstance(LibraryType libraryType) {
        MyLibraryFragment fragment = new MyLibraryFragment();

        Bundle args = new Bundle();
        args.putSerializable("type", libraryType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        libraryType = (LibraryType)getArguments().getSerializable("type");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Favorites libraries get no options menu; every other type does.
        if(!libraryType.equals(LibraryType.Favorites))
            setHasOptionsMenu(true);

        if(LoginChecker.singleton != null)
        {
            // Registers for loginStatusChange callbacks; onDestroy removes the listener again.
            LoginChecker.singleton.addListener(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myLibraryView = inflater.inflate(R.layout.library, container, false);

        loadingPage = (RelativeLayout)myLibraryView.findViewById(R.id.loading_page);

        loginPage = (RelativeLayout)myLibraryView.findViewById(R.id.login_page);

        ClickableAtom signIn = (ClickableAtom)myLibraryView.findViewById(R.id.sign_in_clickable);
        ClickableAtom register = (ClickableAtom)myLibraryView.findViewById(R.id.register_clickable);
        signIn.setOnClickListener(getSignIn());
        register.setOnClickListener(getRegister());

        // This version label is looked up inside the login panel only; the second lookup below
        // searches the whole inflated layout.
        TextLabelAtom lbl1 = (TextLabelAtom)loginPage.findViewById(R.id.versionLabel);
        if(LoginChecker.singleton != null)
            lbl1.setText(LoginChecker.singleton.versionDisplay);

        libraryPage = (RelativeLayout)myLibraryView.findViewById(R.id.mylibrary);
        cardHolder = (RecyclerView)myLibraryView.findViewById(R.id.card_holder);
        banner = (RelativeLayout)myLibraryView.findViewById(R.id.banner);
        totalHits = (TextLabelAtom)myLibraryView.findViewById(R.id.total_hits);
        sortFilter = (ClickableAtom)myLibraryView.findViewById(R.id.sort_filter);

        SVGView bannerCloseIcon = (SVGView) myLibraryView.findViewById(R.id.banner_close_icon);
        // Besides hiding the banner, the close icon saves false under the banner key, so later
        // setupLibraryView calls keep the banner hidden.
        bannerCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banner.setVisibility(View.GONE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(PREF_SHOW_BANNER_PATTERNS, false);
                editor.apply();
            }
        });

        // The hint takes the type's display text, giving for example "Search Your " followed by
        // that text.
        setsearchHint("Search Your " + libraryType.type());
        noResultsPage = (LinearLayout)myLibraryView.findViewById(R.id.no_results);

        TextLabelAtom lbl2 = (TextLabelAtom)myLibraryView.findViewById(R.id.versionLabel);
        if(LoginChecker.singleton != null)
            lbl2.setText(LoginChecker.singleton.versionDisplay);
        // Registers with the injector as a client; onDestroy removes it.
        DataManagerInjector.getInstance().addClient(this);
        return myLibraryView;
    }

    /**
     * Stores the manager in both the instance field and the static interface, then subscribes to
     * view model updates. The first call fetches the listing and clears needsLoad, so repeated
     * calls do not fetch again until needsLoad is set once more.
     */
    public void setDataManager(LibraryDataManager dataManager) {
        libraryDataManager = dataManager;
        libraryInterface = dataManager;

        libraryDataManager.addViewModelObserver(this);
        libraryType = (LibraryType)getArguments().getSerializable("type");
        Log.d(TAG, "Library Type = " + libraryType.type());

        if(needsLoad) {
            dataManager.getListing(libraryType);
            needsLoad = false;
        }
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onViewModelUpdated(String data) {

        Log.d(TAG, "library json=" + data);
        Gson gson = new Gson();
        Library viewModel = gson.fromJson(data, Library.class);

        // Don't try to update view if not a viewmodel for this fragment
        if (!viewModel.loaderIdentifier.equals(libraryType.loaderIdentifier()))
            return;

        myLibrary = viewModel;

        if(myLibrary != null) {
            setupView();
        }
    }

    /**
     * Panels are chosen in priority order: a logged-in initial load shows loading, non-empty
     * results show the list, empty results show no-results, and anything else (logged out or no
     * view model) shows sign-in. Download links are handled separately from the panel choice.
     */
    private void setupView() {
        if(myLibrary != null && myLibrary.initialLoad && LoginChecker.singleton.loggedIn()) {
            setupLoadingView();
        } else if(myLibrary != null && myLibrary.viewModel != null && LoginChecker.singleton.loggedIn() && !myLibrary.viewModel.results.isEmpty()) {
            setupLibraryView(myLibrary);
        } else if(myLibrary != null && myLibrary.viewModel != null && LoginChecker.singleton.loggedIn() && myLibrary.viewModel.results.isEmpty()) {
            setupNoResultsView();
        } else {
            setupLoginView();
        }
        if(myLibrary != null && myLibrary.viewModel != null && myLibrary.viewModel.downloadLinks != null && !myLibrary.viewModel.downloadLinks.isEmpty()) {
            downloadLinks(myLibrary.viewModel.downloadLinks);
            // Clearing the downloads after opening them keeps the same link from being opened
            // again on the next update.
            libraryInterface.clearDownloads();
        }
    }

    /**
     * Sort state is updated on the calling thread, while cards, adapter and visibility are built
     * inside a runnable posted to the UI thread. The sort listener captures this particular view
     * model.
     */
    private void setupLibraryView(final Library viewModel) {
        sortFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortFilterOptions(view, viewModel);
            }
        });
        final ArrayList<View> cards = new ArrayList<View>();
        currentSortBy = viewModel.viewModel.sortByValue;
        if(viewModel.viewModel.sortByOptions != null) {
            sortOptions.clear();
            for (SortOptions option : viewModel.viewModel.sortByOptions) {
                sortOptions.add(option);
            }
        }

        // The activity is absent once the fragment is detached, so nothing is posted in that case.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewModel.viewModel != null) {
                        if (viewModel.viewModel.totalHitsTopDisplayText != null)
                            totalHits.setText(viewModel.viewModel.totalHitsTopDisplayText);

                        // The banner appears only for the Patterns library and only until the user
                        // has dismissed it.
                        if (libraryType.equals(LibraryType.Patterns) && sharedPreferences.getBoolean(PREF_SHOW_BANNER_PATTERNS, true))
                            banner.setVisibility(View.VISIBLE);
                        else
                            banner.setVisibility(View.GONE);

                        for (final LibraryResults curResult: viewModel.viewModel.results) {
                            // The runnable runs later than it was posted, so attachment is checked
                            // again for each card before getActivity is used.
                            if (isAdded()) {
                                LibraryCard libraryCard = curResult.getCard(getActivity());
                                // Cards with a web URL open the detail activity and pass the
                                // routeString as "nativePassthrough". They also set needsLoad, so
                                // the next load goes through getListing. Cards without a web URL
                                // get a null listener.
                                if(curResult.displayData.webUrl != null) {
                                    libraryCard.setCardListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View clickableAtom) {
                                            Intent intent = new Intent(getActivity(), RNListingDetailActivity.class);
                                            String str = curResult.displayData.routeString;
                                            intent.putExtra("nativePassthrough", str);
                                            startActivity(intent);
                                            needsLoad =true;
                                        }
                                    });
                                } else {
                                    libraryCard.setCardListener(null);
                                }
                                cards.add(libraryCard);
                            }
                        }

                        // When pagination is present, a pagination view is added after the result
                        // cards. Its header reads, for example, "Showing 21 - 40 of 57 results"
                        // from the range and total getters.
                        if (myLibrary.viewModel != null && myLibrary.viewModel.hasPagination && myLibrary.viewModel.pagination != null) {
                            PaginationMoleculeView paginationMoleculeView = new PaginationMoleculeView(getActivity());
                            paginationMoleculeView.setHeaderText("Showing " + myLibrary.viewModel.pagination.getIndexRangeStart() + " - " + myLibrary.viewModel.pagination.getIndexRangeEnd() + " of " + myLibrary.viewModel.pagination.getTotalHits() + " results");
                            // Each button's visibility follows its page's availability. The click
                            // reads the page id from myLibrary when tapped, so it uses the latest
                            // model rather than the one captured here.
                            if (myLibrary.viewModel.pagination.getPreviousPage() != null) {
                                paginationMoleculeView.showPrevButton(myLibrary.viewModel.pagination.getPreviousPage().getAvailable());
                                paginationMoleculeView.setPrevButtonAction(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        libraryInterface.goToPage(myLibrary.viewModel.pagination.getPreviousPage().getPageId());
                                    }
                                });

                            }
                            if (myLibrary.viewModel.pagination.getNextPage() != null) {
                                paginationMoleculeView.showNextButton(myLibrary.viewModel.pagination.getNextPage().getAvailable());
                                paginationMoleculeView.setNextButtonAction(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        libraryInterface.goToPage(myLibrary.viewModel.pagination.getNextPage().getPageId());
                                    }
                                });
                            }
                            cards.add(paginationMoleculeView);
                        }

                        // A fresh layout manager and adapter are made on every update. The last
                        // adapter argument tells it whether the final item is the pagination view.
                        cardHolder.setLayoutManager(new LinearLayoutManager(
                                getActivity(),
                                LinearLayoutManager.VERTICAL,
                                false));
                        LibraryCardAdapter cardAdapter = new LibraryCardAdapter(
                                getActivity(),
                                cards,
                                libraryType,
                                libraryInterface,
                                viewModel.viewModel.hasPagination && viewModel.viewModel.pagination != null
                        );
                        cardHolder.setAdapter(cardAdapter);

                        // Only the library panel is left visible; the other three are hidden.
                        libraryPage.setVisibility(View.VISIBLE);
                        loginPage.setVisibility(View.GONE);
                        noResultsPage.setVisibility(View.GONE);
                        loadingPage.setVisibility(View.GONE);

                    }
                }
            });
        }
    }

    /**
     * Shows only the no-results panel and fills it with a type-specific layout.
     */
    private void setupNoResultsView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    libraryPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.GONE);
                    noResultsPage.setVisibility(View.VISIBLE);
                    loadingPage.setVisibility(View.GONE);
                    // Earlier inflated content is removed first, so repeated updates do not stack
                    // several no-results layouts.
                    noResultsPage.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());

                    switch (libraryType) {
                        case Classes: {
                            noResultsPage.addView(inflater.inflate(R.layout.no_results_classes, null, false));
                            break;
                        }
                        case Projects: {
                            noResultsPage.addView(inflater.inflate(R.layout.no_results_project, null, false));
                            break;
                        }
                        case Patterns: {
                            noResultsPage.addView(inflater.inflate(R.layout.no_results_patterns, null, false));
                            break;
                        }
                        case Guides: {
                            // Guides reuses the classes no-results layout.
                            noResultsPage.addView(inflater.inflate(R.layout.no_results_classes, null, false));
                            break;
                        }
                        case Favorites: {
                            noResultsPage.addView(inflater.inflate(R.layout.no_results_favorites, null, false));
                            break;
                        }
                        default: {
                            Log.e("LibraryDataManager", "Error - undefined type for MyCraftsy Loading...");
                            break;
                        }
                    }

                    // The reload button is looked up after the inflation above, searching the
                    // whole fragment layout; tapping it requests the listing again.
                    ClickableAtom reload = (ClickableAtom) myLibraryView.findViewById(R.id.reload_clickable);
                    reload.setOnClickListener(getReload());
                }
            });

        }
    }

    /**
     * Shows only the sign-in panel, on the UI thread and only while attached.
     */
    private void setupLoginView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    libraryPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.VISIBLE);
                    noResultsPage.setVisibility(View.GONE);
                    loadingPage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows only the loading panel, on the UI thread and only while attached.
     */
    private void setupLoadingView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    libraryPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.GONE);
                    noResultsPage.setVisibility(View.GONE);
                    loadingPage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is fetched unless the library panel is already showing and a data manager has
        // been set; needsLoad then decides between a full getListing and refresh.
        if(libraryPage.getVisibility() == View.VISIBLE && libraryDataManager!=null) {
            if(needsLoad) {
                libraryDataManager.getListing(libraryType);
                needsLoad = false;
            } else {
                libraryDataManager.refresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // For example, opening the sort page sets blockReload, so needsLoad stays false and the
        // following onResume only refreshes. Any other stop sets needsLoad true, so the following
        // onResume fetches the listing.
        needsLoad = !blockReload;
        blockReload = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the data manager, the injector and the login checker whenever the
        // fragment is destroyed.
        if(libraryDataManager!=null)
            libraryDataManager.removeViewModelObserver(this);

        DataManagerInjector.getInstance().removeClient(this);
        if(LoginChecker.singleton != null)
            LoginChecker.singleton.removeListener(this);
    }

    @Override
    public void search(String query) {
        // The query goes to the shared static interface, not to this instance's own data manager
        // field.
        libraryInterface.submitQuery(query);
    }

    private void downloadLinks(ArrayList<String> links) {
        // Only the first link is opened
        String link = links.get(0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    public void showSortFilterOptions(View view, Library library) {
        // Opens the filter page with "isLibrary" set to true. blockReload is set before the
        // activity starts, so the onStop that follows does not force a full reload.
        Intent intent = new Intent(getActivity(), FilterPage.class);
        intent.putExtra("isLibrary", true);
        blockReload = true;
        startActivity(intent);
    }

    public View.OnClickListener getBrowse() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View clickableAtom) {
                // Switches global navigation to page 0. The cast, or a missing activity, can
                // throw, and such an exception is only logged.
                try {
                    ((GlobalNavActivity) getActivity()).setPage(0);
                } catch (Exception ex) {
                    Log.w(TAG, "Error attempting to set page. error=" + ex);
                    ex.printStackTrace();
                }
            }
        };
    }

    public View.OnClickListener getReload() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View clickableAtom) {
                // Requests the listing through the static interface.
                libraryInterface.getListing(libraryType);
            }
        };
    }

    public View.OnClickListener getSignIn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View clickableAtom) {
                // Starts the login activity in sign-in mode.
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
    }

    public View.OnClickListener getRegister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View clickableAtom) {
                // Starts the login activity in register mode.
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
    }

    @Override
    public void update() {
        // Refetches only when a data manager has been set and the user is logged in.
        if(libraryDataManager!=null && LoginChecker.singleton.loggedIn())
            libraryDataManager.getListing(libraryType);
    }

    @Override
    public void loginStatusChange() {
        // Redraws the panels from the last model so a login or logout shows at once. A new listing
        // is then requested only if the user is now logged in.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupView();
                }
            });
        }
        
        if(libraryDataManager!=null && LoginChecker.singleton.loggedIn())
            libraryDataManager.getListing(libraryType);
    }
}
