/*
 * Sends every call through request, which opens a new HttpURLConnection each time, adds Basic auth
 * and JSON headers, writes an optional JSON body and reads the whole answer as UTF-8 text. Path
 * methods put Global.getBaseURL() in front of the path and parse the text with toJson, while
 * getRaw returns the text and delete discards it. Each answer's project-id header goes to the
 * listener before the status is checked, so error answers report it too.
 */
package com.belmenia.sdk;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiClient over HttpURLConnection. The app key is the Basic auth user name with an empty
 * password. PATCH, which HttpURLConnection lacks, is sent as POST with X-HTTP-Method-Override.
 */
class ApiClientImpl implements ApiClient {
    /**
     * When an answer carries this header, its value goes to googleProjectIdListener.
     */
    static final String HEADER_PROJECT_ID = "X-Google-Project-Id";

    private final String appKey;
    /**
     * Null until setGoogleProjectIdListener is called; while it is null the header is ignored.
     */
    private GoogleProjectIdListener googleProjectIdListener;

    ApiClientImpl(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public JSONObject get(String path) throws IOException {
        return toJson(request("GET", Global.getBaseURL() + path, null));
    }

    @Override
    public String getRaw(String url) throws IOException {
        return request("GET", url, null);
    }

    @Override
    public JSONObject post(String path) throws IOException {
        return post(path, null);
    }

    @Override
    public JSONObject post(String path, JSONObject body) throws IOException {
        return toJson(request("POST", Global.getBaseURL() + path, body));
    }

    @Override
    public JSONObject put(String path, JSONObject body) throws IOException {
        return toJson(request("PUT", Global.getBaseURL() + path, body));
    }

    @Override
    public JSONObject patch(String path, JSONObject body) throws IOException {
        return toJson(request("PATCH", Global.getBaseURL() + path, body));
    }

    @Override
    public void delete(String path) throws IOException {
        request("DELETE", Global.getBaseURL() + path, null);
    }

    @Override
    public void setGoogleProjectIdListener(GoogleProjectIdListener listener) {
        this.googleProjectIdListener = listener;
    }

    private String request(String method, String url, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The rewrite must happen before setRequestMethod, which throws ProtocolException for
            // PATCH. The error message then reads POST rather than PATCH.
            if ("PATCH".equals(method)) {
                connection.setRequestProperty("X-HTTP-Method-Override", method);
                method = "POST";
            }
            connection.setRequestMethod(method);
            // Encodes "key:" so the password is empty, and NO_WRAP keeps the value on one header
            // line; a key abc gives Basic YWJjOg==.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((appKey + ":").getBytes("UTF-8"), Base64.NO_WRAP));
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request and waits for the status, so the header read after
            // it is already available.
            int status = connection.getResponseCode();
            String projectId = connection.getHeaderField(HEADER_PROJECT_ID);
            if (projectId != null && googleProjectIdListener != null) {
                googleProjectIdListener.onGoogleProjectId(projectId);
            }
            // Any status from 300 up throws with the method and URL, and redirects are treated as
            // failures too.
            if (status >= 300) {
                throw new HttpResponseException(status, method + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies until read reports the end of the stream. The bytes are decoded only once
                // at the end, so a UTF-8 character split across two buffers stays whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after success and after every throw, releasing the connection.
            connection.disconnect();
        }
    }

    private static JSONObject toJson(String response) throws IOException {
        try {
            // An empty body becomes an empty object, so callers always get a non-null JSONObject.
            return response.isEmpty() ? new JSONObject() : new JSONObject(response);
        } catch (JSONException e) {
            // Malformed JSON is rethrown as IOException, so callers handle a single exception
            // type.
            throw new IOException(e);
        }
    }
}
