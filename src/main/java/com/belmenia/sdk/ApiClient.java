package com.belmenia.sdk;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Calls the SDK's server. Paths are appended to Global.getBaseURL(); getRaw takes a whole URL.
 * An HTTP error status throws HttpResponseException.
 */
interface ApiClient {
    JSONObject get(String path) throws IOException;

    String getRaw(String url) throws IOException;

    JSONObject post(String path) throws IOException;

    JSONObject post(String path, JSONObject body) throws IOException;

    JSONObject put(String path, JSONObject body) throws IOException;

    JSONObject patch(String path, JSONObject body) throws IOException;

    void delete(String path) throws IOException;

    void setGoogleProjectIdListener(GoogleProjectIdListener listener);

    /**
     * Told of the push project id that the server names in its answers.
     */
    interface GoogleProjectIdListener {
        void onGoogleProjectId(String projectId);
    }
}
