package com.zenriza.craftsy.main.web;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenriza.craftsy.main.R;

/**
 * Turns a Volley error into an ErrorResponse: the server's own error body when it sent one, status
 * 920 when the server could not be reached.
 */
public class VolleyErrorHelper {

    public static final int STATUS_NO_CONNECTION = 920;

    public static ErrorResponse getErrorResponse(VolleyError error, Context context) {
        if (error instanceof NoConnectionError || error.networkResponse == null) {
            return new ErrorResponse(STATUS_NO_CONNECTION, context.getString(R.string.error_no_connection), null);
        }
        ErrorResponse response = null;
        try {
            response = new Gson().fromJson(new String(error.networkResponse.data, "UTF-8"), ErrorResponse.class);
        } catch (JsonSyntaxException e) {
            // not a JSON error body
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        int status = response != null && response.getStatus() != 0 ? response.getStatus() : error.networkResponse.statusCode;
        String message = response != null && response.getErrorMessage() != null ? response.getErrorMessage()
                : context.getString(R.string.error_generic);
        return new ErrorResponse(status, message, response != null ? response.getPath() : null);
    }
}
