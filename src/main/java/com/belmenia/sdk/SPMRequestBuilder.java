/*
 * Builds the POST track requests for pageview, click and impression events. Each public builder
 * fills a map with its own fields and event type, and the shared build step adds the id of the
 * last tapped notification, wraps the map in a JSONObject and pairs it with a response handler.
 * That handler passes success or failure on to the caller's TrackHandler when one is given. The
 * notification id comes in through the tap callback and is kept as state across builds.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class SPMRequestBuilder implements NotificationTappedListener {

    static final String JSON_KEY_URL = "url";
    static final String JSON_KEY_URLS = "urls";
    static final String JSON_KEY_TYPE = "type";
    static final String JSON_KEY_TAGS = "tags";
    static final String JSON_KEY_SECTION_ID = "section_id";
    static final String JSON_KEY_NOTIFICATION_ID = "notification_id";

    static final String EVENT_TYPE_PAGEVIEW = "pageview";
    static final String EVENT_TYPE_IMPRESSION = "impression";
    static final String EVENT_TYPE_CLICK = "click";

    /**
     * Set only by onNotificationTapped and never cleared here, so every event built after a tap
     * carries that notification's id until another tap replaces it; before any tap it is null.
     */
    private String lastNotificationId;

    @Override
    public void onNotificationTapped(Context context, Bundle extras) {
        lastNotificationId = NotificationBundle.build(extras).getNotificationId();
    }

    //Pageview

    RequestRunnable.PostTrackRunnable buildPageview(@NonNull URI url, @Nullable List<String> tags,
                                                    @Nullable final Carnival.TrackHandler trackHandler) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put(JSON_KEY_URL, url.toString());
        eventData.put(JSON_KEY_TAGS, tags);
        eventData.put(JSON_KEY_TYPE, EVENT_TYPE_PAGEVIEW);

        return build(eventData, trackHandler);
    }

    //Clicks

    RequestRunnable.PostTrackRunnable buildClick(@NonNull String sectionID, @NonNull URI url,
                                      @Nullable final Carnival.TrackHandler trackHandler) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put(JSON_KEY_SECTION_ID, sectionID);
        eventData.put(JSON_KEY_URL, url.toString());
        eventData.put(JSON_KEY_TYPE, EVENT_TYPE_CLICK);

        return build(eventData, trackHandler);
    }

    // Impressions

    RequestRunnable.PostTrackRunnable buildImpression(@NonNull String sectionID, @Nullable List<URI> urls,
                                                      @Nullable final Carnival.TrackHandler trackHandler) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put(JSON_KEY_SECTION_ID, sectionID);
        // A null list becomes an empty list, so the urls entry is always a list of strings, e.g.
        // null gives [] and two URIs give their two toString forms.
        eventData.put(JSON_KEY_URLS, mapURIListToStrings(urls));
        eventData.put(JSON_KEY_TYPE, EVENT_TYPE_IMPRESSION);

        return build(eventData, trackHandler);
    }

    // Build the request

    private RequestRunnable.PostTrackRunnable build(@NonNull HashMap<String, Object> json,
                                                    @Nullable final Carnival.TrackHandler trackHandler) {
        // Added last so all three event kinds share the same notification attribution; the map
        // passed in is changed in place before it is copied into the JSON body.
        json.put(JSON_KEY_NOTIFICATION_ID, lastNotificationId);
        JSONObject jsonBody = new JSONObject(json);
        return new RequestRunnable.PostTrackRunnable(jsonBody, new RequestRunnable.ResponseHandler<Void>() {
            @Override
            public void onSuccess(int responseCode, Void response) {
                // The handler is optional, so a null one means the request's outcome is silently
                // dropped.
                if (trackHandler != null) {
                    trackHandler.onSuccess();
                }
            }

            @Override
            public void onFailure(int responseCode, Error error) {
                if (trackHandler != null) {
                    trackHandler.onFailure(error);
                }
            }
        });
    }

    // Utility

    private List<String> mapURIListToStrings(List<URI> urls) {
        List<String> strings = new ArrayList<>();
        if (urls != null) {
            for (URI uri : urls) {
                strings.add(uri.toString());
            }
        }
        return strings;
    }

}
