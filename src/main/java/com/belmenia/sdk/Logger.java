package com.belmenia.sdk;

/**
 * Receives the SDK's log lines. Replace the default with Carnival.setLogger.
 */
public interface Logger {
    void d(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
