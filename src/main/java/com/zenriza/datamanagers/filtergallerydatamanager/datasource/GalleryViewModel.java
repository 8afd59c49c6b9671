/*
 * Gallery-wide state handed to observers: a loading flag, a content key, a route, a total result
 * count, the items, the search scopes and pagination. ReactFilterGalleryDataManager fills it with
 * Gson from the "viewModel" JSON object, so the field names double as JSON keys. It then
 * overwrites contentKey and routeString from top-level keys. The interface getters expose the item
 * and scope lists under interface element types.
 */
package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import com.zenriza.molecules.paginationmolecule.PaginationViewModel;
import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;
import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchScopeInterface;

import java.util.List;

public class GalleryViewModel implements GalleryViewModelInterface {
    /**
     * Stays false unless the JSON sets it or the manager forces it, either after a failed parse or
     * on an initial load.
     */
    private boolean loading;
    private String contentKey;
    private String routeString;
    private int totalResults;
    private List<GalleryItem> summaryViews;
    private List<SearchScope> searchScopes;
    private PaginationViewModel pagination;

    @Override
    public List<SearchScopeInterface> getSearchScopesInterface() {
        // The double cast through List<?> returns this same list under the interface element type
        // without copying or checking elements; a null list comes back as null.
        return (List<SearchScopeInterface>) (List<?>) searchScopes;
    }

    @Override
    public List<GalleryItemInterface> getSummaryViewsInterface() {
        return (List<GalleryItemInterface>) (List<?>) summaryViews;
    }

    @Override
    public PaginationViewModel getPagination() {
        return pagination;
    }

    @Override
    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    @Override
    public String getRouteString() {
        return routeString;
    }

    public void setRouteString(String routeString) {
        this.routeString = routeString;
    }

    @Override
    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public List<GalleryItem> getSummaryViews() {
        return summaryViews;
    }

    public void setSummaryViews(List<GalleryItem> summaryViews) {
        this.summaryViews = summaryViews;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<SearchScope> getSearchScopes() {
        return searchScopes;
    }

    public void setSearchScopes(List<SearchScope> searchScopes) {
        this.searchScopes = searchScopes;
    }

    public void setPagination(PaginationViewModel pagination) {
        this.pagination = pagination;
    }
}
