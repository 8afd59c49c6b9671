/*
 * Wraps one Note for delivery on the event bus, stored as given.
 */
package com.zenriza.craftsy.main.eventbus;

import com.zenriza.craftsy.main.model.Note;

public class NoteClickedEvent {
    private final Note note;

    public NoteClickedEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
