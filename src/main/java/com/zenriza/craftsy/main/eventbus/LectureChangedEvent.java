/*
 * Carries one lecture to subscribers, holding the reference exactly as it was given.
 */
package com.zenriza.craftsy.main.eventbus;

import com.zenriza.craftsy.main.model.Lecture;

public class LectureChangedEvent {
    private final Lecture lecture;

    public LectureChangedEvent(Lecture lecture) {
        this.lecture = lecture;
    }

    public Lecture getLecture() {
        return lecture;
    }
}
