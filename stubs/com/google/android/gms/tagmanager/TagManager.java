// Plain stand-in for Google Tag Manager (remote analytics): nothing is fetched; a load answers at once with an empty container.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

public class TagManager {
    private static final TagManager INSTANCE = new TagManager();

    private final DataLayer dataLayer = new DataLayer();

    public static TagManager getInstance(Context context) {
        return INSTANCE;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        return new PendingResult<>(new ContainerHolder(new Container()));
    }
}
