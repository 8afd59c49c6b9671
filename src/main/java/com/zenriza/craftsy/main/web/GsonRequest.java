package com.zenriza.craftsy.main.web;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request whose JSON answer Gson turns into a T (JSON keys are the model's field names,
 * dates are epoch milliseconds). Params added with addParam go in the body as a form.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Called on Volley's network thread with the parsed answer, before the listener gets it on the
     * main thread: the place for database writes.
     */
    public interface BackgroundListener<T> {
        void doInBackground(T response);
    }

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    try {
                        return new Date(json.getAsLong());
                    } catch (NumberFormatException e) {
                        throw new JsonParseException(e);
                    }
                }
            }).create();

    private final Class<T> mClazz;
    private final BackgroundListener<T> mBackgroundListener;
    private final Response.Listener<? super T> mListener;
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private final Map<String, String> mParams = new HashMap<String, String>();

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url, clazz, null, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> clazz, BackgroundListener<T> backgroundListener,
                       Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mBackgroundListener = backgroundListener;
        mListener = listener;
    }

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    protected Gson getGson() {
        return GSON;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = getGson().fromJson(json, mClazz);
            if (mBackgroundListener != null) {
                mBackgroundListener.doInBackground(result);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
