package com.zenriza.craftsy.main.exoplayer.player;

/**
 * The PlayReady key callback of a SmoothStreaming stream.
 */
public class SmoothStreamingTestMediaDrmCallback {
}
