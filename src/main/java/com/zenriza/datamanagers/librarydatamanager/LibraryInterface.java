/*
 * Library actions a screen can request; LibraryDataManager turns each into one event sent to
 * JavaScript, except getListing, which sends three.
 */
package com.zenriza.datamanagers.librarydatamanager;

public interface LibraryInterface {
    void refresh();
    void clearCache();
    void toggleFilter(String filter);
    void clear();
    void sortBy(String pagePath);
    void submitQuery(String query);
    void toggleArchivedFilter();
    void toggleArchive(String projectId);
    void clearAllFilters();
    void goToPage(int page);
    void getDownloads(int type);
    void clearDownloads();
    void getListing(LibraryType type);
}
