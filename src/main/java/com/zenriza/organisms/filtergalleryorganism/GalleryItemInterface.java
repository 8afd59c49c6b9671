package com.zenriza.organisms.filtergalleryorganism;

/************************************************************
 * Common interface for items to be displayed in a baseball card
 ************************************************************/

public interface GalleryItemInterface {

    /**
     * Must not return null; the search adapter reads every card field through it unchecked.
     */
    GalleryDisplayDataInterface getDisplayData();
    int getId();

}
