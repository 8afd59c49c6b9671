/*
 * Declares a data manager that pushes gallery view models to its registered observers and can
 * switch the gallery to a page by index.
 */
package com.zenriza.pages.searchpage;

import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

public interface FilterGalleryDataManagerInterface extends DataManager
{
    void addViewModelObserver(ViewModelObserver<GalleryViewModelInterface> viewModelObserver);
    void removeViewModelObserver(ViewModelObserver<GalleryViewModelInterface> viewModelObserver);

    /**
     * Selects the gallery page at the given int index.
     */
    void goToPage( int index );
}
