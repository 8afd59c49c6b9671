/*
 * Operations on user data: toggling and marking favorites, refreshing and clearing the cache.
 */
package com.zenriza.organisms.filtergalleryorganism;

public interface UserDataInterface {
    void toggleFavorite(String favoriteId);

    void refresh();

    void favoriteItem(String favoriteId);
    void clearCache();
}
