// Plain stand-in for ExoPlayer 1.x's ExoPlaybackException: a playback failure.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
}
