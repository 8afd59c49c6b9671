/*
 * Receives the filter panel's done, clear, sort, archive and filter-child events.
 */
package com.zenriza.organisms.filterorganism;

public interface FilterOrganismInterface {
    void done();
    void clearAll();
    void sortBy(String sortById);
    void toggleArchiveFilter();
    void onChildClick(String filterChildId);
}
