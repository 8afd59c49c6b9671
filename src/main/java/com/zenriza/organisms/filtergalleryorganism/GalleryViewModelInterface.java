/*
 * Exposes what a search results gallery shows: its items, loading flag, pagination, search scopes
 * with their options, total result count and route.
 */
package com.zenriza.organisms.filtergalleryorganism;

import com.zenriza.molecules.paginationmolecule.PaginationViewModel;

import java.util.List;

public interface GalleryViewModelInterface {

    List<GalleryItemInterface> getSummaryViewsInterface();

    boolean isLoading();

    PaginationViewModel getPagination();

    List<SearchScopeInterface> getSearchScopesInterface();

    String getContentKey();

    String getRouteString();

    int getTotalResults();
}
