/*
 * Declares a data manager that notifies observers with search bar view models, refreshes, and runs
 * both autocomplete searches and full searches for given terms.
 */
package com.zenriza.pages.searchpage;

import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

public interface SearchBarDataManager extends DataManager
{
	void addViewModelObserver(ViewModelObserver<SearchBarViewModelInterface> viewModelObserver);
	void removeViewModelObserver(ViewModelObserver<SearchBarViewModelInterface> viewModelObserver);

	void refresh();
	void performAutoCompleteSearch( String searchTerms );
	void performSearch(String searchTerms);
}
