package com.belmenia.sdk;

import java.util.List;

/**
 * Keeps events until they are sent.
 */
interface EventStore {
    void saveEvent(Event event);

    void saveEvents(List<Event> events);

    /**
     * Returns every stored event and empties the store.
     */
    List<Event> clearEvents();
}
