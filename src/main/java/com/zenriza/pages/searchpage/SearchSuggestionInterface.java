/*
 * One autocomplete entry: display text with emphasized ranges, plus a route name and params;
 * SearchFragment reads the "query" param.
 */
package com.zenriza.pages.searchpage;

import java.util.List;
import java.util.Map;

public interface SearchSuggestionInterface {

    void setDisplayText(String displayText);

    String getDisplayText();

    String getRouteName();

    List<DisplayTextEmphasizedRangesInterface> getDisplayTextEmphasizedRangesInterface();

    Map<String, String> getRouteParams();

}
