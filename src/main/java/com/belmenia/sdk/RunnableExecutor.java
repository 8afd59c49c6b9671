package com.belmenia.sdk;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's requests off the calling thread.
 */
interface RunnableExecutor {
    Future<?> submit(Runnable runnable);

    ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit);
}
