/*
 * Holds search bar state that ReactSearchBarDataManager fills from JSON with Gson. Gson sets these
 * private fields by name, so the JSON keys must match the field names.
 */
package com.zenriza.datamanagers.searchbardatamanager;

import com.zenriza.pages.searchpage.SearchBarViewModelInterface;
import com.zenriza.pages.searchpage.SearchSuggestionInterface;

import java.util.List;

/**
 * This is the container object that incorporates all the states to control the UI and other
 * display elements.
 *
 */
public class SearchBarViewModel implements SearchBarViewModelInterface{

    private List<SearchSuggestion> searchSuggestions;

    /**
     * False when the JSON omits it, because Gson then leaves the field default.
     */
    private boolean showSearchSuggestions;

    private String currentQueryString;

    @Override
    public List<SearchSuggestionInterface> getSearchSuggestionsInterface() {
        // The raw List cast returns the same list under the interface element type without copying
        // it; the result is null when the JSON had no searchSuggestions.
        return (List<SearchSuggestionInterface>)(List)searchSuggestions;
    }

    @Override
    public String getCurrentQueryString() {
        return currentQueryString;
    }

    @Override
    public void setCurrentQueryString(String currentQueryString) {
        this.currentQueryString = currentQueryString;
    }

    @Override
    public boolean isShowSearchSuggestions() {
        return showSearchSuggestions;
    }

    @Override
    public void setShowSearchSuggestions(boolean showSearchSuggestions) {
        this.showSearchSuggestions = showSearchSuggestions;
    }

    public List<SearchSuggestion> getSearchSuggestions() {
        return searchSuggestions;
    }

    public void setSearchSuggestions(List<SearchSuggestion> searchSuggestions) {
        this.searchSuggestions = searchSuggestions;
    }
}
