/*
 * Search scope whose option list is filled by Gson as part of GalleryViewModel and handed to the
 * gallery under the option interface type.
 */
package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import android.util.Log;

import com.zenriza.organisms.filtergalleryorganism.SearchScopeInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchScopeOptionInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchScope implements SearchScopeInterface {
    private List<SearchScopeOption> options;

    @Override
    public List<SearchScopeOptionInterface> getOptions() {
        Log.d(getClass().getName(), "HIT SearchScopes");

        // A null option list comes back as null, not as an empty list. Otherwise each call builds
        // a fresh list holding the same option objects, so changing that list leaves options
        // untouched.
        if (options == null) {
            return null;
        }
        List<SearchScopeOptionInterface> updatedOptions = new ArrayList<>();
        for (SearchScopeOption option: options) {
            updatedOptions.add(option);
        }

        Log.d(getClass().getName(), "UPDATED SearchScopes");
        Log.d(getClass().getName(), updatedOptions.toString());

        return updatedOptions;
    }
}
