// Plain stand-in for Google Tag Manager's ContainerHolder: holds the one loaded container; no newer one ever arrives.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class ContainerHolder {

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Container container;
    private ContainerAvailableListener containerAvailableListener;

    ContainerHolder(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public Status getStatus() {
        return new Status(0);
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        containerAvailableListener = listener;
    }
}
