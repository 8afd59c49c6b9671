/*
 * Maps one note row: its text, the lecture, chapter and course it belongs to, the author's user
 * id, an offset in seconds, two timestamps and an active flag. It has six getters and no setters,
 * so the fields are written only by reflection.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.util.Date;

/**
 * A user's note at a time in a lecture. Only active notes are listed.
 */
@Table(name = "note")
public class Note {

    @Id
    @Column(name = "_id")
    private Long id;
    @Column(name = "lecture_id")
    private long lectureId;
    @Column(name = "course_id")
    private long courseId;
    @Column(name = "modified")
    private Date modified;
    @Column(name = "text")
    private String text;
    @Column(name = "user_id")
    private long userId;
    /**
     * Whole seconds as an int; it cannot hold a fraction of a second.
     */
    @Column(name = "time_in_seconds")
    private int timeInSeconds;
    @Column(name = "chapter_id")
    private long chapterId;
    @Column(name = "created")
    private Date created;
    @Column(name = "active")
    private boolean active;

    public Note() {
    }

    /**
     * Null when no id was filled in; the other ids are primitives and read 0 instead.
     */
    public Long getId() {
        return id;
    }

    public long getLectureId() {
        return lectureId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getText() {
        return text;
    }

    public int getTimeInSeconds() {
        return timeInSeconds;
    }

    public long getChapterId() {
        return chapterId;
    }
}
