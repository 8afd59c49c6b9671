// Plain stand-in for ExoPlayer 1.x's AudioCapabilities: the audio encodings an output can take.
package com.google.android.exoplayer.audio;

public class AudioCapabilities {
}
