package com.zenriza.utils.datamanagercommon;

/**
 * Receives each view model that a data manager publishes.
 */
public interface ViewModelObserver<T> {
    void onViewModelUpdated(T viewModel);
}
