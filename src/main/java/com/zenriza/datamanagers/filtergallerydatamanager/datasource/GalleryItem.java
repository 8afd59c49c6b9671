package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;

/**
 * One entry of the gallery's "summaryViews", filled by Gson from {id, displayData{...}}.
 */
public class GalleryItem implements GalleryItemInterface {
    private int id;
    private GalleryDisplayData displayData;

    @Override
    public GalleryDisplayData getDisplayData() {
        return displayData;
    }

    @Override
    public int getId() {
        return id;
    }
}
