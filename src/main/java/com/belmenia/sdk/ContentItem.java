package com.belmenia.sdk;

import org.json.JSONObject;

/**
 * One recommended item, as the server sent it.
 */
public class ContentItem {
    private final JSONObject json;

    ContentItem(JSONObject json) {
        this.json = json;
    }
}
