/*
 * Shows sort and filter controls that work for either a library or a search context, picked by the
 * "isLibrary" intent extra read in onCreate. Once the page registers with DataManagerInjector, a
 * data manager arrives through one of the setDataManager overloads; only the overload matching the
 * context stores it, registers this page as an observer and asks for a refresh. Each view-model
 * update comes in as JSON, is parsed into a Library and converted into pill and parent/child
 * filter items, and is then pushed to the FilterOrganism on the UI thread. User actions from the
 * organism come back through the FilterOrganismInterface methods and go to the manager for the
 * current context.
 */
package com.zenriza.cartridges.filtercartridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.zenriza.cartridges.librarycartridge.classes.Library;
import com.zenriza.cartridges.librarycartridge.classes.SortOptions;
import com.zenriza.datamanagers.filterdatamanager.ReactFilterDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManagerViewModelObserver;
import com.zenriza.datamanagers.librarydatamanager.LibraryInterface;
import com.zenriza.molecules.filter.FilterChildItem;
import com.zenriza.molecules.filter.FilterParentItem;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMoleculeElement;
import com.zenriza.organisms.filterorganism.FilterOrganism;
import com.zenriza.organisms.filterorganism.FilterOrganismInterface;
import com.zenriza.pages.R;
import com.zenriza.pages.searchpage.FilterDataManagerInterface;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import java.util.ArrayList;

public class FilterPage extends AppCompatActivity implements LibraryDataManagerViewModelObserver, FilterOrganismInterface, ViewModelObserver<String> {

    private LibraryInterface libraryInterface;
    private FilterDataManagerInterface filterInteface;

    private FilterOrganism filterOrganism;

    private boolean isLibrary;
    private boolean hasArchivedFilter;
    private boolean isArchived;

    /**
     * Library-context overload; in the search context it returns before anything is stored, so
     * libraryInterface stays null there.
     */
    public void setDataManager(LibraryDataManager libraryDataManager) {

        // Do not set any callbacks or refresh if we are using the filter page in the search context.
        if (!isLibrary) { return; }

        // Otherwise, set these
        libraryInterface = libraryDataManager;
        libraryDataManager.addViewModelObserver(this);

        libraryInterface.refresh();
    }

    /**
     * Search-context overload, the mirror of the library one: in the library context
     * filterInteface stays null.
     */
    public void setDataManager(ReactFilterDataManager filterDataManager) {

        // Do not set any callbacks or refresh if we are using the filter page in the library context.
        if (isLibrary) { return; }

        // Otherwise, set these
        filterInteface = filterDataManager;
        filterInteface.addViewModelObserver(this);

        filterInteface.refresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_page);

        // Read before registering with DataManagerInjector, because both setDataManager overloads
        // return early based on this flag.
        isLibrary = getIntent().getBooleanExtra("isLibrary", false);

        filterOrganism = (FilterOrganism) findViewById(R.id.filter_organism);
        // Makes this page the target of the organism's sort, filter, clear and done callbacks.
        filterOrganism.filterOrganismInterface = this;

        // register for dataManager changes
        DataManagerInjector.getInstance().addClient(this);
    }

    @Override
    protected void onDestroy() {
        // Deregistering here matches the addClient in onCreate, so the injector stops handing data
        // managers to a destroyed page.
        super.onDestroy();

        // deregister for dataManager changes
        DataManagerInjector.getInstance().removeClient(this);
    }


    @Override
    public void onViewModelUpdated(String json) {

        // The same JSON format serves both contexts, since both managers call this one observer
        // method.
        Log.d(getClass().getSimpleName(), "json = " + json);

        Gson gson = new Gson();
        final Library library = gson.fromJson(json, Library.class);

        // A null parse or a missing viewModel leaves the organism's current contents untouched.
        if (library == null || library.viewModel == null) {
            return;
        }

        // Each update rebuilds both lists from scratch rather than merging. New list
        // instances are handed to filterOrganism every time.
        final ArrayList<PillScrollerMoleculeElement> options = new ArrayList<>();
        final ArrayList<FilterParentItem> parents = new ArrayList<>();

        if (library.viewModel.sortByOptions != null && library.viewModel.sortByOptions != null) {
            for (SortOptions option : library.viewModel.sortByOptions) {
                PillScrollerMoleculeElement element = new PillScrollerMoleculeElement();
                element.setId(option.sortId);
                element.setDisplayText(option.displayText);
                element.setSelected(option.isSelected);
                options.add(element);
            }
        }

        if (library.viewModel.filterGroups != null) {
            for (int i=0; i<library.viewModel.filterGroups.size(); i++){
                parents.add(new FilterParentItem(library.viewModel.filterGroups.get(i).displayText));
                // parents starts empty and receives one item per group, so parents.get(i) is the
                // parent for group i.
                for (int j=0; j<library.viewModel.filterGroups.get(i).options.size(); j++){
                    // Each child carries its filterId, which onChildClick later passes to
                    // toggleFilter, plus its display text, result count and selected state.
                    parents.get(i).getChildItemList().add(new FilterChildItem(library.viewModel.filterGroups.get(i).options.get(j).filterId,
                            library.viewModel.filterGroups.get(i).options.get(j).displayText, library.viewModel.filterGroups.get(i).options.get(j).availableResults, library.viewModel.filterGroups.get(i).options.get(j).selected));
                }
            }
        }

        if(library.viewModel != null) {
            hasArchivedFilter = library.viewModel.hasArchivedFilter;
            isArchived = library.viewModel.isArchived;
        }

        // The organism's views are changed only inside this Runnable; runOnUiThread runs it at
        // once when already on the UI thread, otherwise it posts it there.
        this.runOnUiThread(new Runnable() {
            public void run() {
                filterOrganism.setSortOptions(options);
                filterOrganism.setFilterParents(parents);
                filterOrganism.hasArchivedFilter(hasArchivedFilter);
                // The switch gets the inverse of isArchived, so an archived view sets it to false.
                filterOrganism.setArchiveSwitch(!isArchived);
            }
        });
    }

    @Override
    public void sortBy(String sortId) {
        // The same sortId goes to whichever manager belongs to the context; the other interface is
        // null.
        if (isLibrary) {
            libraryInterface.sortBy(sortId);
        } else {
            filterInteface.sortBy(sortId);
        }
    }

    @Override
    public void onChildClick(String id) {
        if (isLibrary) {
            libraryInterface.toggleFilter(id);
        } else {
            filterInteface.toggleFilter(id);
        }
    }

    @Override
    public void toggleArchiveFilter() {
        // Only the library manager is called here, so in the search context this callback does
        // nothing.
        if (isLibrary) {
            libraryInterface.toggleArchivedFilter();
        }
    }

    @Override
    public void clearAll() {
        if (isLibrary) {
            libraryInterface.clearAllFilters();
        } else {
            // The search manager's equivalent of clearAllFilters is clear().
            filterInteface.clear();
        }
    }

    @Override
    public void done() {
        // Closing the page starts onDestroy, which deregisters it from the injector.
        finish();
    }
}
