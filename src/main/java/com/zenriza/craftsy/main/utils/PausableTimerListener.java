/*
 * Callback a PausableTimer invokes on its Timer thread after each tick.
 */
package com.zenriza.craftsy.main.utils;

public interface PausableTimerListener {
    void tick();
}
