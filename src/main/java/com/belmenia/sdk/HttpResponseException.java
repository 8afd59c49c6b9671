package com.belmenia.sdk;

import java.io.IOException;

/**
 * The server answered with an HTTP error status.
 */
class HttpResponseException extends IOException {
    private final int statusCode;

    HttpResponseException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }

    int getStatusCode() {
        return statusCode;
    }
}
