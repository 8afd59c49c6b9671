/*
 * Gallery data manager whose methods all do nothing: no observer is ever stored or notified, and
 * page requests go nowhere.
 */
package com.zenriza.datamanagers.filtergallerydatamanager.datasource.mock;

import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.pages.searchpage.FilterGalleryDataManagerInterface;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

public class MockFilterGalleryDataManager implements FilterGalleryDataManagerInterface {
    @Override
    public void addViewModelObserver(ViewModelObserver<GalleryViewModelInterface> observer) {

    }

    @Override
    public void goToPage(int pageNumber) {

    }

    @Override
    public void removeViewModelObserver(ViewModelObserver<GalleryViewModelInterface> observer) {

    }
}
