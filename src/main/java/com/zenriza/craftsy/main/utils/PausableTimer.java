/*
 * Calls a listener every tickMs milliseconds on one java.util.Timer thread, and can pause and then
 * resume with the rest of the interrupted interval. Each tick is a one-shot TimerTask that
 * schedules its successor before running the listener outside the lock. State is guarded by the
 * instance lock. start must not follow stop, because the cancelled Timer rejects new tasks.
 */
package com.zenriza.craftsy.main.utils;

import java.util.Timer;
import java.util.TimerTask;

public class PausableTimer {

    private final Timer timer;
    private final long tickMs;
    private boolean running = false;
    private long nextTickMs = 0;
    private long lastInitiatedTaskMs = 0;
    private final PausableTimerListener listener;
    private TimerTask currentTimerTask;

    public PausableTimer(long tickMs, PausableTimerListener listener) {
        this.tickMs = tickMs;
        nextTickMs = tickMs;
        this.listener = listener;
        this.timer = new Timer();
    }

    private void scheduleNext() {
        currentTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (PausableTimer.this) {
                    // A task replaced or cancelled by pause may already be running; this check
                    // drops it.
                    if (currentTimerTask != this || !running) {
                        return;
                    }
                    tick();
                }
                listener.tick();
            }
        };
        timer.schedule(currentTimerTask, Math.max(0, nextTickMs));
        running = true;
        lastInitiatedTaskMs = System.currentTimeMillis();
    }

    public synchronized void start() {
        if (!running) {
            scheduleNext();
        }
    }

    private void tick() {
        nextTickMs = tickMs;
        scheduleNext();
    }

    public synchronized void pause() {
        if (running) {
            // Keeps the unelapsed delay: with tickMs 1000 and a pause 300 ms after scheduling, the
            // resumed task waits 700 ms.
            nextTickMs -= System.currentTimeMillis() - lastInitiatedTaskMs;
            currentTimerTask.cancel();
            running = false;
        }
    }

    public synchronized void stop() {
        nextTickMs = 0;
        lastInitiatedTaskMs = 0;
        running = false;
        if (currentTimerTask != null) {
            currentTimerTask.cancel();
        }
        timer.purge();
        timer.cancel();

    }
}
