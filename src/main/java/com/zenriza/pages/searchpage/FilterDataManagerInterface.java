/*
 * Declares a data manager whose observers receive String view models, with operations to refresh,
 * clear, sort, toggle filters, set and apply a price range, and load a filter gallery.
 */
package com.zenriza.pages.searchpage;

import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

public interface FilterDataManagerInterface extends DataManager
{
    void addViewModelObserver(ViewModelObserver<String> viewModelObserver);
    void removeViewModelObserver(ViewModelObserver<String> viewModelObserver);

    void refresh();

    void clear();
    void doPriceFilter();

    void sortBy(String sort);

    void loadFilterGallery( String filter, String cat );
    void loadFilterGalleryRoute( String currentRoute );

    /**
     * Price bounds arrive as Strings, not numbers.
     */
    void setLowPrice( String low );
    void setHighPrice(String high);

    void toggleFilter(String filter);
}
