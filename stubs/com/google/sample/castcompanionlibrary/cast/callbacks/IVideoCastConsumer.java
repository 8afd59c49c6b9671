// Plain stand-in for the Cast companion library's IVideoCastConsumer: what a cast device would report; none is connected here.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

public interface IVideoCastConsumer {
    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    void onApplicationDisconnected(int errorCode);

    void onDisconnected();

    void onFailed(int resourceId, int statusCode);

    void onConnectionSuspended(int cause);

    void onConnectivityRecovered();

    void onRemoteMediaPlayerStatusUpdated();

    void onRemoteMediaPlayerMetadataUpdated();
}
