package com.belmenia.sdk;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * One worker thread runs the SDK's requests in the order they were queued. While a thread is
 * locked (it runs an app callback), the worker waits before starting the next request, so no
 * request runs alongside app code that the SDK called.
 */
class LockingExecutorService extends ScheduledThreadPoolExecutor implements RunnableExecutor {
    private final Set<Long> lockedThreads = new HashSet<>();

    LockingExecutorService() {
        super(1);
    }

    synchronized void lockThread(long threadId) {
        lockedThreads.add(threadId);
    }

    synchronized void unlockThread(long threadId) {
        lockedThreads.remove(threadId);
        notifyAll();
    }

    @Override
    protected synchronized void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        while (!lockedThreads.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                thread.interrupt();
                return;
            }
        }
    }
}
