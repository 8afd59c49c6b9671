package com.zenriza.datamanagers.searchbardatamanager;

import com.zenriza.pages.searchpage.DisplayTextEmphasizedRangesInterface;
import com.zenriza.pages.searchpage.SearchSuggestionInterface;

import java.util.List;
import java.util.Map;

/**
 * One entry of "searchSuggestions", filled by Gson from {displayText, routeName, routeParams{},
 * displayTextEmphasizedRanges[{start, end}]}.
 */
public class SearchSuggestion implements SearchSuggestionInterface {
    private String displayText;
    private String routeName;
    private Map<String, String> routeParams;
    private List<DisplayTextEmphasizedRanges> displayTextEmphasizedRanges;

    @Override
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getRouteName() {
        return routeName;
    }

    @Override
    public List<DisplayTextEmphasizedRangesInterface> getDisplayTextEmphasizedRangesInterface() {
        // The same list seen as the interface type, as SearchBarViewModel does.
        return (List<DisplayTextEmphasizedRangesInterface>) (List) displayTextEmphasizedRanges;
    }

    @Override
    public Map<String, String> getRouteParams() {
        return routeParams;
    }
}
