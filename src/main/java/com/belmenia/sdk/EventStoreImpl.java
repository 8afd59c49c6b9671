/*
 * Persists events in one append-only file in the app's files directory. saveEvents appends one CSV
 * line per event, and clearEvents reads every line back, rebuilds each event according to its
 * prefix, then deletes the file. Both methods are synchronized on the store, so a save cannot
 * interleave with a read-and-delete.
 */
package com.belmenia.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps events in a file of the app, one CSV line per event, so they outlive the process until
 * they are sent.
 */
class EventStoreImpl implements EventStore {
    private final File file;

    EventStoreImpl(Context context) {
        file = new File(context.getFilesDir(), "com.belmenia.sdk.events.csv");
    }

    @Override
    public void saveEvent(Event event) {
        saveEvents(Collections.singletonList(event));
    }

    @Override
    public synchronized void saveEvents(List<Event> events) {
        // true opens the file for appending, keeping events saved earlier.
        try (Writer writer = new FileWriter(file, true)) {
            for (Event event : events) {
                writer.write(event.toCsv() + "\n");
            }
        } catch (IOException e) {
            Carnival.getLogger().e("Carnival", "Failed to store events: " + e.getLocalizedMessage());
        }
    }

    @Override
    public synchronized List<Event> clearEvents() {
        List<Event> events = new ArrayList<>();
        // With no file yet, nothing has been saved since the last clear, so an empty list is
        // returned.
        if (!file.exists()) {
            return events;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    // Lines starting with session become session events, and every other line is
                    // parsed as a custom event. A line that fails to parse is logged and skipped,
                    // and the rest are still returned.
                    events.add(line.startsWith("session") ? SessionEvent.createEventFromCsv(line) : CustomEvent.createEventFromCsv(line));
                } catch (ParseException | RuntimeException e) {
                    Carnival.getLogger().w("Carnival", "Dropped stored event " + line + ": " + e.getLocalizedMessage());
                }
            }
        } catch (IOException e) {
            Carnival.getLogger().e("Carnival", "Failed to read events: " + e.getLocalizedMessage());
        }
        // Runs even after a read error, so events that could not be read are dropped rather than
        // returned on a later call.
        file.delete();
        return events;
    }
}
