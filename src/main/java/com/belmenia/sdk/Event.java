package com.belmenia.sdk;

import org.json.JSONObject;

/**
 * An event kept in the EventStore (as a CSV line) until it is sent (as JSON).
 */
interface Event {
    JSONObject toJson();

    String toCsv();

    EventType getType();
}
