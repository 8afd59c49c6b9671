package com.belmenia.sdk;

/**
 * Where the SDK's server is. The system property com.belmenia.sdk.baseUrl points it at a server
 * (scheme, host and port, no trailing slash).
 */
final class Global {
    static final String BASE_URL_PROPERTY = "com.belmenia.sdk.baseUrl";

    private Global() {
    }

    static String getBaseURL() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8098");
    }
}
