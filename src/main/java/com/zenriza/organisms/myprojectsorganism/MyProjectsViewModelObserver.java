/*
 * Callback that hands a freshly built MyProjectsViewModel to a listener.
 */
package com.zenriza.organisms.myprojectsorganism;

public interface MyProjectsViewModelObserver
{
    public abstract void onViewModelUpdated( MyProjectsViewModel myProjectsViewModel );
}
