package com.zenriza.craftsy.main.eventbus;

import com.zenriza.craftsy.main.web.ErrorResponse;

/**
 * Posted by the default Volley error listeners for every error other than "no connection".
 */
public class DefaultVollyErrorEvent {
    private final ErrorResponse error;
    private final String path;
    private final boolean quiet;

    public DefaultVollyErrorEvent(ErrorResponse error, String path, boolean quiet) {
        this.error = error;
        this.path = path;
        this.quiet = quiet;
    }

    public ErrorResponse getError() {
        return error;
    }

    public String getPath() {
        return path;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
