/*
 * Search bar state: whether suggestions are shown, the current query text, and a read-only list of
 * suggestions.
 */
package com.zenriza.pages.searchpage;

import java.util.List;

public interface SearchBarViewModelInterface
{
    boolean isShowSearchSuggestions();
    void setShowSearchSuggestions(boolean showSearchSuggestions);

    String getCurrentQueryString();
    void setCurrentQueryString( String currentQueryString );

    List<SearchSuggestionInterface> getSearchSuggestionsInterface();
}
