// Plain stand-in for ExoPlayer 1.x's AudioCapabilitiesReceiver (a device): no audio output changes here, so no change is reported.
package com.google.android.exoplayer.audio;

import android.content.Context;

public class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
    }

    public void register() {
    }

    public void unregister() {
    }
}
