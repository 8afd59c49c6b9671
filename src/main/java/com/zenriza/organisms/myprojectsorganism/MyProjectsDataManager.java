/*
 * Declares the data source behind the my-projects list: it is set up from a user id, takes
 * view-model observers, and can be asked to refresh or to load a given page.
 */
package com.zenriza.organisms.myprojectsorganism;

import com.zenriza.utils.datamanagercommon.DataManager;

public interface MyProjectsDataManager extends DataManager
{
    public abstract void setupFromUserId( int userId );
    public abstract void addViewModelObserver( MyProjectsViewModelObserver myProjectsViewModelObserver );
    public abstract void removeViewModelObserver( MyProjectsViewModelObserver myProjectsViewModelObserver );
    public abstract void refresh();
    public abstract void goToPage(int pageId);
}
