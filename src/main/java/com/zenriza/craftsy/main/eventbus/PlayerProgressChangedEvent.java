/*
 * Holds one playback position and exposes it as a long or an int.
 */
package com.zenriza.craftsy.main.eventbus;

/**
 * The player position in milliseconds.
 */
public class PlayerProgressChangedEvent {
    private final long playTimeMilliseconds;

    public PlayerProgressChangedEvent(long playTimeMilliseconds) {
        this.playTimeMilliseconds = playTimeMilliseconds;
    }

    public long getPlayTimeMilliseconds() {
        return playTimeMilliseconds;
    }

    public int getPlayTimeMillisecondsInt() {
        // The cast wraps past Integer.MAX_VALUE milliseconds, which is about 24.8 days.
        return (int) playTimeMilliseconds;
    }
}
